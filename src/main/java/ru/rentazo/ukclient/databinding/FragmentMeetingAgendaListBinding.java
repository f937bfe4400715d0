/*
 * Binds the fragment_meeting_agenda_list layout, whose root is a ConstraintLayout, to a vote
 * button, a RecyclerView and a vote TextView. bind checks the three ids in order and throws a
 * NullPointerException naming the first one absent; inflate inflates the layout and then delegates
 * to bind.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

public final class FragmentMeetingAgendaListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button butVote;

  /**
   * The list view is only stored here, and no adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvVote;

  private FragmentMeetingAgendaListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button butVote, @NonNull RecyclerView rvList, @NonNull TextView tvVote) {
    this.rootView = rootView;
    this.butVote = butVote;
    this.rvList = rvList;
    this.tvVote = tvVote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetingAgendaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingAgendaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout attributes, but attaching waits until after inflation so the
    // layout root is returned. A true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.fragment_meeting_agenda_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingAgendaListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.but_vote;
      // If but_vote is absent, no later lookup runs and its name is the one reported.
      Button butVote = ViewBindings.findChildViewById(rootView, id);
      if (butVote == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_vote;
      TextView tvVote = ViewBindings.findChildViewById(rootView, id);
      if (tvVote == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after all three
      // ids have been found.
      return new FragmentMeetingAgendaListBinding((ConstraintLayout) rootView, butVote, rvList,
          tvVote);
    }
    // Reached only by a break, with id set to the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
