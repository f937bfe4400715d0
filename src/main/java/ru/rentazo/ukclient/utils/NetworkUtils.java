package ru.rentazo.ukclient.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import ru.rentazo.ukclient.R;

public class NetworkUtils {
    private final ConnectivityManager cm;
    private final String msg;

    public NetworkUtils(Context context) {
        cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        msg = context.getString(R.string.network_no);
    }

    public String getErrorMsg(){
        return msg;
    }

    /**
     * On API 23 and above the check is for any active network; older versions fall back to
     * the connected state of the active network info.
     */
    public boolean isNetworkAvailable() {
        if (cm == null) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) return cm.getActiveNetwork() != null;
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }
}
