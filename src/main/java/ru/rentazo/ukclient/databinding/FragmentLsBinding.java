/*
 * Binds the fragment_ls layout, whose root is a CustomSwipeRefreshLayout, to typed fields: six
 * buttons, a group of value text views mostly paired with title text views, and three divider
 * views. inflate builds the tree and passes its root to bind. bind looks up every child by id in
 * the order the fields are declared, stopping at the first absent one and throwing an exception
 * that names it. Only after all lookups succeed is the single immutable instance built, so no
 * partly bound object is ever returned. The root doubles as the swipe field.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.widget.CustomSwipeRefreshLayout;

public final class FragmentLsBinding implements ViewBinding {
  /**
   * Root of the whole tree, returned by getRoot; the same object as swipe.
   */
  @NonNull
  private final CustomSwipeRefreshLayout rootView;

  /**
   * Public and final: set once in the constructor and read directly by callers.
   */
  @NonNull
  public final Button btnAccruals;

  @NonNull
  public final Button btnDebtorDebt;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final Button btnPayCR;

  @NonNull
  public final Button btnPayHCS;

  @NonNull
  public final Button btnPayments;

  /**
   * Holds rootView itself: bind casts the root rather than searching for it, because the lookups
   * search only beneath the root.
   */
  @NonNull
  public final CustomSwipeRefreshLayout swipe;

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
  public final TextView tvTitleSaldoHCS;

  @NonNull
  public final TextView tvTitleUk;

  @NonNull
  public final TextView tvUk;

  /**
   * Typed as plain View, so whatever view class the layout uses for these dividers passes the
   * lookup without a cast failing.
   */
  @NonNull
  public final View vDivider1;

  @NonNull
  public final View vDivider2;

  @NonNull
  public final View vDividerSaldoCR;

  /**
   * Private, so instances come only from bind, which passes every argument only after checking it
   * is non-null; swipe and rootView receive the same object.
   */
  private FragmentLsBinding(@NonNull CustomSwipeRefreshLayout rootView, @NonNull Button btnAccruals,
      @NonNull Button btnDebtorDebt, @NonNull Button btnPay, @NonNull Button btnPayCR,
      @NonNull Button btnPayHCS, @NonNull Button btnPayments,
      @NonNull CustomSwipeRefreshLayout swipe, @NonNull TextView tvAddress,
      @NonNull TextView tvClarification, @NonNull TextView tvNumber, @NonNull TextView tvOwner,
      @NonNull TextView tvRegistered, @NonNull TextView tvResidents, @NonNull TextView tvSaldo,
      @NonNull TextView tvSaldoCR, @NonNull TextView tvSaldoHCS, @NonNull TextView tvTitleAddress,
      @NonNull TextView tvTitleNumber, @NonNull TextView tvTitleOwner,
      @NonNull TextView tvTitleRegistered, @NonNull TextView tvTitleResidents,
      @NonNull TextView tvTitleSaldo, @NonNull TextView tvTitleSaldoCR,
      @NonNull TextView tvTitleSaldoHCS, @NonNull TextView tvTitleUk, @NonNull TextView tvUk,
      @NonNull View vDivider1, @NonNull View vDivider2, @NonNull View vDividerSaldoCR) {
    this.rootView = rootView;
    this.btnAccruals = btnAccruals;
    this.btnDebtorDebt = btnDebtorDebt;
    this.btnPay = btnPay;
    this.btnPayCR = btnPayCR;
    this.btnPayHCS = btnPayHCS;
    this.btnPayments = btnPayments;
    this.swipe = swipe;
    this.tvAddress = tvAddress;
    this.tvClarification = tvClarification;
    this.tvNumber = tvNumber;
    this.tvOwner = tvOwner;
    this.tvRegistered = tvRegistered;
    this.tvResidents = tvResidents;
    this.tvSaldo = tvSaldo;
    this.tvSaldoCR = tvSaldoCR;
    this.tvSaldoHCS = tvSaldoHCS;
    this.tvTitleAddress = tvTitleAddress;
    this.tvTitleNumber = tvTitleNumber;
    this.tvTitleOwner = tvTitleOwner;
    this.tvTitleRegistered = tvTitleRegistered;
    this.tvTitleResidents = tvTitleResidents;
    this.tvTitleSaldo = tvTitleSaldo;
    this.tvTitleSaldoCR = tvTitleSaldoCR;
    this.tvTitleSaldoHCS = tvTitleSaldoHCS;
    this.tvTitleUk = tvTitleUk;
    this.tvUk = tvUk;
    this.vDivider1 = vDivider1;
    this.vDivider2 = vDivider2;
    this.vDividerSaldoCR = vDividerSaldoCR;
  }

  /**
   * The narrowed return type lets callers use the swipe layout without a cast.
   */
  @Override
  @NonNull
  public CustomSwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no layout params from a parent and nothing
   * attached.
   */
  @NonNull
  public static FragmentLsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent is passed only so the root gets layout params
    // from it.
    View root = inflater.inflate(R.layout.fragment_ls, parent, false);
    // Attaching happens before bind, so when a child is missing the root is already in parent by
    // the time the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // The labelled block replaces a chain of nested ifs: any null lookup jumps past the return to
    // the error path, with id left pointing at the child not found.
    missingId: {
      id = R.id.btn_accruals;
      // The result is cast to the assigned type, so a view with this id but another class fails
      // with ClassCastException instead of yielding null.
      Button btnAccruals = ViewBindings.findChildViewById(rootView, id);
      if (btnAccruals == null) {
        break missingId;
      }

      id = R.id.btn_debtor_debt;
      Button btnDebtorDebt = ViewBindings.findChildViewById(rootView, id);
      if (btnDebtorDebt == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.btn_pay_CR;
      Button btnPayCR = ViewBindings.findChildViewById(rootView, id);
      if (btnPayCR == null) {
        break missingId;
      }

      id = R.id.btn_pay_HCS;
      Button btnPayHCS = ViewBindings.findChildViewById(rootView, id);
      if (btnPayHCS == null) {
        break missingId;
      }

      id = R.id.btn_payments;
      Button btnPayments = ViewBindings.findChildViewById(rootView, id);
      if (btnPayments == null) {
        break missingId;
      }

      // The root carries the swipe id and is skipped by the child search, so it is taken by a
      // cast; a root of another type throws ClassCastException here, before any text view is
      // looked up.
      CustomSwipeRefreshLayout swipe = (CustomSwipeRefreshLayout) rootView;

      id = R.id.tv_address;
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

      // tv_saldo_CR and tv_saldo_HCS are separate views from tv_saldo, each with its own id, so
      // all three must be present.
      id = R.id.tv_saldo_CR;
      TextView tvSaldoCR = ViewBindings.findChildViewById(rootView, id);
      if (tvSaldoCR == null) {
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

      // Dividers are looked up like any other child, so removing one from the layout breaks
      // binding even though it shows no content.
      id = R.id.v_divider_1;
      View vDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider1 == null) {
        break missingId;
      }

      id = R.id.v_divider_2;
      View vDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider2 == null) {
        break missingId;
      }

      id = R.id.v_divider_saldo_CR;
      View vDividerSaldoCR = ViewBindings.findChildViewById(rootView, id);
      if (vDividerSaldoCR == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field; it is the same object already cast to
      // swipe above.
      return new FragmentLsBinding((CustomSwipeRefreshLayout) rootView, btnAccruals, btnDebtorDebt,
          btnPay, btnPayCR, btnPayHCS, btnPayments, swipe, tvAddress, tvClarification, tvNumber,
          tvOwner, tvRegistered, tvResidents, tvSaldo, tvSaldoCR, tvSaldoHCS, tvTitleAddress,
          tvTitleNumber, tvTitleOwner, tvTitleRegistered, tvTitleResidents, tvTitleSaldo,
          tvTitleSaldoCR, tvTitleSaldoHCS, tvTitleUk, tvUk, vDivider1, vDivider2, vDividerSaldoCR);
    }
    // If several views are missing, only the first in lookup order is reported; e.g. with both
    // tv_owner and tv_uk absent, the message names the resource of tv_owner.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException whose message ends with the resource name, which
    // getResourceName gives in package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
