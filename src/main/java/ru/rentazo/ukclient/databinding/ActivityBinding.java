/*
 * Holds typed references to the views of the activity layout: an app bar block, a progress block,
 * bottom navigation, a fragment container and a warning text. inflate builds the layout and hands
 * the root to bind. bind looks up each required child by id, binds the two nested blocks through
 * their own bindings, and throws NullPointerException naming the first id it cannot find.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ru.rentazo.ukclient.R;

@SuppressWarnings("ALL")
public final class ActivityBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BlockAppBarBinding blockAppbar;

    /**
     * Блок с ProgressBar
     */
    @NonNull
    public final BlockProgressBinding blockPb;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final FragmentContainerView content;

    /**
     * Элемент предупреждения
     */
    @NonNull
    public final TextView tvWarning;

    private ActivityBinding(@NonNull ConstraintLayout rootView, @NonNull BlockAppBarBinding blockAppbar,
                            @NonNull BlockProgressBinding blockPb,
                            @NonNull BottomNavigationView bottomNavigation,
                            @NonNull FragmentContainerView content, @NonNull TextView tvWarning) {
        this.rootView = rootView;
        this.blockAppbar = blockAppbar;
        this.blockPb = blockPb;
        this.bottomNavigation = bottomNavigation;
        this.content = content;
        this.tvWarning = tvWarning;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root's layout params are built for it; attaching
        // happens separately below, and attachToParent true with a null parent fails with
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each failed lookup breaks out of this block with id still holding that view's id, so the
        // exception below reports the first missing view in lookup order.
        missingId: {
            id = R.id.block_appbar;
            View blockAppbar = ViewBindings.findChildViewById(rootView, id);
            if (blockAppbar == null) {
                break missingId;
            }
            // A nested block that lacks one of its own children throws from its bind, naming that
            // child's id rather than block_appbar.
            BlockAppBarBinding binding_blockAppbar = BlockAppBarBinding.bind(blockAppbar);

            id = R.id.block_pb;
            View blockPb = ViewBindings.findChildViewById(rootView, id);
            if (blockPb == null) {
                break missingId;
            }
            BlockProgressBinding binding_blockPb = BlockProgressBinding.bind(blockPb);

            id = R.id.bottom_navigation;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = R.id.content;
            FragmentContainerView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.tv_warning;
            TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
            if (tvWarning == null) {
                break missingId;
            }

            return new ActivityBinding((ConstraintLayout) rootView, binding_blockAppbar,
                    binding_blockPb, bottomNavigation, content, tvWarning);
        }
        // getResourceName turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
