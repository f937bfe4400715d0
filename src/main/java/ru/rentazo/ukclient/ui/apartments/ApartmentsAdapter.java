/*
 * Shows accounts (LSAccount) as two-line rows: the top line is a colorized title and the bottom
 * line joins building and flat. The click handler and a DiffUtil callback are handed to
 * BaseAdapter, which owns the items list that the methods here read and change. The isMyApartments
 * flag is fixed when the adapter is built and is passed to every bind call, where it changes how
 * titles are colorized. Diffing treats two rows as the same account when their guid and release
 * domain match. It treats them as unchanged when the address, release presence, token limit and
 * closing date match.
 */
package ru.rentazo.ukclient.ui.apartments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.databinding.ItemTwoLineUnderscoreBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.BaseAdapter;
import ru.rentazo.ukclient.utils.ColorizerText;

class ApartmentsAdapter extends BaseAdapter<LSAccount> {

    /**
     * Set once in the constructor and passed unchanged to every bind.
     */
    private final boolean isMyApartments;

    ApartmentsAdapter(IOnItemClickListener<LSAccount> mClickHandler, boolean isMyApartments) {
        super(mClickHandler, new DiffUtilCallback());
        this.isMyApartments = isMyApartments;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(ItemTwoLineUnderscoreBinding
                .inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<LSAccount> holder, int position) {
        holder.bind(items.get(position), isMyApartments);
    }

    /**
     * Appends at the end. The position is the size before the insert, so with three items the new
     * one goes to index 3, and only that row is announced as inserted.
     */
    void addApartment(LSAccount account) {
        int position = items.size();
        items.add(position, account);
        notifyItemInserted(position);
    }

    /**
     * Removes nothing: it only returns the guid at the swiped position and leaves the list as it
     * is, so the row stays until a new list arrives.
     */
    String swipe(int position) {
        return items.get(position).getGuid();
    }

    static class ViewHolder extends BaseViewHolder<LSAccount> {

        private final ItemTwoLineUnderscoreBinding binding;

        /**
         * Each holder keeps its own colorizer instance.
         */
        private final ColorizerText colorizer = new ColorizerText();

        ViewHolder(ItemTwoLineUnderscoreBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(LSAccount lsAccount, boolean isMyApartments) {
            Context context = itemView.getContext();

            // For example, building "Main St 5" and flat "12" give "Main St 5, 12"; String.format
            // prints a null part as "null".
            String text = String.format("%s, %s", lsAccount.getBuilding(), lsAccount.getFlat());

            binding.tvTopLine.setText(colorizer.colorizeTitle(lsAccount, context, isMyApartments));
            binding.tvBottomLine.setText(text);
        }
    }

    private static class DiffUtilCallback extends BaseAdapter.DiffUtilCallback<LSAccount> {

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            LSAccount oldItem = getOldList().get(oldItemPosition);
            LSAccount newItem = getNewList().get(newItemPosition);

            // If the old guid is null the result is always false, so such rows never count as the
            // same item across updates.
            return oldItem.getGuid() != null
                    && oldItem.getGuid().equals(newItem.getGuid())
                    && checkRelease(oldItem, newItem);
        }

        /**
         * Because && binds tighter than ||, this is true in two cases: both releases are present
         * with equal, non-null domains, or both releases are null. When only one release is
         * present it is false.
         */
        private boolean checkRelease(LSAccount oldItem, LSAccount newItem) {
            return oldItem.getRelease() != null
                    && newItem.getRelease() != null
                    && oldItem.getRelease().getDomain() != null
                    && oldItem.getRelease().getDomain().equals(newItem.getRelease().getDomain())
                    || oldItem.getRelease() == null
                    && newItem.getRelease() == null;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            LSAccount oldItem = getOldList().get(oldItemPosition);
            LSAccount newItem = getNewList().get(newItemPosition);

            // All three checks must pass; any mismatch makes DiffUtil rebind the row.
            return checkFullAddress(oldItem, newItem)
                    && checkStatus(oldItem, newItem)
                    && checkInArchive(oldItem, newItem);
        }

        /**
         * A null building or flat on the old item always counts as changed, even when the new item
         * is null too.
         */
        private boolean checkFullAddress(LSAccount oldItem, LSAccount newItem) {
            return oldItem.getBuilding() != null
                    && oldItem.getBuilding().equals(newItem.getBuilding())
                    && oldItem.getFlat() != null
                    && oldItem.getFlat().equals(newItem.getFlat());
        }

        /**
         * Only whether a release is present is compared here, not what it holds. The token limits
         * must be equal, or both null.
         */
        private boolean checkStatus(LSAccount oldItem, LSAccount newItem) {
            return (oldItem.getRelease() != null
                    && newItem.getRelease() != null
                    || oldItem.getRelease() == null
                    && newItem.getRelease() == null)
                    && (oldItem.getApiTokenLimit() != null
                    && oldItem.getApiTokenLimit().equals(newItem.getApiTokenLimit())
                    || oldItem.getApiTokenLimit() == null
                    && newItem.getApiTokenLimit() == null);
        }

        /**
         * Two null closing dates count as unchanged; otherwise the old closing date must equal the
         * new one.
         */
        private boolean checkInArchive(LSAccount oldItem, LSAccount newItem) {
            return oldItem.getClosingDate() == null
                    && newItem.getClosingDate() == null
                    || oldItem.getClosingDate() != null
                    && oldItem.getClosingDate().equals(newItem.getClosingDate());
        }

    }

}
