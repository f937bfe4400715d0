/*
 * Shows the animated start screen, whose two buttons both begin by asking the view model whether a
 * push token is already stored. Each button tags its request with a flag, "enter" or "support".
 * When the token gets registered, the flag comes back as a message and executeMessage opens the
 * sign-in or FAQ screen. When no token is stored, the flag arrives through the token LiveData
 * instead. After a network check, TokenHandler obtains a token if push services are available;
 * otherwise a dialog offers to continue with a locally built token of fixed length. Each dialog or
 * error toast here unlocks the layout first.
 */
package ru.rentazo.ukclient.ui.authorize.slider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.UUID;

import org.apache.commons.lang.RandomStringUtils;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.notice.ServicesChecker;
import ru.rentazo.ukclient.data.net.notice.TokenHandler;
import ru.rentazo.ukclient.databinding.FragmentSliderBinding;
import ru.rentazo.ukclient.ui.authorize.enterapp.EnterAppFragment;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.ui.faq.FaqsFragment;
import ru.rentazo.ukclient.utils.NetworkUtils;

public class SliderFragment extends LockableFragment {

    /**
     * Flags that travel through the view model and return as messages; executeMessage matches them
     * to choose the next screen.
     */
    private static final String REGISTER_TOKEN_BY_ENTER = "enter";
    private static final String REGISTER_TOKEN_BY_SUPPORT = "support";
    /**
     * Divider and total length used by createLocalToken().
     */
    private static final String DIV_TOKEN = "+";
    private static final int LEN_TOKEN = 163;

    /**
     * Created with the fragment rather than the view, and used by both button handlers and the
     * no-token observer.
     */
    private final TokenHandler tokenHandler = new TokenHandler();

    private SliderViewModel viewModel;
    private FragmentSliderBinding binding;
    private ServicesChecker servicesChecker;
    private NetworkUtils networkUtils;
    private AnimationDrawable animationDrawable;

