/*
 * Stand-in for Firestore's client (Firestore is not served here): w() terminates it.
 */
package com.google.firebase.firestore.core;

public class FirestoreClient {

    public boolean terminated;

    public static void w(FirestoreClient client) {
        client.terminated = true;
    }
}
