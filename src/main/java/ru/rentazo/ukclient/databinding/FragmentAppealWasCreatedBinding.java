/*
 * Wraps the confirmation layout, with a ConstraintLayout root, a Button, an ImageView and two
 * TextViews. Both inflate overloads funnel into bind, which resolves each child by id in field
 * order. It throws a NullPointerException naming the first id it cannot find, so a returned object
 * has every field set.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

public final class FragmentAppealWasCreatedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnShowAllAppeals;

  /**
   * Same object as rootView: bind assigns it from the root itself instead of searching, so getRoot
   * and this field return one view.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivSuperMario;

  @NonNull
  public final TextView tvAllAppeals;

  @NonNull
  public final TextView tvAppealWasCreated;

  private FragmentAppealWasCreatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnShowAllAppeals, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView ivSuperMario, @NonNull TextView tvAllAppeals,
      @NonNull TextView tvAppealWasCreated) {
    this.rootView = rootView;
    this.btnShowAllAppeals = btnShowAllAppeals;
    this.constraintLayout = constraintLayout;
    this.ivSuperMario = ivSuperMario;
    this.tvAllAppeals = tvAllAppeals;
    this.tvAppealWasCreated = tvAppealWasCreated;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppealWasCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppealWasCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params and never lets the inflater attach. Attaching
    // happens below only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_appeal_was_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppealWasCreatedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_show_all_appeals;
      Button btnShowAllAppeals = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAllAppeals == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, because the child search covers only views
      // below the root. This cast and the one in the return both need the root to be a
      // ConstraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.iv_super_mario;
      ImageView ivSuperMario = ViewBindings.findChildViewById(rootView, id);
      if (ivSuperMario == null) {
        break missingId;
      }

      id = R.id.tv_all_appeals;
      TextView tvAllAppeals = ViewBindings.findChildViewById(rootView, id);
      if (tvAllAppeals == null) {
        break missingId;
      }

      id = R.id.tv_appeal_was_created;
      TextView tvAppealWasCreated = ViewBindings.findChildViewById(rootView, id);
      if (tvAppealWasCreated == null) {
        break missingId;
      }

      return new FragmentAppealWasCreatedBinding((ConstraintLayout) rootView, btnShowAllAppeals,
          constraintLayout, ivSuperMario, tvAllAppeals, tvAppealWasCreated);
    }
    // Reached only through a break, while id still holds the first missing view's id;
    // getResourceName turns it into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
