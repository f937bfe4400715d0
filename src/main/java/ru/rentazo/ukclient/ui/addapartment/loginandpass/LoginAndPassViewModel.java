/*
 * Sends the login and password to the shared data manager and reports the outcome as one LiveData
 * pair. On success the pair holds the account and a null error list. When the call fails with
 * FieldValidateException, it holds a null account and that exception's field errors. Other
 * failures are passed to toSendMessage from the base view model, and the subscription is kept in
 * the inherited disposables.
 */
package ru.rentazo.ukclient.ui.addapartment.loginandpass;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.data.net.model.acs.request.addapartment.AddByLoginAndPass;
import ru.rentazo.ukclient.data.net.model.error.ErrorField;
import ru.rentazo.ukclient.data.net.model.error.FieldValidateException;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class LoginAndPassViewModel extends BaseViewModel {

  private final MutableLiveData<Pair<LSAccount, List<ErrorField>>> lsAccountLiveData =
      new MutableLiveData<>();

  public LiveData<Pair<LSAccount, List<ErrorField>>> getLsAccountLiveData() {
    return lsAccountLiveData;
  }

  void onAddApartmentButtonClickByLoginAndPass(String login, String pass) {
    // Progress is set before subscribing and cleared in the success and field-error branches.
    isProgressVisibleLiveData.setValue(true);
    disposables.add(
        ThisApp.getApp().sharedDataManager().addApartmentByLoginAndPass(new AddByLoginAndPass(login, pass))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                account -> {
                  lsAccountLiveData.setValue(new Pair<>(account, null));
                  isProgressVisibleLiveData.setValue(false);
                },
                error -> {
                  if (error instanceof FieldValidateException) {
                    lsAccountLiveData.setValue(new Pair<>(null, ((FieldValidateException) error).getErrorFields()));
                    isProgressVisibleLiveData.setValue(false);
                  } else {
                    toSendMessage(error.getMessage());
                  }
                }
            )
    );
  }
}
