/*
 * Binds the chat_count_notification_badge layout, a FrameLayout root with one TextView child,
 * tvUnreadChats. inflate builds the views and passes the root to bind. bind locates the text view
 * among the root's descendants and throws NullPointerException naming the ID when it is absent.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

public final class ChatCountNotificationBadgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvUnreadChats;

  private ChatCountNotificationBadgeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvUnreadChats) {
    this.rootView = rootView;
    this.tvUnreadChats = tvUnreadChats;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatCountNotificationBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatCountNotificationBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; when attachToParent is true it is added to parent
    // below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.chat_count_notification_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatCountNotificationBadgeBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the ID of the first view that was not found.
    int id;
    missingId: {
      id = R.id.tvUnreadChats;
      TextView tvUnreadChats = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadChats == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root that is not a FrameLayout throws
      // ClassCastException only when the text view was found.
      return new ChatCountNotificationBadgeBinding((FrameLayout) rootView, tvUnreadChats);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
