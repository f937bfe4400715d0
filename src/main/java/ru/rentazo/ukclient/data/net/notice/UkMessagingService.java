/*
 * Turns incoming Firebase data messages into notifications that open RootActivity. A message with
 * an "item" key is parsed into an FcmApi through NotificationUtils and posted at once on the main
 * channel, under an id taken from its attributes or from a process-wide counter. A chat refresh
 * message instead builds a notification with the fixed id 1 and sends it inside an ordered
 * broadcast restricted to this package, which leaves the posting to whoever receives it. Both
 * paths build a PendingIntent whose request code equals the notification id, so each id gets its
 * own tap action.
 */
package ru.rentazo.ukclient.data.net.notice;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.fcm.FcmApi;
import ru.rentazo.ukclient.ui.root.activity.RootActivity;
import ru.rentazo.ukclient.utils.NotificationUtils;

@SuppressWarnings({"RedundantSuppression", "FieldCanBeLocal", "unused"})
public class UkMessagingService extends FirebaseMessagingService {

    private static final String ITEM = "item";
    private static final String ACCOUNT = "account";
    private static final String TITLE = "title";
    private static final String BODY = "body";
    private static final String SER_ATTRIBUTES_NUMBER = "number";
    private static final String ACTION = "action";
    private static final String ACTION_CHAT_REFRESH = "Chat.refresh";
    private static final String SOURCE = "source";
    private static final String SOURCE_CHAT = "auth";


    /**
     * Таким образом нумеруем наши уведомления. Они нумеруются с 2.
     */
    private static int idNotification = 1;


    /**
     * Обработка сообщения
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) { //вызывается, когда получено сообщение:

        Log.d("TAG onMessageReceived()", "remoteMessage.getData()" + remoteMessage.getData());
        // A message with no data, such as one carrying only a notification payload, is dropped
        // here.
        if (remoteMessage.getData().isEmpty()) return; //просто проверка

        // The item branch returns on every path, so a message holding both "item" and the chat
        // keys is handled only as an item.
        if (remoteMessage.getData().containsKey(ITEM)) { //какой-нить пуш с аттрибутом
            String mItem = remoteMessage.getData().get(ITEM);
            if (mItem == null) return;
            // Malformed JSON makes Gson throw JsonSyntaxException here instead of returning null.
            JsonElement jsonElement = JsonParser.parseString(mItem);
            if (jsonElement == null) return;

            String account = remoteMessage.getData().get(ACCOUNT);
            if (account == null) return;

            String appName = remoteMessage.getData().get(TITLE);
            // A missing title falls back to a string resource, while a missing account or body
            // drops the message.
            appName = checkTitle(appName);

            String msg = remoteMessage.getData().get(BODY);
            if (msg == null) return;


            FcmApi fcmApi = NotificationUtils.createFcmApi(jsonElement, account, appName, msg);
            if (fcmApi == null) return;

            JsonObject attrObject = NotificationUtils.getAttrObject(jsonElement);
            int notificationId = setNumberNotice(attrObject);
            launchNotice(fcmApi, appName, msg, notificationId);

            return;
        }

        //обработка Chat
        if (remoteMessage.getData().containsKey(ACTION)
                && remoteMessage.getData().containsKey(SOURCE)) {
            String action = remoteMessage.getData().get(ACTION);
            String source = remoteMessage.getData().get(SOURCE);
            if (action == null || source == null) return;
            if (action.equals(ACTION_CHAT_REFRESH) && source.equals(SOURCE_CHAT)) {

                FcmApi fcmApi = new FcmApi(FcmApi.NotifyClassName.CLASS_CHAT);

                // Request code 1 with FLAG_UPDATE_CURRENT means each chat push rewrites the extras
                // of the same PendingIntent instead of adding a new one.
                PendingIntent pendingIntent = createPendingIntent(fcmApi, 1, true);
                Notification notification = createNotification(
                        getString(R.string.new_message_chat),
                        null, pendingIntent, getString(R.string.channel_id_chat));

                Intent intentBrodcast = new Intent("ru.rentazo.ukclient.action.NEW_CHAT_MESSAGE");
                intentBrodcast.setPackage(getPackageName());
                intentBrodcast.putExtra("NOTIFICATION", notification);
                // Id 1 matches the request code above, so a receiver that posts this notification
                // under it replaces the previous chat notification.
                intentBrodcast.putExtra("number notice", 1);
                sendOrderedBroadcast(intentBrodcast, null, null, null,
                        Activity.RESULT_OK, null, null);
            }

        }

    }

    /**
     * Берём номер из атрибута, а если его нет, то увеличиваем свой счетчик
     */
    private int setNumberNotice(JsonObject attrObject) {
        if (attrObject != null && attrObject.has(SER_ATTRIBUTES_NUMBER)
                && attrObject.get(SER_ATTRIBUTES_NUMBER).isJsonPrimitive()) {
            // A numeric attribute is used as is, for example {"number": 7} gives id 7; a string
            // attribute that is not a number makes getAsInt throw NumberFormatException.
            return attrObject.get(SER_ATTRIBUTES_NUMBER).getAsInt();
        }
        // Pre-increment, so the first local id is 2, keeping clear of chat's fixed id 1. The
        // counter is shared by all instances of this service in the process.
        return ++idNotification;
    }

