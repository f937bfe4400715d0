/*
 * Shows one important-info notice passed in through the fragment arguments, and offers two ways
 * out: opening the notice's URL as an intent, or turning off future reminders in shared
 * preferences. The info is read in onCreate and drawn in onCreateView. The buttons are wired in
 * onStart and unwired in onStop. The host activity must implement INavigational, because the
 * bottom bar is hidden in onResume and shown again in onDetach.
 */
package ru.rentazo.ukclient.ui.root.info;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.net.URISyntaxException;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.info.ImportantInfo;
import ru.rentazo.ukclient.databinding.FragmentImportantInfoBinding;
import ru.rentazo.ukclient.ui.INavigational;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;

public class ImportantInfoFragment extends LockableFragment {

    private INavigational iNavigational;
    private FragmentImportantInfoBinding binding;
    private ImportantInfo importantInfo;

    /**
     * The info travels as a Parcelable under the key "info", which onCreate reads back, so it
     * survives recreation of the fragment.
     */
    public static ImportantInfoFragment newInstance(ImportantInfo importantInfo) {
        ImportantInfoFragment fragment = new ImportantInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable("info", importantInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement INavigational; the
        // reference is held until onDetach.
        iNavigational = (INavigational) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            importantInfo = (ImportantInfo) getArguments().getParcelable("info");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentImportantInfoBinding.inflate(inflater, container, false);
        // Runs after onCreate, so importantInfo has already been read from the arguments.
        setImportantInfo(importantInfo);
        return binding.getRoot();
    }

    private void setImportantInfo(final ImportantInfo importantInfo) {
        showView(binding.textInfoTitle, importantInfo.getTitle());
        showView(binding.textInfoDescription, importantInfo.getDescription());
    }

    /**
     * A null field leaves the view's text and visibility as the layout set them; only a present
     * value is written and made visible.
     */
    private void showView(final TextView textView, final String fieldInfo) {
        if (fieldInfo != null) {
            textView.setText(fieldInfo);
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Listeners are set here and cleared in onStop, so clicks are handled only while the
        // fragment is started.
        binding.buttonGoToApp.setOnClickListener(view -> {
            try {
                Intent intent = Intent.parseUri(importantInfo.getUrl(),
                        Intent.URI_INTENT_SCHEME);
                // The parsed intent is narrowed before launch: it is marked browsable, it cannot
                // name an explicit component or selector, and every URI permission grant flag the
                // URI carried is masked out.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(intent.getFlags()
                        & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                // Android does not throw URISyntaxException here; if no activity can handle the
                // intent, ActivityNotFoundException is caught below.
                requireActivity().startActivity(intent);
            } catch (URISyntaxException | ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // Whether or not the launch succeeded, the screen closes by navigating back.
            iShownFragment.onBack();
        });

        binding.buttonDoNotRemind.setOnClickListener(view -> {
            // Stores false under KEY_NEED_INFO in the appInfoFile preferences, where a reader of
            // that preference can see that the notice should not be shown again.
            setNeedShowImportantInfo(false);
            iShownFragment.onBack();
        });
    }

    private void setNeedShowImportantInfo(final boolean needShowInfo) {
        // With no attached activity the preference is not written, but the click handler still
        // navigates back.
        if (getActivity() != null) {
            getActivity().getSharedPreferences("appInfoFile", Context.MODE_PRIVATE)
                    .edit().putBoolean("KEY_NEED_INFO", needShowInfo).apply();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        iShownAppBar.setTitle(getString(R.string.important_info));
        iShownAppBar.setDefaultBehavior(R.drawable.ic_toolbar_close);
        // Hidden while this screen is shown; onDetach makes it visible again.
        iNavigational.setBottomNavigationBarVisible(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.buttonGoToApp.setOnClickListener(null);
        binding.buttonDoNotRemind.setOnClickListener(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The bar is shown again before the host reference is dropped, since the reference is
        // unusable after this.
        iNavigational.setBottomNavigationBarVisible(true);
        iNavigational = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding lives only as long as the view and must not be used after this.
        binding = null;
    }
}
