/*
 * Asks Google Play services on this device whether they are usable, and picks which string
 * resource to show when they are not. Both methods query the same availability code through the
 * context taken from the activity at construction.
 */
package ru.rentazo.ukclient.data.net.notice;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import ru.rentazo.ukclient.R;

@SuppressWarnings("RedundantSuppression")
public class ServicesChecker {

    private Context context;

    public ServicesChecker(FragmentActivity root){
        context = root.getBaseContext();
    }
    public boolean isServicesAvailable() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        return googleAPI.isGooglePlayServicesAvailable(context)
                == ConnectionResult.SUCCESS;
    }

    public int getLimitsMessageId() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int resultCode = googleAPI.isGooglePlayServicesAvailable(context);
        int msg = R.string.slider_install_Google_Play_services;
        // Only an outdated version or an update in progress get their own text; every other code,
        // including SUCCESS, keeps the install message.
        switch (resultCode) {
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                msg = R.string.slider_Google_Play_services_outdated;
                break;
            case ConnectionResult.SERVICE_UPDATING:
                msg = R.string.slider_update_Google_Play_services;
                break;
        }
        return msg;
    }

}
