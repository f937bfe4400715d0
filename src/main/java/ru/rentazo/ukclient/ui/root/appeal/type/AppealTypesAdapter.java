/*
 * Adapter for the appeal type list. It inflates one-line item views and binds each Option's text.
 * A right arrow is shown only for options that have children. It gives BaseAdapter the DiffUtil
 * rules used when the list is updated.
 */
package ru.rentazo.ukclient.ui.root.appeal.type;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ru.rentazo.ukclient.data.net.model.release.appeal.Option;
import ru.rentazo.ukclient.databinding.ItemSimpleOneLineBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.BaseAdapter;

class AppealTypesAdapter extends BaseAdapter<Option> {

    AppealTypesAdapter(IOnItemClickListener<Option> listener) {
        super(listener, new DiffUtilCallback());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemSimpleOneLineBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false));
    }

    /**
     * Items match when their values are equal. Contents match when the texts are equal, and a null
     * old text always counts as changed, so that row is rebound.
     */
    private static class DiffUtilCallback extends BaseAdapter.DiffUtilCallback<Option> {
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            Option oldItem = getOldList().get(oldItemPosition);
            Option newItem = getNewList().get(newItemPosition);
            return oldItem.getValue() == newItem.getValue();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            Option oldItem = getOldList().get(oldItemPosition);
            Option newItem = getNewList().get(newItemPosition);
            return oldItem.getText() != null && oldItem.getText().equals(newItem.getText());
        }
    }

    static class ViewHolder extends BaseAdapter.BaseViewHolder<Option> {

        private final ItemSimpleOneLineBinding binding;

        ViewHolder(ItemSimpleOneLineBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(Option item) {
            binding.tvName.setText(item.getText());
            // The arrow marks options that open another level; leaves hide it with GONE, so no
            // space is reserved.
            if (item.isLeaf()) {
                binding.ivRightPointer.setVisibility(View.GONE);
            } else {
                binding.ivRightPointer.setVisibility(View.VISIBLE);
            }
        }
    }
}
