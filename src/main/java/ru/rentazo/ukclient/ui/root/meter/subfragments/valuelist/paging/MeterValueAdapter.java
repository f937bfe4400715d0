/*
 * Binds paged meter readings into two-line rows, with the reading value on top and its date below.
 * The paging library diffs pages through DiffUtilCallback, and each MeterViewHolder tints both
 * lines with the main color when isHasChange flags the reading.
 */
package ru.rentazo.ukclient.ui.root.meter.subfragments.valuelist.paging;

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

import java.util.Objects;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.meter.MeterValue;
import ru.rentazo.ukclient.databinding.ItemSimpleTwoLinesBinding;
import ru.rentazo.ukclient.utils.FormatterDateAndTime;

class MeterValueAdapter extends PagingDataAdapter<MeterValue, MeterValueAdapter.MeterViewHolder> {



    MeterValueAdapter() {
        // The callback lets the paging library work out which rows moved or changed between
        // submitted pages.
        super(new MeterValueAdapter.DiffUtilCallback());
    }

    @NonNull
    @Override
    public MeterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MeterViewHolder(ItemSimpleTwoLinesBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MeterViewHolder holder, int position) {

        final MeterValue item = getItem(position);

        // Fails fast on a null item; the config built in MeterValueListViewModel turns
        // placeholders off.
        Objects.requireNonNull(item);
        holder.bind(item);
    }

    private static class DiffUtilCallback extends DiffUtil.ItemCallback<MeterValue> {

        @Override
        public boolean areItemsTheSame(@NonNull MeterValue oldItem, @NonNull MeterValue newItem) {
            // Two readings count as the same entry when their dates have equal millisecond
            // timestamps or both dates are null; one null and one set date never match.
            return ((oldItem.getDate() == null) && (newItem.getDate() == null)) ||
                    ((oldItem.getDate() != null) && (newItem.getDate() != null) &&
                            (oldItem.getDate().getTime() == newItem.getDate().getTime()));
        }

        @Override
        public boolean areContentsTheSame(@NonNull MeterValue oldItem, @NonNull MeterValue newItem) {
            // A null full value on the old item always reports changed content and forces a
            // rebind. Otherwise the values must be equal and both items must agree on the
            // highlight flag, so toggling the flag alone redraws the row.
            return (oldItem.getFullValue() != null) && (oldItem.getFullValue().equals(newItem.getFullValue())) &&
                    ((oldItem.isHasChange() && newItem.isHasChange()) || (!oldItem.isHasChange() && !newItem.isHasChange()));
        }
    }

    static class MeterViewHolder extends RecyclerView.ViewHolder {

        private final ItemSimpleTwoLinesBinding binding;
        /**
         * One formatter per holder, reused across binds.
         */
        private final FormatterDateAndTime fDat = new FormatterDateAndTime();

        MeterViewHolder (ItemSimpleTwoLinesBinding binding) {

            super(binding.getRoot());
            this.binding = binding;

            // скрываем иконку в правом углу
            binding.ivRightPointer.setVisibility(View.GONE);
        }

        public void bind (MeterValue item) {

            final CharSequence value, date;

            // Value and date get the same color so a flagged reading stands out as a whole row.
            if(item.isHasChange()) {
                value = setColor(item.getFullValue(), R.color.colorMain);
                date = setColor(fDat.getFormatString("dd.MM.yyyy", item.getDate()), R.color.colorMain);
            } else {
                // Unflagged rows get plain text, which also drops any span left from an earlier
                // bind of this recycled holder.
                value = item.getFullValue();
                date = fDat.getFormatString("dd.MM.yyyy", item.getDate());
            }

            binding.tvTop.setText(value);
            binding.tvBottomFirst.setText(date);
        }

        private SpannableString setColor (String msg, int colorId) {

            // Null passes through, so setText receives null just as in the unflagged branch.
            if (msg == null) return null;

            SpannableString s = new SpannableString(msg);
            // The color is resolved from the row's context on each call.
            int color = ContextCompat.getColor(binding.tvTop.getContext(), colorId);
            // The span covers the whole string, from index 0 to its length.
            s.setSpan(new ForegroundColorSpan(color), 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return s;
        }
    }
}
