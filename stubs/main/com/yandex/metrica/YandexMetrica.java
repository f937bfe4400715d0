package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for Yandex AppMetrica (com.yandex.android:mobmetricalib), an analytics service: the real
 * library refuses the app's placeholder key (BuildConfig.YANDEX_KEY) and sends its reports to Yandex,
 * neither of which can be had here. It takes the calls the app makes and reports nothing.
 */
public final class YandexMetrica {

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
    }

    public static void enableActivityAutoTracking(Application application) {
    }
}
