package ru.rentazo.ukclient.data.net.model.error;

/**
 * One validation error of a 422 reply: the name of the rejected field and the text to show for it.
 */
public class ErrorField {

    private final String field;

    private final String message;

    /**
     * Both values are stored unchecked, so either may be null.
     */
    public ErrorField(String field, String message) {
        this.field = field;
        this.message = message;
    }

    public String getField() {
        return field;
    }

    public String getMessage() {
        return message;
    }
}
