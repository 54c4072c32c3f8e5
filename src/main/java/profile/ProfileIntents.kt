/*
 * The parameters that the profile screens' analytics events carry.
 */
package profile

import android.content.Context
import android.os.Bundle
import attributes.EventAttributes

object ProfileIntents {

    /** The parameters of a profile form screen's events: the screen's id as its name. */
    @JvmStatic
    fun getScreenParams(context: Context?, screenId: String): Bundle =
        EventAttributes().apply { setScreenName(screenId) }.bundle
}
