package app.ui.clicks

import android.content.Intent
import android.net.Uri
import android.view.View

import com.moengage.sdk.debugger.MoEDebuggerActivity

import lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity
import lokal.libraries.common.ui.fragments.LoginFragment

import get.lokal.warangalmatrimony.R
import media.MediaPlayerHolder
import messages.MessageType
import app.tasks.EventRunnable

class DebugClickListener(val target: Any, val kind: Int): View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val control = (target as androidx.media3.ui.c_2.i_2).`this$0$`
                if (control.D0 != null && control.D0!!.q(29)) {
                    val parameters = control.D0!!.w()
                    control.D0!!.Q(
                        parameters
                            .a()
                            .b(3)
                            .e()
                            .a(),
                    )
                    control.l.dismiss()
                }
            }

            1 -> {
                val holder = target as MediaPlayerHolder
                holder.player.pause()
            }

            2 -> {
                val activity = target as MoEDebuggerActivity
                val viewModel = activity.s
                viewModel.sdkInstance.taskHandler.execute(
                    EventRunnable(
                        viewModel, 15
                    )
                )
                activity.Q(activity.resources.getString(R.string.moe_delete_inapp_success),
                    MessageType.TOAST
                )
            }

            3 -> {
                val activity = target as MatrimonyVerificationActivity
                activity.onBackPressed()

            }

            else -> {
                val fragment = target as LoginFragment
                fragment.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            "https://developer.truecaller.com/phone-number-verification/privacy-notice"
                        )
                    )
                )
            }
        }
    }

}
