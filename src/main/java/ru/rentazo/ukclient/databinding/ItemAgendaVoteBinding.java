/*
 * Binds the item_agenda_vote layout, a LinearLayout with a title TextView and three buttons named
 * for abstain, no and yes. Inflating goes through bind, which resolves each button and the title
 * by id. It returns a binding whose four public fields are all non-null, or throws a
 * NullPointerException when a lookup fails.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

public final class ItemAgendaVoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button butAbstained;

  @NonNull
  public final Button butNo;

  @NonNull
  public final Button butYes;

  @NonNull
  public final TextView tvTitle;

  private ItemAgendaVoteBinding(@NonNull LinearLayout rootView, @NonNull Button butAbstained,
      @NonNull Button butNo, @NonNull Button butYes, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.butAbstained = butAbstained;
    this.butNo = butNo;
    this.butYes = butYes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent-derived layout parameters and is not
   * attached anywhere.
   */
  @NonNull
  public static ItemAgendaVoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgendaVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_agenda_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgendaVoteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If but_abstained is absent, the search stops at once with id still set to
    // R.id.but_abstained, and but_no, but_yes and tv_title are never looked up.
    missingId: {
      id = R.id.but_abstained;
      Button butAbstained = ViewBindings.findChildViewById(rootView, id);
      if (butAbstained == null) {
        break missingId;
      }

      id = R.id.but_no;
      Button butNo = ViewBindings.findChildViewById(rootView, id);
      if (butNo == null) {
        break missingId;
      }

      id = R.id.but_yes;
      Button butYes = ViewBindings.findChildViewById(rootView, id);
      if (butYes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemAgendaVoteBinding((LinearLayout) rootView, butAbstained, butNo, butYes,
          tvTitle);
    }
    // getResourceName turns the numeric id back into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
