/*
 * Binds paged Shutdown items into two-line rows: the top line shows the service name, and the
 * bottom line shows the date followed by the lower-cased status name, with the last word coloured
 * by status type. DiffUtilCallback lets the paging adapter tell when an item is the same record
 * and when its row must be redrawn. Click listeners are attached when a row enters the window and
 * removed when it leaves. Each click resolves the item by its current position before calling the
 * listener.
 */
package ru.rentazo.ukclient.ui.root.shutdown.list.paging;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.Objects;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.shutdown.Shutdown;
import ru.rentazo.ukclient.data.net.model.release.status.Status;
import ru.rentazo.ukclient.databinding.ItemSimpleTwoLinesBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.utils.DateChecker;
import ru.rentazo.ukclient.utils.FormatterDateAndTime;

public class ShutdownListAdapter
        extends PagingDataAdapter<Shutdown, ShutdownListAdapter.ShutdownViewHolder> {

    private final IOnItemClickListener<Shutdown> listener;

    ShutdownListAdapter(IOnItemClickListener<Shutdown> listener) {
        // Paging compares successive pages through this callback to decide which rows to insert,
        // move or rebind.
        super(new DiffUtilCallback());
        this.listener = listener;
    }

    @NonNull
    @Override
    public ShutdownViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSimpleTwoLinesBinding v =
                ItemSimpleTwoLinesBinding.inflate(LayoutInflater.from(parent.getContext()),
                        parent, false);
        return new ShutdownViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ShutdownViewHolder holder, int position) {
        Shutdown item = getItem(position);
        // Placeholders are disabled in ShutdownListViewModel's PagingConfig, so a bound position
        // is expected to hold a loaded item.
        Objects.requireNonNull(item);
        holder.bind(item);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ShutdownViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Position is read at click time so that moves without reattaching report the current item.
        holder.itemView.setOnClickListener(v -> {
            final int position = holder.getAbsoluteAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            listener.onItemClick(getItem(position));
        });
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ShutdownViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clearing the listener keeps a detached, recycled view from firing clicks for a stale
        // position.
        holder.itemView.setOnClickListener(null);
    }

    private static class DiffUtilCallback extends DiffUtil.ItemCallback<Shutdown> {

        @Override
        public boolean areItemsTheSame(
                @NonNull Shutdown oldItem,
                @NonNull Shutdown newItem
        ) {
            // Two items count as the same record only when guid, number and name all match. A
            // change to any of them is treated as a removal plus an insertion.
            return oldItem.getGuid().equals(newItem.getGuid()) &&
                    oldItem.getNumber().equals(newItem.getNumber()) &&
                    oldItem.getName().equals(newItem.getName());
        }

        @Override
        public boolean areContentsTheSame(
                @NonNull Shutdown oldItem,
                @NonNull Shutdown newItem
        ) {
            // Any difference in these fields, or a null reason, restore time or status on the old
            // item, makes the row rebind.
            return oldItem.getBuildings().equals(newItem.getBuildings()) &&
                    checkReason(oldItem, newItem) &&
                    checkTimePlan(oldItem, newItem) &&
                    checkTimeActual(oldItem, newItem) &&
                    oldItem.getStatusApi() != null &&
                    newItem.getStatusApi() != null &&
                    oldItem.getStatusApi().getName().equals(newItem.getStatusApi().getName()) &&
                    oldItem.getStatusApi().getType().equals(newItem.getStatusApi().getType());
        }

        private boolean checkReason(@NonNull Shutdown old, @NonNull Shutdown novel) {
            return old.getReason() != null &&
                    old.getReason().equals(novel.getReason());
        }

        private boolean checkTimePlan(@NonNull Shutdown old, @NonNull Shutdown novel) {
            return old.getOnTimePlan() != null &&
                    old.getOnTimePlan().equals(novel.getOnTimePlan());
        }

        private boolean checkTimeActual(@NonNull Shutdown old, @NonNull Shutdown novel) {
            return old.getOnTimeActual() != null &&
                    old.getOnTimeActual().equals(novel.getOnTimeActual());
        }
    }

    static class ShutdownViewHolder extends RecyclerView.ViewHolder {

        private final FormatterDateAndTime fDat = new FormatterDateAndTime();
        private final ItemSimpleTwoLinesBinding binding;

        ShutdownViewHolder(@NonNull ItemSimpleTwoLinesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(@NonNull final Shutdown shutdown) {
            // Rows are recycled, so visibility is reset in both directions rather than only
            // hidden.
            if (shutdown.getService() == null) {
                binding.tvTop.setVisibility(View.GONE);
            } else {
                if (binding.tvTop.getVisibility() == View.GONE) {
                    binding.tvTop.setVisibility(View.VISIBLE);
                }
                binding.tvTop.setText(shutdown.getService().getName());
            }
            setDateAndColorStatus(shutdown.getStatusApi(), getText(shutdown));
        }

        private String getText(Shutdown shutdown) {
            // Prefers the actual restore time and falls back to getTime.
            Date date = shutdown.getOnTimeActual();
            if (date == null) date = shutdown.getTime();
            // With no date but a status name, the text is just the lower-cased name.
            if (date == null && shutdown.getStatusApi() != null &&
                    shutdown.getStatusApi().getName() != null) {
                return shutdown.getStatusApi().getName().toLowerCase();
            } else if (date != null || (shutdown.getStatusApi() != null &&
                    shutdown.getStatusApi().getName() != null)) {
                final String patternDefault = "d MMMM yyyy";
                // The year is dropped only when there is a status name and the date falls in the
                // current year. A date without a status name keeps the year; if the status object
                // itself is null, setDateAndColorStatus hides the line anyway.
                String pattern = (date != null && (shutdown.getStatusApi() == null ||
                        shutdown.getStatusApi().getName() == null))
                        ? patternDefault
                        : (DateChecker.checkIsCurrentYear(date))
                        ? "d MMMM"
                        : patternDefault;
                if (shutdown.getStatusApi() == null || shutdown.getStatusApi().getName() == null) {
                    return fDat.getFormatString(pattern, date);
                } else {
                    // With a status named "Active" and a date in the current year, this yields the
                    // day and month followed by " active".
                    return String.format(
                            "%s %s",
                            fDat.getFormatString(pattern, date),
                            shutdown.getStatusApi().getName().toLowerCase()
                    );
                }
            } else {
                return null;
            }
        }

        private void setDateAndColorStatus(Status status, String text) {
            // The line is hidden when there is no status or nothing to show.
            if (status == null || text == null) {
                binding.tvBottomFirst.setVisibility(View.GONE);
            } else {
                if (binding.tvBottomFirst.getVisibility() == View.GONE) {
                    binding.tvBottomFirst.setVisibility(View.VISIBLE);
                }
                SpannableString spannableString = new SpannableString(text);
                // Only the "active" type is drawn in the danger colour; every other type gets
                // green.
                int colorResource = status.getType().equals("active")
                        ? R.color.colorDanger
                        : R.color.colorGreen;
                // The span runs from the last space to the end, so only the final word is
                // coloured. With no space, lastIndexOf gives -1, and max makes the span cover the
                // whole text.
                spannableString.setSpan(
                        new ForegroundColorSpan(
                                ContextCompat.getColor(itemView.getContext(), colorResource)
                        ),
                        Math.max(text.lastIndexOf(" "), 0), spannableString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                binding.tvBottomFirst.setText(spannableString);
            }
        }
    }
}
