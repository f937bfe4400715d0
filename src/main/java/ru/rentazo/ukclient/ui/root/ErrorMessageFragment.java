/*
 * Stands in for a fragment that failed and remembers that fragment's tag from its arguments. The
 * reload button checks connectivity first. Without a network it shows and shakes a no-connection
 * label and stays on screen. With a network it asks the host to reload the tagged fragment and
 * removes itself through the activity's fragment manager. The click listener lives only between
 * onStart and onStop.
 */
package ru.rentazo.ukclient.ui.root;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.databinding.FragmentErrorMessageBinding;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.utils.NetworkUtils;

public class ErrorMessageFragment extends LockableFragment {

    private NetworkUtils networkUtils;
    private String fragmentWithErrorTag;
    private FragmentErrorMessageBinding binding;

    public static ErrorMessageFragment newInstance(@NonNull String fragmentTagWithError) {

        ErrorMessageFragment fragment = new ErrorMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fragment with error", fragmentTagWithError);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns the tag read in onCreate; it is null before onCreate or when no arguments were
     * given.
     */
    public String getFragmentWithErrorTag() {
        return fragmentWithErrorTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs an attached activity, so it is built here rather than at construction.
        networkUtils = new NetworkUtils(requireActivity());
        if (getArguments() != null) {
            fragmentWithErrorTag = getArguments().getString("fragment with error");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentErrorMessageBinding.inflate(inflater, container, false);

        //noinspection ConstantConditions
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        binding.buttonReload.setOnClickListener(v -> {

            // Clicks are ignored while no host interface is available.
            if (iShownFragment == null)
                return;
            if (!networkUtils.isNetworkAvailable()){

                Animation shake = AnimationUtils.loadAnimation(requireActivity(), R.anim.shake);
                binding.textNoConnection.setVisibility(View.VISIBLE);
                binding.textNoConnection.startAnimation(shake);
                return;
            }

            // With no stored tag nothing is reloaded and this screen stays.
            if (fragmentWithErrorTag != null) {
                iShownFragment.reloadFragment(fragmentWithErrorTag);
                requireActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        iShownAppBar.setTitle("");
        iShownAppBar.setBackButtonAppBar(0, null);
    }

    @Override
    public void onStop() {
        super.onStop();

        binding.buttonReload.setOnClickListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding = null;
    }
}
