/*
 * Shows root menu entries in a list through BaseAdapter, inflating one ItemRootMenuBinding per
 * row. Each bind sets the title, an icon and an unread badge. Service entries decode their icon
 * from a string, while built-in entries load a drawable resource. The DiffUtilCallback treats rows
 * as the same entry when their item positions match, and rebinds them when the unread count, title
 * or icon differ.
 */
package ru.rentazo.ukclient.ui.root.menu;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import ru.rentazo.ukclient.databinding.ItemRootMenuBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.BaseAdapter;

public class MainMenuAdapter extends BaseAdapter<RootMenuItem> {

    /**
     * The click listener and the diff callback are both handed to BaseAdapter.
     */
    public MainMenuAdapter(IOnItemClickListener<RootMenuItem> clickListener) {
        super(clickListener, new DiffUtilCallback());
    }

    @Override
    public ViewHolderMenuItem onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new ViewHolderMenuItem(
                ItemRootMenuBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    public static class ViewHolderMenuItem extends BaseViewHolder<RootMenuItem> {
        protected final ItemRootMenuBinding binding;

        public ViewHolderMenuItem(@NonNull ItemRootMenuBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(RootMenuItem item) {
            // The badge is set on every bind because holders are reused; setCount always sets
            // visibility, so a count from a previous row never lingers.
            setVisibilityBadge(item);
            binding.tvTitle.setText(item.getItemTitle());
             if (item.isService()){
                Bitmap icon = item.decodeStringToIcon();
                // If decoding returns null, the image view keeps whatever it showed before.
                if (icon != null){
                    binding.ivItem.setImageBitmap(icon);
                }
            } else {
                binding.ivItem.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), item.getItemImageResource()));
            }
        }

        private void setVisibilityBadge(RootMenuItem item){
            // Positions 1 to 3 always show their unread count. Other rows show a badge only for
            // services with a non-null rss value, and have it hidden otherwise.
            switch (item.getItemPosition()){
                case 1:
                case 2:
                case 3:
                    setCount(takeCount(item.getUnreadCount()));
                    break;
                default:
                    setCount(item.isService() && item.getRss() != null ? takeCount(item.getUnreadCount()): null);
            }
        }

        /**
         * Maps a count to badge text: 0 gives null, so the badge is hidden; 1 to 99 give the
         * number itself, and anything above 99 gives "99+", so 150 becomes "99+".
         */
        public String takeCount(int count){
            if (count == 0){
                return null;
            } else if (count > 99){
                return "99+";
            } else {
                return String.valueOf(count);
            }
        }

        /**
         * Null hides both the badge image and its text; any other value shows both with that text.
         */
        protected void setCount(String text) {
            if (text != null) {
                binding.ivCount.setVisibility(View.VISIBLE);
                binding.tvCount.setVisibility(View.VISIBLE);
                binding.tvCount.setText(text);
            } else {
                binding.ivCount.setVisibility(View.GONE);
                binding.tvCount.setVisibility(View.GONE);
            }
        }


    }

    private static class DiffUtilCallback extends BaseAdapter.DiffUtilCallback<RootMenuItem> {

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            RootMenuItem oldItem = getOldList().get(oldItemPosition);
            RootMenuItem newItem = getNewList().get(newItemPosition);
            // Identity is the menu position, not the title, so a retitled row at the same position
            // is updated in place.
            return oldItem.getItemPosition() == newItem.getItemPosition();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            RootMenuItem oldItem = getOldList().get(oldItemPosition);
            RootMenuItem newItem = getNewList().get(newItemPosition);
            return checkUnreadCount(oldItem, newItem) && checkTitleItem(oldItem, newItem) && checkIcon(oldItem, newItem);
        }

        private boolean checkUnreadCount(RootMenuItem oldItem, RootMenuItem newItem){
            return oldItem.getUnreadCount()==newItem.getUnreadCount();
        }

        private boolean checkTitleItem(RootMenuItem oldItem, RootMenuItem newItem) {
            // A null old title makes the contents count as changed, which forces a rebind.
            return oldItem.getItemTitle() != null && oldItem.getItemTitle().equals(newItem.getItemTitle());
        }

        private boolean checkIcon(RootMenuItem oldItem, RootMenuItem newItem) {
            // Icons match when any one of three checks holds: the same non-zero drawable id, an
            // equal non-null service icon string, or an equal non-null service GUID. So two
            // services with the same GUID count as equal even if their icon strings differ.
            return ((oldItem.getItemImageResource() != 0 && oldItem.getItemImageResource() == newItem.getItemImageResource())
                    || (oldItem.getServiceIcon() != null && oldItem.getServiceIcon().equals(newItem.getServiceIcon())))
                    || (oldItem.getServiceGuid() != null && oldItem.getServiceGuid().equals(newItem.getServiceGuid()));
        }

    }
}
