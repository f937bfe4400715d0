/*
 * Screen for entering a confirmation code. onCreate reads the phone from the arguments into
 * CodeByEnterViewModel. A digits-only code is sent, and the fragment reacts to the result pair. A
 * Person missing forename, surname, middle name or email opens UserFormFragment; any other Person
 * opens MyApartmentsFragment; field errors show toasts and re-enable the button. A 120-second
 * countdown, started in onResume only when the timer view is visible, shows the remaining time and
 * navigates back when it ends. The click listener lives from onStart to onStop and the keyboard
 * handler from onResume to onPause; onDestroyView cancels the timer and clears the binding.
 */
package ru.rentazo.ukclient.ui.authorize.codeenterapp;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.cache.model.Person;
import ru.rentazo.ukclient.data.net.model.error.ErrorField;
import ru.rentazo.ukclient.databinding.FragmentSendSmsBinding;
import ru.rentazo.ukclient.ui.apartments.MyApartmentsFragment;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.ui.userform.UserFormFragment;
import ru.rentazo.ukclient.utils.KeyboardAppearanceHandler;

/** Получения кода из приложения. */
public class SendCodeByEnterAppFragment extends LockableFragment {

    /**
     * MILLI_SEC turns WAITING_TIME seconds into a 120000 ms timer length; INTERVAL is the 1000 ms
     * tick.
     */
    private static final int MILLI_SEC = 1000;
    /** Количество секунд ожидания. */
    private static final int WAITING_TIME = 120;
    private static final String ARG_PHONE = "phone";
    private static final int INTERVAL = 1000;


    private CodeByEnterViewModel viewModel;
    private KeyboardAppearanceHandler keyboardHandler;
    private FragmentSendSmsBinding binding;
    private CountDownTimer downTimer;
    /**
     * Holds the code_through text. checkDigit replaces everything after its last space with mm:ss
     * on each tick. If the text has no space, lastIndexOf gives -1 and the whole text is replaced.
     */
    private StringBuilder sb;

    private final Observer<Pair<Person, List<ErrorField>>> observerPerson =
            this::checkPerson;


