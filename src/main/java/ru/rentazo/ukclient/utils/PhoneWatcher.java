package ru.rentazo.ukclient.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.annotations.NotNull;

import ru.rentazo.ukclient.R;

/**
 * К полю ввода телефона устанавливается пользовательская маска вида "+7 (999) 999-99-99".
 * Если введен код страны 1, то он сохраняется, иначе заменяется на 7.
 */
public class PhoneWatcher implements TextWatcher {
    /**
     * Mask "+7 (999) 999-99-99"; the character positions used in afterTextChanged depend on it.
     */
    private static final String PREFIX_RU = "7";
    private static final String PREFIX_USA = "1";
    private static final String OPENING_PARENTHESIS = "(";
    private static final String CLOSING_PARENTHESIS = ")";
    private static final String DASH_DIV = "-";
    private static final String REGEX_REPLACE_PHONE = "[\\s\\-()+]";
    private final StringBuilder sb;
    /**
     * May stay null; buttons are enabled only while the text is exactly the full phone length.
     */
    private Button[] buttons;
    private TextInputLayout tilPhone;
    private EditText etPhone;
    private TextView tvPhone;
    /**
     * Set while the focused field is being shortened, so deletions are not reformatted and the
     * user can erase the mask characters.
     */
    private boolean backspacingFlag;
    private final int lenPhone;

    /**
     * Конструктор устанавливает маску ввода в EditText. Проверка при afterTextChanged.
     * @param phoneLayout - для установки error при проверке ввода в checkEmptyPhone().
     * @param phone - EditText поле ввода.
     * @param buttons - изменяемые кнопки.
     */
    public PhoneWatcher(@NotNull TextInputLayout phoneLayout, @NotNull EditText phone, @NotNull Button... buttons){
        this(phoneLayout, phone);
        // Expects etPhone to be set by the chained constructor; the TextView constructor leaves
        // tilPhone and etPhone null.
        this.buttons = buttons;
    }

    /**
     * Конструктор устанавливает маску ввода в EditText. Проверка при afterTextChanged.
     * @param phoneLayout - для установки error при проверке ввода в checkEmptyPhone().
     * @param phone - EditText поле ввода.
     */
    public PhoneWatcher(@NotNull TextInputLayout phoneLayout, @NotNull EditText phone){
        this(phone);
        tilPhone = phoneLayout;
    }

    /**
     * Конструктор устанавливает маску ввода в EditText. Проверка при afterTextChanged.
     * @param phone - EditText поле ввода.
     */
    public PhoneWatcher(@NotNull EditText phone){
        etPhone = phone;
        lenPhone = phone.getContext().getResources().getInteger(R.integer.phone_max_length);
        sb = new StringBuilder(lenPhone);
    }

    /**
     * Конструктор устанавливает маску ввода в TextView.
     * @param phone - TextView поле ввода.
     */
    public PhoneWatcher(@NotNull TextView phone){
        tvPhone = phone;
        lenPhone = phone.getContext().getResources().getInteger(R.integer.phone_max_length);
        sb = new StringBuilder(lenPhone);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (count > after && etPhone != null && etPhone.hasFocus()) backspacingFlag = true;
        else backspacingFlag = false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (buttons != null && buttons.length > 0) {
            Arrays.stream(buttons).forEach(button -> button.setEnabled(s.length() == lenPhone));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Keeps the cursor at the end, because reformatting replaces the whole text.
        if (etPhone != null && etPhone.hasFocus()) etPhone.setSelection(s.length());
        // A text of one character or less is left unformatted.
        if (s.length() < 2) return;

        // Rebuilds only when the length differs from the last formatted result, which stops the
        // recursion caused by setText inside this callback.
        if (s.length() != sb.length() && !backspacingFlag) {
            sb.replace(0,sb.length(),s.toString().replaceAll("[^\\d]", ""));
            sb.insert(0, '+');
            if (sb.length() >= 2) {
                // Any first digit other than 7 or 1 is replaced with 7, for example "89..."
                // becomes "+7 (9...".
                if (!sb.substring(1, 2).equals(PREFIX_RU) && !sb.substring(1, 2).equals(PREFIX_USA)) {
                    sb.replace(1, 2, PREFIX_RU);
                }
                sb.insert(2, " " + OPENING_PARENTHESIS);
            }
            // The insert offsets count the characters added before them: "+7 (" takes 4, three
            // digits reach 7, ") " then puts the next group at 9, and so on.
            if (sb.length() >= 7) sb.insert(7, CLOSING_PARENTHESIS + " ");
            if (sb.length() >= 12) sb.insert(12, "-");
            if (sb.length() >= 15) sb.insert(15, "-");

            if (etPhone != null) setTextPhone(etPhone);
            if (tvPhone != null) setTextPhone(tvPhone);
        }

        if (tilPhone != null) tilPhone.setError(null);
    }

    private void setTextPhone(@NotNull TextView view){
        // Extra digits beyond the maximum length are cut off.
        if (sb.length() > lenPhone) {
            view.setText(sb.substring(0, lenPhone));
        } else {
            view.setText(sb);
        }
    }

    /**
     * Проверяет введенный телефон и устанавливает error в TextInputLayout.
     * @return false == телефон внесен корректно;
     */
    public boolean checkEmptyPhone(){
        if (tilPhone == null) return false;
        Context context = etPhone.getContext();
        if (etPhone.getText() != null){
            String phone = etPhone.getText().toString().replaceAll(REGEX_REPLACE_PHONE, "");
            if (StringUtils.isNotBlank(phone)) {
                // 11 digits, country code plus ten, make a complete number.
                if (phone.length() < 11) {
                    tilPhone.setError(context.getString(R.string.phone_watch_number_incomplete));
                    return true;
                }
                else {
                    tilPhone.setError(null);
                    return false;
                }
            }
        }
        tilPhone.setError(context.getString(R.string.phone_watch_enter_phone));
        return true;
    }

    /**
     * @return Текст, содержащийся в поле EditText, без пробельных символы и знаков "()+-".
     */
    public String getPhone(){
        return etPhone.getText().toString().replaceAll(REGEX_REPLACE_PHONE, "");
    }
}
