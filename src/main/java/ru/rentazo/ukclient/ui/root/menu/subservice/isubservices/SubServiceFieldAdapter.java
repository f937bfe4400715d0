/*
 * Shows the fields of a request form in a RecyclerView, choosing a row layout and view holder from
 * each field's type string and writing user input back into the same Field objects. Holders fill
 * their views in bind. Input listeners are installed when a row is attached to the window and
 * removed when it is detached, using the position that is current at attach time. Text-like rows
 * keep one TextWatcher per holder, so the watcher added on attach is the same instance removed on
 * detach. Multiple-choice dropdowns, photo and file rows, and date, time, datetime and coordinates
 * rows report their position to the click listener instead of editing values themselves. The
 * DiffUtil callback treats fields of the same type as the same item and compares contents per
 * type.
 */
package ru.rentazo.ukclient.ui.root.menu.subservice.isubservices;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.Objects;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.acs.subservice.Field;
import ru.rentazo.ukclient.data.net.model.acs.subservice.Option;
import ru.rentazo.ukclient.databinding.ItemAddImageBinding;
import ru.rentazo.ukclient.databinding.ItemCheckboxBinding;
import ru.rentazo.ukclient.databinding.ItemEditTextBinding;
import ru.rentazo.ukclient.databinding.ItemHtmlBinding;
import ru.rentazo.ukclient.databinding.ItemSpinnerBinding;
import ru.rentazo.ukclient.databinding.ItemTwoLineUnderscoreBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.BaseAdapter;
import ru.rentazo.ukclient.utils.PhoneWatcher;
import ru.rentazo.ukclient.utils.RecipientOfResources;
import ru.rentazo.ukclient.utils.TextWatcherAdapter;

/**
 * Адаптер полей формы заявки
 */

public class SubServiceFieldAdapter extends BaseAdapter<Field> {

    /**
     * Row layout ids returned by getItemViewType; any distinct values work because
     * onCreateViewHolder maps them back, and an unknown id falls to the edit-text row.
     */
    private static final int VIEW_TEXT = 1;
    private static final int VIEW_LINK = 2;
    private static final int VIEW_CHECKBOX = 3;
    private static final int VIEW_DROPDOWN = 4;
    private static final int VIEW_HTML = 5;
    private static final int VIEW_IMAGE = 6;

    /**
     * Receives the adapter position of a field whose value is chosen outside this adapter: a
     * multiple dropdown, a photo or file add button, or a date, time, datetime or coordinates row.
     */
    private final IOnItemClickListener<Integer> listener;

    public SubServiceFieldAdapter(final IOnItemClickListener<Integer> listener) {
        super(null, new DiffUtilCallBack());
        this.listener = listener;
    }

    @Override
    public int getItemViewType(final int position) {
        // Types not listed here, such as text, phone, number, email, password, integer, textarea,
        // date, time, datetime and coordinates, all use the edit-text row; "photo" and "file"
        // share one layout.
        switch (items.get(position).getType()) {
            case "dropdown":
                return VIEW_DROPDOWN;
            case "link":
                return VIEW_LINK;
            case "html":
                return VIEW_HTML;
            case "photo":
            case "file":
                return VIEW_IMAGE;
            case "boolean":
                return VIEW_CHECKBOX;
            default:
                return VIEW_TEXT;
        }
    }

