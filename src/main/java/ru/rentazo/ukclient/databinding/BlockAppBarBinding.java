/*
 * Binds the app bar block, whose root view is itself the AppBarLayout, together with the large
 * logo, an action-type text, the toolbar, the small-logo container and the title. inflate creates
 * the layout, optionally adds it to a parent, and passes the root to bind. bind checks the root's
 * type, then finds each required child by id, throwing NullPointerException that names the first
 * id it cannot find.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.rentazo.ukclient.R;

@SuppressWarnings("ALL")
public final class BlockAppBarBinding implements ViewBinding {

    @NonNull
    private final AppBarLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    /**
     * {@link ImageView} большой логотип
     */
    @NonNull
    public final ImageView ivLogoBig;

    @NonNull
    public final TextView textTypeAction;

    /**
     * {@link Toolbar} верхнее меню
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * {@link RelativeLayout} для маленького логотипа
     */
    @NonNull
    public final RelativeLayout toolbarLogoSmall;

    /**
     * {@link TextView} заголовок
     */
    @NonNull
    public final TextView tvTitle;

    private BlockAppBarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appbar,
                               @NonNull ImageView ivLogoBig,
                               @NonNull TextView textTypeAction, @NonNull Toolbar toolbar,
                               @NonNull RelativeLayout toolbarLogoSmall,
                               @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.ivLogoBig = ivLogoBig;
        this.textTypeAction = textTypeAction;
        this.toolbar = toolbar;
        this.toolbarLogoSmall = toolbarLogoSmall;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlockAppBarBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is neither attached nor given layout params from one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlockAppBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent true with a null parent fails with NullPointerException at addView.
        View root = inflater.inflate(R.layout.block_app_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlockAppBarBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // Not accessed by user code but used for verification
            AppBarLayout appbar_ = (AppBarLayout) rootView;
            // On each failed lookup the break leaves id holding that view's id, which the message
            // below turns into a resource name.
            id = R.id.iv_logo_big;
            ImageView ivLogoBig = ViewBindings.findChildViewById(rootView, id);
            if (ivLogoBig == null) {
                break missingId;
            }

            id = R.id.text_type_action;
            TextView textTypeAction = ViewBindings.findChildViewById(rootView, id);
            if (textTypeAction == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Found by id wherever it sits under the root, because the lookup covers all
            // descendants of the root, not only its direct children.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_logo_small;
            RelativeLayout toolbarLogoSmall = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLogoSmall == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView and appbar_ are the same object, passed twice.
            return new BlockAppBarBinding((AppBarLayout) rootView,
                                          appbar_, ivLogoBig,
                                          textTypeAction, toolbar, toolbarLogoSmall, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
