/*
 * Shows paged appeals as rows in a RecyclerView. The paging adapter receives pages,
 * DiffUtilCallback decides which rows changed, and AppealViewHolder fills each row with the title,
 * the type and the status. Click listeners are attached when a row enters the window and removed
 * when it leaves. A click passes the appeal at the holder's current position to the supplied
 * listener.
 */
package ru.rentazo.ukclient.ui.root.appeal.list.paging;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.appeal.Appeal;
import ru.rentazo.ukclient.databinding.ItemAppealBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.utils.DateChecker;
import ru.rentazo.ukclient.utils.FormatterDateAndTime;

public class AppealsAdapter extends PagingDataAdapter<Appeal, AppealsAdapter.AppealViewHolder> {
    /**
     * Receives the clicked appeal. It is set once, in the constructor.
     */
    private final IOnItemClickListener<Appeal> onItemClickListener;

    public AppealsAdapter(IOnItemClickListener<Appeal> onItemClickListener) {
        // The diff callback lets paging compare successive lists and rebind only the rows that
        // changed.
        super(new DiffUtilCallback());
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public AppealViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // attachToParent is false because RecyclerView adds the row view itself.
        return new AppealViewHolder(ItemAppealBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(AppealViewHolder holder, int position) {
        @Nullable final Appeal appeal = getItem(position);
        // AppealsViewModel's PagingConfig disables placeholders, so a bound item is expected to be
        // non-null. A null item would throw here.
        holder.bind(Objects.requireNonNull(appeal));
    }

    @Override
    public void onViewAttachedToWindow(AppealViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // С использованием getAbsoluteAdapterPosition можно выбирать корректную позицию
        // при различном расположении элементов на корневой позиции
        holder.itemView.setOnClickListener(view -> {
            // The position is read at click time rather than bind time, so it stays correct after
            // items move. NO_POSITION, which appears while the holder is not laid out or is being
            // removed, is ignored.
            final int position = holder.getAbsoluteAdapterPosition();
            if (position != RecyclerView.NO_POSITION) onItemClickListener.onItemClick(getItem(position));
        });
    }

    @Override
    public void onViewDetachedFromWindow(AppealViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Dropping the listener releases the lambda that refers to this adapter while the row is
        // detached. onViewAttachedToWindow sets a new one when the row returns.
        holder.itemView.setOnClickListener(null);
    }

    private static class DiffUtilCallback extends DiffUtil.ItemCallback<Appeal> {

        @Override
        public boolean areItemsTheSame(Appeal oldItem, Appeal newItem) {
            // Two rows are the same appeal when their guids match. An old appeal with a null guid
            // never matches, so its row is treated as new.
            return oldItem.getGuid() != null && oldItem.getGuid().equals(newItem.getGuid());
        }

        @Override
        public boolean areContentsTheSame(Appeal oldItem, Appeal newItem) {
            // Contents are equal only when the number, date, type name, status name and
            // description all match. Evaluation stops at the first mismatch.
            return checkNumber(oldItem, newItem)
                    && checkDate(oldItem, newItem)
                    && checkType(oldItem, newItem)
                    && checkStatus(oldItem, newItem)
                    && checkDescription(oldItem, newItem);
        }

        private boolean checkNumber(Appeal oldItem, Appeal newItem) {
            // Both numbers null count as equal. An old non-null number is compared with equals,
            // and an old null against a new non-null number counts as different.
            return (oldItem.getNumber() == null && newItem.getNumber() == null)
                    || (oldItem.getNumber() != null && oldItem.getNumber().equals(newItem.getNumber()));
        }

        private boolean checkDate(Appeal oldItem, Appeal newItem) {
            // Dates are compared by their millisecond timestamps. Exactly one null date counts as
            // different.
            return (oldItem.getDate() == null && newItem.getDate() == null)
                    || (oldItem.getDate() != null && newItem.getDate() != null && oldItem.getDate().getTime() == newItem.getDate().getTime());
        }

        private boolean checkType(Appeal oldItem, Appeal newItem) {
            // Types are compared only by name. They match when both types are null, when both
            // names are null, or when the old name equals the new one. For example, an old name
            // "Water" against a new null type gives false.
            return (oldItem.getType() == null && newItem.getType() == null)
                    || (oldItem.getType() != null && newItem.getType() != null
                    && oldItem.getType().getName() == null && newItem.getType().getName() == null)
                    || (oldItem.getType() != null
                    && oldItem.getType().getName() != null
                    && newItem.getType() != null
                    && oldItem.getType().getName().equals(newItem.getType().getName()));
        }

        private boolean checkStatus(Appeal oldItem, Appeal newItem) {
            // Statuses are compared by name, with the same three matching cases as checkType.
            return (oldItem.getStatusApi() == null && newItem.getStatusApi() == null)
                    || (oldItem.getStatusApi() != null && newItem.getStatusApi() != null
                    && oldItem.getStatusApi().getName() == null && newItem.getStatusApi().getName() == null)
                    || (oldItem.getStatusApi() != null
                    && oldItem.getStatusApi().getName() != null
                    && newItem.getStatusApi() != null
                    && oldItem.getStatusApi().getName().equals(newItem.getStatusApi().getName()));
        }

        private boolean checkDescription(Appeal oldItem, Appeal newItem) {
            // Uses the same null rules as checkNumber.
            return (oldItem.getDescription() == null && newItem.getDescription() == null)
                    || (oldItem.getDescription() != null && oldItem.getDescription().equals(newItem.getDescription()));
        }
    }

    static class AppealViewHolder extends RecyclerView.ViewHolder {
        protected final ItemAppealBinding binding;
        /**
         * Each holder keeps one formatter and reuses it on every bind.
         */
        protected final FormatterDateAndTime fDat = new FormatterDateAndTime();

        AppealViewHolder(final ItemAppealBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(final Appeal item) {
            Context context = itemView.getContext();
            // The title reads "<appeal> № <number> <appeal_at> <date>". The year is left out for
            // dates in the current year ("d MMMM") and included otherwise ("d MMMM yyyy").
            String title = String.format("%s № %s %s %s",
                    context.getString(R.string.appeal),
                    item.getNumber(),
                    context.getString(R.string.appeal_at),
                    fDat.getFormatString(DateChecker.checkIsCurrentYear(item.getDate()) ?
                            "d MMMM" : "d MMMM yyyy", item.getDate()));
            binding.tvNameDate.setText(title);

            // The type line falls back in order: the type name, then the description, then the
            // appeal_not_type string.
            String nameType = item.getType() != null && item.getType().getName() != null
                    ? item.getType().getName()
                    : item.getDescription() != null
                    ? item.getDescription()
                    : context.getString(R.string.appeal_not_type);
            binding.tvType.setText(nameType);
            // The status label and its value are shown or hidden together. Both branches set
            // visibility because holders are reused between rows.
            if (item.getStatusApi() != null && item.getStatusApi().getName() != null) {
                binding.tvTitleStatus.setVisibility(View.VISIBLE);
                binding.tvStatus.setVisibility(View.VISIBLE);
                binding.tvStatus.setText(item.getStatusApi().getName());
            } else {
                binding.tvTitleStatus.setVisibility(View.GONE);
                binding.tvStatus.setVisibility(View.GONE);
            }
        }
    }

}
