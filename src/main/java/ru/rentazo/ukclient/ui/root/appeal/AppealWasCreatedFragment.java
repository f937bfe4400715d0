/*
 * Shows the confirmation after an appeal is sent: the appeal number with a numero sign, and a line
 * naming the list to open, paid appeals or the user's own appeals depending on isPaid. Values come
 * from arguments in onCreate and are overridden by saved state in onCreateView. The button
 * listener is attached in onStart and removed in onStop, and the binding is dropped in
 * onDestroyView.
 */
package ru.rentazo.ukclient.ui.root.appeal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.databinding.FragmentAppealWasCreatedBinding;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;

public class AppealWasCreatedFragment extends LockableFragment {

  /**
   * Saved-state keys differ from the argument keys, which exist only as literals in newInstance
   * and onCreate and must match each other.
   */
  private static final String KEY_APPEAL_NUMBER = "KEY APPEAL NUMBER";
  private static final String KEY_IS_PAID = "KEY IS PAID";

  private FragmentAppealWasCreatedBinding binding;
  private String appealNumber;
  private boolean isPaid;

  public static AppealWasCreatedFragment newInstance(String appealNumber, boolean isPaid) {
    AppealWasCreatedFragment fragment = new AppealWasCreatedFragment();
    Bundle args = new Bundle();
    args.putString("ARG_APPEAL_NUMBER", appealNumber);
    args.putBoolean("arg isPaid", isPaid);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      appealNumber = requireArguments().getString("ARG_APPEAL_NUMBER");
      isPaid = requireArguments().getBoolean("arg isPaid");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = FragmentAppealWasCreatedBinding.inflate(inflater, container, false);

    // Restored values take precedence over the arguments read in onCreate.
    if (savedInstanceState != null) {
      appealNumber = savedInstanceState.getString(KEY_APPEAL_NUMBER);
      isPaid = savedInstanceState.getBoolean(KEY_IS_PAID);
    }

    // With appeal number 123 the text is the appeal string, then "№ 123", then the appeal_created
    // string, separated by spaces.
    String msg = String.format("%s \u2116 %s %s",
        getString(R.string.appeal),
        appealNumber,
        getString(R.string.appeal_created));

    binding.tvAppealWasCreated.setText(msg);
    binding.tvAllAppeals.setText(createMessage(isPaid));

    return binding.getRoot();
  }

  /**
   * Wraps the list name in guillemets after the appeal_view_all text; isPaid chooses paid_appeals
   * over appeal_my.
   */
  private String createMessage(boolean isPaid) {
    return String.format("%s \u00ab%s\u00bb",
        getString(R.string.appeal_view_all),
        getString(isPaid
            ? R.string.paid_appeals
            : R.string.appeal_my));
  }

  @Override
  public void onStart() {
    super.onStart();
    // The button only navigates back through the host interface.
    binding.btnShowAllAppeals.setOnClickListener(v -> iShownFragment.onBack());
  }

  @Override
  public void onResume() {
    super.onResume();
    iShownAppBar.setTitle(getString(R.string.appeal_registration));
    iShownAppBar.setBackButtonAppBar(0, null);
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // Both values are saved only when a number exists; otherwise a restore yields null and false.
    if (appealNumber != null){
      outState.putString(KEY_APPEAL_NUMBER, appealNumber);
      outState.putBoolean(KEY_IS_PAID, isPaid);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    binding.btnShowAllAppeals.setOnClickListener(null);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    binding = null;
  }
}
