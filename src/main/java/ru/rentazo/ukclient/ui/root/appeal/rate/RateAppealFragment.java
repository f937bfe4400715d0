/*
 * Screen for rating one appeal. newInstance packs the appeal id, number, paid flag, earlier
 * comment and earlier rate into arguments. onCreate hands the id and paid flag to the view model
 * and keeps the number, rate and comment on the fragment. The view restores the old rating and
 * comment. A switch forces the rating to zero and locks the bar. The send button, after a confirm
 * dialog, asks the view model to submit the comment with the rounded rating. Listeners are
 * attached in onStart and removed in onStop, and a message starting with "success answer" posts a
 * result under "request rate" and goes back.
 */
package ru.rentazo.ukclient.ui.root.appeal.rate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.databinding.FragmentRateAppealBinding;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.utils.FormatUtils;

public class RateAppealFragment extends LockableFragment {

    private RateAppealViewModel viewModel;
    private FragmentRateAppealBinding binding;
    private String appealNumber;
    /**
     * Rating as text, first from the arguments and later as String.valueOf of the bar value when
     * the user drags it (4.0f becomes "4.0"); it is only parsed after FormatUtils.isNumeric
     * accepts it.
     */
    private String rate;

    private static final String ARG_RATE = "arg rate";
    private static final String ARG_COMMENT = "arg comment";

    private String comment;

    /**
     * The comment key is written only when the comment is non-null, so onCreate's containsKey
     * check leaves the comment field null and the text box untouched; the rate key is written even
     * when null.
     */
    public static RateAppealFragment newInstance(String appealGuid,
                                                 String appealNumber,
                                                 String comment,
                                                 String rate,
                                                 boolean paid) {
        Bundle args = new Bundle();
        args.putString("ARG_APPEAL_GUID", appealGuid);
        args.putString("ARG_APPEAL_NUMBER", appealNumber);
        if (comment != null) {
            args.putString(ARG_COMMENT, comment);
        }
        args.putString(ARG_RATE, rate);
        args.putBoolean("ARG_APPEAL_PAID", paid);
        RateAppealFragment fragment = new RateAppealFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider(this) scopes the model to this fragment, so it keeps the appeal id
        // across view recreation.
        viewModel = new ViewModelProvider(this).get(RateAppealViewModel.class);
        if (getArguments() != null) {
            viewModel.setAppealGuid(getArguments().getString("ARG_APPEAL_GUID"));
            appealNumber = getArguments().getString("ARG_APPEAL_NUMBER");
            viewModel.setPaid(getArguments().getBoolean("ARG_APPEAL_PAID"));
            rate = getArguments().getString(ARG_RATE);
            if (getArguments().containsKey(ARG_COMMENT)) {
                comment = getArguments().getString(ARG_COMMENT);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentRateAppealBinding.inflate(inflater, container, false);
        configureViewModel();
        setupMenu();
        // Needs the binding, so it must run after inflate.
        setCurrentRate();

        if (comment != null) {
            binding.etComment.setText(comment);
            // Puts the cursor after the restored text so typing continues at the end.
            binding.etComment.setSelection(comment.length());
        }

        return binding.getRoot();
    }

    private void setupMenu() {
        // Bound to the view lifecycle at RESUMED, so the provider is added on resume and dropped
        // as the view leaves that state; it only hides action_edit_new and consumes no clicks.
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                MenuItem menuItem = menu.findItem(R.id.action_edit_new);
                if (menuItem != null) {
                    menuItem.setVisible(false);
                }
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                return false;
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    /**
     * Rate "0" checks the failure switch and locks the bar at zero, rate "3" shows three stars,
     * and a non-numeric or null rate leaves the layout default. This runs before onStart attaches
     * the switch listener, so restoring the switch does not trigger it.
     */
    private void setCurrentRate() {
        if (FormatUtils.isNumeric(rate)) {
            float r = Float.parseFloat(rate);
            if (r == 0) {
                binding.switchFailed.setChecked(true);
                binding.ratingBar.setRating(r);
                binding.ratingBar.setIsIndicator(true);
                binding.ratingBar.setClickable(false);
            } else {
                binding.ratingBar.setRating(takeCurrentRate());
            }
        }
    }

    private void configureViewModel() {
        viewModel.getIsProgressVisibleLiveData()
                .observe(getViewLifecycleOwner(), observerIsVisibleProgress);
        viewModel.getMessageLiveData()
                .observe(getViewLifecycleOwner(), observerMessage);
    }

    @Override
    protected void executeMessage(String message) {
        if (message == null) {
            return;
        }
        // Success is recognised by prefix only. The result carries index -1 under "request rate"
        // for whoever listens on the parent fragment manager, then the screen goes back.
        if (message.startsWith("success answer")) {
            Bundle result = new Bundle();
            result.putInt("key index", -1);
            getParentFragmentManager().setFragmentResult("request rate", result);
            iShownFragment.onBack();
        } else {
            super.executeMessage(message);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        requireActivity().invalidateOptionsMenu();
        binding.ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // While the bar is locked by the failure switch, rating changes are ignored and rate
            // keeps its last value.
            if (ratingBar.isIndicator()) {
                return;
            }

            if (fromUser) {
                ratingBar.setRating(rating);
                this.rate = String.valueOf(rating);
            }
        });
        binding.switchFailed.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.ratingBar.setRating(0);
                binding.ratingBar.setIsIndicator(true);
                binding.ratingBar.setClickable(false);
            } else {
                // Unchecking restores the stored rate, or 1 when it is zero or missing, so
                // reopening the bar after a failed mark starts from at least one star.
                binding.ratingBar.setRating(takeCurrentRate());
                binding.ratingBar.setIsIndicator(false);
                binding.ratingBar.setClickable(true);
            }
        });
        binding.butSend.setOnClickListener(v -> {
            hideKeyboard();
            // The rating is rounded to a whole number before sending, for example 3.5 becomes 4;
            // the comment is read at the moment the dialog is confirmed.
            iShownMessage.showDialogTwo(R.string.rating_send, (dialog, which) ->
                    viewModel.requestAppealRate(binding.etComment.getText().toString(),
                            Math.round(binding.ratingBar.getRating())));
        });
    }

    /**
     * Returns the parsed rate when it is positive ("2.5" gives 2.5), and 1 for a missing,
     * non-numeric, zero or negative rate.
     */
    private float takeCurrentRate() {
        if (FormatUtils.isNumeric(rate)) {
            float r = Float.parseFloat(rate);
            if (r <= 0) {
                return 1;
            } else {
                return r;
            }
        } else {
            return 1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Title is the localized label followed by "№" and the appeal number, which shows as
        // "null" if the argument was absent.
        iShownAppBar.setTitle(String.format("%s № %s", getString(R.string.rating_appeal), appealNumber));
        iShownAppBar.setDefaultBehavior();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart, which attaches these listeners again on the next start.
        binding.ratingBar.setOnRatingBarChangeListener(null);
        binding.switchFailed.setOnCheckedChangeListener(null);
        binding.butSend.setOnClickListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }
}