    @Override
    public BaseViewHolder<Field> onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_LINK:
                return new LinkViewHolder(
                        ItemTwoLineUnderscoreBinding.inflate(inflater, parent, false));
            case VIEW_CHECKBOX:
                return new CheckBoxViewHolder(
                        ItemCheckboxBinding.inflate(inflater, parent, false));
            case VIEW_DROPDOWN:
                return new DropDownViewHolder(
                        ItemSpinnerBinding.inflate(inflater, parent, false));
            case VIEW_HTML:
                return new HtmlViewHolder(
                        ItemHtmlBinding.inflate(inflater, parent, false));
            case VIEW_IMAGE:
                return new ImageViewHolder(
                        ItemAddImageBinding.inflate(inflater, parent, false));
            case VIEW_TEXT:
            default:
                return new EditTextViewHolder(
                        ItemEditTextBinding.inflate(inflater, parent, false));
        }
    }

    @Override
    public void onViewAttachedToWindow(final BaseViewHolder<Field> holder) {
        // Listeners are wired here rather than in bind, so each attach ties them to the position
        // and Field current at that moment; a holder without a position gets no listeners.
        final int position = holder.getAbsoluteAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        final Field field = items.get(position);
        switch (field.getType()) {
            case "dropdown":
                final DropDownViewHolder dropDownViewHolder = (DropDownViewHolder) holder;
                // Multiple selection goes to an outside picker through the listener, while single
                // selection writes the chosen option straight into the field.
                if (field.isMultiple()) {
                    dropDownViewHolder.binding.etSpinner.setOnClickListener(
                            (v) -> listener.onItemClick(position));
                } else {
                    dropDownViewHolder.binding.spinner.setOnItemSelectedListener(
                            new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view,
                                                           int pos, long id) {
                                    // pos indexes the same option list the spinner adapter was
                                    // built from in bind, so spinner item 2 stores the value of
                                    // getOptions().get(2).
                                    field.setStringFieldValue(field.getOptions().get(pos).getValue());
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                    // The stored value is cleared when the spinner reports no
                                    // selection.
                                    field.setStringFieldValue(null);
                                }
                            });
                }
                break;
            case "file":
            case "photo":
                final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                imageViewHolder.binding.ibAdd.setOnClickListener((v) -> listener.onItemClick(position));
                break;
            case "boolean":
                final CheckBoxViewHolder checkBoxViewHolder = (CheckBoxViewHolder) holder;
                // A click listener is used rather than a checked-change listener, so setChecked in
                // bind does not write back into the field.
                final CheckBox checkBox =  checkBoxViewHolder.binding.checkBox;
                // The value is read from the checkbox when it is clicked, so it reflects the
                // state after the toggle.
                checkBox.setOnClickListener((v) -> field.setBooleanFieldValue(checkBox.isChecked()));
                break;
            case "datetime":
            case "time":
            case "date":
            case "coordinates":
                // Both a tap on the row and focus on the read-only EditText open the picker;
                // clearing focus first lets a later tap focus it again and fire once more.
                holder.itemView.setOnClickListener((v) -> listener.onItemClick(position));
                final EditText ed = ((EditTextViewHolder) holder).binding.et;
                ed.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        ed.clearFocus();
                        listener.onItemClick(position);
                    }
                });
                break;
            case "phone":
                final EditTextViewHolder holder2 = (EditTextViewHolder) holder;
                holder2.binding.et.addTextChangedListener(holder2.takePhoneWatcher());
            // Phone falls through into this group, so phone rows carry both the formatting watcher
            // and the value-saving watcher.
            case "number":
            case "email":
            case "password":
            case "integer":
            case "text":
            case "textarea":
                final EditTextViewHolder editTextViewHolder = (EditTextViewHolder) holder;
                // takeTextWatcher points the holder's single watcher at this field, so typed text
                // lands in the Field shown at attach time.
                editTextViewHolder.binding.et.addTextChangedListener(editTextViewHolder.takeTextWatcher(field));
                break;
            // Link and html rows have no input to wire.
            case "link":
            case "html":
        }
    }

    @Override
    public void onViewDetachedFromWindow(final BaseViewHolder<Field> holder) {
        // The row click listener is cleared for every holder before the position check, so even a
        // holder that lost its position stops sending clicks.
        holder.itemView.setOnClickListener(null);
        final int position = holder.getAbsoluteAdapterPosition();
        // Without a position the Field cannot be looked up, so type-specific listeners are left as
        // they are.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        final Field field = items.get(position);
        switch (field.getType()) {
            case "dropdown":
                final DropDownViewHolder dropDownViewHolder = (DropDownViewHolder) holder;
                // The branch must match the one taken on attach, which also depends on isMultiple.
                if (field.isMultiple()) {
                    dropDownViewHolder.binding.etSpinner.setOnClickListener(null);
                } else {
                    dropDownViewHolder.binding.spinner.setOnItemSelectedListener(null);
                }
                break;
            case "file":
            case "photo":
                final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                imageViewHolder.binding.ibAdd.setOnClickListener(null);
                break;
            case "datetime":
            case "time":
            case "date":
            case "coordinates":
                final EditTextViewHolder edHolder = (EditTextViewHolder) holder;
                // The row click listener was already cleared above, so only the focus listener
                // remains to drop.
                edHolder.binding.et.setOnFocusChangeListener(null);
                break;
            case "phone":
                final EditTextViewHolder holder2 = (EditTextViewHolder) holder;
                // Removes the same PhoneWatcher instance handed out on attach; falling through
                // also drops the text watcher.
                holder2.binding.et.removeTextChangedListener(holder2.takePhoneWatcher());
            case "number":
            case "email":
            case "password":
            case "integer":
            case "text":
            case "textarea":
                final EditTextViewHolder editTextViewHolder = (EditTextViewHolder) holder;
                // Removal works by identity, and takeTextWatcher returns the holder's one watcher
                // instance, so this removes the watcher added on attach.
                editTextViewHolder.binding.et.removeTextChangedListener(editTextViewHolder.takeTextWatcher(field));
                break;
            case "link":
            case "html":
            // The checkbox click listener is kept; the next attach overwrites it with
            // setOnClickListener.
            case "boolean":
                break;
        }
    }

    /**
     * Read-only row showing a label above a URL.
     */
    static class LinkViewHolder extends BaseViewHolder<Field> {

        private final ItemTwoLineUnderscoreBinding binding;

        LinkViewHolder(final ItemTwoLineUnderscoreBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(final Field field) {
            binding.tvTopLine.setText(field.getLabel());
            binding.tvBottomLine.setText(field.getUrl());
            // Turns web addresses in the bottom line into tappable links; it runs after setText so
            // there is text to scan.
            Linkify.addLinks(binding.tvBottomLine, Linkify.WEB_URLS);
        }

    }

    static class CheckBoxViewHolder extends BaseViewHolder<Field> {

        private final ItemCheckboxBinding binding;

        CheckBoxViewHolder(final ItemCheckboxBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(final Field field) {
            // Holders are reused, so both branches set every view state explicitly, including
            // clearing the end drawable for optional fields.
            binding.tvCheckbox.setVisibility(field.isRequired()? View.VISIBLE : View.GONE);
            final String label;
            if (field.isRequired()){
                final Context context = binding.tvCheckbox.getContext();
                // Required fields get an asterisk, so a label "Agree" becomes "Agree *".
                label = String.format("%s *", field.getLabel());
                binding.checkBox.setCompoundDrawablesWithIntrinsicBounds(null,
                        null,
                        ContextCompat.getDrawable(context,
                                R.drawable.ic_required),
                        null);
            } else {
                label = field.getLabel();
                binding.checkBox.setCompoundDrawablesWithIntrinsicBounds(null,
                        null,
                        null,
                        null);
            }
            // Checked state comes from the field on every bind; the click listener set on attach
            // keeps the field in step with user toggles.
            binding.checkBox.setChecked(field.isBooleanFieldValue());
            binding.checkBox.setText(label);
        }
    }

    /**
     * Shows either a text input for multiple selection or a spinner for single selection, toggling
     * visibility because one holder may serve both kinds over time.
     */
    static class DropDownViewHolder  extends BaseViewHolder<Field> {

        private final ItemSpinnerBinding binding;

        DropDownViewHolder(final ItemSpinnerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(final Field field) {
            if (field.isMultiple()) {
                binding.spinner.setVisibility(View.GONE);
                binding.tvSpinner.setVisibility(View.GONE);
                if (binding.tilSpinner.getVisibility() != View.VISIBLE) {
                    binding.tilSpinner.setVisibility(View.VISIBLE);
                }
                binding.tilSpinner.setEndIconVisible(field.isRequired());
                if (field.isRequired()) {
                    binding.tilSpinner.setEndIconDrawable(R.drawable.ic_required);
                }
                binding.tilSpinner.setHint(field.getLabel());
                // Shows the selected titles kept on the field; the actual choice happens in the
                // outside picker reached through the adapter listener.
                binding.etSpinner.setText(field.getTitlesSelectedItems());
            } else {
                binding.tilSpinner.setVisibility(View.GONE);
                // Spinner
                final String[] adapter = field.getOptions().stream()
                        .map(Option::getLabel)
                        .toArray(String[]::new);
                final Context context = binding.spinner.getContext();
                // Labels are copied in option order, so spinner position i matches
                // getOptions().get(i), which the selection listener relies on.
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context,
                        android.R.layout.simple_spinner_item, adapter);
                arrayAdapter.setDropDownViewResource(
                        android.R.layout.simple_spinner_dropdown_item);
                binding.spinner.setAdapter(arrayAdapter);
                // Selects the first option whose value equals the stored value, and Objects.equals
                // also matches a null value to an option with a null value. For values a, b, c and
                // stored b, the spinner moves to position 1; with no match the selection is left
                // as the spinner has it.
                for (int i = 0; i < field.getOptions().size(); i++) {
                    if (Objects.equals(field.getOptions().get(i).getValue(),
                            field.getStringFieldValue())) {
                        binding.spinner.setSelection(i);
                        break;
                    }
                }
                binding.tvSpinner.setText(field.getLabel());
                if (field.isRequired()) {
                    binding.tvSpinner.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.ic_required, 0);
                } else {
                    binding.tvSpinner.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, 0, 0);
                }
                if (binding.spinner.getVisibility() != View.VISIBLE) {
                    binding.spinner.setVisibility(View.VISIBLE);
                    binding.tvSpinner.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Public, with takeRecyclerViewPhoto, so code outside the adapter can reach the nested photo
     * list of a photo or file row.
     */
    public static class ImageViewHolder  extends BaseViewHolder<Field> {

        private final ItemAddImageBinding binding;

        ImageViewHolder(final ItemAddImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public RecyclerView takeRecyclerViewPhoto () {
            return binding.rvPhoto;
        }

        @Override
        public void bind(final Field field) {
            final Context context = binding.ibAdd.getContext();
            final int text;
            final int drawable;
            // Only "file" gets the file text and icon; any other type reaching this holder, which
            // from getItemViewType is "photo", gets the photo ones.
            if (field.getType().equals("file")) {
                text = R.string.subservice_add_file;
                drawable = R.drawable.ic_add_file;
            } else {
                text = R.string.common_add_photo;
                drawable = R.drawable.ic_photo;
            }
            binding.tvAdd.setText(text);
            binding.ibAdd.setImageDrawable(ContextCompat.getDrawable(context, drawable));
        }

    }

    static class HtmlViewHolder  extends BaseViewHolder<Field> {

        private final ItemHtmlBinding binding;

        HtmlViewHolder(final ItemHtmlBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(final Field field) {
            // The markup goes through transformHtml first and is loaded with no base URL or
            // history URL.
            binding.wvHtml.loadDataWithBaseURL(null,
                    transformHtml(field.getHtml()),
                    "text/html",
                    "UTF-8",
                    null);
        }

        /**
         * Wraps a fragment that has no closing html tag into a full document whose head styles
         * links with text from the app primary color resource, taken from its fourth character on;
         * input already containing "</html>" is returned unchanged. For "<p>Hi</p>" the result is
         * "<html><head>…</head><body><p>Hi</p></body></html>".
         */
        String transformHtml(String htmlData) {
            if (!htmlData.contains("</html>")) {
                final Context context = binding.wvHtml.getContext();
                final String style = String.format("<head><style> a {color: %s; }</style></head>",
                        context.getResources()
                                .getString(RecipientOfResources.getColorPrimaryApp(context))
                                .substring(3));
                htmlData = "<html>" + style + "<body>" + htmlData + "</body></html>";
            }
            return htmlData;
        }
    }

    /**
     * Edit row for all text-like types; it also holds the watchers the adapter adds and removes,
     * so attach and detach act on the same instances.
     */
    static class EditTextViewHolder extends BaseViewHolder<Field> {

        private final ItemEditTextBinding binding;
        /**
         * Created on first use for phone rows and then reused for the life of the holder.
         */
        private PhoneWatcher phoneWatcher;
        private TextWatcherAdapter watcherAdapter;
        /**
         * Field that the shared text watcher writes into; it is reassigned on each takeTextWatcher
         * call.
         */
        private Field watchedField;

        EditTextViewHolder(final ItemEditTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(final Field field) {
            // A type not listed here keeps whatever input type the reused holder already had.
            switch (field.getType()) {
                case "integer":
                case "number":
                    binding.et.setInputType(InputType.TYPE_CLASS_NUMBER |
                            InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    break;
                case "email":
                    binding.et.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    break;
                case "textarea":
                    binding.et.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    binding.et.setMinLines(2);
                    binding.et.setSingleLine(false);
                    binding.et.setHorizontallyScrolling(false);
                    break;
                case "date":
                case "time":
                case "coordinates":
                case "datetime":
                    // Date-like values are picked outside the adapter, so the field cannot be
                    // typed into and looks like plain text; taps go through the listeners set on
                    // attach.
                    binding.et.setCursorVisible(false);
                    binding.et.setKeyListener(null);
                    binding.et.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case "phone":
                    binding.et.setInputType(InputType.TYPE_CLASS_PHONE);
                    // Moves the cursor to the end of the text currently in the view, which is
                    // still the text from before the setText call below.
                    binding.et.setSelection(binding.et.getText().length());
                    break;
                case "password":
                    binding.et.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Masks the characters in addition to setting the password input type.
                    binding.et.setTransformationMethod(new PasswordTransformationMethod());
                    break;
                case "text":
                    binding.et.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
            }
            // The end icon is switched off for optional fields, so a reused holder does not keep a
            // previous field's required icon.
            binding.tilEt.setEndIconVisible(field.isRequired());
            if (field.isRequired()) {
                binding.tilEt.setEndIconDrawable(R.drawable.ic_required);
            }
            binding.tilEt.setHint(field.getLabel());
            binding.et.setText(field.getStringFieldValue());
        }

        /**
         * Returns one PhoneWatcher per holder so the instance added on attach can be removed on
         * detach.
         */
        PhoneWatcher takePhoneWatcher() {
            if (phoneWatcher == null) {
                phoneWatcher = new PhoneWatcher(binding.et);
            }
            return phoneWatcher;
        }

        /**
         * Repoints the single watcher at the given field and returns it; the watcher always writes
         * into the last field passed, so calling this on detach with the same field leaves the
         * target unchanged.
         */
        TextWatcherAdapter takeTextWatcher(final Field field) {
            watchedField = field;
            if (watcherAdapter == null) {
                watcherAdapter = new TextWatcherAdapter() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Every edit stores the whole current text as the field's string value.
                        watchedField.setStringFieldValue(editable.toString());
                    }
                };
            }
            return watcherAdapter;
        }

    }

    /**
     * Drives list updates: rows are matched by type, then rebound only when the compared contents
     * differ.
     */
    private static class DiffUtilCallBack extends DiffUtilCallback<Field> {
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            final Field oldField = getOldList().get(oldItemPosition);
            final Field newField = getNewList().get(newItemPosition);
            // Two fields of the same type count as the same item whatever their label or value; a
            // null old type never matches.
            return oldField.getType() != null && oldField.getType().equals(newField.getType());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            final Field oldField = getOldList().get(oldItemPosition);
            final Field newField = getNewList().get(newItemPosition);
            // DiffUtil asks this only for pairs that areItemsTheSame accepted, so the old type
            // here is non-null and equals the new type.
            switch (oldField.getType()) {
                case "dropdown":
                    // Both fields must share the multiple flag; multiple compares selected titles
                    // and single compares the string value, each treating two nulls as equal. Old
                    // single "x" against new single "x" is equal, while old multiple against new
                    // single is not.
                    return (oldField.isMultiple() && newField.isMultiple()
                            && (oldField.getTitlesSelectedItems() != null
                            && oldField.getTitlesSelectedItems().equals(newField.getTitlesSelectedItems())
                            || oldField.getTitlesSelectedItems() == null && newField.getTitlesSelectedItems() == null))
                            || !oldField.isMultiple() && !newField.isMultiple()
                            && (oldField.getStringFieldValue() != null
                            && oldField.getStringFieldValue().equals(newField.getStringFieldValue())
                            || oldField.getStringFieldValue() == null && newField.getStringFieldValue() == null);
                case "link":
                    // A null label or URL makes the contents differ, which forces a rebind.
                    return oldField.getLabel() != null && oldField.getLabel().equals(newField.getLabel())
                            && oldField.getUrl() != null && oldField.getUrl().equals(newField.getUrl());
                case "html":
                    return oldField.getHtml() != null && oldField.getHtml().equals(newField.getHtml());
                case "boolean":
                    // Equal when the labels match and both values are true or both are false.
                    return oldField.getLabel() != null && oldField.getLabel().equals(newField.getLabel())
                            && (oldField.isBooleanFieldValue() && newField.isBooleanFieldValue()
                                || !oldField.isBooleanFieldValue() && !newField.isBooleanFieldValue());
                case "phone":
                case "number":
                case "email":
                case "password":
                case "integer":
                case "text":
                case "textarea":
                case "date":
                case "time":
                case "coordinates":
                case "datetime":
                    // Compares label, required flag and string value, with two null values
                    // counting as equal.
                    return oldField.getLabel() != null && oldField.getLabel().equals(newField.getLabel())
                            && (oldField.isRequired() && newField.isRequired()
                            || !oldField.isRequired() && !newField.isRequired())
                            && ((oldField.getStringFieldValue() != null
                            && oldField.getStringFieldValue().equals(newField.getStringFieldValue())
                            || oldField.getStringFieldValue() == null && newField.getStringFieldValue() == null));
            }
            // Photo, file and any other type are always reported unchanged, so a contents check
            // never rebinds them.
            return true;
        }
    }

}
