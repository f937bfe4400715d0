/*
 * Loads one level of the appeal type tree and publishes it paired with the parent option that was
 * asked for, so the observer knows which option an empty list belongs to.
 */
package ru.rentazo.ukclient.ui.root.appeal.type;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.appeal.Option;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class AppealTypesViewModel extends BaseViewModel {

    private final MutableLiveData<Pair<Option, List<Option>>> optionsLiveData = new MutableLiveData<>();

    public LiveData<Pair<Option, List<Option>>> getOptionsLiveData() {
        return optionsLiveData;
    }

    /**
     * A null option asks for parent id 0, the root level. Each call adds a new subscription to
     * disposables. The result is delivered on the main thread, where setValue is allowed.
     */
    void requestAppealTypes(Option option) {
        isProgressVisibleLiveData.setValue(true);
        int parentId = option != null ? option.getValue() : 0;
        disposables.add(ThisApp.getApp().sharedDataManager()
                .getAppealTypes(parentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                        // The pair keeps the requested option, possibly null, next to its
                        // children; an empty list is still published.
                        optionsLiveData.setValue(new Pair<>(option, r));
                        isProgressVisibleLiveData.setValue(false);
                    },
                    e -> toSendMessage(e.getMessage())));
    }
}
