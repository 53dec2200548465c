/* Stand-in for firebase-iid's FirebaseInstanceId (com.google.firebase:firebase-iid is served, but it has its token
 * issued by Google Play services after registering with Firebase's servers: Robolectric has no Play services, and
 * nothing here may reach those servers; the event app's build leaves that library out).
 * getInstanceId() gives the registration token of this app instance for the FirebaseApp's sender id, made once, as
 * Play services would issue it, and kept in private preferences. */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFERENCES = "com.google.firebase.iid";
    private static final String INSTANCE_ID = "instanceId";

    private final FirebaseApp app;

    private FirebaseInstanceId(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId(FirebaseApp.getInstance());
    }

    public Task<InstanceIdResult> getInstanceId() {
        SharedPreferences preferences = app.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String instanceId = preferences.getString(INSTANCE_ID, null);
        if (instanceId == null) {
            instanceId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(INSTANCE_ID, instanceId).apply();
        }
        return Tasks.forResult(new InstanceIdResult(instanceId + ":" + app.getOptions().getGcmSenderId()));
    }
}
