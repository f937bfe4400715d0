/*
 * Base for RecyclerView adapters whose subclasses supply view holders and a DiffUtilCallback.
 * update diffs the current list against a new one, swaps the list and dispatches only the changes.
 * Click handling is attached when a holder's view enters the window and removed when it leaves.
 * The clicked item is resolved by the holder's position at click time.
 */
package ru.rentazo.ukclient.ui.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.rentazo.ukclient.ui.IBindable;
import ru.rentazo.ukclient.ui.IOnItemClickListener;

/**
 * Базовый адаптер RecyclerView для отображения данных списков.
 * Реализует clickListener и функции изменения списка на обновленный.
 * @param <T> POJO - тип сущности списка.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.BaseViewHolder<T>> {

    /**
     * Replaced wholesale by update; getItems returns this same reference, not a copy.
     */
    protected List<T> items = new ArrayList<>();
    protected final IOnItemClickListener<T> listener;

    /**
     * A single callback is reused; update overwrites its old and new lists on every call.
     */
    private final DiffUtilCallback<T> diffUtilCallback;

    public BaseAdapter(IOnItemClickListener<T> listener, DiffUtilCallback<T> diffUtilCallback) {
        this.listener = listener;
        this.diffUtilCallback = diffUtilCallback;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // update can store a null list, which then counts as zero rows.
        return items != null ? items.size() : 0;
    }

    /**
     * Метод-помощник, обновляет список в адаптере.
     * @param newItems новый список
     */
    public void update (List<T> newItems) {

        diffUtilCallback.setOldList(items);
        diffUtilCallback.setNewList(newItems);

        // Runs synchronously on the calling thread, with move detection on. For example, old [A,B]
        // and new [A,C,B] give one insert at position 1.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffUtilCallback, true);

        // Swapped after diffing but before dispatch, so rebinding triggered by the notifications
        // reads the new list.
        items = newItems;

        result.dispatchUpdatesTo(this);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder<T> holder) {

        super.onViewAttachedToWindow(holder);

        if (listener == null) return;

        holder.itemView.setOnClickListener(v -> {

            // Read at click time, so the item matches the row even after update moved it;
            // NO_POSITION appears while the row is being removed or layout is pending.
            int position = holder.getAbsoluteAdapterPosition();

            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            listener.onItemClick(items.get(position));
        });
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder<T> holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.setOnClickListener(null);
    }

    /**
     * Класс высчитывает разницу в двух списках.
     * @param <T> POJO - тип сущности списка.
     */
    public static abstract class DiffUtilCallback<T> extends DiffUtil.Callback {

        private List<T> oldList;
        private List<T> newList;

        public void setOldList(List<T> oldList) {
            this.oldList = oldList;
        }

        public void setNewList(List<T> newList) {
            this.newList = newList;
        }

        public List<T> getOldList() {
            return oldList;
        }

        public List<T> getNewList() {
            return newList;
        }

        @Override
        public int getOldListSize() {
            // Null lists count as empty, so updating to null dispatches removal of every old item.
            return oldList != null ? oldList.size() : 0;
        }

        @Override
        public int getNewListSize() {
            return newList != null ? newList.size() : 0;
        }
    }

    /**
     * Базовый ViewHolder, обеспечивает возможность привязки данных к экземплярам ViewHolder-a.
     * @param <T> POJO - тип сущности списка.
     */
    public static abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements IBindable<T> {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
