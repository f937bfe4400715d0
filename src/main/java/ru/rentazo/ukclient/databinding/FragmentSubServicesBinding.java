/*
 * Wraps the fragment_sub_services layout, whose root is a RecyclerView and the only bound view.
 * bind performs no child lookups, so it has no missing-view path: it only checks for null and
 * casts.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import ru.rentazo.ukclient.R;

public final class FragmentSubServicesBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    /**
     * Same object as rootView; both fields point at the single root RecyclerView.
     */
    @NonNull
    public final RecyclerView rvSubservices;

    private FragmentSubServicesBinding(@NonNull RecyclerView rootView,
            @NonNull RecyclerView rvSubservices) {
        this.rootView = rootView;
        this.rvSubservices = rvSubservices;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSubServicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSubServicesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sub_services, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException with the message "rootView" when given null, and
     * ClassCastException when the view is not a RecyclerView. Otherwise it returns a new binding.
     */
    @NonNull
    public static FragmentSubServicesBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        RecyclerView rvSubservices = (RecyclerView) rootView;
        return new FragmentSubServicesBinding((RecyclerView) rootView, rvSubservices);
    }
}
