/*
 * Shows paged service invoices in a RecyclerView. The paging base class supplies items, and the
 * view holder renders each one as a month label, an amount in rubles and optional PDF and QR
 * buttons. Button clicks are wired when a row is attached to the window and cleared when it is
 * detached. Each click turns the row's current adapter position into an item before calling the
 * Listener passed to the constructor. DiffUtilCallback matches items by GUID and number, so new
 * pages update changed rows in place.
 */
package ru.rentazo.ukclient.ui.invoice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.serviceinvoice.ServicesInvoice;
import ru.rentazo.ukclient.databinding.ItemServicesInvoiceBinding;

public class ServiceInvoiceAdapterForPager extends
    PagingDataAdapter<ServicesInvoice, ServiceInvoiceAdapterForPager.ServicesInvoiceViewHolder> {
  /**
   * Callbacks for the two row buttons; each receives the invoice at the clicked row's position at
   * the moment of the click.
   */
  interface Listener {
    void onPdfButtonClick(ServicesInvoice servicesInvoice);

    void onQrButtonClick(ServicesInvoice servicesInvoice);
  }

  private final Listener listener;

  public ServiceInvoiceAdapterForPager(Listener listener) {
    // The diff callback lets the paging base class work out which rows changed when new PagingData
    // is submitted.
    super(new DiffUtilCallback());
    this.listener = listener;
  }

  @NonNull
  @Override
  public ServicesInvoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
    ItemServicesInvoiceBinding binding = ItemServicesInvoiceBinding
        .inflate(LayoutInflater.from(parent.getContext()), parent, false);
    return new ServicesInvoiceViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(@NonNull ServicesInvoiceViewHolder holder, int position) {
    // getItem returns null only for placeholders; the view model's paging config disables them, so
    // a null here fails at once instead of binding an empty row.
    ServicesInvoice item = getItem(position);
    Objects.requireNonNull(item);
    holder.bind(item);
  }

  @Override
  public void onViewAttachedToWindow(@NonNull ServicesInvoiceViewHolder holder) {
    super.onViewAttachedToWindow(holder);
    // The position is read at click time, so a click reports the item currently shown in the row.
    holder.binding.ibtnPdf.setOnClickListener(view -> {
      int pos = holder.getAbsoluteAdapterPosition();
      if (pos != RecyclerView.NO_POSITION) listener.onPdfButtonClick(getItem(pos));
    });
    holder.binding.ibtnQr.setOnClickListener(view -> {
      int pos = holder.getAbsoluteAdapterPosition();
      if (pos != RecyclerView.NO_POSITION) listener.onQrButtonClick(getItem(pos));
    });
  }

  @Override
  public void onViewDetachedFromWindow(
      @NonNull ServicesInvoiceViewHolder holder) {
    super.onViewDetachedFromWindow(holder);
    // Clearing listeners on detach drops the lambdas, so a detached holder never fires a click.
    holder.binding.ibtnPdf.setOnClickListener(null);
    holder.binding.ibtnQr.setOnClickListener(null);
  }

  static class ServicesInvoiceViewHolder extends RecyclerView.ViewHolder {
    /**
     * Each holder keeps its own formatter and Calendar and reuses them on every bind; "MMMM yyyy"
     * with the default locale gives the full localized month name followed by the four-digit year.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
    private final Calendar calendar = Calendar.getInstance();
    private ItemServicesInvoiceBinding binding;

    public ServicesInvoiceViewHolder(ItemServicesInvoiceBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    public void bind(ServicesInvoice servicesInvoice) {
      Context ctx = itemView.getContext();
      // The lenient Calendar rolls day 0 back to the last day of the previous month, so the label
      // shows the month before Calendar's zero-based index getMonth(); for example, a month value
      // of 3 (April's index) yields a March label.
      calendar.set(servicesInvoice.getYear(), servicesInvoice.getMonth(),
          0);
      // When isCr() is false, the second argument is empty, which leaves a trailing space after
      // the year.
      binding.tvDate
          .setText(String.format("%s %s", dateFormat.format(calendar.getTime()),
              servicesInvoice.isCr() ?
                  ctx.getString(R.string.invoice_overhaul) : ""));
      // The default locale chooses the decimal separator, so an amount of 1234.5 prints as 1234.50
      // or 1234,50, followed by the ruble string.
      binding.tvAmount.setText(String.format(Locale.getDefault(), "%.2f %s", servicesInvoice.getAmount(),
          ctx.getString(R.string.common_rub)));
      // GONE rather than INVISIBLE lets the row close up the space of a missing button.
      binding.ibtnPdf.setVisibility(servicesInvoice.hasPdf() ? View.VISIBLE : View.GONE);
      binding.ibtnQr.setVisibility(servicesInvoice.hasQr() ? View.VISIBLE : View.GONE);
    }
  }

  private static class DiffUtilCallback extends DiffUtil.ItemCallback<ServicesInvoice> {
    @Override
    public boolean areItemsTheSame(@NonNull ServicesInvoice oldItem,
                                   @NonNull ServicesInvoice newItem) {
      // Two items are the same only when both GUID and number match; a null GUID or number on the
      // old item would throw here.
      return oldItem.getGuid().equals(newItem.getGuid()) &&
          oldItem.getNumber().equals(newItem.getNumber());
    }

    @SuppressLint("DiffUtilEquals")
    @Override
    public boolean areContentsTheSame(
        @NonNull ServicesInvoice oldItem,
        @NonNull ServicesInvoice newItem) {
      // Time is compared as epoch milliseconds, so two separate Date objects for the same instant
      // count as equal; the amount is compared with ==.
      return oldItem.getAmount() == newItem.getAmount() &&
          oldItem.getTime().getTime() == newItem.getTime().getTime() &&
          oldItem.getMonth() == newItem.getMonth() &&
          oldItem.getYear() == newItem.getYear() &&
          checkQr(oldItem, newItem) &&
          checkPdf(oldItem, newItem) &&
          checkCr(oldItem, newItem);
    }

    private boolean checkQr(ServicesInvoice oldItem, ServicesInvoice newItem) {
      return oldItem.hasQr() && newItem.hasQr();
    }

    private boolean checkPdf(ServicesInvoice oldItem, ServicesInvoice newItem) {
      return oldItem.hasPdf() && newItem.hasPdf();
    }

    private boolean checkCr(ServicesInvoice oldItem, ServicesInvoice newItem) {
      return !oldItem.isCr() && !newItem.isCr();
    }
  }
}
