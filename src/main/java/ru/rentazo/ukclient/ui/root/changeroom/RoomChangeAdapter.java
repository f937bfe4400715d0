/*
 * Lists the user's personal accounts as rooms and marks the one whose guid matches the current
 * account. The dialog sets that guid, hands over the list, and then asks for the current item's
 * position so it can scroll to it. Each bind compares the item's guid with the stored one. The
 * diff callback decides which rows are kept and which are redrawn when a new list arrives.
 */
package ru.rentazo.ukclient.ui.root.changeroom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.databinding.ItemRoomChangeBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.BaseAdapter;
import ru.rentazo.ukclient.utils.ColorizerText;
import ru.rentazo.ukclient.utils.RecipientOfResources;

class RoomChangeAdapter extends BaseAdapter<LSAccount> {
    /**
     * Stays null until the dialog supplies a guid, and while it is null no row is marked as
     * current.
     */
    private String currentAccountGuid;

    RoomChangeAdapter(IOnItemClickListener<LSAccount> mClickHandler) {
        super(mClickHandler, new DiffUtilCallback());
    }

    /**
     * Scans the list linearly by guid and returns 0 both when no guid is set and when no item
     * matches. For example, with guids [a, b, c] and current b, the result is 1.
     */
    int findPositionCurrentLSAccount() {
        if (currentAccountGuid == null) {
            return 0;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getGuid().equals(currentAccountGuid)) {
                return i;
            }
        }
        return 0;
    }

    void setCurrentAccountGuid(String currentAccountGuid) {
        this.currentAccountGuid = currentAccountGuid;
    }

    @Override
    public BaseViewHolder<LSAccount> onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(
                ItemRoomChangeBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false)
        );
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<LSAccount> holder, int position) {
        LSAccount lsAccount = items.get(position);
        holder.bind(lsAccount, currentAccountGuid != null &&
                currentAccountGuid.equals(items.get(position).getGuid()));
    }

    static class ViewHolder extends BaseViewHolder<LSAccount> {
        private final ItemRoomChangeBinding binding;
        private final ColorizerText colorizer = new ColorizerText();

        ViewHolder(ItemRoomChangeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(final LSAccount lsAccount, boolean isCurrentLSAccount) {
            Context context = itemView.getContext();
            // Both branches set the text colour and the icon because holders are recycled, and a
            // holder that last showed the current account must be reset when it shows another one.
            if (isCurrentLSAccount) {
                binding.tvAddressRoom.setTextColor(ContextCompat.getColor(
                        context, RecipientOfResources.getColorAcceptApp(context)));
                binding.ivUnselectedRoom.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.ic_selected_room));
            } else {
                binding.ivUnselectedRoom.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.ic_unselected_room));
                binding.tvAddressRoom.setTextColor(ContextCompat.getColor(context,
                            R.color.colorText));
            }
            binding.tvStatus.setText(colorizer.colorizeTitle(lsAccount, context, true));
            // The address shows the building and then the flat, so building "B" and flat "7" give
            // "B, 7".
            binding.tvAddressRoom.setText(String.format("%s, %s",
                    lsAccount.getBuilding(), lsAccount.getFlat()));
        }
    }

    private static class DiffUtilCallback extends BaseAdapter.DiffUtilCallback<LSAccount> {
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            LSAccount oldItem = getOldList().get(oldItemPosition);
            LSAccount newItem = getNewList().get(newItemPosition);
            // Items whose old guid is null are never treated as the same item, so DiffUtil handles
            // them as a removal plus an insertion.
            return oldItem.getGuid() != null && oldItem.getGuid().equals(newItem.getGuid());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            LSAccount oldItem = getOldList().get(oldItemPosition);
            LSAccount newItem = getNewList().get(newItemPosition);
            // Contents match when building and flat are non-null and equal and the closing date is
            // either present in both items or absent in both. Two different non-null closing dates
            // still count as equal.
            return (oldItem.getBuilding() != null && oldItem.getBuilding()
                    .equals(newItem.getBuilding())) &&
                    (oldItem.getFlat() != null && oldItem.getFlat().equals(newItem.getFlat())) &&
                    ((oldItem.getClosingDate() == null && newItem.getClosingDate() == null) ||
                            (oldItem.getClosingDate() != null && newItem.getClosingDate() != null));
        }
    }
}