    /**
     * Проверка приходящей строки
     */
    private String checkTitle(String appName) {
        if (appName == null) appName = getString(R.string.notice_something_come);
        return appName;
    }

    private void launchNotice(FcmApi fcmItem, String appName, String msg, int notificationId) {
        PendingIntent requestPendingIntentClient = createPendingIntent(fcmItem, notificationId, false);
        Notification notification = createNotification(appName, msg, requestPendingIntentClient,
                getString(R.string.channel_id_main));
        // Because the id is also the request code, a later push with the same number replaces this
        // notification and, through FLAG_CANCEL_CURRENT, cancels its old intent.
        NotificationManagerCompat.from(UkMessagingService.this).notify(notificationId, notification);
    }

    /**
     * PendingIntent для открытия RootActivity по уведомлению
     */
    private PendingIntent createPendingIntent(Parcelable fcmItem, int notificationId, boolean forChat) {
        // Intents that differ only in their extras count as equal for PendingIntent, which is why
        // the request code carries the notification id.
        Intent intent = new Intent(UkMessagingService.this, RootActivity.class);
        intent.setAction("ru.rentazo.ukclient.utils.ACTION_FCM");
        intent.putExtra("arg fcm", fcmItem);
        intent.putExtra("number notice", notificationId);

        PendingIntent pendingIntent = PendingIntent.getActivity(
                UkMessagingService.this,
                notificationId,
                intent,
                setFlags(forChat));

        return pendingIntent;
    }

    // On Android 12+ FLAG_IMMUTABLE is added; chat intents are updated in place and item intents
    // are one-shot, cancelling any earlier one.
    private int setFlags(boolean forChat) {
        int flag;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Example: forChat false on API 31 yields FLAG_IMMUTABLE | FLAG_ONE_SHOT |
            // FLAG_CANCEL_CURRENT, while forChat true on API 30 yields FLAG_UPDATE_CURRENT alone.
            flag = PendingIntent.FLAG_IMMUTABLE | (forChat ? PendingIntent.FLAG_UPDATE_CURRENT
                    : PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            flag = forChat ? PendingIntent.FLAG_UPDATE_CURRENT
                    : PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT;
        }
        return flag;
    }

    /**
     * Создание уведомления
     */
    private Notification createNotification(String appName, String msg,
                                           PendingIntent pendingIntent, String channel_id) {
        // setAutoCancel removes the notification when it is tapped, and DEFAULT_SOUND plays only
        // the default sound, with no default vibration or lights.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channel_id)
                .setSmallIcon(R.drawable.ic_state)
                .setColor(ContextCompat.getColor(UkMessagingService.this, R.color.colorMain))
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentTitle(appName)
                .setContentIntent(pendingIntent);

        // The chat path passes null, so its notification shows only the title.
        if (msg != null) builder.setContentText(msg);

        return builder.build();
    }

    @Override
    public void onNewToken(String s) {
        // Only delegates to the superclass; a refreshed token is not stored or sent from here.
        super.onNewToken(s);
    }
}
