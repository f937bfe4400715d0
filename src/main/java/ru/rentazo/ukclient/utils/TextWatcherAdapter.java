/*
 * Gives every TextWatcher callback an empty body, so a subclass passed to addTextChangedListener
 * overrides only the callback it needs; the other callbacks ignore each edit.
 */
package ru.rentazo.ukclient.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher с пустыми методами: наследник переопределяет только нужные.
 */
public abstract class TextWatcherAdapter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
