/*
 * Wraps the chat layout: a ConstraintLayout root with an EditText, an ImageView, a
 * FloatingActionButton and an included block that gets its own BlockRecyclerviewBinding. bind
 * resolves the children in field order and binds the included block as soon as its view is found.
 * It throws a NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.rentazo.ukclient.R;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included block rather than a raw view; the block's own children are
   * reached through this object.
   */
  @NonNull
  public final BlockRecyclerviewBinding blockRecycler;

  @NonNull
  public final EditText etYourMessage;

  @NonNull
  public final FloatingActionButton fabGoDown;

  @NonNull
  public final ImageView ivSendMessage;

  private FragmentChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlockRecyclerviewBinding blockRecycler, @NonNull EditText etYourMessage,
      @NonNull FloatingActionButton fabGoDown, @NonNull ImageView ivSendMessage) {
    this.rootView = rootView;
    this.blockRecycler = blockRecycler;
    this.etYourMessage = etYourMessage;
    this.fabGoDown = fabGoDown;
    this.ivSendMessage = ivSendMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used here for layout params only. Adding happens below when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.block_recycler;
      // Found as a plain View, since it only serves as the root for the nested binding built next.
      View blockRecycler = ViewBindings.findChildViewById(rootView, id);
      if (blockRecycler == null) {
        break missingId;
      }
      // Runs only after the null check above, so BlockRecyclerviewBinding.bind never receives
      // null; it gets the found view as its root.
      BlockRecyclerviewBinding binding_blockRecycler = BlockRecyclerviewBinding.bind(blockRecycler);

      id = R.id.et_your_message;
      EditText etYourMessage = ViewBindings.findChildViewById(rootView, id);
      if (etYourMessage == null) {
        break missingId;
      }

      id = R.id.fab_go_down;
      FloatingActionButton fabGoDown = ViewBindings.findChildViewById(rootView, id);
      if (fabGoDown == null) {
        break missingId;
      }

      id = R.id.iv_send_message;
      ImageView ivSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivSendMessage == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root, and the nested binding is stored in place of the
      // raw block_recycler view.
      return new FragmentChatBinding((ConstraintLayout) rootView, binding_blockRecycler,
          etYourMessage, fabGoDown, ivSendMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
