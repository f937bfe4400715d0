/*
 * Keeps the host activity as an IShownFragment from onAttach to onDetach. The cast throws
 * ClassCastException if the host does not implement it. Clearing the field on detach drops the
 * reference to the activity.
 */
package ru.rentazo.ukclient.ui.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ru.rentazo.ukclient.ui.IShownFragment;

/**
 *  Базовый класс для показа всплывающих нижних меню.
 */
public abstract class BaseBottomSheetDialog extends BottomSheetDialogFragment {

    protected IShownFragment iShownFragment;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        iShownFragment = (IShownFragment) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        iShownFragment = null;
    }
}
