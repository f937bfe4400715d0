/*
 * Hosts the authorization screens. onCreate calls CrashSdkInitializer.initializeCrashSdk, sets the
 * shared binding as content, lets the app bar lay out under the status bar, saves the app bar's
 * original padding, turns off autofill and shows a SliderFragment. While the activity is resumed,
 * a window-insets listener on the root view adds the status-bar height to the app bar's top
 * padding. After each back navigation the padding is reset and insets are requested again.
 * exitFrom opens RootActivity and finishes this task.
 */
package ru.rentazo.ukclient.ui.authorize.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.notice.CrashSdkInitializer;
import ru.rentazo.ukclient.ui.authorize.slider.SliderFragment;
import ru.rentazo.ukclient.ui.base.BaseActivity;
import ru.rentazo.ukclient.ui.root.activity.RootActivity;
import ru.rentazo.ukclient.utils.Logger;

/** Активити авторизации. */
public class AuthActivity extends BaseActivity {



    private final Logger logger = Logger.create(getClass());

    /**
     * The app bar's padding from the layout, captured once. setPaddingAppBar always starts from
     * it, so the inset is added to the original top padding and never builds up over repeated
     * dispatches.
     */
    private Rect initPaddingAppBar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashSdkInitializer.initializeCrashSdk();
        setContentView(binding.getRoot());

        final View appbar = binding.blockAppbar.appbar;
        // These flags let content draw behind the status bar; the insets listener then pushes the
        // app bar down with top padding.
        appbar.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // This is read before any inset padding is applied, so the saved top value is the layout's
        // own top padding.
        initPaddingAppBar = new Rect(appbar.getPaddingLeft(), appbar.getPaddingTop(),
                appbar.getPaddingRight(), appbar.getPaddingBottom());

        disableAutofill();
        loadFragment(new SliderFragment(), "sliderFragment", null);
    }


    @Override
    public void setDefaultBehavior() {
        // The guard skips setting the icon and listener again when the close icon is already
        // shown; currentBackIconId records the icon currently set.
        if (currentBackIconId != R.drawable.ic_toolbar_close) {
            binding.blockAppbar.toolbar
                    .setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_toolbar_close));
            binding.blockAppbar.toolbar.setNavigationOnClickListener(def);
            currentBackIconId = R.drawable.ic_toolbar_close;
        }
    }


    @Override
    public void setToolbarVisibility(boolean visibility) {
        binding.blockAppbar.toolbar.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void exitFrom() {
        startActivity(new Intent(this, RootActivity.class));
        // RootActivity is started first, then this activity's task is finished and removed.
        finishAndRemoveTask();
    }


    @Override
    public void onBack() {
        super.onBack();
        checkFullScreen();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        checkFullScreen();
    }


    private void checkFullScreen() {
        // Drops the top padding back to the saved value, then asks for a new insets pass. Example:
        // saved top 8 and status bar 24 give padding 32; after back it is 8 until the listener
        // sets 32 again.
        setPaddingAppBar(0);
        ViewCompat.requestApplyInsets(binding.blockAppbar.appbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (view, insets) -> {
            int top = 0;
            // When the insets are consumed or the status bar is hidden, top stays 0 and the app
            // bar keeps only its original padding.
            if (!insets.isConsumed() && insets.isVisible(WindowInsetsCompat.Type.statusBars())) {
                top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
                logger.debug("statusBars top %d", top);
            }
            setPaddingAppBar(top);

            // The insets are returned unchanged rather than consumed.
            return insets;
        });
        Log.d("TAG ", "onResume " + getClass().getSimpleName());
    }


    private void setPaddingAppBar(int top) {
        binding.blockAppbar.appbar.setPadding(initPaddingAppBar.left,
                initPaddingAppBar.top + top, initPaddingAppBar.right, initPaddingAppBar.bottom);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The listener exists only between onResume and onPause; onResume installs a new one each
        // time.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), null);
    }



    @Override
    public boolean isAuthorization() {
        return true;
    }

}
