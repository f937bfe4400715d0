/*
 * Feeds a list of Faq items to a RecyclerView through BaseAdapter, showing each item's question in
 * a one-line row. The click handler is passed up to BaseAdapter together with a nested DiffUtil
 * callback. That callback uses the answer text to tell which entries match between an old list and
 * a new one.
 */
package ru.rentazo.ukclient.ui.faq;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ru.rentazo.ukclient.data.net.model.acs.faq.Faq;
import ru.rentazo.ukclient.databinding.ItemSimpleOneLineBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.BaseAdapter;

/**
 * Класс необходим для связи списка FAQ BaseAdapter и recycler_layout
 * для отображения полученных данных
 */
class FaqsAdapter extends BaseAdapter<Faq> {

    FaqsAdapter(IOnItemClickListener<Faq> mClickHandler) {
        // The click handler and the diff callback are both handed to BaseAdapter, which owns the
        // item list read below.
        super(mClickHandler, new DiffUtilCallback());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(ItemSimpleOneLineBinding.inflate(LayoutInflater
                .from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<Faq> holder, int position) {
        // items is BaseAdapter's list, so position indexes the list last passed to it.
        holder.bind(items.get(position));
    }

    /**
     * Both checks compare answers only, so an entry whose question changes while its answer stays
     * equal is reported as the same, unchanged item.
     */
    private static class DiffUtilCallback extends BaseAdapter.DiffUtilCallback<Faq> {
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            Faq oldFaq = getOldList().get(oldItemPosition);
            Faq newFaq = getNewList().get(newItemPosition);

            // Уникальность объекта FAQ - ответ
            return (oldFaq.getAnswer() != null &&
                    oldFaq.getAnswer().equals(newFaq.getAnswer()));
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            Faq oldFaq = getOldList().get(oldItemPosition);
            Faq newFaq = getNewList().get(newItemPosition);

            return (oldFaq.getAnswer() != null &&
                    oldFaq.getAnswer().equals(newFaq.getAnswer()));
        }
    }

    /**
     * Класс необходим для отображения вопроса на экране
     */
    static class ViewHolder extends BaseAdapter.BaseViewHolder<Faq> {

        private final ItemSimpleOneLineBinding binding;

        ViewHolder(ItemSimpleOneLineBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(Faq faq) {
            // Only the question is shown in the row; FaqsFragment opens AnswerFragment on click to
            // show the answer.
            binding.tvName.setText(faq.getQuestion());
        }
    }
}
