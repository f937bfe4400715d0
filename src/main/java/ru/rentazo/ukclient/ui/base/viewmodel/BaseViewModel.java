/*
 * Root of the view models: owns the progress flag, the one-off message and the set of RxJava
 * subscriptions that subclasses add. Every error path goes through toSendMessage, which also ends
 * progress. All collected subscriptions are disposed when the ViewModel is cleared.
 */
package ru.rentazo.ukclient.ui.base.viewmodel;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import ru.rentazo.ukclient.data.net.model.error.ErrorField;
import ru.rentazo.ukclient.data.net.model.error.FieldValidateException;
import ru.rentazo.ukclient.ui.root.IViewModel;

public abstract class BaseViewModel extends ViewModel implements IViewModel {

    protected final MutableLiveData<Boolean> isProgressVisibleLiveData = new MutableLiveData<>();
    protected final MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    protected final CompositeDisposable disposables = new CompositeDisposable();

    public LiveData<String> getMessageLiveData() {
        return messageLiveData;
    }

    public LiveData<Boolean> getIsProgressVisibleLiveData() {
        return isProgressVisibleLiveData;
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void setVisibleProgress(boolean isVisible) {
        isProgressVisibleLiveData.setValue(isVisible);
    }

    @Override
    public void setMessage(String msg) {
        toSendMessage(msg);
    }

    /**
     * postValue makes this safe to call from RxJava error callbacks on any thread; it always
     * switches progress off before posting the message.
     */
    protected void toSendMessage(String msg) {
        isProgressVisibleLiveData.postValue(false);
        messageLiveData.postValue(msg);
        Log.d("TAG " + getClass().getSimpleName(), "toSendMessage " + msg);
    }

    /**
     * For a FieldValidateException with at least one field, the first field's message is shown;
     * otherwise the exception's own message is used, which may be null and is then ignored by
     * LockableFragment.
     */
    protected void takeError(Throwable err) {
        String error = err.getMessage();
        if (err instanceof FieldValidateException) {
            List<ErrorField> errorFields = ((FieldValidateException) err).getErrorFields();
            if (!errorFields.isEmpty()) {
                error = errorFields.get(0).getMessage();
            }
        }
        toSendMessage(error);
    }

    public void removeMessageObserversAndClearData(LifecycleOwner viewLifecycleOwner) {
        messageLiveData.removeObservers(viewLifecycleOwner);
        // Clearing to null keeps a later observer from receiving the old message again.
        messageLiveData.setValue(null);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels pending requests. A disposed CompositeDisposable disposes anything added later,
        // so subscriptions made after this never deliver.
        disposables.dispose();
    }
}
