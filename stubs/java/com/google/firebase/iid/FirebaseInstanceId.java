// Stand-in for the push host's instance id, which is not served here: one token per process, made
// on first use.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private String token;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getToken() {
        if (token == null) {
            // A local random UUID; the library gets its token from the server.
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
