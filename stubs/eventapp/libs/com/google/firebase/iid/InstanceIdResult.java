/* Stand-in for firebase-iid's InstanceIdResult (see FirebaseInstanceId): the registration token of the app instance. */
package com.google.firebase.iid;

public class InstanceIdResult {

    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
