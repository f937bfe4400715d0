/*
 * Shows a paged list of payments as two-line rows and lets the user open a receipt link from a
 * row. PagingDataAdapter receives pages and uses DiffUtilCallback to match rows by guid and
 * compare their time, amount and receipt links. PaymentViewHolder fills each row with the
 * formatted amount, the date and the source, and shows the right pointer only when a sale or
 * refund link exists. Click handling is attached in onViewAttachedToWindow, where a row with a
 * link opens a popup menu whose online-check item hands the URL to the listener, and removed again
 * in onViewDetachedFromWindow.
 */
package ru.rentazo.ukclient.ui.root.payment.paging;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.pay.Payment;
import ru.rentazo.ukclient.databinding.ItemSimpleTwoLinesBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.utils.FormatterDateAndTime;

public class PaymentAdapter extends PagingDataAdapter<Payment, PaymentAdapter.PaymentViewHolder> {

    /**
     * Receives the receipt URL chosen from a row's popup menu; it may be null, in which case menu
     * item clicks return false and nothing opens.
     */
    private final IOnItemClickListener<String> listener;

    PaymentAdapter(IOnItemClickListener<String> listener) {
        // The diff callback lets each submitted page update only the rows whose payments changed,
        // instead of redrawing the whole list.
        super(new DiffUtilCallback());
        this.listener = listener;
    }


    @NonNull
    @Override
    public PaymentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSimpleTwoLinesBinding itemPaymentBinding =
                ItemSimpleTwoLinesBinding.inflate(LayoutInflater.from(parent.getContext()),
                        parent,
                        false);
        return new PaymentViewHolder(itemPaymentBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentViewHolder holder, int position) {
        Payment item = getItem(position);
        // Placeholders are disabled in the paging config, so a bound position should hold a loaded
        // item; a null item throws NullPointerException here instead of being bound.
        Objects.requireNonNull(item);
        holder.bind(item);
    }


    // обработчик нажатия задаётся при присоединении элемента к окну и снимается при отсоединении
    @Override
    public void onViewAttachedToWindow(@NonNull PaymentViewHolder holder) {
        // The position is read at attach time; a holder without one (NO_POSITION) gets no new
        // listener and the method returns early.
        int pos = holder.getAbsoluteAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) return;
        Payment item = getItem(pos);
        // Only rows with a sale or refund link become clickable; other rows have their listener
        // cleared, so a recycled holder does not keep the click action of an earlier payment.
        if (holder.hasSell(item)) {
            holder.itemView.setOnClickListener(view -> {
                // The popup is anchored to the pointer icon, which bind makes visible exactly when
                // hasSell is true.
                PopupMenu menu = new PopupMenu(holder.binding.ivRightPointer.getContext(),
                        holder.binding.ivRightPointer);
                menu.inflate(R.menu.popmenu_payments);
                menu.setOnMenuItemClickListener(menuItem -> {
                    // Only the online-check item is handled, returning true to consume the click;
                    // any other item, or a null listener, returns false.
                    if (listener != null && menuItem.getItemId() == R.id.action_online_check) {
                        // Sell wins over SellRefund when both have a link, matching the order in
                        // hasSell.
                        String url = item.getSell() != null && item.getSell().getUrl() != null
                                ? item.getSell().getUrl() :
                                item.getSellRefund().getUrl();
                        listener.onItemClick(url);
                        return true;
                    }
                    return false;
                });
                menu.show();
            });
        } else holder.itemView.setOnClickListener(null);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull PaymentViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clearing the listener pairs with the attach step, so a detached holder does not keep a
        // lambda that captures its old item.
        holder.itemView.setOnClickListener(null);
    }


    private static class DiffUtilCallback extends DiffUtil.ItemCallback<Payment> {

        @Override
        public boolean areItemsTheSame(@NonNull Payment oldItem, @NonNull Payment newItem) {
            // Payments are matched by guid; an old item with a null guid never matches, so it is
            // treated as removed and the new one as inserted.
            return oldItem.getGuid() != null && oldItem.getGuid().equals(newItem.getGuid());
        }


        @Override
        public boolean areContentsTheSame(@NonNull Payment oldItem, @NonNull Payment newItem) {
            // Contents match only if the times agree, the old amount is non-null and equal to the
            // new one, and the receipt links agree; a null old amount always reports a change.
            return checkTime(oldItem, newItem) &&
                    oldItem.getAmount() != null && oldItem.getAmount().equals(newItem.getAmount()) &&
                    checkSell(oldItem, newItem);
        }

        private boolean checkTime(Payment old, Payment novel) {
            // Times are compared by their millisecond value; two null times also count as equal,
            // while exactly one null counts as different.
            return (old.getTime() != null && novel.getTime() != null
                    && old.getTime().getTime() == novel.getTime().getTime()) ||
                    (old.getTime() == null && novel.getTime() == null);
        }

        private boolean checkSell(Payment old, Payment novel) {
            // True when neither payment has a sale or refund record, when both sale URLs are
            // equal, or when both refund URLs are equal; for example, old and new with the same
            // sale URL match even if their refund records differ.
            return (old.getSell() == null && novel.getSell() == null &&
                    old.getSellRefund() == null && novel.getSellRefund() == null) ||
                    (old.getSell() != null && old.getSell().getUrl() != null &&
                            novel.getSell() != null &&
                            old.getSell().getUrl().equals(novel.getSell().getUrl())) ||
                    (old.getSellRefund() != null && old.getSellRefund().getUrl() != null &&
                            novel.getSellRefund() != null &&
                            old.getSellRefund().getUrl().equals(novel.getSellRefund().getUrl()));
        }
    }


    static class PaymentViewHolder extends RecyclerView.ViewHolder {

        private final ItemSimpleTwoLinesBinding binding;
        /**
         * Each holder keeps its own formatter and reuses it for every payment bound to it.
         */
        private final FormatterDateAndTime fDat = new FormatterDateAndTime();

        PaymentViewHolder(ItemSimpleTwoLinesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(Payment payment) {
            // The amount is converted with Double.valueOf, formatted with the app-wide decimal
            // format and followed by the currency string.
            binding.tvTop.setText(
                    String.format("%s %s",
                            ThisApp.getApp().getDecimalFormat().format(Double.valueOf(payment.getAmount())),
                            itemView.getContext().getString(R.string.common_rub))
            );
            binding.tvBottomFirst.setText(fDat.getFormatString("dd.MM.yyyy", payment.getTime()));
            binding.tvBottomSecond.setText(payment.getSource());
            setVisibleRightPointer(payment);
        }

        private void setVisibleRightPointer(Payment payment) {
            // INVISIBLE rather than GONE keeps the pointer's space in the layout, so rows with and
            // without a link lay out their text the same way.
            if (hasSell(payment)) binding.ivRightPointer.setVisibility(View.VISIBLE);
            else binding.ivRightPointer.setVisibility(View.INVISIBLE);
        }

        /**
         * A sale or refund record alone is not enough; its URL must also be non-null.
         */
        private boolean hasSell(Payment payment) {
            return (payment.getSell() != null && payment.getSell().getUrl() != null) ||
                    (payment.getSellRefund() != null && payment.getSellRefund().getUrl() != null);
        }
    }
}
