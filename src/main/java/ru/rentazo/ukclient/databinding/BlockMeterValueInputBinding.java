/*
 * Binds the meter-reading input block: a text field, the TextInputLayout used for its hint, and a
 * zone label, all under a ConstraintLayout root. inflate builds the layout and passes its root to
 * bind, which finds each view by id in a fixed order and throws NullPointerException naming the
 * first id that is missing.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.rentazo.ukclient.R;

public final class BlockMeterValueInputBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * {@link EditText} для ввода показаний счетчика
     */
    @NonNull
    public final EditText etMeterReading;

    /**
     * {@link TextInputLayout} для подсказки в EditText
     */
    @NonNull
    public final TextInputLayout tilMeterReading;

    /**
     * {@link TextView} для отображения зоны счетчика
     */
    @NonNull
    public final TextView tvZone;

    private BlockMeterValueInputBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText etMeterReading, @NonNull TextInputLayout tilMeterReading,
            @NonNull TextView tvZone) {
        this.rootView = rootView;
        this.etMeterReading = etMeterReading;
        this.tilMeterReading = tilMeterReading;
        this.tvZone = tvZone;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlockMeterValueInputBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root is not attached and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlockMeterValueInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params here; attaching is done below, and a true
        // attachToParent with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.block_meter_value_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlockMeterValueInputBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // The edit text is searched before the TextInputLayout, so if both are missing the
            // message names et_meter_reading.
            id = R.id.et_meter_reading;
            EditText etMeterReading = ViewBindings.findChildViewById(rootView, id);
            if (etMeterReading == null) {
                break missingId;
            }

            id = R.id.til_meter_reading;
            // The search covers all descendants of the root, so both views are found whether or
            // not one sits inside the other.
            TextInputLayout tilMeterReading = ViewBindings.findChildViewById(rootView, id);
            if (tilMeterReading == null) {
                break missingId;
            }

            id = R.id.tv_zone;
            TextView tvZone = ViewBindings.findChildViewById(rootView, id);
            if (tvZone == null) {
                break missingId;
            }

            return new BlockMeterValueInputBinding((ConstraintLayout) rootView, etMeterReading,
                    tilMeterReading, tvZone);
        }
        // id still holds the failed lookup's id when the break reaches here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
