/*
 * Obtains a push-message registration id for projectNumber and caches it in a private preferences
 * file named after the package plus ".gcm". registerIfNeeded checks that cache first. A stored id
 * goes straight to the handler. Otherwise registerInBackground registers, stores the id and then
 * reports through the same handler.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Registers the device for push messages once and keeps the registration id, so later screens
 * get the stored id back without registering again.
 */
public class GCMClientManager {
    private static final String TAG = "GCMClientManager";
    private static final String PROPERTY_REG_ID = "registration_id";
    private GoogleCloudMessaging gcm;
    private String projectNumber;
    private Activity activity;

    /**
     * Callers must supply onSuccess; onFailure defaults to logging the message under TAG.
     */
    public static abstract class RegistrationCompletedHandler {
        public abstract void onSuccess(String registrationId, boolean isNewRegistration);

        public void onFailure(String ex) {
            Log.e(TAG, ex);
        }
    }

    public GCMClientManager(Activity activity, String projectNumber) {
        this.activity = activity;
        this.projectNumber = projectNumber;
        this.gcm = GoogleCloudMessaging.getInstance(activity);
    }

    public void registerIfNeeded(final RegistrationCompletedHandler handler) {
        String regId = getGCMPreferences().getString(PROPERTY_REG_ID, "");
        // A stored id reaches the handler synchronously, on the caller's thread, with
        // isNewRegistration false; only an empty or missing id triggers a network registration.
        if (regId.isEmpty()) {
            registerInBackground(handler);
        } else {
            handler.onSuccess(regId, false);
        }
    }

    /**
     * The registration runs off the main thread; the handler hears of it on the main thread.
     */
    private void registerInBackground(final RegistrationCompletedHandler handler) {
        new AsyncTask<Void, Void, String>() {
            String error;

            @Override
            protected String doInBackground(Void... params) {
                try {
                    String regId = gcm.register(projectNumber);
                    // Stored before returning, so the next registerIfNeeded call finds it; commit
                    // writes synchronously, here on the background thread.
                    getGCMPreferences().edit().putString(PROPERTY_REG_ID, regId).commit();
                    return regId;
                } catch (IOException ex) {
                    // Kept in a field because doInBackground can return only the id; a null id
                    // tells onPostExecute to pass this text to onFailure instead.
                    error = "Error :" + ex.getMessage();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String regId) {
                if (regId != null) {
                    handler.onSuccess(regId, true);
                } else {
                    handler.onFailure(error);
                }
            }
        }.execute();
    }

    private SharedPreferences getGCMPreferences() {
        return activity.getSharedPreferences(activity.getPackageName() + ".gcm", Context.MODE_PRIVATE);
    }
}
