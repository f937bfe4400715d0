/*
 * Application subclass that sets up the app's process-wide services. These are the static
 * instance, analytics and Firebase (main process only), the Room-backed cache, a global RxJava
 * error handler and notification channels. It also lazily builds the shared DataManager from that
 * cache.
 */
package ru.rentazo.ukclient;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.cache.CacheProvider;
import ru.rentazo.ukclient.data.cache.files.FilesProvider;
import ru.rentazo.ukclient.data.cache.room.AccountDataBase;
import ru.rentazo.ukclient.data.manager.DataManager;
import ru.rentazo.ukclient.data.manager.ICached;
import ru.rentazo.ukclient.utils.Logger;
import ru.rentazo.ukclient.utils.NetworkUtils;

public class ThisApp extends Application {

    /**
     * Set in onCreate, so getApp returns null if it is called before the application is created.
     */
    private static ThisApp shared;
    private static final String XOR_KEY = "XOR_KEY_PLACEHOLDER";

    /**
     * Volatile so that the double-checked locking in sharedDataManager publishes a fully built
     * instance to other threads.
     */
    private volatile DataManager dataManager;
    private ICached cached;

    @Override
    public void onCreate() {
        super.onCreate();
        shared = this;
        Logger.setTag(getPackageName());
        // Firebase and AppMetrica start only in the process named after the package, so extra
        // processes of the app skip them.
        if (isMainProcess()) {
           GmsHmsInitializer initializer = new GmsHmsInitializer();
            initializer.initializeApp(this);
            enableYandexMetric(this);
        }
        // This must run before sharedDataManager is first called, because the DataManager captures
        // this cache when it is built.
        cached = new CacheProvider(AccountDataBase.getInstance(getApplicationContext()));
        setRxJavaGlobalErrorHandler();
        initChannelsNotifications();
    }

    public static ThisApp getApp() {
        return shared;
    }

    /**
     * Base64-decodes the input, then XORs each decoded char with every key char in turn. This
     * equals one XOR with the XOR of all key chars. Returns null when the input is not valid
     * Base64.
     */
    public static String encryptDecrypt(String value) {
        try {
            String resultVal = new String(Base64.decode(value, Base64.DEFAULT));
            char[] keys = XOR_KEY.toCharArray();
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < resultVal.length(); i++) {
                int keyChar = resultVal.charAt(i);
                for (int k : keys) {
                    keyChar = keyChar ^ k;
                }
                str.append((char) keyChar);
            }
            return str.toString();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }


    private boolean isMainProcess() {
        return getPackageName().equals(takeProcessName());
    }

    /**
     * Finds this process's name by matching its pid among the running app processes. If nothing
     * matches it returns null, and isMainProcess then yields false.
     */
    private String takeProcessName() {
        int pid = android.os.Process.myPid();

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }

    private void enableYandexMetric(Application application) {
        /* Creating an extended library configuration. */
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(BuildConfig.YANDEX_KEY).build();
        /* Initializing the AppMetrica SDK. */
        YandexMetrica.activate(getApplicationContext(), config);
        /* Automatic tracking of user activity. */
        YandexMetrica.enableActivityAutoTracking(application);
    }

    /**
     * Builds a new formatter each call with the default locale's symbols. For example, with
     * English symbols 1234567.891 formats as "1,234,567.89": digits are grouped by three and at
     * most two fractional digits are kept.
     */
    public DecimalFormat getDecimalFormat() {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        return new DecimalFormat("###,###.##", symbols);
    }

    /**
     * Double-checked locking: the unsynchronized check avoids locking once the instance exists,
     * and the second check inside the lock stops two threads from each building one.
     */
    public DataManager sharedDataManager() {
        if (dataManager == null) {
            synchronized (ThisApp.class) {
                if (dataManager == null) {
                    dataManager = new DataManager(
                            new NetworkUtils(getApplicationContext()),
                            cached,
                            new FilesProvider());
                }
            }
        }
        return dataManager;
    }

    public Context getContextApp() {
        return getApplicationContext();
    }

    private void setRxJavaGlobalErrorHandler() {
        // With a handler installed, RxJava passes errors it cannot deliver here instead of
        // rethrowing them. Only UndeliverableException is logged; any other error reaching the
        // handler is ignored.
        RxJavaPlugins.setErrorHandler(e -> {
            if (e instanceof UndeliverableException) {
                final String tag = getPackageName();
                Log.e(tag, "RxJava ErrorHandler e "+ e);
            }
        });
    }

    private void initChannelsNotifications() {
        // Notification channels exist only from API 26 (Android O), so older versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager == null) return;

            NotificationChannel chatChannel = new NotificationChannel(
                    getString(R.string.channel_id_chat),
                    getString(R.string.chat_chat),
                    NotificationManager.IMPORTANCE_HIGH);
            chatChannel.setDescription(getString(R.string.chat_channel_chat_notifications));

            NotificationChannel mainChannel = new NotificationChannel(
                    getString(R.string.channel_id_main),
                    getString(R.string.app_basic_functionality),
                    NotificationManager.IMPORTANCE_HIGH);
            mainChannel.setDescription(String.format("%s %s",
                    getString(R.string.app_notifications),
                    getString(R.string.app_name)));

            // Creating a channel with an existing ID does not add a second channel, so running
            // this on every start is harmless.
            notificationManager.createNotificationChannel(chatChannel);
            notificationManager.createNotificationChannel(mainChannel);
        }
    }

}
