/*
 * Binds the fragment_slider layout, whose root is a ConstraintLayout holding two Buttons and two
 * ImageViews. inflate builds the layout and passes the root to bind. bind looks up the four child
 * ids in order and either builds the binding or throws a NullPointerException naming the first id
 * it could not find. layoutBackground is not looked up: it is the root itself, so it and getRoot()
 * return the same object.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

public final class FragmentSliderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnEnterApp;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imageView2;

    /**
     * Same object as rootView. bind assigns it from the cast root, not from a child lookup.
     */
    @NonNull
    public final ConstraintLayout layoutBackground;

    /**
     * Declared as Button, so the view under tv_can_not_enter must be a Button or a subclass, or
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final Button tvCanNotEnter;

    private FragmentSliderBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnEnterApp,
            @NonNull ImageView imageView, @NonNull ImageView imageView2,
            @NonNull ConstraintLayout layoutBackground, @NonNull Button tvCanNotEnter) {
        this.rootView = rootView;
        this.btnEnterApp = btnEnterApp;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.layoutBackground = layoutBackground;
        this.tvCanNotEnter = tvCanNotEnter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSliderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params during inflation. The view is added to it only when
     * attachToParent is true, which then needs a non-null parent.
     */
    @NonNull
    public static FragmentSliderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_slider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSliderBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.btn_enter_app;
            Button btnEnterApp = ViewBindings.findChildViewById(rootView, id);
            if (btnEnterApp == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            // Taken from rootView without a lookup, so it can never trigger the missing-view
            // branch. The cast throws ClassCastException if the root is not a ConstraintLayout,
            // and this happens before tv_can_not_enter is checked.
            ConstraintLayout layoutBackground = (ConstraintLayout) rootView;

            id = R.id.tv_can_not_enter;
            Button tvCanNotEnter = ViewBindings.findChildViewById(rootView, id);
            if (tvCanNotEnter == null) {
                break missingId;
            }

            return new FragmentSliderBinding((ConstraintLayout) rootView, btnEnterApp, imageView,
                    imageView2, layoutBackground, tvCanNotEnter);
        }
        // Reached only after a break. id then holds the first of btn_enter_app, imageView,
        // imageView2 and tv_can_not_enter that was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
