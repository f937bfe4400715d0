/*
 * Collects a phone number for sign-in, requires the agreement checkbox, and asks the view model to
 * send a confirmation code by SMS or by call. Pressing either button locks both buttons, shows
 * that button's progress bar and starts the request. Every outcome (a phone result, field errors
 * or a message) passes through setResult() to restore both buttons and hide the progress bars. A
 * success carries the phone in the pair's first slot and opens the code-entry screen, while field
 * errors arrive in the second slot. Listeners are attached in onStart and removed in onStop, and
 * keyboard detection runs from onResume to onPause.
 */
package ru.rentazo.ukclient.ui.authorize.enterapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.error.ErrorField;
import ru.rentazo.ukclient.databinding.FragmentEnterAppBinding;
import ru.rentazo.ukclient.ui.authorize.codeenterapp.SendCodeByEnterAppFragment;
import ru.rentazo.ukclient.ui.authorize.termofuse.TermsOfUseFragment;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.utils.KeyboardAppearanceHandler;
import ru.rentazo.ukclient.utils.PhoneWatcher;

public class EnterAppFragment extends LockableFragment {

    /**
     * Confirmation method values sent with the phone in the view model's request; they choose
     * whether the code comes by text message or by call.
     */
    private static final String CONFIRM_SMS = "sms";
    private static final String CONFIRM_CALL = "call";

    private EnterAppViewModel viewModel;
    private FragmentEnterAppBinding binding;
    private KeyboardAppearanceHandler keyboardHandler;
    private PhoneWatcher phoneWatcher;

    /**
     * Kept in a field so one observer instance is registered on the view lifecycle owner; it
     * routes phone results to setResult(Pair).
     */
    private final Observer<Pair<String, List<ErrorField>>> observerPhone = this::setResult;

    /**
     * Errors from a failed code request also arrive as messages, so any non-null message
     * re-enables the buttons and hides the progress bars before the base class handles it.
     */
    @Override
    protected void executeMessage(String message) {
        if (message != null)
            setResult();
        super.executeMessage(message);
    }

    /**
     * A null value is ignored; otherwise the buttons are restored first, then a non-null phone
     * wins over errors, so (phone, null) opens the code screen and (null, errors) shows the
     * errors.
     */
    private void setResult(Pair<String, List<ErrorField>> phoneData) {
        if (phoneData == null)
            return;

        setResult();

        if (phoneData.first != null)
            iShownFragment.loadFragment(SendCodeByEnterAppFragment.newInstance(phoneData.first), "TAG_SendCodeByEnterAppFragment", null);
        else if (phoneData.second != null)
            showErrorField(phoneData.second);
    }

    /**
     * Errors for the "phone" field go onto the phone input layout; errors for any other field are
     * shown as mandatory toasts, one per entry.
     */
    private void showErrorField(List<ErrorField> errorFields) {
        if (errorFields.isEmpty())
            return;

        for (ErrorField errorField : errorFields)
            if (errorField.getField().equals("phone"))
                binding.tilPhone.setError(errorField.getMessage());
            else
                iShownMessage.showMandatoryToast(errorField.getMessage());
    }

