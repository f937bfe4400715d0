/*
 * Lists agenda items, numbered from 1, each with yes, no and abstained vote buttons. Click
 * handlers are attached when a row enters the window and removed when it leaves. Each click
 * toggles one choice on the item's MeetingPersonVotes, updates the icons and notifies the
 * listener. Selecting one choice clears the other two, so at most one choice is set per item.
 * Votes are changed in place on the items list, which getMeetingAgendas returns and which
 * checkPersonVotes scans for items with no choice.
 */
package ru.rentazo.ukclient.ui.meetings.vote;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.meeting.MeetingAgenda;
import ru.rentazo.ukclient.data.net.model.release.meeting.MeetingPersonVotes;
import ru.rentazo.ukclient.databinding.ItemAgendaVoteBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.BaseAdapter;

class AgendaVoteRvAdapter extends BaseAdapter<MeetingAgenda> {

    AgendaVoteRvAdapter(IOnItemClickListener<MeetingAgenda> actionListener) {
        super(actionListener, new DiffUtilCallback());
    }

    @Override
    public AgendaVoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAgendaVoteBinding binding = ItemAgendaVoteBinding.inflate(LayoutInflater.
                        from(parent.getContext()), parent,
                false
        );
        return new AgendaVoteViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<MeetingAgenda> holder, int position) {
        // The number shown is one higher than the position, so row 0 is titled "1. text".
        holder.bind(items.get(position), position + 1);
    }

    /**
     * Handlers are set on attach, not on bind. A missing position or a null listener leaves the
     * buttons without handlers.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder<MeetingAgenda> holder) {
        final int position = holder.getAbsoluteAdapterPosition();
        if (position != RecyclerView.NO_POSITION && listener != null) {
            final MeetingAgenda agenda = items.get(position);

            // A vote record is created on demand from the agenda id, so the handlers always have
            // an object to change.
            if (agenda.getMeetingPersonVotes() == null)
                agenda.setMeetingPersonVotes(new MeetingPersonVotes(agenda.getId()));

            final AgendaVoteViewHolder agendaHolder = (AgendaVoteViewHolder) holder;
            // The lambdas capture this very object stored on the agenda, so every toggle is
            // visible through items.
            final MeetingPersonVotes voices = agenda.getMeetingPersonVotes();

            agendaHolder.binding.butYes.setOnClickListener(v -> {
                checkSelectionYes(voices, agendaHolder);
                listener.onItemClick(agenda);
            });

            agendaHolder.binding.butNo.setOnClickListener(v -> {
                checkSelectionNo(voices, agendaHolder);
                listener.onItemClick(agenda);
            });

            agendaHolder.binding.butAbstained.setOnClickListener(v -> {
                checkSelectionAbstained(voices, agendaHolder);
                listener.onItemClick(agenda);
            });
        }
    }

    /**
     * Toggles yes. Only when yes becomes selected are no and abstained cleared. For example, with
     * no selected, a tap on yes leaves yes filled and no empty. A second tap on yes leaves all
     * three unselected.
     */
    private void checkSelectionYes(MeetingPersonVotes voices, AgendaVoteViewHolder holder) {
        voices.setVoteYes(!voices.isVoteYes());
        holder.setImage(holder.binding.butYes,
                voices.isVoteYes() ? R.drawable.ic_vote_fill : R.drawable.ic_vote_empty);

        if (voices.isVoteYes()) {
            if (voices.isVoteNo()) {
                voices.setVoteNo(false);
                holder.setImage(holder.binding.butNo, R.drawable.ic_vote_empty);
            }

            if (voices.isVoteAbstained()) {
                voices.setVoteAbstained(false);
                holder.setImage(holder.binding.butAbstained, R.drawable.ic_vote_empty);
            }
        }
    }

    /**
     * Mirrors checkSelectionYes for the no button, clearing yes and abstained when no becomes
     * selected.
     */
    private void checkSelectionNo(MeetingPersonVotes voices, AgendaVoteViewHolder holder) {
        voices.setVoteNo(!voices.isVoteNo());
        holder.setImage(holder.binding.butNo,
                voices.isVoteNo() ? R.drawable.ic_vote_fill : R.drawable.ic_vote_empty);

        if (voices.isVoteNo()) {
            if (voices.isVoteYes()) {
                voices.setVoteYes(false);
                holder.setImage(holder.binding.butYes, R.drawable.ic_vote_empty);
            }

            if (voices.isVoteAbstained()) {
                voices.setVoteAbstained(false);
                holder.setImage(holder.binding.butAbstained, R.drawable.ic_vote_empty);
            }
        }
    }

    /**
     * Mirrors checkSelectionYes for the abstained button, clearing yes and no when abstained
     * becomes selected.
     */
    private void checkSelectionAbstained(MeetingPersonVotes voices, AgendaVoteViewHolder holder) {
        voices.setVoteAbstained(!voices.isVoteAbstained());
        holder.setImage(holder.binding.butAbstained,
                voices.isVoteAbstained() ? R.drawable.ic_vote_fill : R.drawable.ic_vote_empty);

        if (voices.isVoteAbstained()) {
            if (voices.isVoteYes()) {
                voices.setVoteYes(false);
                holder.setImage(holder.binding.butYes, R.drawable.ic_vote_empty);
            }

            if (voices.isVoteNo()) {
                voices.setVoteNo(false);
                holder.setImage(holder.binding.butNo, R.drawable.ic_vote_empty);
            }
        }
    }

    /**
     * Removes the handlers so a detached row no longer reacts to taps. onViewAttachedToWindow sets
     * new handlers when the row returns.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder<MeetingAgenda> holder) {
        final AgendaVoteViewHolder agendaHolder = (AgendaVoteViewHolder) holder;

        agendaHolder.binding.butYes.setOnClickListener(null);
        agendaHolder.binding.butNo.setOnClickListener(null);
        agendaHolder.binding.butAbstained.setOnClickListener(null);
    }

    /**
     * True if any agenda has no record or has all three choices false. An empty list gives false.
     */
    boolean checkPersonVotes() {
        return items.stream().
                anyMatch(agenda -> agenda.getMeetingPersonVotes() == null ||
                        (!agenda.getMeetingPersonVotes().isVoteYes() &&
                                !agenda.getMeetingPersonVotes().isVoteNo() &&
                                !agenda.getMeetingPersonVotes().isVoteAbstained()));
    }
    
    /**
     * Returns the live list itself, whose vote records the click handlers change.
     */
    List<MeetingAgenda> getMeetingAgendas() {
        return items;
    }

    /**
     * Rows count as the same item when both the text (non-null on the old side) and the number
     * match. A null old text never matches.
     */
    private static class DiffUtilCallback extends BaseAdapter.DiffUtilCallback<MeetingAgenda> {
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            final MeetingAgenda oldAgenda = getOldList().get(oldItemPosition);
            final MeetingAgenda newAgenda = getNewList().get(newItemPosition);
            return oldAgenda.getText() != null && oldAgenda.getText().equals(newAgenda.getText()) &&
                    oldAgenda.getNumber() == newAgenda.getNumber();
        }

        /**
         * Only the three vote flags are compared. Two null records are equal, and a null record
         * never equals a non-null one.
         */
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            final MeetingPersonVotes oldVotes = getOldList().get(oldItemPosition).getMeetingPersonVotes();
            final MeetingPersonVotes newVotes = getNewList().get(newItemPosition).getMeetingPersonVotes();
            return (oldVotes == null && newVotes == null) || (oldVotes != null && newVotes != null &&
                    oldVotes.isVoteYes() == newVotes.isVoteYes() && oldVotes.isVoteNo() == newVotes.isVoteNo() &&
                    oldVotes.isVoteAbstained() == newVotes.isVoteAbstained());
        }
    }

    static class AgendaVoteViewHolder extends BaseViewHolder<MeetingAgenda> {

        private final ItemAgendaVoteBinding binding;

        AgendaVoteViewHolder(ItemAgendaVoteBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(MeetingAgenda item, int position) {
            // The title is formatted with the default locale as the number, a dot and the agenda
            // text.
            binding.tvTitle.setText(String.format(Locale.getDefault(), "%d. %s",
                    position, item.getText()));

            MeetingPersonVotes voices = item.getMeetingPersonVotes();
            // Without a vote record all three buttons show as empty.
            if (voices == null) {
                setImage(binding.butYes, R.drawable.ic_vote_empty);
                setImage(binding.butNo, R.drawable.ic_vote_empty);
                setImage(binding.butAbstained, R.drawable.ic_vote_empty);
                return;
            }

            setImage(binding.butYes, voices.isVoteYes() ? R.drawable.ic_vote_fill : R.drawable.ic_vote_empty);
            setImage(binding.butNo, voices.isVoteNo() ? R.drawable.ic_vote_fill : R.drawable.ic_vote_empty);
            setImage(binding.butAbstained, voices.isVoteAbstained() ?
                    R.drawable.ic_vote_fill : R.drawable.ic_vote_empty);
        }

        /**
         * The drawable goes on the start-left side, and zeros remove any drawable on the other
         * sides.
         */
        void setImage(Button button, int idImage) {
            button.setCompoundDrawablesWithIntrinsicBounds(idImage, 0, 0, 0);
        }
    }
}
