/*
 * Shows a payment page in a WebView and watches its navigation to catch completion. The URL comes
 * from the "PAY_URL" argument or from saved state. The layout is locked while the page loads and
 * unlocked when loading finishes or an HTTP or SSL error arrives. MyWebViewClient decides for each
 * URL, and acquiring completion URLs go to PayViewModel. When it reports "performed",
 * executeMessage opens PayResultFragment and removes this fragment. Plain http links are blocked,
 * Google Pay links reload the original page, and other schemes go to an external app.
 */
package ru.rentazo.ukclient.ui.root.pay;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import java.util.Locale;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.databinding.FragmentPayWebViewBinding;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.utils.Logger;

public class PayFragment extends LockableFragment {

    private final Logger logger = Logger.create(getClass());
    private String payUrl;
    /**
     * One client instance is reused each time onCreateView configures the WebView.
     */
    private final MyWebViewClient webClient = new MyWebViewClient();
    private PayViewModel viewModel;
    private FragmentPayWebViewBinding binding;

    public static PayFragment newInstance(String payUrl) {

        PayFragment fragment = new PayFragment();
        Bundle args = new Bundle();
        // The same key is read in onCreate and written in onSaveInstanceState.
        args.putString("PAY_URL", payUrl);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null && getArguments().containsKey("PAY_URL"))
            payUrl = getArguments().getString("PAY_URL");

