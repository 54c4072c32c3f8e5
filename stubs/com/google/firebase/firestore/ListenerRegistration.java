/*
 * Stand-in for Firestore's listener registration (Firestore needs a Firebase project and is not
 * served here): remove() stops the listener.
 */
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
