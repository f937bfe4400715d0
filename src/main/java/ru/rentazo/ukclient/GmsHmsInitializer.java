/*
 * Initializes the default Firebase app for the given context at startup.
 */
package ru.rentazo.ukclient;

import android.content.Context;

import com.google.firebase.FirebaseApp;

public class GmsHmsInitializer {

    public void initializeApp(Context context) {
        FirebaseApp.initializeApp(context);
    }

}
