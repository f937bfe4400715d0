/*
 * Shows the terms of use that TermsOfUseViewModel loads. The view model is created in onCreate and
 * lives with the fragment. The binding is rebuilt in onCreateView, which then subscribes to three
 * LiveData streams tied to the view's lifecycle. Each TermsOfUse value fills the date line and
 * renders the text as justified HTML with clickable links. onResume sets the app bar title and
 * back icon through the inherited iShownAppBar. onDestroyView drops the binding.
 */
package ru.rentazo.ukclient.ui.authorize.termofuse;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.text.ParseException;
import java.util.Date;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.acs.terms.TermsOfUse;
import ru.rentazo.ukclient.databinding.FragmentTermsOfUseBinding;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.utils.FormatterDateAndTime;

/**
 * Фрагмент отображения лицензионного соглашения.
 */
public class TermsOfUseFragment extends LockableFragment {

    private final FormatterDateAndTime fDat = new FormatterDateAndTime();

    private TermsOfUseViewModel viewModel;

    private FragmentTermsOfUseBinding binding;

    private final Observer<TermsOfUse> observerTermsOfUse = this::updateTextInTermsOfUseFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the view model and its request outlive view recreation; a
        // new view re-observes and receives the last TermsOfUse value.
        viewModel = new ViewModelProvider(this).get(TermsOfUseViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTermsOfUseBinding.inflate(inflater, container, false);
        // Temporary scrolling until data arrives; updateTextInTermsOfUseFragment swaps in
        // LinkMovementMethod, which also scrolls.
        binding.tvText.setMovementMethod(new ScrollingMovementMethod());
        configureViewModel();
        return binding.getRoot();
    }

    private void configureViewModel() {
        // Tying observers to the view lifecycle removes them when the view is destroyed, so
        // callbacks never write into a null binding.
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
        viewModel.getTermsOfUseLiveData().observe(getViewLifecycleOwner(), observerTermsOfUse);
    }

    private void updateTextInTermsOfUseFragment(TermsOfUse response) {

        Date date;

        try {

            // The server date comes as year-month-day and is shown as day.month.year.
            date = fDat.parseString("yyyy-MM-dd", response.getDate());

            binding.tvDateAndCity.setText(fDat.getFormatString("dd.MM.yyyy", date));

        } catch (ParseException ex) {

            // A date that does not parse clears the field rather than keeping an older value, and
            // the text below is still shown.
            binding.tvDateAndCity.setText("");

            ex.printStackTrace();
        }

        String text = response.getText();

        // Html.fromHtml(String, int) exists only from API 24; older versions use the deprecated
        // one-argument form with the same markup.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

            binding.tvText.setText(Html.fromHtml("<div style=\"text-align: justify\">" + text + "</div>", Html.FROM_HTML_MODE_LEGACY));

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Inter-word justification stretches lines to both edges; this code applies it
                // only on API 29 and above.
                binding.tvText.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            }

        } else {

            //noinspection deprecation
            binding.tvText.setText(Html.fromHtml("<div style=\"text-align: justify\">" + text + "</div>"));
        }

        // Replaces the scrolling method set in onCreateView so links in the HTML respond to taps
        // while the text still scrolls.
        binding.tvText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume so the title and back icon return whenever this screen comes back to the
        // foreground.
        iShownAppBar.setTitle(getString(R.string.terms_use));
        iShownAppBar.setDefaultBehavior(R.drawable.ic_toolbar_back);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }
}
