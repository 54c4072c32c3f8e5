/*
 * The ask-location step, shown when the app could not find out where to send the user.
 */
package common

import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import lokal.feature.matrimony.R

@Composable
fun AskLocationInjector(activity: ComponentActivity) {
    Text(stringResource(R.string.ask_location_title))
}
