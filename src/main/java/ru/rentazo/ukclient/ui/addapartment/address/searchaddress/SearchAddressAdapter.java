/*
 * Shows found address strings as one-line rows in a RecyclerView; the base adapter delivers row
 * clicks to the listener passed in and uses the diff callback below when the list is replaced.
 */
package ru.rentazo.ukclient.ui.addapartment.address.searchaddress;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.rentazo.ukclient.databinding.ItemSimpleOneLineBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.BaseAdapter;

/**
 * Адаптер для {@link SearchAddressFragment}, предназначен для работы с RecyclerView
 */
class SearchAddressAdapter extends BaseAdapter<String> {

    /**
     * The click listener and diff callback go to the base adapter, which handles list updates and
     * item clicks.
     */
    SearchAddressAdapter(IOnItemClickListener<String> iOnItemClickListener) {
        super(iOnItemClickListener, new DiffUtilCallback());
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(ItemSimpleOneLineBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }


    static class ViewHolder extends BaseViewHolder<String> {

        private final ItemSimpleOneLineBinding binding;

        ViewHolder(ItemSimpleOneLineBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            // The arrow is hidden because a row only selects a value and leads to no nested
            // screen.
            binding.ivRightPointer.setVisibility(View.GONE);
        }


        @Override
        public void bind(String address) {

            binding.tvName.setText(address);
        }
    }


    private static class DiffUtilCallback extends BaseAdapter.DiffUtilCallback<String> {

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

            // Items are identified by string equality, so two equal addresses count as the same
            // row.
            return getOldList().get(oldItemPosition).equals(getNewList().get(newItemPosition));
        }


        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

            // A string row holds nothing beyond its text, so rows that are the same item never
            // need rebinding.
            return true;
        }
    }
}
