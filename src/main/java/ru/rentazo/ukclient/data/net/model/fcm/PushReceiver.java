/*
 * Broadcast receiver that acts only on the NEW_CHAT_MESSAGE action and ignores other intents. It
 * posts the ready-built Notification from the intent's "NOTIFICATION" extra, using the "number
 * notice" extra as its id.
 */
package ru.rentazo.ukclient.data.net.model.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TAG PushReceiver", "onReceive");
        if (intent != null
                && intent.getAction() != null
                && intent.getAction().equals("ru.rentazo.ukclient.action.NEW_CHAT_MESSAGE")) {
            Notification notification = intent.getParcelableExtra("NOTIFICATION");
            // Defaults to 1 when absent. Posting with an id already in use replaces that
            // notification instead of adding another.
            int noticeNumber = intent.getIntExtra("number notice", 1);
            NotificationManager mNotifyMgr =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Shows the notification passed in the intent.
            mNotifyMgr.notify(noticeNumber, notification);
        }
    }
}
