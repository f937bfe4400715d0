/*
 * Gives typed access to the 28 views of one meeting screen. Both inflate methods end in bind,
 * which looks each view up by id under the root and fails with the first id it cannot find, so a
 * binding exists only when every view is present. The root must be a ScrollView, because bind
 * casts it, and all references are fixed once the constructor stores them.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

/**
 * Holds the views of fragment_meeting_info: label and value pairs of one meeting, its status line
 * and the bulletin button.
 */
public final class FragmentMeetingInfoBinding implements ViewBinding {
  /**
   * The ScrollView handed out by getRoot; it is the view that was inflated or passed to bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton ibDoc;

  /**
   * Each tvX value view below has a tvTitleX label partner, 13 pairs in all, while tvStatus stands
   * alone without a label.
   */
  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDateInPerson;

  @NonNull
  public final TextView tvEndAbsenteeVoting;

  @NonNull
  public final TextView tvEndElectronicVoting;

  @NonNull
  public final TextView tvForm;

  @NonNull
  public final TextView tvInitiator;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvResolutionPlace;

  @NonNull
  public final TextView tvStartAbsenteeVoting;

  @NonNull
  public final TextView tvStartElectronicVoting;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitleAddress;

  @NonNull
  public final TextView tvTitleDateInPerson;

  @NonNull
  public final TextView tvTitleEndAbsenteeVoting;

  @NonNull
  public final TextView tvTitleEndElectronicVoting;

  @NonNull
  public final TextView tvTitleForm;

  @NonNull
  public final TextView tvTitleInitiator;

  @NonNull
  public final TextView tvTitleNumber;

  @NonNull
  public final TextView tvTitleResolutionPlace;

  @NonNull
  public final TextView tvTitleStartAbsenteeVoting;

  @NonNull
  public final TextView tvTitleStartElectronicVoting;

  @NonNull
  public final TextView tvTitleTime;

  @NonNull
  public final TextView tvTitleType;

  @NonNull
  public final TextView tvTitleVotePlace;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvVotePlace;

  /**
   * Private, so bind is the only way to create a binding, and by then every argument has been
   * checked as non-null.
   */
  private FragmentMeetingInfoBinding(@NonNull ScrollView rootView, @NonNull ImageButton ibDoc,
      @NonNull TextView tvAddress, @NonNull TextView tvDateInPerson,
      @NonNull TextView tvEndAbsenteeVoting, @NonNull TextView tvEndElectronicVoting,
      @NonNull TextView tvForm, @NonNull TextView tvInitiator, @NonNull TextView tvNumber,
      @NonNull TextView tvResolutionPlace, @NonNull TextView tvStartAbsenteeVoting,
      @NonNull TextView tvStartElectronicVoting, @NonNull TextView tvStatus,
      @NonNull TextView tvTime, @NonNull TextView tvTitleAddress,
      @NonNull TextView tvTitleDateInPerson, @NonNull TextView tvTitleEndAbsenteeVoting,
      @NonNull TextView tvTitleEndElectronicVoting, @NonNull TextView tvTitleForm,
      @NonNull TextView tvTitleInitiator, @NonNull TextView tvTitleNumber,
      @NonNull TextView tvTitleResolutionPlace, @NonNull TextView tvTitleStartAbsenteeVoting,
      @NonNull TextView tvTitleStartElectronicVoting, @NonNull TextView tvTitleTime,
      @NonNull TextView tvTitleType, @NonNull TextView tvTitleVotePlace, @NonNull TextView tvType,
      @NonNull TextView tvVotePlace) {
    // Plain stores with no checks, because bind has already verified every view before calling
    // here.
    this.rootView = rootView;
    this.ibDoc = ibDoc;
    this.tvAddress = tvAddress;
    this.tvDateInPerson = tvDateInPerson;
    this.tvEndAbsenteeVoting = tvEndAbsenteeVoting;
    this.tvEndElectronicVoting = tvEndElectronicVoting;
    this.tvForm = tvForm;
    this.tvInitiator = tvInitiator;
    this.tvNumber = tvNumber;
    this.tvResolutionPlace = tvResolutionPlace;
    this.tvStartAbsenteeVoting = tvStartAbsenteeVoting;
    this.tvStartElectronicVoting = tvStartElectronicVoting;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvTitleAddress = tvTitleAddress;
    this.tvTitleDateInPerson = tvTitleDateInPerson;
    this.tvTitleEndAbsenteeVoting = tvTitleEndAbsenteeVoting;
    this.tvTitleEndElectronicVoting = tvTitleEndElectronicVoting;
    this.tvTitleForm = tvTitleForm;
    this.tvTitleInitiator = tvTitleInitiator;
    this.tvTitleNumber = tvTitleNumber;
    this.tvTitleResolutionPlace = tvTitleResolutionPlace;
    this.tvTitleStartAbsenteeVoting = tvTitleStartAbsenteeVoting;
    this.tvTitleStartElectronicVoting = tvTitleStartElectronicVoting;
    this.tvTitleTime = tvTitleTime;
    this.tvTitleType = tvTitleType;
    this.tvTitleVotePlace = tvTitleVotePlace;
    this.tvType = tvType;
    this.tvVotePlace = tvVotePlace;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers get the concrete root without
   * casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and then adds the root by hand when asked; the
    // parent still supplies layout parameters, and it must be non-null whenever attachToParent is
    // true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_meeting_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view throws only after the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code after it, skipping
    // the constructor call.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id of the view that was
      // not found.
      id = R.id.ib_doc;
      // findChildViewById searches the views below rootView, not rootView itself; when an id
      // appears twice, the first match found is bound.
      ImageButton ibDoc = ViewBindings.findChildViewById(rootView, id);
      if (ibDoc == null) {
        break missingId;
      }

      // The lookups run in alphabetical order of the id names, from ib_doc to tv_vote_place, so
      // when several views are missing only the first of them in that order is reported.
      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_date_in_person;
      TextView tvDateInPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvDateInPerson == null) {
        break missingId;
      }

