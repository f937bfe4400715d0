/*
 * Binds the fragment_ls_info layout to typed fields so callers read views without their own
 * lookups. bind searches beneath the root for a fixed set of TextViews, one id at a time. It stops
 * at the first id it cannot find and throws a NullPointerException that names that id's resource.
 * Both inflate overloads inflate the layout and then delegate to bind. The root must be a
 * CustomSwipeRefreshLayout, and that same object is exposed both through getRoot and as the swipe
 * field. Once an instance exists, every field holds a non-null view and nothing is looked up
 * again.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.widget.CustomSwipeRefreshLayout;

public final class FragmentLsInfoBinding implements ViewBinding {
  /**
   * This is the same object as swipe. It stays private because getRoot is how the ViewBinding
   * interface exposes it.
   */
  @NonNull
  private final CustomSwipeRefreshLayout rootView;

  @NonNull
  public final CustomSwipeRefreshLayout swipe;

  /**
   * Each TextView field matches one id in bind, with the name camel-cased from the id, for example
   * tv_saldo_CR becomes tvSaldoCR.
   */
  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvClarification;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvOwner;

  @NonNull
  public final TextView tvRegistered;

  @NonNull
  public final TextView tvResidents;

  @NonNull
  public final TextView tvSaldo;

  @NonNull
  public final TextView tvSaldoCR;

  @NonNull
  public final TextView tvSaldoFines;

  @NonNull
  public final TextView tvSaldoHCS;

  @NonNull
  public final TextView tvTitleAddress;

  @NonNull
  public final TextView tvTitleNumber;

  @NonNull
  public final TextView tvTitleOwner;

  @NonNull
  public final TextView tvTitleRegistered;

  @NonNull
  public final TextView tvTitleResidents;

  @NonNull
  public final TextView tvTitleSaldo;

  @NonNull
  public final TextView tvTitleSaldoCR;

  @NonNull
  public final TextView tvTitleSaldoFines;

  @NonNull
  public final TextView tvTitleSaldoHCS;

  @NonNull
  public final TextView tvTitleUk;

  @NonNull
  public final TextView tvUk;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so no argument can be null
   * here.
   */
  private FragmentLsInfoBinding(@NonNull CustomSwipeRefreshLayout rootView,
      @NonNull CustomSwipeRefreshLayout swipe, @NonNull TextView tvAddress,
      @NonNull TextView tvClarification, @NonNull TextView tvNumber, @NonNull TextView tvOwner,
      @NonNull TextView tvRegistered, @NonNull TextView tvResidents, @NonNull TextView tvSaldo,
      @NonNull TextView tvSaldoCR, @NonNull TextView tvSaldoFines, @NonNull TextView tvSaldoHCS,
      @NonNull TextView tvTitleAddress, @NonNull TextView tvTitleNumber,
      @NonNull TextView tvTitleOwner, @NonNull TextView tvTitleRegistered,
      @NonNull TextView tvTitleResidents, @NonNull TextView tvTitleSaldo,
      @NonNull TextView tvTitleSaldoCR, @NonNull TextView tvTitleSaldoFines,
      @NonNull TextView tvTitleSaldoHCS, @NonNull TextView tvTitleUk, @NonNull TextView tvUk) {
    this.rootView = rootView;
    this.swipe = swipe;
    this.tvAddress = tvAddress;
    this.tvClarification = tvClarification;
    this.tvNumber = tvNumber;
    this.tvOwner = tvOwner;
    this.tvRegistered = tvRegistered;
    this.tvResidents = tvResidents;
    this.tvSaldo = tvSaldo;
    this.tvSaldoCR = tvSaldoCR;
    this.tvSaldoFines = tvSaldoFines;
    this.tvSaldoHCS = tvSaldoHCS;
    this.tvTitleAddress = tvTitleAddress;
    this.tvTitleNumber = tvTitleNumber;
    this.tvTitleOwner = tvTitleOwner;
    this.tvTitleRegistered = tvTitleRegistered;
    this.tvTitleResidents = tvTitleResidents;
    this.tvTitleSaldo = tvTitleSaldo;
    this.tvTitleSaldoCR = tvTitleSaldoCR;
    this.tvTitleSaldoFines = tvTitleSaldoFines;
    this.tvTitleSaldoHCS = tvTitleSaldoHCS;
    this.tvTitleUk = tvTitleUk;
    this.tvUk = tvUk;
  }

  /**
   * Narrows ViewBinding's View return type to the concrete root class, so callers can use refresh
   * methods without a cast.
   */
  @Override
  @NonNull
  public CustomSwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no LayoutParams from a container; the caller must
   * add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentLsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes are resolved against it, but attaching
    // is deferred, because inflating with attach set to true would return the parent instead of
    // the layout root.
    View root = inflater.inflate(R.layout.fragment_ls_info, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLsInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // rather than the missing-view message.
      CustomSwipeRefreshLayout swipe = (CustomSwipeRefreshLayout) rootView;

      id = R.id.tv_address;
      // findChildViewById searches beneath rootView, and null means no view there carries this id,
      // which sends control past the labelled block.
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_clarification;
      TextView tvClarification = ViewBindings.findChildViewById(rootView, id);
      if (tvClarification == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_owner;
      TextView tvOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvOwner == null) {
        break missingId;
      }

      id = R.id.tv_registered;
      TextView tvRegistered = ViewBindings.findChildViewById(rootView, id);
      if (tvRegistered == null) {
        break missingId;
      }

      id = R.id.tv_residents;
      TextView tvResidents = ViewBindings.findChildViewById(rootView, id);
      if (tvResidents == null) {
        break missingId;
      }

      id = R.id.tv_saldo;
      TextView tvSaldo = ViewBindings.findChildViewById(rootView, id);
      if (tvSaldo == null) {
        break missingId;
      }

      // Ids keep their mixed case, so renaming tv_saldo_CR in the layout breaks this reference.
      id = R.id.tv_saldo_CR;
      TextView tvSaldoCR = ViewBindings.findChildViewById(rootView, id);
      if (tvSaldoCR == null) {
        break missingId;
      }

      id = R.id.tv_saldo_fines;
      TextView tvSaldoFines = ViewBindings.findChildViewById(rootView, id);
      if (tvSaldoFines == null) {
        break missingId;
      }

      id = R.id.tv_saldo_HCS;
      TextView tvSaldoHCS = ViewBindings.findChildViewById(rootView, id);
      if (tvSaldoHCS == null) {
        break missingId;
      }

      id = R.id.tv_title_address;
      TextView tvTitleAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAddress == null) {
        break missingId;
      }

      id = R.id.tv_title_number;
      TextView tvTitleNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNumber == null) {
        break missingId;
      }

      id = R.id.tv_title_owner;
      TextView tvTitleOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOwner == null) {
        break missingId;
      }

      id = R.id.tv_title_registered;
      TextView tvTitleRegistered = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRegistered == null) {
        break missingId;
      }

      id = R.id.tv_title_residents;
      TextView tvTitleResidents = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleResidents == null) {
        break missingId;
      }

      id = R.id.tv_title_saldo;
      TextView tvTitleSaldo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSaldo == null) {
        break missingId;
      }

      id = R.id.tv_title_saldo_CR;
      TextView tvTitleSaldoCR = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSaldoCR == null) {
        break missingId;
      }

      id = R.id.tv_title_saldo_fines;
      TextView tvTitleSaldoFines = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSaldoFines == null) {
        break missingId;
      }

      id = R.id.tv_title_saldo_HCS;
      TextView tvTitleSaldoHCS = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSaldoHCS == null) {
        break missingId;
      }

      id = R.id.tv_title_uk;
      TextView tvTitleUk = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleUk == null) {
        break missingId;
      }

      id = R.id.tv_uk;
      TextView tvUk = ViewBindings.findChildViewById(rootView, id);
      if (tvUk == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as the public swipe field.
      return new FragmentLsInfoBinding((CustomSwipeRefreshLayout) rootView, swipe, tvAddress,
          tvClarification, tvNumber, tvOwner, tvRegistered, tvResidents, tvSaldo, tvSaldoCR,
          tvSaldoFines, tvSaldoHCS, tvTitleAddress, tvTitleNumber, tvTitleOwner, tvTitleRegistered,
          tvTitleResidents, tvTitleSaldo, tvTitleSaldoCR, tvTitleSaldoFines, tvTitleSaldoHCS,
          tvTitleUk, tvUk);
    }
    // Reached only through a break, so id still holds the id that failed. For example, if tv_owner
    // is absent, the three earlier lookups succeed, id is left at R.id.tv_owner, and the later
    // lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
