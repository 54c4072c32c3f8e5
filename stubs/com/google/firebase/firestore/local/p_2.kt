/*
 * Stand-in for an obfuscated class that the in-app SDK's debugger runs as a task on the SDK's task handler
 * (kind 1: show in-app messages again): it publishes that in-app messages may show.
 */
package com.google.firebase.firestore.local

import android.content.Context
import inappmodel.InAppMessageVisibilityType
import inappstate.InAppStateController

class p_2(private val context: Context, private val kind: Int, private val controller: InAppStateController) : Runnable {

    override fun run() {
        if (kind == 1) controller.visibility.update(InAppMessageVisibilityType.ENABLED)
    }
}
