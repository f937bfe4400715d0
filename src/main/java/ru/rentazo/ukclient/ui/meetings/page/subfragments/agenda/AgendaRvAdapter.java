/*
 * Shows a meeting's agenda items as a RecyclerView list. Each row is bound twice: first with its
 * 1-based number and text, then with the meeting's ended flag, which shows or hides the vote
 * results. For an ended meeting the results show the decision, and the yes, no and abstain counts
 * with their percentages and progress bars.
 */
package ru.rentazo.ukclient.ui.meetings.page.subfragments.agenda;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.meeting.Meeting;
import ru.rentazo.ukclient.data.net.model.release.meeting.MeetingAgenda;
import ru.rentazo.ukclient.databinding.ItemAgendaBinding;
import ru.rentazo.ukclient.ui.base.BaseAdapter;
import ru.rentazo.ukclient.utils.RecipientOfResources;

/**
 * The adapter for representing meeting agendas in a list.
 */

class AgendaRvAdapter extends RecyclerView.Adapter<AgendaRvAdapter.AgendaViewHolder> {

    private final Meeting meeting;
    private final List<MeetingAgenda> meetingAgendaList;

    AgendaRvAdapter(@NonNull Meeting meeting) {
        this.meeting = meeting;
        // The agenda list is cached only for the item count; a null list gives an empty adapter.
        meetingAgendaList = meeting.getAgendas();
    }

    @NonNull
    @Override
    public AgendaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AgendaViewHolder(ItemAgendaBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AgendaViewHolder holder, int position) {
        // Rows read from the meeting's list again, which relies on it having the same size as the
        // cached one.
        MeetingAgenda agenda = meeting.getAgendas().get(position);
        // Positions are 0-based, so adding 1 numbers the rows from 1.
        holder.bind(agenda, position + 1);
        holder.bind(agenda, meeting.isEnded());
    }

    @Override
    public int getItemCount() {
        return (meetingAgendaList != null) ? meetingAgendaList.size() : 0;
    }

    static class AgendaViewHolder extends BaseAdapter.BaseViewHolder<MeetingAgenda> {

        private final ItemAgendaBinding binding;

        AgendaViewHolder(ItemAgendaBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(MeetingAgenda item, int position) {
            // For position 3 and the text "Budget" the row reads "3. Budget".
            binding.tvTitle.setText(String.format(Locale.getDefault(), "%d. %s", position, item.getText()));
        }

        @Override
        public void bind(MeetingAgenda item, boolean isEnded) {
            // Hiding the result views when the meeting is not ended also clears results left in a
            // recycled holder from an earlier bind.
            setVisibilityResult(isEnded);
            if (isEnded) {
                Context context = itemView.getContext();
                binding.tvResult.setText(item.isVoteResult() ? R.string.meeting_decision_made : R.string.meeting_decision_not_made);
                // A decision that was made gets the app's primary colour as background; one that
                // was not made gets the danger colour.
                binding.tvResult.setBackgroundResource(item.isVoteResult() ? RecipientOfResources.getColorPrimaryApp(binding.tvResult.getContext()) : R.color.colorDanger);

                // A count of 12.5 at 41.666 percent reads as the label followed by ": 12.50
                // (41.67%)", with the default locale's decimal separator.
                binding.tvYes.setText(String.format(Locale.getDefault(), "%s: %.2f (%.2f%%)", context.getString(R.string.meeting_vote_aye), item.getCountYes(), item.getCountYesPercents()));
                binding.lpiYes.setProgress(checkMinimum(item.getCountYesPercents()));

                binding.tvNo.setText(String.format(Locale.getDefault(), "%s: %.2f (%.2f%%)", context.getString(R.string.meeting_vote_con), item.getCountNo(), item.getCountNoPercents()));
                binding.lpiNo.setProgress(checkMinimum(item.getCountNoPercents()));

                binding.tvAbstain.setText(String.format(Locale.getDefault(), "%s: %.2f (%.2f%%)", context.getString(R.string.meeting_vote_abstain), item.getCountAbstained(), item.getCountAbstainedPercents()));
                binding.lpiAbstain.setProgress(checkMinimum(item.getCountAbstainedPercents()));
            }
        }

        private void setVisibilityResult(boolean visibility) {
            binding.tvResult.setVisibility(visibility ? View.VISIBLE : View.GONE);
            binding.tvYes.setVisibility(visibility ? View.VISIBLE : View.GONE);
            binding.lpiYes.setVisibility(visibility ? View.VISIBLE : View.GONE);
            binding.tvNo.setVisibility(visibility ? View.VISIBLE : View.GONE);
            binding.lpiNo.setVisibility(visibility ? View.VISIBLE : View.GONE);
            binding.tvAbstain.setVisibility(visibility ? View.VISIBLE : View.GONE);
            binding.lpiAbstain.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }

        // Non-zero values below one percent still show a minimal progress.
        private int checkMinimum(float value) {
            // Values are truncated: 0.4 becomes 1, 0 stays 0, and 57.9 becomes 57.
            return (value > 0f && value < 1f) ? 1 : (int) value;
        }
    }
}