        viewModel = new ViewModelProvider(this).get(PayViewModel.class);
    }

    @Override
    protected void executeMessage(String message){
        if (message == null)
            return;

        // "performed" is the exact text PayViewModel sends after the server accepts the completion
        // URL; any other message, error text included, is shown as a toast.
        if (message.equals("performed")) {
            iShownFragment.loadFragment(new PayResultFragment(), "TAG PayResultFragment", null);
            // удаляем текущий фрагмент
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        } else
            iShownMessage.showToast(message);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved state overrides the argument, so the URL stored in onSaveInstanceState survives
        // recreation.
        if (savedInstanceState != null)
            payUrl = savedInstanceState.getString("PAY_URL");

        // inflate a fragment view
        binding = FragmentPayWebViewBinding.inflate(inflater, container, false);

        // блокировка фрагмента на время отображения его содержимого (выгрузка html-страницы в WebView)
        lockLayout(true);

        // The client must be set before loadUrl so that onPageFinished and the error callbacks can
        // release the lock taken above.
        configureWebView(binding.wvPayPage);
        configureViewModel();
        loadUrl();

        return binding.getRoot();
    }

    private void loadUrl() {
        // With no URL the WebView stays empty, but the URL is still logged.
        if (payUrl != null)
            binding.wvPayPage.loadUrl(payUrl);

        logger.info("loadUrl payUrl %s", payUrl);
    }

    private void configureWebView(WebView wvPayPage) {
        WebSettings settings = wvPayPage.getSettings();
        //noinspection SetJavaScriptEnabled
        settings.setJavaScriptEnabled(true);

        wvPayPage.setWebViewClient(webClient);

        // полная тёмная тема
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            // Masking uiMode keeps only the night bits: NIGHT_YES forces dark on, while NIGHT_NO
            // and NIGHT_UNDEFINED force it off.
            int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (nightModeFlags) {
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                case Configuration.UI_MODE_NIGHT_NO:
                    WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_OFF);
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON);
                    break;
            }
        }
    }

    private void configureViewModel(){
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
    }

    @Override
    public void onResume() {
        super.onResume();
        iShownAppBar.setTitle(getString(R.string.pay_pay));
    }

    private class MyWebViewClient extends WebViewClient {

        /**
         * This overload takes a WebResourceRequest and the next one a String; both feed the same
         * loadUrl decision.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return loadUrl(request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return loadUrl(url);
        }

        private boolean loadUrl(String url) {

            logger.info("url %s", url);

            // A completion URL is recognised by either API host plus "/acquiring/complete?"
            // anywhere in the text. Returning true keeps the WebView from loading it, so it
            // reaches the server only through the view model.
            if (((url.contains("pay-portal.example/api/") || url.contains("home-service.example/api/")) && url.contains("/acquiring/complete?"))) {
                // отправляем запрос на сервер
                viewModel.sendRequestToServer(url);
                return true;
            } else if (url.startsWith("http://")) {
                if (getContext() != null) {
                    String message = getContext().getString(R.string.pay_http_blocked);
                    // Links to this bank's host get extra bank-specific text appended to the
                    // blocked-link message.
                    if (url.startsWith("http://mpi.mkb.ru")) {
                        message += getContext().getString(R.string.pay_MKB_bank);
                    }
                    iShownMessage.showMandatoryToast(message);
                }
                return true;    // запрещаем переход по ссылке с http-протоколом
            } else if (url.startsWith("https://")) {
                // для https://pay.google.com
                if (url.startsWith("https://pay.google.com")) {
                    // The Google Pay load is stopped and payUrl reloaded, which returns the user
                    // to the payment page before the not-supported message.
                    binding.wvPayPage.stopLoading();
                    // показываем исходную страницу оплаты
                    binding.wvPayPage.loadUrl(payUrl);
                    showMessage(R.string.pay_G_PAY_not_supported);
                    return true;
                }
                return false; //разрешаем https-протокол
            } else {
                // прочие схемы открываем во внешнем приложении
                launch(Uri.parse(url), url.substring(0, url.indexOf(":")));
                return true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Loading is done, so the lock taken in onCreateView is released.
            lockLayout(false);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            lockLayout(false);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The base implementation cancels the load; the layout is then unlocked and a toast
            // shows payUrl's host and the primary error code.
            super.onReceivedSslError(view, handler, error);

            lockLayout(false);

            showMessage(String.format(Locale.getDefault(), "Ошибка сертификата %s, primary error %d",
                    Uri.parse(payUrl).getHost(), error.getPrimaryError()));
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The request-based overload is for API 23 and newer and the next one for older
            // devices; both only show the error code and description.
            showMessage(String.format(Locale.getDefault(), "onReceivedError code %d err %s", error.getErrorCode(),
                    error.getDescription()));
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showMessage(String.format(Locale.getDefault(), "onReceivedError code %d err %s", errorCode, description));
        }

        private void showMessage(String message) {
            // Messages are dropped while no iShownMessage is set. The String overload uses
            // showToast, and the resource-id overload uses showMandatoryToast.
            if (iShownMessage == null)
                return;
            iShownMessage.showToast(message);
        }

        private void showMessage(int strResId) {
            if (iShownMessage == null)
                return;
            iShownMessage.showMandatoryToast(strResId);
        }

    }

    /**
     * Logs only ERROR-level console messages and returns true for every message.
     */
    private class ChromeClient extends WebChromeClient {

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (consoleMessage.messageLevel().name().equals(ConsoleMessage.MessageLevel.ERROR.name())) {
                logger.info("onConsoleMessage lineNumber: %d, message %s, source %s",
                        consoleMessage.lineNumber(),
                        consoleMessage.message(),
                        consoleMessage.sourceId());
            }

            return true;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The child window gets JavaScript and a default WebViewClient and is added inside
            // wvPayPage. sendToTarget then passes it back to the WebView, which loads the new
            // window there.
            final WebView childWebView = new WebView(view.getContext());
            childWebView.setLayoutParams(view.getLayoutParams());
            final WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(childWebView);
            WebSettings settings = childWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            childWebView.setWebViewClient(new WebViewClient());

            binding.wvPayPage.addView(childWebView);
            resultMsg.sendToTarget();

            return true;
        }
    }

    private void launch(Uri uri, String provider) {
        launch(new Intent(Intent.ACTION_VIEW, uri), provider);
    }

    private void launch(Intent intent, String provider) {
        // On API 30 only, FLAG_ACTIVITY_REQUIRE_NON_BROWSER makes startActivity throw
        // ActivityNotFoundException when only a browser could handle the intent. That case then
        // falls into the toast below.
        if (Build.VERSION.SDK_INT == 30) {
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addFlags(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER);
        }

        try {
            if (getActivity() != null)
                getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The toast joins three parts with spaces: the no-application text, the "for" text and
            // the scheme, such as "tel".
            iShownMessage.showToast(String.format("%s %s %s", getString(R.string.common_no_application),
                    getString(R.string.pay_for), provider));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current URL so onCreateView can restore it.
        outState.putString("PAY_URL", payUrl);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unlocking here keeps the layout from staying locked if the view goes away mid-load. The
        // binding is dropped with the view, and the view model then removes its message observers
        // and clears its data.
        lockLayout(false);
        binding = null;
        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }

}
