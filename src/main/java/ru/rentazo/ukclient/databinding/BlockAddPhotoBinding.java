/*
 * Binds the add-photo block, whose views are inflated straight into a caller's container rather
 * than under a root of their own. inflate adds the layout's children to the given parent and then
 * runs bind on that parent, so getRoot returns the parent itself. bind requires the add button,
 * the photo list, the label and the divider line, and throws NullPointerException naming the first
 * one that is missing.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import ru.rentazo.ukclient.R;

public final class BlockAddPhotoBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    /**
     * {@link ImageButton} для добавления фотки
     */
    @NonNull
    public final ImageButton ibAddPhoto;

    /**
     * {@link RecyclerView} для массива с фотками
     */
    @NonNull
    public final RecyclerView rvPhoto;

    @NonNull
    public final TextView tvAddPhoto;

    /**
     * {@link View} разделительная линия
     */
    @NonNull
    public final View vLine;

    private BlockAddPhotoBinding(@NonNull View rootView, @NonNull ImageButton ibAddPhoto,
            @NonNull RecyclerView rvPhoto, @NonNull TextView tvAddPhoto, @NonNull View vLine) {
        this.rootView = rootView;
        this.ibAddPhoto = ibAddPhoto;
        this.rvPhoto = rvPhoto;
        this.tvAddPhoto = tvAddPhoto;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BlockAddPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent fails here with the message "parent", since there is nowhere to put the
        // views.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the inflated views to parent immediately.
        inflater.inflate(R.layout.block_add_photo, parent);
        return bind(parent);
    }

    @NonNull
    public static BlockAddPhotoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.ib_add_photo;
            // findChildViewById searches the descendants of rootView, so if the container already
            // held another view with this id, the first match found is the one bound.
            ImageButton ibAddPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ibAddPhoto == null) {
                break missingId;
            }

            id = R.id.rv_photo;
            RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
            if (rvPhoto == null) {
                break missingId;
            }

            id = R.id.tv_add_photo;
            TextView tvAddPhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvAddPhoto == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // The constructor receives rootView unchanged, whatever its type.
            return new BlockAddPhotoBinding(rootView, ibAddPhoto, rvPhoto, tvAddPhoto, vLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
