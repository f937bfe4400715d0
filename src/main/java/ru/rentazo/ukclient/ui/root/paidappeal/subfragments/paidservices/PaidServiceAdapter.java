/*
 * Shows paid services as rows followed by one footer row with the total. The position equal to
 * items.size() is always the footer, so getItemCount is one more than the list. Every change to
 * items also rebinds the footer so the total stays current. In "Edit" mode the footer sums cost
 * times amount, and each row shows its menu icon and reports clicks to the listener. In any other
 * mode the total and discount come from the appeal.
 */
package ru.rentazo.ukclient.ui.root.paidappeal.subfragments.paidservices;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.appeal.PaidAppeal;
import ru.rentazo.ukclient.data.net.model.release.appeal.PaidService;
import ru.rentazo.ukclient.databinding.ItemFourLineUnderscoreBinding;
import ru.rentazo.ukclient.databinding.ItemPaidServiceBinding;
import ru.rentazo.ukclient.utils.Logger;

class PaidServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Logger logger = Logger.create(getClass());

    /**
     * Owned and changed here; getItems hands out this same list.
     */
    private final List<PaidService> items = new ArrayList<>();
    private final IOnItemClick<PaidService> listener;
    private final String mode;
    /**
     * Read only when mode is not "Edit", where the footer takes cost, discount and discounted cost
     * from it. It must therefore be non-null in those modes.
     */
    private PaidAppeal paidAppeal;

    PaidServiceAdapter(final PaidAppeal paidAppeal, final String mode, final IOnItemClick<PaidService> listener) {
        super();
        this.mode = mode;
        this.listener = listener;
        this.paidAppeal = paidAppeal;
    }

    public List<PaidService> getItems() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        // With two services, positions 0 and 1 are type 0 rows and position 2 is the type 1
        // footer.
        return position == items.size() ? 1 : 0;
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {

        if (viewType == 0)
            return new ServiceViewHolder(ItemPaidServiceBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
        else
            return new FooterViewHolder(ItemFourLineUnderscoreBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        if (position == items.size()) {
            final FooterViewHolder fHolder = (FooterViewHolder) holder;
            if (mode.equals("Edit")) {
                // Total of cost times amount over all rows; for example, 100 × 2 plus 50 × 1.5
                // gives 275.
                float summa = 0F;
                if (!items.isEmpty()) {
                    for (int i = 0; i < items.size(); i++)
                        summa += items.get(i).getCost() * items.get(i).getAmount();
                }
                fHolder.setPrice(summa);
            } else {
                // A formatted discount shows the discount line and switches the total to the
                // discounted cost; otherwise the plain cost is shown.
                if (paidAppeal.getDiscountFormatted() != null) {
                    fHolder.setDiscount(paidAppeal.getDiscountFormatted());
                    fHolder.setPrice(paidAppeal.getCostDiscount());
                } else
                    fHolder.setPrice(paidAppeal.getCost());
            }

            // The footer stays hidden while there are no services.
            fHolder.itemView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            final ServiceViewHolder sHolder = (ServiceViewHolder) holder;
            sHolder.binding.ivMenu.setVisibility(mode.equals("Edit") ? View.VISIBLE : View.GONE);
            sHolder.setPaidService(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    void removeItem(final PaidService paidService) {
        // Finds the service by equals, and a missing one changes nothing. After removal,
        // items.size() is the footer's new position, so notifying it refreshes the total.
        if (items.contains(paidService)) {
            final int index = items.indexOf(paidService);
            items.remove(index);
            notifyItemRemoved(index);
            notifyItemChanged(items.size());
        }
    }

    /**
     * Replaces the whole list and redraws everything, footer included.
     */
    void update(List<PaidService> data) {
        if (!items.isEmpty()) {
            items.clear();
        }
        this.items.addAll(data);
        notifyDataSetChanged();
    }

    void update(PaidService paidService) {
        logger.debug("update PaidService %s", String.valueOf(paidService));
        // The fragment passes an object taken from this list, so set puts the same instance back.
        // What matters is the two notifications, which rebind its row and the total.
        if (items.contains(paidService)) {
            final int index = items.indexOf(paidService);
            logger.debug("update index %d", index);
            items.set(index, paidService);
            notifyItemChanged(index);
            notifyItemChanged(items.size());
        }
    }

    void add(final PaidService paidService) {
        // A service whose id is already present merges into that row: amounts 2 and 3 give 5, and
        // no row is added.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == paidService.getId()) {
                final float newAmount = items.get(i).getAmount() + paidService.getAmount();
                items.get(i).setAmount(newAmount);
                notifyItemChanged(i);
                notifyItemChanged(items.size());
                return;
            }
        }

        // New services go at the end, just before the footer. After insertion, items.size() points
        // at the footer, which is rebound for the new total.
        int size = items.size();
        items.add(size, paidService);
        notifyItemInserted(size);
        notifyItemChanged(items.size());
    }

    @Override
    public void onViewAttachedToWindow(@NonNull @NotNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only rows with a visible menu icon, which means "Edit" mode, get a click handler. The
        // service is looked up by adapter position at click time, so it follows moves and
        // removals.
        if (holder.getItemViewType() == 0) {
            final ServiceViewHolder serviceViewHolder = (ServiceViewHolder)holder;

            if (serviceViewHolder.binding.ivMenu.getVisibility() == View.VISIBLE) {
                holder.itemView.setOnClickListener(v -> listener.click(serviceViewHolder.binding.ivMenu,
                        items.get(holder.getAbsoluteAdapterPosition())));
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull @NotNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clears the handler set on attach, using the same visibility test.
        if (holder.getItemViewType() == 0) {
            final ServiceViewHolder serviceViewHolder = (ServiceViewHolder)holder;

            if (serviceViewHolder.binding.ivMenu.getVisibility() == View.VISIBLE) {
                holder.itemView.setOnClickListener(null);
            }
        }
    }

    static class ServiceViewHolder extends RecyclerView.ViewHolder {

        private final DecimalFormat def = ThisApp.getApp().getDecimalFormat();
        private final ItemPaidServiceBinding binding;

        ServiceViewHolder(@NonNull @NotNull ItemPaidServiceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void setPaidService(final PaidService paidService) {
            this.binding.tvTitle.setText(paidService.getName());

            // Units, when present, follow the price after a slash and follow the amount in the
            // count.
            this.binding.tvPrice.setText(String.format("%s руб.%s", def.format(paidService.getCost()),
                    paidService.getUnits()!=null ? "/" + paidService.getUnits() : ""));

            this.binding.tvCount.setText(String.format("%s %s", paidService.getAmount(),
                    paidService.getUnits() != null ? paidService.getUnits() : ""));

            // Rounds the row sum up to two decimals: 10.333 becomes 1033.3, ceil gives 1034, and
            // 10.34 is shown.
            this.binding.tvSum.setText(String.format("%s руб.",
                    def.format(Math.ceil(paidService.getCost() * paidService.getAmount() * 100) / 100)));
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {

        private final DecimalFormat def = ThisApp.getApp().getDecimalFormat();
        private final ItemFourLineUnderscoreBinding binding;

        FooterViewHolder(@NonNull @NotNull ItemFourLineUnderscoreBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void setDiscount(final String discount) {
            this.binding.textTitleTopLine.setText("Скидка");
            this.binding.textTopLine.setText(discount);

            this.binding.textTitleTopLine.setVisibility(View.VISIBLE);
            this.binding.textTopLine.setVisibility(View.VISIBLE);
        }

        void setPrice(final float price) {
            this.binding.textTitleBottomLine.setText("Итого:");

            // Same upward rounding to two decimals as the row sums, applied to the total.
            double priceRounded = Math.ceil(price * 100) / 100;
            this.binding.textBottomLine.setText(String.format("%s руб.", def.format(priceRounded)));

            this.binding.textTitleBottomLine.setVisibility(View.VISIBLE);
            this.binding.textBottomLine.setVisibility(View.VISIBLE);
        }
    }
}