      id = R.id.tv_end_absentee_voting;
      TextView tvEndAbsenteeVoting = ViewBindings.findChildViewById(rootView, id);
      if (tvEndAbsenteeVoting == null) {
        break missingId;
      }

      id = R.id.tv_end_electronic_voting;
      TextView tvEndElectronicVoting = ViewBindings.findChildViewById(rootView, id);
      if (tvEndElectronicVoting == null) {
        break missingId;
      }

      id = R.id.tv_form;
      TextView tvForm = ViewBindings.findChildViewById(rootView, id);
      if (tvForm == null) {
        break missingId;
      }

      id = R.id.tv_initiator;
      TextView tvInitiator = ViewBindings.findChildViewById(rootView, id);
      if (tvInitiator == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_resolution_place;
      TextView tvResolutionPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvResolutionPlace == null) {
        break missingId;
      }

      id = R.id.tv_start_absentee_voting;
      TextView tvStartAbsenteeVoting = ViewBindings.findChildViewById(rootView, id);
      if (tvStartAbsenteeVoting == null) {
        break missingId;
      }

      id = R.id.tv_start_electronic_voting;
      TextView tvStartElectronicVoting = ViewBindings.findChildViewById(rootView, id);
      if (tvStartElectronicVoting == null) {
        break missingId;
      }

      // tv_status is looked up like any other view even though it has no label partner; it is
      // required all the same.
      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title_address;
      TextView tvTitleAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAddress == null) {
        break missingId;
      }

      id = R.id.tv_title_date_in_person;
      TextView tvTitleDateInPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDateInPerson == null) {
        break missingId;
      }

      id = R.id.tv_title_end_absentee_voting;
      TextView tvTitleEndAbsenteeVoting = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEndAbsenteeVoting == null) {
        break missingId;
      }

      id = R.id.tv_title_end_electronic_voting;
      TextView tvTitleEndElectronicVoting = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEndElectronicVoting == null) {
        break missingId;
      }

      id = R.id.tv_title_form;
      TextView tvTitleForm = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleForm == null) {
        break missingId;
      }

      id = R.id.tv_title_initiator;
      TextView tvTitleInitiator = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleInitiator == null) {
        break missingId;
      }

      id = R.id.tv_title_number;
      TextView tvTitleNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNumber == null) {
        break missingId;
      }

      id = R.id.tv_title_resolution_place;
      TextView tvTitleResolutionPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleResolutionPlace == null) {
        break missingId;
      }

      id = R.id.tv_title_start_absentee_voting;
      TextView tvTitleStartAbsenteeVoting = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleStartAbsenteeVoting == null) {
        break missingId;
      }

      id = R.id.tv_title_start_electronic_voting;
      TextView tvTitleStartElectronicVoting = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleStartElectronicVoting == null) {
        break missingId;
      }

      id = R.id.tv_title_time;
      TextView tvTitleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTime == null) {
        break missingId;
      }

      id = R.id.tv_title_type;
      TextView tvTitleType = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleType == null) {
        break missingId;
      }

      id = R.id.tv_title_vote_place;
      TextView tvTitleVotePlace = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleVotePlace == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all 28 views were found.
      id = R.id.tv_vote_place;
      TextView tvVotePlace = ViewBindings.findChildViewById(rootView, id);
      if (tvVotePlace == null) {
        break missingId;
      }

      // Casting the root fails with a ClassCastException if the layout's top view is not a
      // ScrollView.
      return new FragmentMeetingInfoBinding((ScrollView) rootView, ibDoc, tvAddress, tvDateInPerson,
          tvEndAbsenteeVoting, tvEndElectronicVoting, tvForm, tvInitiator, tvNumber,
          tvResolutionPlace, tvStartAbsenteeVoting, tvStartElectronicVoting, tvStatus, tvTime,
          tvTitleAddress, tvTitleDateInPerson, tvTitleEndAbsenteeVoting, tvTitleEndElectronicVoting,
          tvTitleForm, tvTitleInitiator, tvTitleNumber, tvTitleResolutionPlace,
          tvTitleStartAbsenteeVoting, tvTitleStartElectronicVoting, tvTitleTime, tvTitleType,
          tvTitleVotePlace, tvType, tvVotePlace);
    }
    // getResourceName gives the full package:type/entry name; for example, if every lookup up to
    // tv_time succeeds and tv_time fails, id still holds R.id.tv_time and the message ends in
    // id/tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout and binding that do not match fail at bind time, instead of
    // handing back a binding with null views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
