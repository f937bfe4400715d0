/*
 * Binds the number-picker block, a FrameLayout root holding a NumberPicker. inflate builds the
 * layout and passes its root to bind, which needs only the number_picker child and throws
 * NullPointerException naming that id when it is absent.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

public final class BlockNumberPickerBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final NumberPicker numberPicker;

    private BlockNumberPickerBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout contentFrame, @NonNull NumberPicker numberPicker) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.numberPicker = numberPicker;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlockNumberPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent: the root is not attached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlockNumberPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A true attachToParent with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.block_number_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlockNumberPickerBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        FrameLayout contentFrame_ = (FrameLayout) rootView;
        int id = R.id.number_picker;
        NumberPicker numberPicker;
        numberPicker = ViewBindings.findChildViewById(rootView, id);
        if (numberPicker == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new BlockNumberPickerBinding((FrameLayout) rootView, contentFrame_, numberPicker);
    }
}
