/*
 * Backs the root screen: each method runs an RxJava chain against the shared data manager from
 * ThisApp, switches to the main thread, and writes the result into one of the LiveData fields or
 * reports errors through toSendMessage. Every subscription goes into the inherited disposables, so
 * clearing the view model cancels it. Push handling is a small state machine around
 * pairFcmLSLiveData: checkPushLSAccount(FcmApi) fills it, and then checkPushLSAccount(String),
 * changeAccount or finishProcessingFCM settle it. finishProcessingFCM resets the pair to null and
 * the switch flag to false.
 */
package ru.rentazo.ukclient.ui.root.activity;

import android.util.Log;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.data.cache.model.Person;
import ru.rentazo.ukclient.data.net.model.fcm.FcmApi;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class RootViewModel extends BaseViewModel {

  private final MutableLiveData<Person> personLiveData = new MutableLiveData<>();
  /**
   * Starts as null, which means not yet checked; checkPerson sets false when a person is emitted
   * and true when the source completes without one.
   */
  private final MutableLiveData<Boolean> logInLiveData = new MutableLiveData<>(null);
  /**
   * A null value means no push is pending; a second of null means the push needs no account
   * switch; a non-null second is the account to switch to.
   */
  private final MutableLiveData<Pair<FcmApi, LSAccount>> pairFcmLSLiveData = new MutableLiveData<>();
  private final MutableLiveData<Integer> countNoticeLiveData = new MutableLiveData<>();
  private final MutableLiveData<Boolean> isSwitchedAnotherLSLiveData = new MutableLiveData<>();

  public LiveData<Person> getPersonLiveData() {
    return personLiveData;
  }

  public LiveData<Boolean> getLogInLiveData() {
    return logInLiveData;
  }

  public LiveData<Pair<FcmApi, LSAccount>> getPairFcmLSLiveData() {
    return pairFcmLSLiveData;
  }

  public LiveData<Integer> getCountNoticeLiveData() {
    return countNoticeLiveData;
  }

  public LiveData<Boolean> getIsSwitchedAnotherLSLiveData() {
    return isSwitchedAnotherLSLiveData;
  }

  /**
   * Reports the literal prefix when the token starts with it and "success answer" otherwise, so
   * the only result seen is a message.
   */
  void checkFcmToken() {

    Disposable disposable = ThisApp.getApp()
        .sharedDataManager()
        .getTokenFcm()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(token -> {
              if (token.startsWith("local_fcm_token=")) {
                toSendMessage("local_fcm_token=");
              }
              else {
                toSendMessage("success answer");
              }
            },
            exception -> toSendMessage(exception.getMessage()));
    disposables.add(disposable);
  }

  /**
   * Reads the cached account, asks checkRelevanceLSAccount for the same guid and pairs cached with
   * returned; if the Maybe is empty, nothing is emitted and the two-argument subscribe does
   * nothing.
   */
  void checkAccountInDB() {

    Disposable disposableCheckAccount = ThisApp.getApp()
        .sharedDataManager()
        .getLSAccount()
        .flatMapSingleElement(lsAccountDB -> {
          if (lsAccountDB != null) {
            return ThisApp.getApp()
                .sharedDataManager()
                .checkRelevanceLSAccount(lsAccountDB.getGuid())
                .flatMap(account -> Single.just(new Pair<>(lsAccountDB, account)));
          }
          else {
            return Single.just(new Pair<LSAccount, LSAccount>(null, null));
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(pair -> {

          // Relies on LSAccount.equals; any difference makes the server copy replace the cache and
          // raises the switch flag.
          if (!pair.first.equals(pair.second)) {

            // The nested update is also added to disposables, so it is cancelled together with the
            // outer one.
            Disposable disposableUpdateCache = ThisApp.getApp()
                .sharedDataManager()
                .updateLSAccount(pair.second)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lsAccount -> isSwitchedAnotherLSLiveData.setValue(true),
                    exception -> toSendMessage(exception.getMessage()));
            disposables.add(disposableUpdateCache);
          }

        }, exception -> toSendMessage(exception.getMessage()));
    disposables.add(disposableCheckAccount);
  }

  /**
   * Both value and empty-completion paths hide progress; the error path only posts the message.
   */
  void checkPerson() {

    disposables.add(ThisApp.getApp()
        .sharedDataManager()
        .getPerson()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(person -> {
              logInLiveData.setValue(false);
              personLiveData.setValue(person);
              isProgressVisibleLiveData.setValue(false);
            },
            exception -> toSendMessage(exception.getMessage()),
            () -> {
              logInLiveData.setValue(true);
              isProgressVisibleLiveData.setValue(false);
            }));
  }

  void getChatNotificationCount(String tokenUser) {

    // Resetting to 0 first means observers show zero until the new count arrives or if the request
    // fails.
    removeCountNoticeLiveData();

    disposables.add(ThisApp.getApp()
        .sharedDataManager()
        .getCountChatMessageUnread(tokenUser)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(countNoticeLiveData::setValue,
            exception -> toSendMessage(exception.getMessage())));
  }

  /**
   * Resolves a pending push against the account the caller shows: a matching guid keeps the push
   * but drops the switch target, any other guid abandons the push. Does nothing unless both halves
   * of the pending pair are set.
   */
  void checkPushLSAccount(String lsAccountGuidFromFragment) {

    Pair<FcmApi, LSAccount> pair = pairFcmLSLiveData.getValue();
    if (pair != null
        && pair.first != null
        && pair.second != null) {
      if (lsAccountGuidFromFragment.equals(pair.second.getGuid())) {
        pairFcmLSLiveData.setValue(new Pair<>(pair.first, null));
      }
      else {
        finishProcessingFCM();
      }
    }
  }

  void checkPushLSAccount(FcmApi fcmApi) {

    // A push without an account guid never needs a switch, so it is published at once with no
    // account lookup.
    if (fcmApi.getAccountGuid() == null) {

      pairFcmLSLiveData.setValue(new Pair<>(fcmApi, null));
    }
    else {

      Disposable disposableAcc = ThisApp.getApp()
          .sharedDataManager()
          .getLSAccount()
          .flatMapSingleElement(lsAccount -> {
            Log.d("TAG " + getClass().getSimpleName(), "lsAccount.getGuid " + lsAccount.getGuid());
            // Push for the current account gives (push, null); otherwise the user's account list
            // decides.
            if (fcmApi.getAccountGuid().equals(lsAccount.getGuid())) {
              return Single.just(new Pair<FcmApi, LSAccount>(fcmApi, null));
            }
            else {
              return checkAccountList(fcmApi);
            }
          })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(pair -> {
            // A (null, null) pair from checkAccountList means the guid belongs to none of the
            // user's accounts, which ends push processing; an empty cached account also ends it
            // through onComplete.
            if (pair.first != null
                || pair.second != null) {
              pairFcmLSLiveData.setValue(pair);
            }
            else {
              finishProcessingFCM();
            }

          }, exception -> {
            toSendMessage(exception.getMessage());
          }, this::finishProcessingFCM);
      disposables.add(disposableAcc);
    }
  }

  /**
   * Loads the account list on the io scheduler and searches it on computation, yielding (push,
   * matching account) or (null, null).
   */
  private Single<Pair<FcmApi, LSAccount>> checkAccountList(FcmApi fcmApi) {

    return ThisApp.getApp()
        .sharedDataManager()
        .getAccountList()
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.computation())
        .flatMap(list -> {

          LSAccount lsAccount = findAMatch(list, fcmApi.getAccountGuid());

          if (lsAccount == null) {
            return Single.just(new Pair<>(null, null));
          }
          else {
            return Single.just(new Pair<>(fcmApi, lsAccount));
          }
        });
  }

  /**
   * Returns null for an empty list or no guid match; accountGuid is non-null here because the only
   * caller already checked it.
   */
  private LSAccount findAMatch(List<LSAccount> accountList, String accountGuid) {
    if (accountList.isEmpty()) {
      return null;
    }
    return accountList.stream()
        .filter(account -> accountGuid.equals(account.getGuid()))
        .findAny()
        .orElse(null);
  }

  /**
   * Success raises the switch flag; failure reports the error and also clears the pending push.
   */
  void changeAccount(LSAccount lsAccount) {
    disposables.add(ThisApp.getApp()
        .sharedDataManager()
        .updateLSAccount(lsAccount)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(lsAccount1 -> {
              isSwitchedAnotherLSLiveData.setValue(true);
            },
            exception -> {
              toSendMessage(exception.getMessage());
              finishProcessingFCM();
            }));
  }

  void finishProcessingFCM() {
    pairFcmLSLiveData.setValue(null);
    isSwitchedAnotherLSLiveData.setValue(false);
  }

  void removeCountNoticeLiveData() {
    countNoticeLiveData.setValue(0);
  }

  void clearTokenACS() {

    isProgressVisibleLiveData.setValue(true);

    // andThen reads the FCM token only after deleteAppToken completes, and the token prefix picks
    // which message is shown.
    Disposable disposable = ThisApp.getApp()
        .sharedDataManager()
        .deleteAppToken()
        .andThen(ThisApp.getApp().sharedDataManager().getTokenFcm())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(token -> {
              isProgressVisibleLiveData.setValue(false);
              if (token.startsWith("local_fcm_token=")) {
                messageLiveData.setValue("deleted local fcm token");
              }
              else {
                messageLiveData.setValue("deleted firebase fcm token");
              }
            },
            exception -> toSendMessage(exception.getMessage()));
    disposables.add(disposable);
  }

  /**
   * Clears the Room cache off the main thread and posts a confirmation message on completion.
   */
  void clearCached() {

    disposables.add(ThisApp.getApp()
        .sharedDataManager()
        .clearRoomCached()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(() -> messageLiveData.setValue("successfully deleted on cache"),
            exception -> toSendMessage(exception.getMessage())));
  }
}
