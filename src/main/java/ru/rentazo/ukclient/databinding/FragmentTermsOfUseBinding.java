/*
 * Binds the fragment_terms_of_use layout: a ScrollView root with three TextViews below it. inflate
 * builds the layout and passes the root to bind. bind looks up tv_date_and_city, tv_text and
 * tv_title in that order. It either returns a binding holding all three or throws
 * NullPointerException naming the first one absent.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

public final class FragmentTermsOfUseBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView tvDateAndCity;

    @NonNull
    public final TextView tvText;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private; only bind creates instances, after all three lookups returned non-null. All three
     * views share the type TextView, so the argument order in bind's call must match the fields.
     */
    private FragmentTermsOfUseBinding(@NonNull ScrollView rootView,
            @NonNull TextView tvDateAndCity, @NonNull TextView tvText, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvDateAndCity = tvDateAndCity;
        this.tvText = tvText;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTermsOfUseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is given to the inflater only for layout params. The view is attached by hand only
     * when attachToParent is true, which requires parent to be non-null.
     */
    @NonNull
    public static FragmentTermsOfUseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_terms_of_use, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTermsOfUseBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.tv_date_and_city;
            TextView tvDateAndCity = ViewBindings.findChildViewById(rootView, id);
            if (tvDateAndCity == null) {
                break missingId;
            }

            id = R.id.tv_text;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The ScrollView cast is the last step. A root of another type with all three ids
            // present therefore fails here with ClassCastException.
            return new FragmentTermsOfUseBinding((ScrollView) rootView, tvDateAndCity, tvText, tvTitle);
        }
        // Converts the id of the failed lookup into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
