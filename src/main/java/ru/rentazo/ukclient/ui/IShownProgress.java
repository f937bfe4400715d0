package ru.rentazo.ukclient.ui;

/**
 * вывод ProgressBar на экран
 */
public interface IShownProgress {

    /**
     * Shows the shared progress bar until hideProgressBar is called.
     */
    void setProgressBarActive();
    void hideProgressBar();
}
