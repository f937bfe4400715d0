/*
 * Holds direct references to the views of the fragment_shutdown layout: a ScrollView root with
 * twelve TextViews below it, six with tv_title_ ids and six without. A caller either calls
 * inflate, which builds the layout from R.layout.fragment_shutdown and passes the new root to
 * bind, or calls bind on a root it already has. bind looks up each required id in a fixed order.
 * It then either returns one instance holding every view or throws a NullPointerException naming
 * the first id it could not find. The fields are final, so a binding always refers to the one view
 * tree it was built from.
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

public final class FragmentShutdownBinding implements ViewBinding {
    /**
     * Root of the bound tree. bind casts the incoming view to ScrollView, so a root of any other
     * class fails with ClassCastException instead of the missing-view error.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Each TextView field is final and set once in the constructor. bind calls the constructor
     * only after every lookup returned non-null, so none of these fields is ever null.
     */
    @NonNull
    public final TextView tvAddressHouse;

    @NonNull
    public final TextView tvDateEnding;

    @NonNull
    public final TextView tvDateStart;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvNameResource;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTitleDateEnding;

    @NonNull
    public final TextView tvTitleDateStart;

    @NonNull
    public final TextView tvTitleDescription;

    @NonNull
    public final TextView tvTitleHouse;

    @NonNull
    public final TextView tvTitleResource;

    @NonNull
    public final TextView tvTitleStatus;

    /**
     * Private, so bind is the only way to get an instance. Every parameter after rootView has the
     * same type, so the argument order in bind's call must match this list; a swap would still
     * compile and would bind the wrong view to a field.
     */
    private FragmentShutdownBinding(@NonNull ScrollView rootView, @NonNull TextView tvAddressHouse,
            @NonNull TextView tvDateEnding, @NonNull TextView tvDateStart,
            @NonNull TextView tvDescription, @NonNull TextView tvNameResource,
            @NonNull TextView tvStatus, @NonNull TextView tvTitleDateEnding,
            @NonNull TextView tvTitleDateStart, @NonNull TextView tvTitleDescription,
            @NonNull TextView tvTitleHouse, @NonNull TextView tvTitleResource,
            @NonNull TextView tvTitleStatus) {
        this.rootView = rootView;
        this.tvAddressHouse = tvAddressHouse;
        this.tvDateEnding = tvDateEnding;
        this.tvDateStart = tvDateStart;
        this.tvDescription = tvDescription;
        this.tvNameResource = tvNameResource;
        this.tvStatus = tvStatus;
        this.tvTitleDateEnding = tvTitleDateEnding;
        this.tvTitleDateStart = tvTitleDateStart;
        this.tvTitleDescription = tvTitleDescription;
        this.tvTitleHouse = tvTitleHouse;
        this.tvTitleResource = tvTitleResource;
        this.tvTitleStatus = tvTitleStatus;
    }

    /**
     * Returns the same ScrollView object that bind received.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false). No parent supplies layout params during inflation,
     * and the caller must attach the returned view itself.
     */
    @NonNull
    public static FragmentShutdownBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent only so the root's XML layout attributes are resolved against it;
     * passing false keeps it from attaching. The view is added by hand only when attachToParent is
     * true, and then parent must be non-null or addView throws NullPointerException.
     */
    @NonNull
    public static FragmentShutdownBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_shutdown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShutdownBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // id is set before each lookup, so a break leaves it naming the view that failed.
            // Lookups run in this fixed order, so only the earliest absent view is reported: with
            // tv_status and tv_title_house both gone, the message names tv_status.
            id = R.id.tv_address_house;
            TextView tvAddressHouse = ViewBindings.findChildViewById(rootView, id);
            if (tvAddressHouse == null) {
                break missingId;
            }

            id = R.id.tv_date_ending;
            TextView tvDateEnding = ViewBindings.findChildViewById(rootView, id);
            if (tvDateEnding == null) {
                break missingId;
            }

            id = R.id.tv_date_start;
            TextView tvDateStart = ViewBindings.findChildViewById(rootView, id);
            if (tvDateStart == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_name_resource;
            TextView tvNameResource = ViewBindings.findChildViewById(rootView, id);
            if (tvNameResource == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tv_title_date_ending;
            TextView tvTitleDateEnding = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleDateEnding == null) {
                break missingId;
            }

            id = R.id.tv_title_date_start;
            TextView tvTitleDateStart = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleDateStart == null) {
                break missingId;
            }

            id = R.id.tv_title_description;
            TextView tvTitleDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleDescription == null) {
                break missingId;
            }

            id = R.id.tv_title_house;
            TextView tvTitleHouse = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleHouse == null) {
                break missingId;
            }

            id = R.id.tv_title_resource;
            TextView tvTitleResource = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleResource == null) {
                break missingId;
            }

            id = R.id.tv_title_status;
            TextView tvTitleStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleStatus == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded. The ScrollView cast happens here,
            // after the lookups, so a wrongly typed root with every id present still fails with
            // ClassCastException.
            return new FragmentShutdownBinding((ScrollView) rootView, tvAddressHouse, tvDateEnding,
                    tvDateStart, tvDescription, tvNameResource, tvStatus, tvTitleDateEnding,
                    tvTitleDateStart, tvTitleDescription, tvTitleHouse, tvTitleResource,
                    tvTitleStatus);
        }
        // getResourceName turns the numeric id into its full resource name, so the message shows a
        // readable id instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        // The absence is reported as a NullPointerException, and nothing in this class catches it,
        // so it reaches the caller of bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
