/*
 * Shows a multi-choice list built from the Option objects passed in the arguments, with each row's
 * initial tick taken from that Option's checked flag. Ticks are kept in isSelectedItems while the
 * dialog is open. The positive button writes them back onto the options and posts the list with
 * the caller's index as "request multi select". Cancel dismisses without posting anything.
 */
package ru.rentazo.ukclient.ui.root.menu.subservice.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.acs.subservice.Option;

public class MultiSelectDialog extends DialogFragment {
    private static final String ARG_LABEL = "label_key";
    private static final String ARG_ITEMS = "items_key";

    /**
     * labels and isSelectedItems are parallel to options: position i in each refers to the same
     * Option.
     */
    private String[] labels;
    private int index;
    private boolean[] isSelectedItems;
    private List<Option> options; // Содержит все объекты из DialogFragment напрмер: "ВЫбрать услуги"
    private String dialogLabel; // Название DialogFragment напрмер: "ВЫбрать услуги"

    public static MultiSelectDialog newInstance(final String label, final ArrayList<Option> dialogItems,
                                                final int index) {
        final var fragment = new MultiSelectDialog();

        final var args = new Bundle();
        args.putString(ARG_LABEL, label);
        args.putParcelableArrayList(ARG_ITEMS, dialogItems);
        args.putInt("index", index);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() == null) {
            // Without arguments there are no options to show, so creation fails at once.
            throw new IllegalArgumentException("Must be created through newInstance(...)");
        }
        dialogLabel = getArguments().getString(ARG_LABEL);
        options = getArguments().getParcelableArrayList(ARG_ITEMS);
        labels = options.stream().map(Option::getLabel).toArray(String[]::new);
        isSelectedItems = new boolean[options.size()];
        for (int i = 0; i < options.size(); i++) {
            isSelectedItems[i] = options.get(i).isChecked();
        }

        index = getArguments().getInt("index");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The tick listener updates isSelectedItems[i] for row i, so the array always reflects
        // what the user sees.
        builder.setTitle(dialogLabel)
                .setMultiChoiceItems(labels, isSelectedItems,
                        (dialogInterface, i, isChecked) -> isSelectedItems[i] = isChecked)
                .setPositiveButton(R.string.multi_select, (dialogInterface, i) -> {
                    // The new list holds the same Option objects as options, so setChecked also
                    // changes the items in options.
                    final var selectedOptions = new ArrayList<>(options);
                    for (int position = 0; position < isSelectedItems.length; position++) {
                        // For options A, B and C where only B was ticked, A and C get false and B
                        // gets true.
                        selectedOptions.get(position).setChecked(isSelectedItems[position]);
                    }

                    Bundle bundle2 = new Bundle();
                    bundle2.putParcelableArrayList("TAG_MULTI_SELECTED_ITEMS", selectedOptions);
                    // The index is returned unchanged under "key index" so the result carries the
                    // same value the caller passed in.
                    bundle2.putInt("key index", index);

                    getParentFragmentManager().setFragmentResult("request multi select", bundle2);
                })
                .setNegativeButton(R.string.common_cancel, (dialogInterface, i) -> dismiss());
        return builder.create();
    }
}
