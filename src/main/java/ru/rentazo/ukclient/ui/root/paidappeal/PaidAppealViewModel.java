/*
 * Keeps the paid-appeal screen state: the loaded appeal as LiveData, the current mode, and the
 * edited appeal with its photo URIs. It fetches appeals by guid, posts the edited one, uploads
 * local photos and reports each step as a string message for the fragment. A finished save ends
 * with a created number or an updated guid message.
 */
package ru.rentazo.ukclient.ui.root.paidappeal;

import android.net.Uri;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.stream.Collectors;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.appeal.PaidAppeal;
import ru.rentazo.ukclient.data.net.model.release.appeal.PaidService;
import ru.rentazo.ukclient.data.net.model.release.request.appeal.PostAppealRequest;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;
import ru.rentazo.ukclient.utils.Logger;

public class PaidAppealViewModel extends BaseViewModel {
  private final Logger logger = Logger.create(getClass());
  private final MutableLiveData<PaidAppeal> paidAppealLiveData = new MutableLiveData<>();
  private String mode;
  /**
   * Filled by the fragment's send checks, editor first, then services written into the same
   * appeal.
   */
  private Pair<PaidAppeal, List<Uri>> updatedOrCreatedPaidAppeal;

  public LiveData<PaidAppeal> getPaidAppealLiveData() {
    return paidAppealLiveData;
  }

  void setAppeal(PaidAppeal paidAppeal) {
    logger.debug("setAppeal(PaidAppeal appeal) %s", String.valueOf(paidAppeal));
    paidAppealLiveData.setValue(paidAppeal);
  }

  /**
   * View sends nothing, since its pager is built when the appeal itself arrives.
   */
  void setMode(String mode) {
    this.mode = mode;
    if (mode != null && !mode.equals("View"))
      toSendMessage(mode);
  }

  String getMode() {
    return mode;
  }

  /**
   * Does nothing until an appeal is held; otherwise refetches it by guid.
   */
  void requestPaidAppeal() {
    PaidAppeal currentPaidAppeal = paidAppealLiveData.getValue();

    if (currentPaidAppeal == null)
      return;

    requestPaidAppeal(currentPaidAppeal.getGuid());
  }

  void requestPaidAppeal(String guidPaidAppeal) {
    if (guidPaidAppeal == null)
      return;

    isProgressVisibleLiveData.setValue(true);

    disposables.add(
        ThisApp.getApp()
            .sharedDataManager()
            .getPaidAppeal(guidPaidAppeal)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                reply -> {
                  // A null value also reaches observers; the fragment ignores it.
                  paidAppealLiveData.setValue(reply.getValue());
                  toSendMessage(reply.getString());
                },
                throwable -> toSendMessage(throwable.getMessage())));
  }

  void setUpdatedOrCreatedPaidAppeal(Pair<PaidAppeal, List<Uri>> updatedOrCreatedPaidAppeal) {
    this.updatedOrCreatedPaidAppeal = updatedOrCreatedPaidAppeal;
  }

  void setPaidServiceAppeal(List<PaidService> listPaidServices) {
    // Changes the stored appeal in place, so it works only after setUpdatedOrCreatedPaidAppeal.
    if (updatedOrCreatedPaidAppeal != null && updatedOrCreatedPaidAppeal.first != null)
      updatedOrCreatedPaidAppeal.first.setPaidServices(listPaidServices);
  }

  void postPaidAppeal() {
    if (updatedOrCreatedPaidAppeal != null && updatedOrCreatedPaidAppeal.first != null) {
      isProgressVisibleLiveData.setValue(true);

      disposables.add(
          ThisApp.getApp()
              .sharedDataManager()
              .postPaidAppeal(new PostAppealRequest(updatedOrCreatedPaidAppeal.first), mode.equals("Edit"))
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                  reply -> {
                    PaidAppeal postedPaidAppeal = reply.getValue();
                    if (postedPaidAppeal != null) {
                      // With photos, the reply message goes out and the upload uses the server's
                      // returned appeal for its guid; without photos the save finishes at once.
                      if (updatedOrCreatedPaidAppeal.second != null && !updatedOrCreatedPaidAppeal.second.isEmpty()) {
                        toSendMessage(reply.getString());
                        postPaidAppealPhoto(updatedOrCreatedPaidAppeal.second, reply.getValue());
                      } else
                        setResult(reply.getValue());
                    } else
                      toSendMessage(reply.getString());
                  },
                  throwable -> toSendMessage(throwable.getMessage())));
    }
  }

  private void postPaidAppealPhoto(List<Uri> photosURI, PaidAppeal paidAppeal) {
    List<Uri> localPhotos = photosURI.stream()
        .filter(uri -> uri.getScheme() != null && !uri.getScheme().startsWith("https"))
        .collect(Collectors.toList());

    if (localPhotos.isEmpty()) {
      setResult(paidAppeal);
    } else {
      isProgressVisibleLiveData.setValue(true);

      disposables.add(
          Completable.mergeArray(localPhotos
                  .stream()
                  .map(uri -> ThisApp.getApp().sharedDataManager().postAppealPhoto(uri, paidAppeal.getGuid(), true))
                  .toArray(Completable[]::new))
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                  () -> setResult(paidAppeal),
                  throwable -> {
                    toSendMessage(throwable.getMessage());
                    setResult(paidAppeal);
                  }));
    }
  }

  private void setResult(PaidAppeal paidAppeal) {
    // For number 125 Create sends created 125, and Edit sends updated with the guid; the fragment
    // reads the part after the space.
    if (mode.equals("Create"))
      toSendMessage(String.format("%s %s", "created", paidAppeal.getNumber()));
    else if (mode.equals("Edit"))
      toSendMessage(String.format("%s %s", "updated", paidAppeal.getGuid()));
  }
}
