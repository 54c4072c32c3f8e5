package lokal.feature.matrimony.ui.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import app.matrimony.listeners.AskLocationActivityBase
import lokal.feature.matrimony.R

/**
 * Asks a user whose profile lacks a location for one (action
 * get.lokal.warangalmatrimony.AskLocationActivity.action.VIEW, extra matrimony_self_profile_extra).
 */
class AskLocationActivity : AskLocationActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { Text(stringResource(R.string.ask_location_title)) }
    }
}
