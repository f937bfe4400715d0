/*
 * Shows paid services in a list with two row kinds: entries that are not leaves show only their
 * name, and leaf entries show their name plus a formatted price with an optional unit. Tapping a
 * leaf row opens a popup menu anchored on its menu icon. Choosing the create-appeal item passes
 * that row's current item to the listener given at construction, and the create flag only changes
 * that item's title. The DiffUtil callback matches rows by leaf kind, id and level, and compares
 * their contents by name, cost and units.
 */
package ru.rentazo.ukclient.ui.root.pricelist;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;

import java.text.DecimalFormat;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.appeal.PaidService;
import ru.rentazo.ukclient.databinding.ItemPaidServiceChildBinding;
import ru.rentazo.ukclient.databinding.ItemSimpleOneLineBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.BaseAdapter;

class PaidServiceListAdapter extends BaseAdapter<PaidService> {

    private static final int PARENT = 1;
    private static final int CHILD = 2;
    /**
     * When false, the popup's create-appeal item is retitled with the add-job string; the action
     * it triggers stays the same.
     */
    private final boolean create;

    PaidServiceListAdapter(IOnItemClickListener<PaidService> listener, boolean create) {
        super(listener, new PaidServiceListAdapter.DiffUtilCallback());
        this.create = create;

    }

    @Override
    public int getItemViewType(int position) {
        // Leaf items get the CHILD layout with a price; every other item gets the one-line PARENT
        // layout.
        if (items.get(position).isLeaf()) {
            return CHILD;
        }
        return PARENT;
    }

    @NonNull
    @Override
    public BaseViewHolder<PaidService> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, so only leaf rows are built as
        // PaidServiceChild; any other value inflates the one-line layout.
        if (viewType == CHILD) {
            ItemPaidServiceChildBinding binding = ItemPaidServiceChildBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new PaidServiceChild(binding);
        } else {
            ItemSimpleOneLineBinding binding = ItemSimpleOneLineBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new PaidServiceParent(binding);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder<PaidService> holder) {
        // The cast is sound because CHILD holders are only ever created as PaidServiceChild. The
        // click listener is set when the row attaches and removed when it detaches, so only rows
        // on screen hold it.
        if (holder.getItemViewType() == CHILD) {
            ImageView imageView = ((PaidServiceChild) holder).takeMenu();
            holder.itemView.setOnClickListener(v -> {
                // A fresh popup is built on every click, and the title change for non-create mode
                // is reapplied each time.
                PopupMenu popupMenu = new PopupMenu(imageView.getContext(), imageView);
                popupMenu.inflate(R.menu.menu_create_appeal);
                if (!create) {
                    popupMenu.getMenu().findItem(R.id.action_create_appeal).setTitle(R.string.paid_service_add_job);
                }
                popupMenu.setOnMenuItemClickListener(menuITem -> {
                    if (listener != null && menuITem.getItemId() == R.id.action_create_appeal) {
                        // The position is read when the menu item is chosen, not when the row
                        // attached, so the item matches the row's place after list updates.
                        this.listener.onItemClick(items.get(holder.getAbsoluteAdapterPosition()));
                        return true;
                    }
                    return false;
                });
                popupMenu.show();
            });
        } else {
            // Non-leaf rows keep the base adapter's attach handling.
            super.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder<PaidService> holder) {
        if (holder.getItemViewType() == CHILD) {
            // Removes the listener installed in onViewAttachedToWindow so a detached row keeps no
            // click closure.
            holder.itemView.setOnClickListener(null);
        } else {
            super.onViewDetachedFromWindow(holder);
        }
    }

    static class PaidServiceParent extends BaseViewHolder<PaidService> {
        private final ItemSimpleOneLineBinding binding;

        PaidServiceParent(ItemSimpleOneLineBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(PaidService item) {
            binding.tvName.setText(item.getName());
        }
    }

    static class PaidServiceChild extends BaseViewHolder<PaidService> {
        private final ItemPaidServiceChildBinding binding;

        PaidServiceChild(ItemPaidServiceChildBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        ImageView takeMenu() {
            return binding.ivMenu;
        }

        @Override
        public void bind(PaidService item) {
            DecimalFormat decimalFormat = ThisApp.getApp().getDecimalFormat();
            binding.tvTitle.setText(item.getName());
            // Builds the formatted cost, the currency string, and "/units" only when units is
            // non-null. For example, cost 150.5 with units "m2" gives the formatted 150.5, the
            // currency string, then "/m2"; with null units the suffix is empty.
            binding.tvPrice.setText(String.format("%s %s%s", decimalFormat.format(item.getCost()),
                    itemView.getContext().getString(R.string.common_rub), item.getUnits() != null ? "/"
                            + item.getUnits() : ""));
        }
    }

    private static class DiffUtilCallback extends BaseAdapter.DiffUtilCallback<PaidService> {
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            PaidService oldItem = getOldList().get(oldItemPosition);
            PaidService newItem = getNewList().get(newItemPosition);
            // Both items must be leaves or both non-leaves, so a node that changes leaf state
            // counts as a different row and gets the matching view type.
            return checkIsLeaf(oldItem, newItem)
                    && oldItem.getId() == newItem.getId()
                    && oldItem.getLevel() == newItem.getLevel();
        }

        private boolean checkIsLeaf(PaidService old, PaidService novel) {
            // True exactly when both items share the same leaf state.
            return old.isLeaf() && novel.isLeaf() || !old.isLeaf() && !novel.isLeaf();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            PaidService oldItem = getOldList().get(oldItemPosition);
            PaidService newItem = getNewList().get(newItemPosition);
            // If the old name is null, the contents always count as changed and the row is
            // rebound.
            return oldItem.getName() != null
                    && oldItem.getName().equals(newItem.getName())
                    && checkPrice(oldItem, newItem);
        }

        private boolean checkPrice(PaidService old, PaidService novel) {
            // Costs within 0.0001 count as equal, so 100.0 and 100.00005 match. Units must be
            // non-null and equal, so items with null units are always treated as changed.
            return Math.abs(old.getCost() - novel.getCost()) <= 0.0001F
                    && old.getUnits() != null
                    && old.getUnits().equals(novel.getUnits());
        }

    }
}
