/*
 * Stand-in for Firestore's transaction runner (Firestore is not served here): b() runs one more
 * attempt of the transaction while attempts remain.
 */
package com.google.firebase.firestore.core;

public class TransactionRunner {

    public int attemptsRemaining;
    private final Runnable transaction;

    public TransactionRunner(int attempts, Runnable transaction) {
        attemptsRemaining = attempts;
        this.transaction = transaction;
    }

    public static void b(TransactionRunner runner) {
        if (runner.attemptsRemaining > 0) {
            runner.attemptsRemaining--;
            runner.transaction.run();
        }
    }
}
