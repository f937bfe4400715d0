/*
 * Binds the fragment_user_info layout: a ConstraintLayout root with a Button, a ScrollView, eight
 * TextViews and four plain View dividers below it. inflate builds the layout and hands the root to
 * bind. bind looks up all fourteen child ids in a fixed order and either returns one binding
 * holding every view or throws NullPointerException naming the first id not found. Unlike in the
 * other scrolling layouts, scroll here is a child found by id, so it and getRoot() are different
 * views.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

public final class FragmentUserInfoBinding implements ViewBinding {
    /**
     * Root of the tree. bind casts the incoming view to ConstraintLayout only at the end, after
     * all lookups succeed.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnContinue;

    /**
     * Found by the id scroll below the root, not the root itself. bind finds every view starting
     * from rootView, so it does not require the text views to be inside scroll.
     */
    @NonNull
    public final ScrollView scroll;

    @NonNull
    public final TextView tvEmail;

    @NonNull
    public final TextView tvFio;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final TextView tvTitleEmail;

    @NonNull
    public final TextView tvTitleFio;

    @NonNull
    public final TextView tvTitleLogin;

    @NonNull
    public final TextView tvTitlePhone;

    /**
     * Typed as plain View, so a view of any class under the v_divider_ ids binds without a cast
     * failure.
     */
    @NonNull
    public final View vDividerEmail;

    @NonNull
    public final View vDividerFio;

    @NonNull
    public final View vDividerLogin;

    @NonNull
    public final View vDividerPhone;

    /**
     * Private; reached only from bind. Many parameters share a type (eight TextView, four View),
     * so their order here must match bind's call, or views would land in the wrong fields without
     * a compile error.
     */
    private FragmentUserInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnContinue,
            @NonNull ScrollView scroll, @NonNull TextView tvEmail, @NonNull TextView tvFio,
            @NonNull TextView tvLogin, @NonNull TextView tvPhone, @NonNull TextView tvTitleEmail,
            @NonNull TextView tvTitleFio, @NonNull TextView tvTitleLogin,
            @NonNull TextView tvTitlePhone, @NonNull View vDividerEmail,
            @NonNull View vDividerFio, @NonNull View vDividerLogin, @NonNull View vDividerPhone) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.scroll = scroll;
        this.tvEmail = tvEmail;
        this.tvFio = tvFio;
        this.tvLogin = tvLogin;
        this.tvPhone = tvPhone;
        this.tvTitleEmail = tvTitleEmail;
        this.tvTitleFio = tvTitleFio;
        this.tvTitleLogin = tvTitleLogin;
        this.tvTitlePhone = tvTitlePhone;
        this.vDividerEmail = vDividerEmail;
        this.vDividerFio = vDividerFio;
        this.vDividerLogin = vDividerLogin;
        this.vDividerPhone = vDividerPhone;
    }

    /**
     * Returns the ConstraintLayout given to bind, not scroll.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches by itself; parent only supplies layout params. addView is called
     * only when attachToParent is true, so parent must then be non-null.
     */
    @NonNull
    public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_user_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUserInfoBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // id is set before each lookup so that a break leaves it naming the failed view. With
            // tv_fio and v_divider_phone both missing, the message names tv_fio, since it is
            // checked first.
            id = R.id.btn_continue;
            Button btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.scroll;
            // If the view with id scroll is not a ScrollView, the assignment throws
            // ClassCastException instead of reporting the view as missing.
            ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            id = R.id.tv_email;
            TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }

            id = R.id.tv_fio;
            TextView tvFio = ViewBindings.findChildViewById(rootView, id);
            if (tvFio == null) {
                break missingId;
            }

            id = R.id.tv_login;
            TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }

            id = R.id.tv_title_email;
            TextView tvTitleEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleEmail == null) {
                break missingId;
            }

            id = R.id.tv_title_fio;
            TextView tvTitleFio = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleFio == null) {
                break missingId;
            }

            id = R.id.tv_title_login;
            TextView tvTitleLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleLogin == null) {
                break missingId;
            }

            id = R.id.tv_title_phone;
            TextView tvTitlePhone = ViewBindings.findChildViewById(rootView, id);
            if (tvTitlePhone == null) {
                break missingId;
            }

            id = R.id.v_divider_email;
            View vDividerEmail = ViewBindings.findChildViewById(rootView, id);
            if (vDividerEmail == null) {
                break missingId;
            }

            id = R.id.v_divider_fio;
            View vDividerFio = ViewBindings.findChildViewById(rootView, id);
            if (vDividerFio == null) {
                break missingId;
            }

            id = R.id.v_divider_login;
            View vDividerLogin = ViewBindings.findChildViewById(rootView, id);
            if (vDividerLogin == null) {
                break missingId;
            }

            id = R.id.v_divider_phone;
            View vDividerPhone = ViewBindings.findChildViewById(rootView, id);
            if (vDividerPhone == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeeded. The root cast here throws
            // ClassCastException if the root is not a ConstraintLayout, even with every id
            // present.
            return new FragmentUserInfoBinding((ConstraintLayout) rootView, btnContinue, scroll,
                    tvEmail, tvFio, tvLogin, tvPhone, tvTitleEmail, tvTitleFio, tvTitleLogin,
                    tvTitlePhone, vDividerEmail, vDividerFio, vDividerLogin, vDividerPhone);
        }
        // Turns the failed numeric id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing in this class catches this exception, so it reaches the caller of bind or
        // inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
