/*
 * Checks Google Play for an app update and starts the immediate (blocking) update flow when one
 * applies. An update already in progress as developer-triggered is always resumed. A newly
 * available update starts only when the caller's flag says a reminder is due. A failed check is
 * just logged.
 */
package ru.rentazo.ukclient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import ru.rentazo.ukclient.utils.Logger;

public class UpdateAppChecker {

    private AppCompatActivity context;
    /**
     * When true, a newly available update is not offered. An update already in progress is still
     * resumed.
     */
    private boolean isNotTimeToRemind;

    private final Logger logger = Logger.create(getClass());

    public UpdateAppChecker(AppCompatActivity context,
                            boolean isNotTimeToRemind) {
        this.context = context;
        this.isNotTimeToRemind = isNotTimeToRemind;
    }

    public void checkUpdateApp() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener((OnSuccessListener<AppUpdateInfo>) appUpdateInfo -> {
            // This state means an immediate update was started earlier and not finished, so the
            // flow is restarted to resume it.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                appUpdateManager.startUpdateFlow(
                        appUpdateInfo,
                        context,
                        AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE));
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // Skips offering the update without touching the task; the next check runs it
                // again.
                if (isNotTimeToRemind) {
                    return;
                }
                appUpdateManager.startUpdateFlow(
                        appUpdateInfo,
                        context,
                        AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE));
            }
        });
        // Only failures are logged here. With no update available, the success listener does
        // nothing.
        appUpdateInfoTask.addOnFailureListener(e -> {
            logger.error(e, "appUpdate err: %s", e.getMessage());
            e.printStackTrace();
        });
    }

}
