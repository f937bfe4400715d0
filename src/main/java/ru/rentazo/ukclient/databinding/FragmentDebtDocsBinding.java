/*
 * Builds typed references to the views of the fragment_debt_docs layout. The inflate methods
 * create the view tree and pass its root to bind, which looks up nine required child views by id:
 * three dividers, three RecyclerViews and three title TextViews. bind then hands them, with the
 * root cast to ScrollView, to the private constructor. Callers read the views through public final
 * fields and the tree through getRoot. Lookups run in a fixed order, and the first id that is not
 * found ends binding with an exception.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

public final class FragmentDebtDocsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View dividerDebtNotice;

  @NonNull
  public final View dividerDebtOrder;

  @NonNull
  public final View dividerDebtPetition;

  @NonNull
  public final RecyclerView recyclerDebtNotice;

  @NonNull
  public final RecyclerView recyclerDebtOrder;

  @NonNull
  public final RecyclerView recyclerDebtPetition;

  @NonNull
  public final TextView textTitleDebtNotice;

  @NonNull
  public final TextView textTitleDebtOrder;

  @NonNull
  public final TextView textTitleDebtPetition;

  /**
   * Private, so instances come only from bind, and only after every lookup returned a view; that
   * is what lets each field carry NonNull.
   */
  private FragmentDebtDocsBinding(@NonNull ScrollView rootView, @NonNull View dividerDebtNotice,
      @NonNull View dividerDebtOrder, @NonNull View dividerDebtPetition,
      @NonNull RecyclerView recyclerDebtNotice, @NonNull RecyclerView recyclerDebtOrder,
      @NonNull RecyclerView recyclerDebtPetition, @NonNull TextView textTitleDebtNotice,
      @NonNull TextView textTitleDebtOrder, @NonNull TextView textTitleDebtPetition) {
    this.rootView = rootView;
    this.dividerDebtNotice = dividerDebtNotice;
    this.dividerDebtOrder = dividerDebtOrder;
    this.dividerDebtPetition = dividerDebtPetition;
    this.recyclerDebtNotice = recyclerDebtNotice;
    this.recyclerDebtOrder = recyclerDebtOrder;
    this.recyclerDebtPetition = recyclerDebtPetition;
    this.textTitleDebtNotice = textTitleDebtNotice;
    this.textTitleDebtOrder = textTitleDebtOrder;
    this.textTitleDebtPetition = textTitleDebtPetition;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView, the class bind casts the root to.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no parent-based layout parameters are created for the root.
   */
  @NonNull
  public static FragmentDebtDocsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebtDocsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only supplies layout parameters for the root.
    // Attaching is left to addView below, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_debt_docs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebtDocsBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its resource id for the error message.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and falling
    // through to the throw with id still set to the view that was missing.
    missingId: {
      id = R.id.divider_debt_notice;
      // findChildViewById searches only the root's descendants, never the root itself. Its generic
      // result is cast to the variable's type, so a view of another class under this id throws
      // ClassCastException.
      View dividerDebtNotice = ViewBindings.findChildViewById(rootView, id);
      if (dividerDebtNotice == null) {
        break missingId;
      }

      id = R.id.divider_debt_order;
      View dividerDebtOrder = ViewBindings.findChildViewById(rootView, id);
      if (dividerDebtOrder == null) {
        break missingId;
      }

      id = R.id.divider_debt_petition;
      View dividerDebtPetition = ViewBindings.findChildViewById(rootView, id);
      if (dividerDebtPetition == null) {
        break missingId;
      }

      id = R.id.recycler_debt_notice;
      RecyclerView recyclerDebtNotice = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDebtNotice == null) {
        break missingId;
      }

      id = R.id.recycler_debt_order;
      RecyclerView recyclerDebtOrder = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDebtOrder == null) {
        break missingId;
      }

      id = R.id.recycler_debt_petition;
      RecyclerView recyclerDebtPetition = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDebtPetition == null) {
        break missingId;
      }

      id = R.id.text_title_debt_notice;
      TextView textTitleDebtNotice = ViewBindings.findChildViewById(rootView, id);
      if (textTitleDebtNotice == null) {
        break missingId;
      }

      id = R.id.text_title_debt_order;
      TextView textTitleDebtOrder = ViewBindings.findChildViewById(rootView, id);
      if (textTitleDebtOrder == null) {
        break missingId;
      }

      id = R.id.text_title_debt_petition;
      TextView textTitleDebtPetition = ViewBindings.findChildViewById(rootView, id);
      if (textTitleDebtPetition == null) {
        break missingId;
      }

      // A layout whose root is not a ScrollView fails here with ClassCastException rather than
      // with the missing-view exception.
      return new FragmentDebtDocsBinding((ScrollView) rootView, dividerDebtNotice,
          dividerDebtOrder, dividerDebtPetition, recyclerDebtNotice, recyclerDebtOrder,
          recyclerDebtPetition, textTitleDebtNotice, textTitleDebtOrder, textTitleDebtPetition);
    }
    // Example: if divider_debt_order is absent, id holds R.id.divider_debt_order. getResourceName
    // gives a name of the form package:id/divider_debt_order, which is appended to the message.
    // Only the first missing id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
