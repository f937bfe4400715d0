/*
 * Binds paged meetings to two-line rows. DiffUtilCallback decides which rows changed between
 * pages, and MeetingViewHolder shows the meeting number and begin time. Click listeners are
 * attached only while a row is on screen; they look up the tapped meeting at click time and pass
 * it to the listener given to the constructor. Both nested classes choose the begin time by the
 * same priority.
 */
package ru.rentazo.ukclient.ui.meetings.list.paging;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.meeting.Meeting;
import ru.rentazo.ukclient.databinding.ItemSimpleTwoLinesBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.utils.DateChecker;
import ru.rentazo.ukclient.utils.FormatterDateAndTime;

public class MeetingRvAdapter
        extends PagingDataAdapter<Meeting, MeetingRvAdapter.MeetingViewHolder> {

    /**
     * Receives the tapped meeting; the fragment passes itself here.
     */
    IOnItemClickListener<Meeting> onItemClickListener;

    public MeetingRvAdapter(IOnItemClickListener<Meeting> onItemClickListener) {
        super(new DiffUtilCallback());
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MeetingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MeetingViewHolder(
                ItemSimpleTwoLinesBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false));
    }

    @Override
    public void onBindViewHolder(@NonNull MeetingViewHolder holder, int position) {
        Meeting item = getItem(position);
        // Items can only be null when placeholders are on, and the view model turns them off, so a
        // null here fails at once.
        Objects.requireNonNull(item);
        holder.bind(item);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull MeetingViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Set on attach and removed on detach, so rows that are off screen hold no listener.
        holder.itemView.setOnClickListener(view -> {
            // позиция берётся в момент клика, т.к. список мог измениться после прикрепления
            final int adapterPosition = holder.getAbsoluteAdapterPosition();
            // NO_POSITION happens while a row is being removed or an update is waiting for layout;
            // such clicks are ignored.
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            Meeting item = getItem(adapterPosition);
            if (item != null) onItemClickListener.onItemClick(item);
        });
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull MeetingViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.setOnClickListener(null);
    }

    private static class DiffUtilCallback extends DiffUtil.ItemCallback<Meeting> {

        /**
         * One formatter serves every comparison this callback makes.
         */
        private final FormatterDateAndTime fDat = new FormatterDateAndTime();

        @Override
        public boolean areItemsTheSame(@NonNull Meeting oldItem, @NonNull Meeting newItem) {
            // A meeting's identity is its guid. A meeting without a guid never matches anything,
            // not even another meeting without one, so it is treated as removed and inserted
            // again.
            return oldItem.getGuid() != null && oldItem.getGuid().equals(newItem.getGuid());
        }

        @Override
        public boolean areContentsTheSame(@NonNull Meeting oldItem, @NonNull Meeting newItem) {
            // Compares only what the row shows: the number and the formatted begin date.
            return checkNumber(oldItem, newItem) && checkDate(oldItem, newItem);
        }

        private boolean checkNumber(Meeting old, Meeting novel) {
            String oldNumber = old.getNumber(), novelNumber = novel.getNumber();
            // Two null numbers count as equal.
            return ((oldNumber == null && novelNumber == null)
                    || (oldNumber != null && oldNumber.equals(novelNumber)));
        }

        private boolean checkDate(Meeting old, Meeting novel) {
            // todo: каверзная задачка, ибо нет определенности, по какой дате сравнивать
            String oldDate = fDat.getFormatString("d MMMM yyyy в H:mm", checkBeginningDate(old));
            // Both dates go through the same minute-precision pattern, so times that differ only
            // in seconds count as unchanged. A null formatting result counts as changed.
            String novelDate = fDat.getFormatString("d MMMM yyyy в H:mm", checkBeginningDate(novel));
            return oldDate != null && oldDate.equals(novelDate);
        }

        /**
         * проверка, какой фактор выбрать для сравнения
         */
        private Date checkBeginningDate(Meeting item) {
            // Prefers getTimeBeginO, then getTimeBeginZ, then getTimeBeginR, and the last may
            // itself be null.
            Date date;
            if (item.getTimeBeginO() != null) date = item.getTimeBeginO();
            else if (item.getTimeBeginZ() != null) date = item.getTimeBeginZ();
            else date = item.getTimeBeginR();
            return date;
        }
    }

    static class MeetingViewHolder extends RecyclerView.ViewHolder {

        private final ItemSimpleTwoLinesBinding binding;
        /**
         * Each holder keeps its own formatter.
         */
        private final FormatterDateAndTime fDat = new FormatterDateAndTime();

        MeetingViewHolder(ItemSimpleTwoLinesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(Meeting item) {
            Context context = itemView.getContext();

            // A null or blank number leaves only the label followed by a space.
            binding.tvTop.setText(String.format("%s %s",
                    context.getString(R.string.meeting_meeting),
                    (StringUtils.isNotBlank(item.getNumber()) ? item.getNumber() : "")));

            // The year is left out when DateChecker reports that the begin date falls in the
            // current year. Otherwise the full pattern with the year is used.
            binding.tvBottomFirst.setText(
                    fDat.getFormatString(
                            DateChecker.checkIsCurrentYear(
                                    checkBeginningDate(item))
                                    ? "d MMMM в H:mm" : "d MMMM yyyy в H:mm",
                            checkBeginningDate(item)));
        }

        /**
         * выбирается время начала встречи
         */
        private Date checkBeginningDate(Meeting item) {
            // Uses the same priority as the diff callback's copy, so the date a row shows is the
            // one the diff compared.
            Date date;
            if (item.getTimeBeginO() != null) date = item.getTimeBeginO();
            else if (item.getTimeBeginZ() != null) date = item.getTimeBeginZ();
            else date = item.getTimeBeginR();
            return date;
        }
    }
}