    /**
     * The phone is stored under ARG_PHONE and read back in onCreate.
     */
    public static SendCodeByEnterAppFragment newInstance(String phone) {
        final Bundle bundle = new Bundle();
        bundle.putString(ARG_PHONE, phone);
        final SendCodeByEnterAppFragment fragment = new SendCodeByEnterAppFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    private void checkPerson(Pair<Person, List<ErrorField>> pair) {
        // A null pair is skipped without stopping the timer.
        if (pair == null) {
            return;
        }
        // Any result stops the countdown, so its onFinish cannot navigate back after the result
        // has arrived.
        stopCountDownTimer();
        if (pair.first != null) {
            // An incomplete profile goes to the user form first; a complete one goes straight to
            // the apartments list.
            if (checkEmptyFiledPerson(pair.first)) {
                iShownFragment.loadFragment(new UserFormFragment(),"UserFormFragment","back stack UserFormFragment");
            } else {
                iShownFragment.loadFragment(new MyApartmentsFragment(), "myApartmentsFragment", "MY_APARTMENTS_FRAGMENT");
            }

        } else if (pair.second != null) {
            // On success the button stays disabled because the screen navigates away; here it is
            // re-enabled so the user can retry.
            binding.btnSendCode.setEnabled(true);
            showErrorField(pair.second);
        }
    }


    private boolean checkEmptyFiledPerson(Person person) {
        // Only null counts as missing; an empty string counts as filled.
        return person.getForename() == null || person.getSurname() == null ||
                person.getMiddlename() == null || person.getEmail() == null;
    }


    private void showErrorField(List<ErrorField> error) {
        if (error.isEmpty()) {
            return;
        }
        for (ErrorField e : error) {
            iShownMessage.showMandatoryToast(e.getMessage());
            // onBack is called for each error whose field is "phone"; other errors only show their
            // toast.
            if (e.getField().equals("phone")) {
                iShownFragment.onBack();
            }
        }
    }



    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_send_code) {
                hideKeyboard();
                String code = binding.etCode.getText().toString();
                // Blank input gives the mandatory toast, and only an all-digit string is sent.
                // matches needs the whole string to be digits, so " 1234" gets the code_check
                // toast.
                if (StringUtils.isBlank(code)) {
                    iShownMessage.showMandatoryToast(R.string.code_enter_received);
                } else if (code.matches("\\d+")) {
                    sendCode(code);
                } else {
                    iShownMessage.showToast(R.string.code_check);
                }
            }
        }
    };


    private void sendCode(String s) {
        // The button stays disabled until a result or message arrives. checkPerson on field
        // errors, executeMessage, or the next onResume enables it again.
        binding.btnSendCode.setEnabled(false);
        viewModel.onSendCodeButtonClick(s.trim());
    }


    /**
     * Обработать сообщение.
     *
     * @param message Текст сообщения.
     */
    @Override
    protected void executeMessage(String message) {
        if (message == null) {
            return;
        }
        // This text comes from CodeByEnterViewModel when no phone was set.
        if (message.equals("numberPhone == null")) {
            iShownMessage.showMandatoryToast(R.string.code_missing_phone_number);
            iShownFragment.onBack();
        } else {
            super.executeMessage(message);
        }
        // Runs after any non-null message, so the button is usable again after a failed request.
        binding.btnSendCode.setEnabled(true);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ViewModel is scoped to this fragment; the phone from the arguments is set again on
        // every onCreate.
        viewModel = new ViewModelProvider(this).get(CodeByEnterViewModel.class);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            viewModel.setNumberPhone(bundle.getString(ARG_PHONE));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentSendSmsBinding.inflate(inflater, container, false);
        sb = new StringBuilder(getString(R.string.code_through));
        configureViewModel();
        setKeyboardHandler();
        return binding.getRoot();
    }



    private void configureViewModel() {
        // The observers are bound to the view lifecycle, so they detach when the view is
        // destroyed.
        viewModel.getPersonLiveData().observe(getViewLifecycleOwner(), observerPerson);
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(),
                observerIsVisibleProgress);
    }


    private void setKeyboardHandler() {
        keyboardHandler = new KeyboardAppearanceHandler(binding.getRoot());
    }


    @Override
    public void onStart() {
        super.onStart();
        binding.btnSendCode.setOnClickListener(onClickListener);
    }


    @Override
    public void onResume() {
        super.onResume();
        iShownAppBar.setTitle(getString(R.string.common_enter_app));
        iShownAppBar.setDefaultBehavior();
        binding.btnSendCode.setEnabled(true);
        // A timer is created only if none is running and tvTimer is visible. A timer kept through
        // a pause continues rather than restarting.
        if (downTimer == null && binding.tvTimer.getVisibility()
                == View.VISIBLE) {
            downTimer = createCountdown().start();
        }
        keyboardHandler.subscribeToDiscovery(binding.getRoot());
    }


    private CountDownTimer createCountdown() {
        // 120 × 1000 = 120000 ms in total, with one tick per 1000 ms.
        return new CountDownTimer(WAITING_TIME * MILLI_SEC, INTERVAL) {
            // A separate seconds counter, not derived from millisUntilFinished. It is decremented
            // even when binding is null so the display stays in step once the view returns.
            int time = WAITING_TIME;

            @Override
            public void onTick(long l) {
                if (binding == null) {
                    time--;
                    return;
                }
                // The local name shadows the counter. The post-decrement shows the current value
                // first: the first tick renders 02:00 and leaves 119.
                String time = checkDigit(this.time--).toString();
                String resend = getString(R.string.code_resend);
                Spannable spannable = new SpannableString(resend + time);
                // Only the resend prefix gets colorText; the time digits keep the default color.
                spannable.setSpan(new ForegroundColorSpan(
                                ContextCompat.getColor(requireActivity(), R.color.colorText)),
                        0, resend.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                binding.tvTimer.setText(spannable, TextView.BufferType.SPANNABLE);
            }

            @Override
            public void onFinish() {
                if (binding == null) {
                    return;
                }
                // Cleared so onResume can create a new timer later.
                downTimer = null;
                iShownFragment.onBack();
            }
        };
    }


    /**
     * Example: time 75 gives minutes 1 and seconds 15, so the text after the last space becomes
     * "01:15". The same builder is changed in place and returned.
     */
    private CharSequence checkDigit(int time) {
        int minutes = time / 60;
        int seconds = time % 60;
        return sb.replace(sb.lastIndexOf(" ") + 1, sb.length(),
                String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds));
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with subscribeToDiscovery in onResume.
        keyboardHandler.unsubscribeFromDetection(binding.getRoot());
    }


    @Override
    public void onStop() {
        super.onStop();
        // Pairs with setting the listener in onStart.
        binding.btnSendCode.setOnClickListener(null);
    }


    private void stopCountDownTimer() {
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here keeps the timer from running against a view that is gone; onTick and
        // onFinish also check binding for null.
        stopCountDownTimer();
        binding = null;
        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }
}
