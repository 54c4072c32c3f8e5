/*
 * Stand-in for the in-app SDK's debugger screen (the SDK is not rebuilt here): its menu shows in-app messages
 * again or deletes them, through the SDK's in-app state (s) on the SDK's task handler, and says so with Q().
 * q is the application context the tasks run with.
 */
package com.moengage.sdk.debugger

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.ui.clicks.ChoiceClickListener
import app.ui.clicks.DebugClickListener
import inappstate.InAppStateController
import messages.MessageType
import model.SdkInstance
import toasts.Toasts

class MoEDebuggerActivity : AppCompatActivity() {

    lateinit var s: InAppStateController
    lateinit var q: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        q = applicationContext
        s = InAppStateController(SdkInstance())
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(Button(context).apply { text = "Show in-app"; setOnClickListener(ChoiceClickListener(this@MoEDebuggerActivity, 5)) })
            addView(Button(context).apply { text = "Delete in-app"; setOnClickListener(DebugClickListener(this@MoEDebuggerActivity, 2)) })
        })
    }

    fun Q(message: String, type: MessageType) {
        if (type == MessageType.TOAST) Toasts.show(this, message)
    }
}
