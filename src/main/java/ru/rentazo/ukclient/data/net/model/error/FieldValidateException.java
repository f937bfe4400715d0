/*
 * Checked exception carrying the per-field errors it was built with; getErrorFields returns that
 * same list reference.
 */
package ru.rentazo.ukclient.data.net.model.error;

import java.util.List;

public class FieldValidateException extends Exception {

    private final List<ErrorField> errorFields;

    public List<ErrorField> getErrorFields() {
        return errorFields;
    }

    public FieldValidateException(List<ErrorField> errorFields) {
        this.errorFields = errorFields;
    }
}
