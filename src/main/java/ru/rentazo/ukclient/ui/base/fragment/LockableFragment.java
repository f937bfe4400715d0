/*
 * Base fragment that takes its host activity as four screen-level callback interfaces on attach,
 * clears them on detach, and turns view-model LiveData into screen actions through two ready-made
 * observers. A non-null message containing "NETWORK ERROR:" replaces the current content with an
 * error fragment built from that content's tag, and any other message becomes a toast. A true
 * progress flag shows the host's progress bar and false hides it. The class also hides the
 * keyboard on every stop and shows or hides text fields depending on whether their value is blank.
 */
package ru.rentazo.ukclient.ui.base.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.ui.IShownAppBar;
import ru.rentazo.ukclient.ui.IShownFragment;
import ru.rentazo.ukclient.ui.IShownMessage;
import ru.rentazo.ukclient.ui.IShownProgress;
import ru.rentazo.ukclient.ui.root.ErrorMessageFragment;

public abstract class LockableFragment extends Fragment {

    protected IShownAppBar iShownAppBar;
    protected IShownFragment iShownFragment;
    protected IShownProgress iShownProgress;
    protected IShownMessage iShownMessage;


    /**
     * Kept as final fields so subclasses can pass the same observer instances to LiveData.observe;
     * they forward to executeMessage and lockLayout.
     */
    protected final Observer<String> observerMessage = this::executeMessage;
    protected final Observer<Boolean> observerIsVisibleProgress = this::lockLayout;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement all four interfaces, or these casts throw
        // ClassCastException during attach.
        iShownAppBar = (IShownAppBar) context;
        iShownProgress = (IShownProgress) context;
        iShownFragment = (IShownFragment) context;
        iShownMessage = (IShownMessage) context;
    }


    /**
     * A null message is ignored, which matches BaseViewModel resetting the message to null after
     * use.
     */
    protected void executeMessage(String message) {
        if (message != null) {
            if (message.contains("NETWORK ERROR:")) {
                // The error screen is given the tag of the fragment in R.id.content; if that
                // container is empty, the network message is dropped and no toast is shown either.
                final Fragment currentFragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.content);
                if (currentFragment != null) {
                    String tag = currentFragment.getTag();
                    iShownFragment.loadFragment(ErrorMessageFragment.newInstance(tag),
                            "tag ErrorMessageFragment", null);
                }
            } else {
                iShownMessage.showToast(message);
            }
        }
    }

    protected void lockLayout(boolean isVisible) {
        // The callbacks are null after onDetach, so a progress value delivered late is ignored.
        if (iShownProgress == null) return;
        if (isVisible) {
            iShownProgress.setProgressBarActive();
        } else {
            iShownProgress.hideProgressBar();
        }
    }

    protected void hideKeyboard() {
        if (getActivity() != null) {
            final View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm == null) return;
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Needs the fragment to be attached, because requireActivity throws IllegalStateException
     * otherwise.
     */
    protected void showKeyboard() {
        ((InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * The label follows the value's visibility, so for null, "" or "   " both views become GONE.
     */
    protected void setField(TextView labelTV, TextView valueTV, String value) {
        if (StringUtils.isNotBlank(value)) {
            labelTV.setVisibility(View.VISIBLE);
        } else {
            labelTV.setVisibility(View.GONE);
        }
        setField(valueTV, value);
    }

    /**
     * A blank value only hides the view, so its previous text stays set.
     */
    protected void setField(TextView valueTV, String value) {
        if (StringUtils.isNotBlank(value)) {
            valueTV.setVisibility(View.VISIBLE);
            valueTV.setText(value);
        } else {
            valueTV.setVisibility(View.GONE);
        }
    }

    /**
     * Only the class is compared, so any instance of the same class in R.id.content counts as
     * visible; it is always false before the fragment is added.
     */
    protected boolean thisFragmentIsVisible(Fragment fragment) {
        if(!isAdded()) return false;
        final Fragment currentFragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.content);
        return currentFragment != null && currentFragment.getClass() == fragment.getClass();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideKeyboard();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        iShownProgress = null;
        iShownAppBar = null;
        iShownFragment = null;
        iShownMessage = null;
    }
}
