/*
 * Asks the user for a non-negative amount with at most two decimal places and returns it as a
 * float fragment result under the caller's request key. The title, button text and prefilled value
 * come from the arguments. They are applied in onStart along with the button listener, which
 * onStop removes. On a press, checkValue checks the text against TEMPLATE and sendValue parses it
 * and posts the result. The dialog closes only when no error is left on the input layout.
 */
package ru.rentazo.ukclient.ui.root.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.databinding.DialogValueInputBinding;

public class ValueEntryDialog extends DialogFragment {
    private static final String ARG_ACTION = "ARG_ACTION_TITLE";
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_DEFAULT_VALUE = "ARG_DEFAULT_VALUE";
    /**
     * Digits, then optionally a dot followed by one or two digits: "12", "0.5" and "3.25" match,
     * while "3.", ".5", "1,5" and "-2" do not.
     */
    private static final String TEMPLATE = "^[0-9]+(\\.[0-9]{1,2})?$";

    private DialogValueInputBinding binding;
    private String requestKey;

    public static ValueEntryDialog newInstance (String actionTitle, String dialogTitle, String value, String requestKey){
        Bundle arguments = new Bundle();
        arguments.putString(ARG_ACTION, actionTitle);
        arguments.putString(ARG_TITLE, dialogTitle);
        arguments.putString(ARG_DEFAULT_VALUE, value);
        arguments.putString("requestKey", requestKey);
        ValueEntryDialog dialog = new ValueEntryDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DialogValueInputBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Reports whether the input ended without an error. Errors set inside sendValue are counted
     * too, because the result reads the layout's error after that call.
     */
    private boolean checkValue() {
        if (binding.tiet.getText() == null || StringUtils.isBlank(binding.tiet.getText().toString())) {
            binding.til.setError(getString(R.string.value_error_enter));
            return false;
        } else {
            String s = binding.tiet.getText().toString();
            if (s.matches(TEMPLATE)) {
                binding.til.setError(null);
                sendValue(s);
            } else {
                binding.til.setError(getString(R.string.value_error_mismatch));
            }
            return binding.til.getError() == null;
        }
    }

    private void sendValue(String value) {
        try {
            float val = Float.parseFloat(value);
            if (val < 0) {
                binding.til.setError(getString(R.string.value_error_negative));
                return;
            }
            binding.til.setError(null);
            // Zero passes and clears the error but posts no result, so checkValue still reports
            // success and the dialog closes with nothing sent.
            if (val == 0) {
                return;
            }
            // The keyboard is hidden before posting; the caller reads the amount under "Amount".
            hideKeyboard();
            Bundle bundle = new Bundle();
            bundle.putFloat("Amount", val);
            requireActivity()
                    .getSupportFragmentManager()
                    .setFragmentResult(requestKey, bundle);
        } catch (NumberFormatException e){
            binding.til.setError(getString(R.string.value_not_number));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Arguments are read here rather than at creation, so requestKey is set each time the
        // dialog starts and before any press.
        setData();
        setCursorInField();
        binding.butPost.setOnClickListener(v -> {
            // Without a request key the dialog is dismissed at once, and validation still runs
            // after that.
            if (requestKey == null) {
                dismiss();
            }
            if (checkValue()) {
                dismiss();
            }
        });
    }

    private void setData() {
        if (getArguments() != null) {
            requestKey = getArguments().getString("requestKey");
            binding.butPost.setText(getArguments().getString(ARG_ACTION));
            if (getDialog() != null) {
                getDialog().setTitle(getArguments().getString(ARG_TITLE));
            }
            binding.tiet.setText(getArguments().getString(ARG_DEFAULT_VALUE));
            // установить курсор в конец поля default value
            if (binding.tiet.getText() != null) {
                binding.tiet.setSelection(binding.tiet.getText().length());
            }
        }
    }

    // установить курсор в field
    private void setCursorInField() {
        binding.tiet.requestFocus();
        if (binding.tiet.getText() == null) {
            return;
        }
        binding.tiet.setSelection(binding.tiet.getText().length());
    }

    // метод скрытия клавиатуры
    private void hideKeyboard(){
        if (getActivity() == null){
            return;
        }
        // Проверка на наличие view в фокусе
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            // получаем сервис
            InputMethodManager inputMethodManager = (InputMethodManager)getActivity().
                    getSystemService(Activity.INPUT_METHOD_SERVICE);
            // в случае если сервис не найден, выход
            if (inputMethodManager == null) return;

            // закрыть клавиатуру
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // The listener is set again in onStart, so each start attaches exactly one.
        binding.butPost.setOnClickListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
