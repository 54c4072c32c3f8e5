/*
 * Stand-in for firebase-crashlytics-ktx: Firebase.crashlytics is the one FirebaseCrashlytics stand-in,
 * the same instance as FirebaseCrashlytics.getInstance().
 */
package com.google.firebase.crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
