package ru.rentazo.ukclient.ui.root;

import io.reactivex.disposables.Disposable;

/**
 * Contract for collecting Rx disposables and publishing progress visibility and messages.
 */
public interface IViewModel {

    void addDisposable(Disposable disposable);
    void setVisibleProgress(boolean visible);
    void setMessage(String message);
}