    /**
     * Returns false and shows a toast when the agreement checkbox is unchecked; both send buttons
     * refuse to proceed until it is checked.
     */
    private boolean checkField() {
        if (!binding.checkBox.isChecked()) {
            iShownMessage.showToast(R.string.enter_confirm_agreement);
            return false;
        } else
            return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the fragment, so the view model and any pending request outlive a recreated
        // view.
        viewModel = new ViewModelProvider(this).get(EnterAppViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEnterAppBinding.inflate(inflater, container, false);

        // Observers are bound to the view lifecycle owner, so they are registered after the
        // binding exists and are dropped when the view is destroyed.
        configureViewModel();

        // The watcher receives the phone field, its layout and both buttons; it is attached as a
        // text listener in onStart.
        phoneWatcher = new PhoneWatcher(binding.tilPhone, binding.etPhone,
                binding.btnSms, binding.btnCall);

        setKeyboardHandler();

        return binding.getRoot();
    }

    private void configureViewModel() {
        viewModel.getPhoneLiveData().observe(getViewLifecycleOwner(), observerPhone);
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
    }

    private void setKeyboardHandler() {
        keyboardHandler = new KeyboardAppearanceHandler(binding.getRoot());

    }

    @Override
    public void onStart() {
        super.onStart();

        binding.etPhone.setOnFocusChangeListener((view, hasFocus) -> {
            // Prefills the +7 country prefix when the empty field gains focus; a field that
            // already holds text is left untouched.
            if (hasFocus)
                if (binding.etPhone.getText().length() == 0)
                    binding.etPhone.setText("+7");
        });

        binding.btnSms.setOnClickListener(view -> {
            hideKeyboard();
            // Aborts when the watcher reports an empty phone or the agreement is unchecked, so no
            // request starts and no button is locked.
            if (phoneWatcher.checkEmptyPhone() || !checkField())
                return;

            viewModel.getConfirmPhoneCode(phoneWatcher.getPhone(), CONFIRM_SMS);
            sendSms();
        });

        binding.btnCall.setOnClickListener(view -> {
            hideKeyboard();
            if (phoneWatcher.checkEmptyPhone() || !checkField())
                return;

            viewModel.getConfirmPhoneCode(phoneWatcher.getPhone(), CONFIRM_CALL);
            sendCall();
        });

        binding.tvTermsOfUseLink.setOnClickListener(view -> {
            hideKeyboard();
            iShownFragment.loadFragment(new TermsOfUseFragment(), "termsOfUseFragment", null);
        });

        // Added here and removed in onStop, so repeated start and stop cycles never attach the
        // watcher twice.
        binding.etPhone.addTextChangedListener(phoneWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        iShownAppBar.setToolbarVisibility(true);
        iShownAppBar.setTitle(getString(R.string.common_enter_app));
        iShownAppBar.setDefaultBehavior();

        // Paired with the unsubscribe in onPause, so keyboard detection runs only while the screen
        // is resumed.
        keyboardHandler.subscribeToDiscovery(binding.getRoot());
    }

    /**
     * The other button is disabled while the pressed one only stops accepting clicks; setResult()
     * reverses both states.
     */
    private void sendSms() {
        binding.btnCall.setEnabled(false);
        binding.btnSms.setClickable(false);
        binding.pbSms.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of sendSms() for the call button and its progress bar.
     */
    private void sendCall() {
        binding.btnSms.setEnabled(false);
        binding.btnCall.setClickable(false);
        binding.pbCall.setVisibility(View.VISIBLE);
    }

    /**
     * Restores both buttons to enabled and clickable and hides both progress bars; each check
     * skips a state already in place, so a call with nothing locked changes nothing.
     */
    private void setResult() {
        if (!binding.btnCall.isEnabled())
            binding.btnCall.setEnabled(true);

        if (!binding.btnSms.isEnabled())
            binding.btnSms.setEnabled(true);

        if (!binding.btnCall.isClickable())
            binding.btnCall.setClickable(true);

        if (!binding.btnSms.isClickable())
            binding.btnSms.setClickable(true);

        if (binding.pbCall.getVisibility() == View.VISIBLE)
            binding.pbCall.setVisibility(View.GONE);

        if (binding.pbSms.getVisibility() == View.VISIBLE)
            binding.pbSms.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        keyboardHandler.unsubscribeFromDetection(binding.getRoot());
    }


    @Override
    public void onStop() {
        super.onStop();
        // Clears every listener set in onStart, so the next onStart can attach fresh ones.
        binding.etPhone.setOnFocusChangeListener(null);
        binding.btnSms.setOnClickListener(null);
        binding.btnCall.setOnClickListener(null);
        binding.tvTermsOfUseLink.setOnClickListener(null);
        binding.etPhone.removeTextChangedListener(phoneWatcher);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // References tied to the destroyed view are dropped; onCreateView rebuilds them for a new
        // view.
        keyboardHandler = null;
        phoneWatcher = null;
        binding = null;
        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }

}
