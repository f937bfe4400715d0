/*
 * Implemented by a host that shows messages to the user: toasts from a string or an int, a
 * separate pair of mandatory toasts, and one- or two-button dialogs that take listeners for their
 * buttons. An advanced two-button form also reports cancellation.
 */
package ru.rentazo.ukclient.ui;

import android.content.DialogInterface;

public interface IShownMessage {

    void showToast(String message);
    void showToast(int resInt);

    void showDialogOne(int mess, DialogInterface.OnClickListener listener);
    void showDialogOne(String title, String mess);

    void showDialogTwo(int mess, DialogInterface.OnClickListener listener);
    void showDialogTwo(int title, String mess, DialogInterface.OnClickListener yesButton, DialogInterface.OnClickListener noButton);
    void showDialogTwo(int title, int mess, int statusPositive, DialogInterface.OnClickListener yesButton, int statusNegative, DialogInterface.OnClickListener noButton);

    void showDialogTwoAdvanced(int title, int mess, DialogInterface.OnClickListener yesButton, DialogInterface.OnClickListener noButton, DialogInterface.OnCancelListener cancelButton);

    void showMandatoryToast(String message);

    void showMandatoryToast(int resInt);
}
