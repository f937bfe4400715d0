/*
 * Gives typed access to the about-app screen's views. An inflate call builds the
 * fragment_about_app layout, then bind finds each of the four required text views by ID and passes
 * them to the private constructor. As a result, every public field refers to a view inside the
 * tree that getRoot returns. If any of the four views is missing, bind throws instead of returning
 * a partly filled object.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

public final class FragmentAboutAppBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the passed view to ScrollView, so the layout's top
   * element must be a ScrollView or the cast fails.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAboutSubtitle;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionSubtitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of these fields is
   * ever null.
   */
  private FragmentAboutAppBinding(@NonNull ScrollView rootView, @NonNull TextView tvAbout,
      @NonNull TextView tvAboutSubtitle, @NonNull TextView tvVersion,
      @NonNull TextView tvVersionSubtitle) {
    this.rootView = rootView;
    this.tvAbout = tvAbout;
    this.tvAboutSubtitle = tvAboutSubtitle;
    this.tvVersion = tvVersion;
    this.tvVersionSubtitle = tvVersionSubtitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag leaves attaching to the next step, while a given parent still supplies the
    // root's layout parameters. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_about_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before the lookup, so a failed lookup breaks out with id still
    // holding the missing view's ID. Only the first absent view in this order is reported.
    missingId: {
      id = R.id.tv_about;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_about_subtitle;
      TextView tvAboutSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_version_subtitle;
      TextView tvVersionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionSubtitle == null) {
        break missingId;
      }

      return new FragmentAboutAppBinding((ScrollView) rootView, tvAbout, tvAboutSubtitle, tvVersion,
          tvVersionSubtitle);
    }
    // Turns the numeric ID into its resource name, such as ru.rentazo.ukclient:id/tv_version, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
