/*
 * Fetches the Firebase messaging token for a slider screen and hands it to that screen's view
 * model, and deletes the token for the root activity. Both calls are asynchronous, so results
 * arrive through Task listeners rather than as return values.
 */
package ru.rentazo.ukclient.data.net.notice;

import com.google.firebase.messaging.FirebaseMessaging;

import ru.rentazo.ukclient.ui.authorize.slider.SliderFragment;
import ru.rentazo.ukclient.ui.authorize.slider.SliderViewModel;
import ru.rentazo.ukclient.ui.root.activity.RootActivity;

public class TokenHandler {

    /**
     * Starts false and no method here changes it, so saveAndRegisterFcmToken and isFromHms always
     * see false.
     */
    private boolean fromHms = false;

    /**
     * Определяем фрагмент из которого вызвали для задания обработчика результата
     */
    public void obtainAndHandleToken(
            SliderFragment sliderFragmentContext,
            SliderViewModel viewModel,
            String source) {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    // A failed task and a null token both go to the dialog; in the null-token case
                    // getException may itself be null.
                    if (!task.isSuccessful() || task.getResult() == null){
                        sliderFragmentContext.showErrorInSliderDialog(task.getException());
                    }
                    else viewModel.saveAndRegisterFcmToken(task.getResult(), source, fromHms);
                });
    }

    /**
     * Удаление токена из FirebaseMessaging
     */
    public void removeToken(RootActivity rootActivity){
        new Thread("ThreadRootActivity delete fcm token") {
            public void run() {
                // The database is cleared only after deletion succeeds; on failure no listener
                // runs and the data stays.
                FirebaseMessaging.getInstance().deleteToken()
                        .addOnSuccessListener(v -> {
                            rootActivity.runOnUiThread(() -> {
                                rootActivity.clearDataBase();
                            });
                        });
            }
        }.start();
    }

    public boolean isFromHms() {
        return fromHms;
    }
}
