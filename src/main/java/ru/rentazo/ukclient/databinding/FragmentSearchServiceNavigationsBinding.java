/*
 * Binds the service navigation search layout: an edit field, an icon view and a list, inside a
 * ConstraintLayout root. Both inflate methods end in bind after an optional manual attach. bind
 * finds the three children in order. It either returns a binding that holds them or throws
 * NullPointerException naming the first ID it could not find.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

public final class FragmentSearchServiceNavigationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivSendMessage;

  /**
   * The list for this screen, found under the rw_search ID.
   */
  @NonNull
  public final RecyclerView rwSearch;

  private FragmentSearchServiceNavigationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearch, @NonNull ImageView ivSendMessage,
      @NonNull RecyclerView rwSearch) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivSendMessage = ivSendMessage;
    this.rwSearch = rwSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchServiceNavigationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchServiceNavigationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view the layout root; attaching is done below only if
    // asked.
    View root = inflater.inflate(R.layout.fragment_search_service_navigations, parent, false);
    if (attachToParent) {
      // With a null parent this throws when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchServiceNavigationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is stored before its search, so a null result exits with id naming that view.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_send_message;
      ImageView ivSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivSendMessage == null) {
        break missingId;
      }

      id = R.id.rw_search;
      RecyclerView rwSearch = ViewBindings.findChildViewById(rootView, id);
      if (rwSearch == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast.
      return new FragmentSearchServiceNavigationsBinding((ConstraintLayout) rootView, etSearch,
          ivSendMessage, rwSearch);
    }
    // For example, an absent iv_send_message gives a message ending with that entry's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
