/*
 * Wraps an inflated fragment_meeting_vote tree and gives typed access to its four named children.
 * Both inflate overloads inflate the layout and pass its root to bind, and bind can also be called
 * on a root inflated elsewhere. bind looks up every child before it calls the private constructor,
 * so an instance never holds a missing view.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

/**
 * Holds the views of fragment_meeting_vote: the agenda list and the SMS code field with its
 * request button below a divider.
 */
public final class FragmentMeetingVoteBinding implements ViewBinding {
  /**
   * Kept private and returned only by getRoot, typed as the LinearLayout the layout has at its
   * root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button butSms;

  @NonNull
  public final EditText etSms;

  @NonNull
  public final RecyclerView rvQuestions;

  @NonNull
  public final View view;

  private FragmentMeetingVoteBinding(@NonNull LinearLayout rootView, @NonNull Button butSms,
      @NonNull EditText etSms, @NonNull RecyclerView rvQuestions, @NonNull View view) {
    this.rootView = rootView;
    this.butSms = butSms;
    this.etSms = etSms;
    this.rvQuestions = rvQuestions;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetingVoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it, while attaching is
    // done by hand just below; parent must be non-null whenever attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_meeting_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingVoteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first child not
    // found and jumps past the return to the throw. For example, if but_sms is found but et_sms is
    // not, id is R.id.et_sms and the message ends with that id's full resource name.
    missingId: {
      id = R.id.but_sms;
      Button butSms = ViewBindings.findChildViewById(rootView, id);
      if (butSms == null) {
        break missingId;
      }

      id = R.id.et_sms;
      EditText etSms = ViewBindings.findChildViewById(rootView, id);
      if (etSms == null) {
        break missingId;
      }

      id = R.id.rv_questions;
      RecyclerView rvQuestions = ViewBindings.findChildViewById(rootView, id);
      if (rvQuestions == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; a root of any other type fails here with a
      // ClassCastException.
      return new FragmentMeetingVoteBinding((LinearLayout) rootView, butSms, etSms, rvQuestions,
          view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
