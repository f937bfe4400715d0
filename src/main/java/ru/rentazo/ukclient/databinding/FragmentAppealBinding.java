/*
 * Binds the fragment_appeal layout to one object with a typed field per required view: text views,
 * two buttons, a rating bar, a scroll view, a swipe-refresh layout, a tab layout and a ViewPager2.
 * inflate builds the tree and passes its root to bind. bind looks up thirty-two children one by
 * one in a fixed order, stops at the first id that is absent, and throws with that id's name. Only
 * a complete set reaches the private constructor, so a caller holding an instance can use every
 * field without null checks. getRoot and infoLayout both return the root ConstraintLayout.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.widget.CustomSwipeRefreshLayout;

public final class FragmentAppealBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which satisfies ViewBinding; it is the same object
   * as infoLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnRate;

  /**
   * Not a child view: bind assigns the cast root here, so this field always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final LinearLayout linerLayout;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Typed as the app's own CustomSwipeRefreshLayout, so the view with id swipe must be that class
   * or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final CustomSwipeRefreshLayout swipe;

  /**
   * This binding makes no link between these tabs and viewpagerFiles; they are two independent
   * references.
   */
  @NonNull
  public final TabLayout tabLayoutFiles;

  @NonNull
  public final TextView tvAppealFailed;

  @NonNull
  public final TextView tvClosingComment;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvConvenientDate;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDoer;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFiles;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitleClosingComment;

  @NonNull
  public final TextView tvTitleComment;

  @NonNull
  public final TextView tvTitleConvenientDate;

  @NonNull
  public final TextView tvTitleDate;

  @NonNull
  public final TextView tvTitleDescription;

  @NonNull
  public final TextView tvTitleDoer;

  @NonNull
  public final TextView tvTitleEmail;

  @NonNull
  public final TextView tvTitlePhone;

  @NonNull
  public final TextView tvTitleRate;

  @NonNull
  public final TextView tvTitleStatus;

  @NonNull
  public final TextView tvTitleType;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final ViewPager2 viewpagerFiles;

  /**
   * Private, so bind is the only way in; it stores each reference as given and does no checks of
   * its own, relying on bind to have rejected nulls.
   */
  private FragmentAppealBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnRate, @NonNull ConstraintLayout infoLayout,
      @NonNull LinearLayout linerLayout, @NonNull LinearLayout ll, @NonNull RatingBar ratingBar,
      @NonNull ScrollView scrollView, @NonNull CustomSwipeRefreshLayout swipe,
      @NonNull TabLayout tabLayoutFiles, @NonNull TextView tvAppealFailed,
      @NonNull TextView tvClosingComment, @NonNull TextView tvComment,
      @NonNull TextView tvConvenientDate, @NonNull TextView tvDate, @NonNull TextView tvDescription,
      @NonNull TextView tvDoer, @NonNull TextView tvEmail, @NonNull TextView tvFiles,
      @NonNull TextView tvPhone, @NonNull TextView tvStatus,
      @NonNull TextView tvTitleClosingComment, @NonNull TextView tvTitleComment,
      @NonNull TextView tvTitleConvenientDate, @NonNull TextView tvTitleDate,
      @NonNull TextView tvTitleDescription, @NonNull TextView tvTitleDoer,
      @NonNull TextView tvTitleEmail, @NonNull TextView tvTitlePhone,
      @NonNull TextView tvTitleRate, @NonNull TextView tvTitleStatus,
      @NonNull TextView tvTitleType, @NonNull TextView tvType,
      @NonNull ViewPager2 viewpagerFiles) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRate = btnRate;
    this.infoLayout = infoLayout;
    this.linerLayout = linerLayout;
    this.ll = ll;
    this.ratingBar = ratingBar;
    this.scrollView = scrollView;
    this.swipe = swipe;
    this.tabLayoutFiles = tabLayoutFiles;
    this.tvAppealFailed = tvAppealFailed;
    this.tvClosingComment = tvClosingComment;
    this.tvComment = tvComment;
    this.tvConvenientDate = tvConvenientDate;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.tvDoer = tvDoer;
    this.tvEmail = tvEmail;
    this.tvFiles = tvFiles;
    this.tvPhone = tvPhone;
    this.tvStatus = tvStatus;
    this.tvTitleClosingComment = tvTitleClosingComment;
    this.tvTitleComment = tvTitleComment;
    this.tvTitleConvenientDate = tvTitleConvenientDate;
    this.tvTitleDate = tvTitleDate;
    this.tvTitleDescription = tvTitleDescription;
    this.tvTitleDoer = tvTitleDoer;
    this.tvTitleEmail = tvTitleEmail;
    this.tvTitlePhone = tvTitlePhone;
    this.tvTitleRate = tvTitleRate;
    this.tvTitleStatus = tvTitleStatus;
    this.tvTitleType = tvTitleType;
    this.tvType = tvType;
    this.viewpagerFiles = viewpagerFiles;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static FragmentAppealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root instead of parent, while
    // parent still shapes layout params; with attachToParent true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.fragment_appeal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view whose root is a ConstraintLayout containing all required ids. The root is cast
   * only after the first two lookups, so a wrong root type with a missing button reports the
   * missing id rather than a ClassCastException.
   */
  @NonNull
  public static FragmentAppealBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // findChildViewById is generic, so the result is cast to Button on assignment; a view with
      // this id of another type throws ClassCastException here, not the missing-view exception.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_rate;
      Button btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      // infoLayout is the root itself, taken by cast rather than looked up, which is why no id is
      // set or checked for it.
      ConstraintLayout infoLayout = (ConstraintLayout) rootView;

      id = R.id.liner_layout;
      LinearLayout linerLayout = ViewBindings.findChildViewById(rootView, id);
      if (linerLayout == null) {
        break missingId;
      }

      // Each step overwrites id before its lookup, so when a check breaks out, id holds exactly
      // the id that was not found.
      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swipe;
      CustomSwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tab_layout_files;
      TabLayout tabLayoutFiles = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutFiles == null) {
        break missingId;
      }

      // The lookups run in a fixed order, so if several views are missing only the first in this
      // sequence is named in the error; for example, tv_appeal_failed is reported before
      // tv_closing_comment.
      id = R.id.tv_appeal_failed;
      TextView tvAppealFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvAppealFailed == null) {
        break missingId;
      }

      id = R.id.tv_closing_comment;
      TextView tvClosingComment = ViewBindings.findChildViewById(rootView, id);
      if (tvClosingComment == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_convenient_date;
      TextView tvConvenientDate = ViewBindings.findChildViewById(rootView, id);
      if (tvConvenientDate == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_doer;
      TextView tvDoer = ViewBindings.findChildViewById(rootView, id);
      if (tvDoer == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_files;
      TextView tvFiles = ViewBindings.findChildViewById(rootView, id);
      if (tvFiles == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title_closing_comment;
      TextView tvTitleClosingComment = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleClosingComment == null) {
        break missingId;
      }

      id = R.id.tv_title_comment;
      TextView tvTitleComment = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleComment == null) {
        break missingId;
      }

      id = R.id.tv_title_convenient_date;
      TextView tvTitleConvenientDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleConvenientDate == null) {
        break missingId;
      }

      id = R.id.tv_title_date;
      TextView tvTitleDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDate == null) {
        break missingId;
      }

      id = R.id.tv_title_description;
      TextView tvTitleDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDescription == null) {
        break missingId;
      }

      id = R.id.tv_title_doer;
      TextView tvTitleDoer = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDoer == null) {
        break missingId;
      }

      id = R.id.tv_title_email;
      TextView tvTitleEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEmail == null) {
        break missingId;
      }

      id = R.id.tv_title_phone;
      TextView tvTitlePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePhone == null) {
        break missingId;
      }

      id = R.id.tv_title_rate;
      TextView tvTitleRate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRate == null) {
        break missingId;
      }

      id = R.id.tv_title_status;
      TextView tvTitleStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleStatus == null) {
        break missingId;
      }

      id = R.id.tv_title_type;
      TextView tvTitleType = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleType == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Last lookup; only when it succeeds do all thirty-two children exist and the constructor
      // below runs.
      id = R.id.viewpager_files;
      ViewPager2 viewpagerFiles = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerFiles == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field; it is the same object already stored in
      // infoLayout, so both refer to one view.
      return new FragmentAppealBinding((ConstraintLayout) rootView, btnCancel, btnRate, infoLayout,
          linerLayout, ll, ratingBar, scrollView, swipe, tabLayoutFiles, tvAppealFailed,
          tvClosingComment, tvComment, tvConvenientDate, tvDate, tvDescription, tvDoer, tvEmail,
          tvFiles, tvPhone, tvStatus, tvTitleClosingComment, tvTitleComment, tvTitleConvenientDate,
          tvTitleDate, tvTitleDescription, tvTitleDoer, tvTitleEmail, tvTitlePhone, tvTitleRate,
          tvTitleStatus, tvTitleType, tvType, viewpagerFiles);
    }
    // Reached only through a break; getResourceName turns the int into a full name, such as one
    // ending in id/tv_doer, and itself throws Resources.NotFoundException if the resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException message names the layout id that was absent, so the view that must
    // be restored is clear from the error alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
