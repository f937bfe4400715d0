/*
 * Binds the item_agenda layout: a LinearLayout with three LinearProgressIndicator bars and five
 * TextViews, named for yes, no and abstain plus a title and a result line. The inflate overloads
 * create the tree and pass its root to bind. bind searches for each of the eight children in a
 * fixed order and builds the binding only if all are found. The first missing id ends the search
 * with a NullPointerException carrying that id's resource name.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.rentazo.ukclient.R;

public final class ItemAgendaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This class sets no progress or text on any view; it only hands out the references found by
   * bind.
   */
  @NonNull
  public final LinearProgressIndicator lpiAbstain;

  @NonNull
  public final LinearProgressIndicator lpiNo;

  @NonNull
  public final LinearProgressIndicator lpiYes;

  @NonNull
  public final TextView tvAbstain;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYes;

  private ItemAgendaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearProgressIndicator lpiAbstain, @NonNull LinearProgressIndicator lpiNo,
      @NonNull LinearProgressIndicator lpiYes, @NonNull TextView tvAbstain, @NonNull TextView tvNo,
      @NonNull TextView tvResult, @NonNull TextView tvTitle, @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.lpiAbstain = lpiAbstain;
    this.lpiNo = lpiNo;
    this.lpiYes = lpiYes;
    this.tvAbstain = tvAbstain;
    this.tvNo = tvNo;
    this.tvResult = tvResult;
    this.tvTitle = tvTitle;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAgendaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned View is the layout root itself, which bind
    // needs. When attachToParent is true, the root is added to parent afterwards.
    View root = inflater.inflate(R.layout.item_agenda, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgendaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order. If lpi_no and tv_yes are both missing, only lpi_no is reported,
    // because the break fires at the first null.
    missingId: {
      id = R.id.lpi_abstain;
      LinearProgressIndicator lpiAbstain = ViewBindings.findChildViewById(rootView, id);
      if (lpiAbstain == null) {
        break missingId;
      }

      id = R.id.lpi_no;
      LinearProgressIndicator lpiNo = ViewBindings.findChildViewById(rootView, id);
      if (lpiNo == null) {
        break missingId;
      }

      id = R.id.lpi_yes;
      LinearProgressIndicator lpiYes = ViewBindings.findChildViewById(rootView, id);
      if (lpiYes == null) {
        break missingId;
      }

      id = R.id.tv_abstain;
      TextView tvAbstain = ViewBindings.findChildViewById(rootView, id);
      if (tvAbstain == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_yes;
      TextView tvYes = ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout. Any other root type fails here
      // with a ClassCastException rather than the missing-id error.
      return new ItemAgendaBinding((LinearLayout) rootView, lpiAbstain, lpiNo, lpiYes, tvAbstain,
          tvNo, tvResult, tvTitle, tvYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
