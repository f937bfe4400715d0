/*
 * Shows the app's version label and a description string, and updates the host activity's app bar
 * each time the fragment resumes. The host activity must implement IShownAppBar, or onResume
 * throws ClassCastException.
 */
package ru.rentazo.ukclient.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.databinding.FragmentAboutAppBinding;

public class AboutFragment extends Fragment {
    public static final String TAG_ABOUT_FRAGMENT = "tag AboutFragment";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is passed without attaching, so the fragment manager adds the returned
        // root itself.
        FragmentAboutAppBinding binding = FragmentAboutAppBinding.inflate(inflater, container, false);
        // Both values are fixed literals, so the label changes only when they are edited. The
        // format gives the first value followed by the second in parentheses.
        binding.tvVersion.setText(String.format("%s (%s)", "4.5.1", Integer.valueOf(23062100)));
        binding.tvAbout.setText(R.string.about_app_for);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // Title and default behavior are set on every resume, so the app bar is reset whenever
        // this screen becomes active again after another screen changed it.
        super.onResume();
        ((IShownAppBar) requireActivity()).setTitle(getString(R.string.about_app));
        ((IShownAppBar) requireActivity()).setDefaultBehavior();
    }
}
