/*
 * Base for paged list screens. Subclasses implement loadList and refreshList and pass their
 * Singles either to setList, which appends a page to the current list, or to updateList, which
 * replaces the list. Both paths turn off the progress flag when a result arrives, and errors go to
 * toSendMessage.
 */
package ru.rentazo.ukclient.ui.base.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListViewModel<T> extends BaseViewModel {

    protected final MutableLiveData<List<T>> listLiveData = new MutableLiveData<>();

    public LiveData<List<T>> getListLiveData() {
        return listLiveData;
    }

    public abstract void loadList(int skip);

    public abstract void refreshList();

    /**
     * Shows progress before subscribing; the result is appended by setListLiveData.
     */
    protected void setList(Single<List<T>> single) {
        isProgressVisibleLiveData.setValue(true);
        disposables.add(single
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setListLiveData,
                        err -> toSendMessage(err.getMessage())));
    }

    /**
     * A null or empty current list is replaced by the page. Otherwise a new list is built, so 20
     * held items plus a 10-item page publish a fresh 30-item list instead of changing the old
     * instance.
     */
    protected void setListLiveData(List<T> list) {
        if (listLiveData.getValue() == null || listLiveData.getValue().isEmpty()) {
            listLiveData.setValue(list);

        } else {
            final List<T> value = new ArrayList<>(listLiveData.getValue());
            value.addAll(list);
            listLiveData.setValue(value);
        }
        isProgressVisibleLiveData.setValue(false);
    }

    /**
     * Unlike setList, this does not turn progress on, but a result still turns it off.
     */
    protected void updateList(Single<List<T>> single) {
        disposables.add(single
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateListLiveData,
                        err -> toSendMessage(err.getMessage())));
    }

    protected void updateListLiveData(List<T> list) {
        listLiveData.setValue(list);
        isProgressVisibleLiveData.setValue(false);
    }

    public void clearListLiveData() {
        // Null makes the next setList replace the list instead of appending to it.
        listLiveData.setValue(null);
    }

}
