/*
 * Binds the fragment_user_form layout: a ScrollView root holding two Buttons, five EditTexts, five
 * TextInputLayouts and one TextView. inflate builds the layout from R.layout.fragment_user_form
 * and passes the root to bind, which can also be called on a root inflated elsewhere. bind looks
 * up each child id in a fixed order and takes scroll from the root itself. It either returns one
 * binding with all fields set or throws NullPointerException naming the first id it could not
 * find. The fields are final, so a binding always refers to one view tree.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.rentazo.ukclient.R;

public final class FragmentUserFormBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button btnContinue;

    @NonNull
    public final Button btnSupport;

    /**
     * The et_ EditTexts and the til_ TextInputLayouts are each looked up by their own id. bind
     * does not check that an EditText sits inside its matching layout.
     */
    @NonNull
    public final EditText etChatLogin;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final EditText etFamily;

    @NonNull
    public final EditText etName;

    @NonNull
    public final EditText etPatronymic;

    /**
     * Same object as rootView. bind sets it from the cast root instead of a lookup, so scroll and
     * getRoot() return one view.
     */
    @NonNull
    public final ScrollView scroll;

    @NonNull
    public final TextInputLayout tilChatLogin;

    @NonNull
    public final TextInputLayout tilEmail;

    @NonNull
    public final TextInputLayout tilFamily;

    @NonNull
    public final TextInputLayout tilName;

    @NonNull
    public final TextInputLayout tilPatronymic;

    @NonNull
    public final TextView tvInstructions;

    /**
     * Private, so bind is the only source of instances. Several parameters share a type (five
     * EditText, five TextInputLayout, two ScrollView), so a swapped argument in bind's call would
     * compile and bind the wrong view.
     */
    private FragmentUserFormBinding(@NonNull ScrollView rootView, @NonNull Button btnContinue,
            @NonNull Button btnSupport, @NonNull EditText etChatLogin, @NonNull EditText etEmail,
            @NonNull EditText etFamily, @NonNull EditText etName, @NonNull EditText etPatronymic,
            @NonNull ScrollView scroll, @NonNull TextInputLayout tilChatLogin,
            @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilFamily,
            @NonNull TextInputLayout tilName, @NonNull TextInputLayout tilPatronymic,
            @NonNull TextView tvInstructions) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.btnSupport = btnSupport;
        this.etChatLogin = etChatLogin;
        this.etEmail = etEmail;
        this.etFamily = etFamily;
        this.etName = etName;
        this.etPatronymic = etPatronymic;
        this.scroll = scroll;
        this.tilChatLogin = tilChatLogin;
        this.tilEmail = tilEmail;
        this.tilFamily = tilFamily;
        this.tilName = tilName;
        this.tilPatronymic = tilPatronymic;
        this.tvInstructions = tvInstructions;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false). No parent supplies layout params, and the
     * caller attaches the returned root itself.
     */
    @NonNull
    public static FragmentUserFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach. Attachment happens through parent.addView, only
     * when attachToParent is true, and then parent must be non-null or addView throws
     * NullPointerException.
     */
    @NonNull
    public static FragmentUserFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_user_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUserFormBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // The order of lookups decides which id is reported. With et_email and til_name both
            // missing, the message names et_email because it is checked first.
            id = R.id.btn_continue;
            Button btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.btn_support;
            Button btnSupport = ViewBindings.findChildViewById(rootView, id);
            if (btnSupport == null) {
                break missingId;
            }

            id = R.id.et_chat_login;
            EditText etChatLogin = ViewBindings.findChildViewById(rootView, id);
            if (etChatLogin == null) {
                break missingId;
            }

            id = R.id.et_email;
            EditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.et_family;
            EditText etFamily = ViewBindings.findChildViewById(rootView, id);
            if (etFamily == null) {
                break missingId;
            }

            id = R.id.et_name;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.et_patronymic;
            EditText etPatronymic = ViewBindings.findChildViewById(rootView, id);
            if (etPatronymic == null) {
                break missingId;
            }

            // Taken from rootView with no lookup, between et_patronymic and til_chat_login. If the
            // root is not a ScrollView, the cast throws ClassCastException here, before the
            // remaining til_ ids are checked.
            ScrollView scroll = (ScrollView) rootView;

            id = R.id.til_chat_login;
            // The declared type is enforced when the lookup result is assigned. A view with this
            // id of another class fails with ClassCastException, not the missing-view error.
            TextInputLayout tilChatLogin = ViewBindings.findChildViewById(rootView, id);
            if (tilChatLogin == null) {
                break missingId;
            }

            id = R.id.til_email;
            TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
            if (tilEmail == null) {
                break missingId;
            }

            id = R.id.til_family;
            TextInputLayout tilFamily = ViewBindings.findChildViewById(rootView, id);
            if (tilFamily == null) {
                break missingId;
            }

            id = R.id.til_name;
            TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
            if (tilName == null) {
                break missingId;
            }

            id = R.id.til_patronymic;
            TextInputLayout tilPatronymic = ViewBindings.findChildViewById(rootView, id);
            if (tilPatronymic == null) {
                break missingId;
            }

            id = R.id.tv_instructions;
            TextView tvInstructions = ViewBindings.findChildViewById(rootView, id);
            if (tvInstructions == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned non-null. rootView is cast again
            // here, which cannot fail because the cast for scroll above already succeeded.
            return new FragmentUserFormBinding((ScrollView) rootView, btnContinue, btnSupport,
                    etChatLogin, etEmail, etFamily, etName, etPatronymic, scroll, tilChatLogin,
                    tilEmail, tilFamily, tilName, tilPatronymic, tvInstructions);
        }
        // Runs only after a break. getResourceName gives the full resource name of the failed id,
        // so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