    @Override
    protected void executeMessage(String message) {
        // Any message other than the two flags, such as an error text, falls through to the base
        // class.
        if (message == null)
            return;

        switch (message) {
            case REGISTER_TOKEN_BY_ENTER:
                iShownFragment.loadFragment(new EnterAppFragment(), "tag EnterAppFragment", "BACK_STACK_EnterAppFragment");
                break;
            case REGISTER_TOKEN_BY_SUPPORT:
                iShownFragment.loadFragment(new FaqsFragment(), "TAG FaqsFragment", null);
                break;
            default:
                super.executeMessage(message);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(SliderViewModel.class);
    }

    /**
     * Unlocks the layout and shows a one-button dialog with the exception's string form, then the
     * try-later text on a new line.
     */
    public void showErrorInSliderDialog(Exception e) {
        lockLayout(false);
        String slider_error_token = getString(R.string.slider_error_token);
        String common_try_later = getString(R.string.common_later);

        String message = String.format("%s\n%s",
                e,
                common_try_later);

        iShownMessage.showDialogOne(slider_error_token, message);
    }

    /**
     * Used when push services are unavailable. Continuing relocks the layout and saves a locally
     * generated token with the HMS flag set to false. Refusing only closes the dialog and leaves
     * the layout unlocked.
     */
    private void showCheckingResultDialog(int resId, String flag) {
        lockLayout(false);

        iShownMessage.showDialogTwo(R.string.slider_title_services,
                resId,
                R.string.common_continue,
                (dialog, which) -> {
                    lockLayout(true);
                    viewModel.saveAndRegisterFcmToken(createLocalToken(getActivity()), flag, false);
                    dialog.dismiss();
                },
                R.string.slider_refuse,
                (dialog, which) -> dialog.dismiss()
        );
    }

    /**
     * A null value is skipped because saveAndRegisterFcmToken posts null after saving. Without
     * that, LiveData would redeliver the last flag to a newly attached observer and restart this
     * flow.
     */
    private final Observer<String> observerNoHasFCMToken = flag -> {
        if (flag == null || getActivity() == null)
            return;

        if (checkNetwork(getActivity()))
            return;

        servicesChecker = new ServicesChecker(getActivity());
        if (!servicesChecker.isServicesAvailable())
            showCheckingResultDialog(servicesChecker.getLimitsMessageId(), flag);
        else
            tokenHandler.obtainAndHandleToken(this, viewModel, flag);
    };

    /**
     * Returns true when the network is unavailable, after showing the error toast and unlocking
     * the layout, so callers stop on true; NetworkUtils is created once and then reused.
     */
    private boolean checkNetwork(FragmentActivity activity) {
        if (networkUtils == null)
            networkUtils = new NetworkUtils(activity.getBaseContext());

        if (!networkUtils.isNetworkAvailable()) {
            iShownMessage.showMandatoryToast(networkUtils.getErrorMsg());
            lockLayout(false);
            return true;
        }
        return false;
    }

    /**
     * Builds "local_fcm_token=" plus the Android ID, "+" and a 36-character UUID, then pads with
     * "+" and random characters to exactly 163 characters. With a 16-character ID the prefix is 16
     * + 16 + 1 + 36 = 69 characters, so len is 94 and the divider plus 93 random characters make
     * 163. A prefix already at or beyond 163 characters gets no padding.
     */
    private String createLocalToken(Context context) {
        StringBuilder localToken = new StringBuilder();

        localToken
                .append("local_fcm_token=")
                .append(takeAndroidID(context))
                .append(DIV_TOKEN)
                .append(generateUUiD());

        int len = LEN_TOKEN - localToken.length();

        // len - 1 leaves room for the divider; when len is 1 the divider alone completes the
        // length.
        if (len > 0)
            localToken.append(DIV_TOKEN)
                    .append(generateRandom(len - 1));

        return localToken.toString();
    }

    @SuppressLint("HardwareIds")
    private String takeAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    private String generateUUiD() {
        return UUID.randomUUID().toString();
    }

    /**
     * Characters come from printable ASCII, codes 32 through 126.
     */
    private String generateRandom(int length) {
        return RandomStringUtils.randomAscii(length);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSliderBinding.inflate(inflater, container, false);

        configureViewModel();

        // The layout background must be an AnimationDrawable or this cast throws; it plays once
        // and fades for 1000 ms when the frame changes.
        animationDrawable = (AnimationDrawable) binding.layoutBackground.getBackground();
        animationDrawable.setOneShot(true);
        animationDrawable.setExitFadeDuration(1000);
        animationDrawable.start();

        return binding.getRoot();
    }

    private void configureViewModel() {
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
        viewModel.getGetFCMTokenLiveData().observe(getViewLifecycleOwner(), observerNoHasFCMToken);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both handlers pass their flag along with the token handler's HMS source to the view
        // model.
        binding.tvCanNotEnter.setOnClickListener(view ->
                viewModel.checkFCMToken(REGISTER_TOKEN_BY_SUPPORT, tokenHandler.isFromHms()));

        binding.btnEnterApp.setOnClickListener(view ->
                viewModel.checkFCMToken(REGISTER_TOKEN_BY_ENTER, tokenHandler.isFromHms()));
    }

    @Override
    public void onResume() {
        super.onResume();
        iShownAppBar.setToolbarVisibility(false);
        // Replays the one-shot animation when it is not running, as after onStop stopped it.
        if (animationDrawable != null && !animationDrawable.isRunning())
            animationDrawable.start();

        hideKeyboard();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the handlers set in onStart, so the next start attaches fresh ones.
        binding.tvCanNotEnter.setOnClickListener(null);
        binding.btnEnterApp.setOnClickListener(null);

        if (animationDrawable != null) {
            super.onPause();
            if (animationDrawable.isRunning())
                animationDrawable.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // NetworkUtils is dropped along with the binding, so checkNetwork creates a new one for
        // the next view.
        networkUtils = null;
        binding = null;
        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }
}
