/*
 * Shows navigation items as one-line rows with their titles and passes taps to the listener given
 * to the constructor. Its DiffUtilCallback matches rows by value and rebinds a row when its title
 * changes.
 */
package ru.rentazo.ukclient.ui.root.menu.subservice.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ru.rentazo.ukclient.data.net.model.acs.subservice.NavItem;
import ru.rentazo.ukclient.databinding.ItemSimpleOneLineBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.BaseAdapter;

class SearchSubServiceNavigationAdapter extends BaseAdapter<NavItem> {

    SearchSubServiceNavigationAdapter(IOnItemClickListener<NavItem> listener) {
        super(listener, new DiffUtilCallback());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(
                ItemSimpleOneLineBinding.inflate(
                        LayoutInflater.from(viewGroup.getContext()), viewGroup, false
                ));
    }


    static class ViewHolder extends BaseAdapter.BaseViewHolder<NavItem> {
        private final ItemSimpleOneLineBinding binding;

        ViewHolder(ItemSimpleOneLineBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Every row hides the right pointer, so this is done once when the holder is created
            // rather than on each bind.
            binding.ivRightPointer.setVisibility(View.GONE);
        }

        @Override
        public void bind(NavItem item) {
            binding.tvName.setText(item.getTitle());
        }
    }


    private static class DiffUtilCallback extends BaseAdapter.DiffUtilCallback<NavItem> {

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            final NavItem oldItem = getOldList().get(oldItemPosition);
            final NavItem newItem = getNewList().get(newItemPosition);
            // An old item with a null value never matches, so it is handled as a removal plus an
            // insertion.
            return ((oldItem.getValue() != null) && (oldItem.getValue().equals(newItem.getValue())));
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            final NavItem oldItem = getOldList().get(oldItemPosition);
            final NavItem newItem = getNewList().get(newItemPosition);
            // The title is the only text shown, so only the title decides whether a row is
            // rebound; a null old title always forces a rebind.
            return ((oldItem.getTitle() != null) && (oldItem.getTitle().equals(newItem.getTitle())));
        }
    }
}
