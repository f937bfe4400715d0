/*
 * Immutable holder that pairs a meter guid with its per-zone InputValue entries and a change flag.
 * The list reference is kept as passed, so changes made to that list elsewhere remain visible
 * here.
 */
package ru.rentazo.ukclient.ui.root.meter;

import java.util.ArrayList;

public class MeterLastValue {
    private final String guid;
    private final ArrayList<InputValue> values;
    private final boolean isChangeLastValues;

    public String getGuid() {
        return guid;
    }

    public ArrayList<InputValue> getValues() {
        return values;
    }

    public boolean isChangeLastValues() {
        return isChangeLastValues;
    }

    public MeterLastValue(String guid,
                          ArrayList<InputValue> values,
                          boolean isChangeLastValues) {
        this.guid = guid;
        this.values = values;
        this.isChangeLastValues = isChangeLastValues;
    }
}
