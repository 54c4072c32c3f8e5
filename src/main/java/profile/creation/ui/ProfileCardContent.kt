/*
 * Renders a padded note card: a heading made of the short_yr string plus a colon, a spacer, then
 * the profile card note after a bullet, each in its own colour resource.
 */
package profile.creation.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lokal.feature.matrimony.R

@Composable
internal fun ColumnScope.ProfileCardContent() {
    Column(
        modifier = Modifier.padding(16.dp)
    ) {
        Text(
            text = "${stringResource(R.string.short_yr)}:",
            style = headingExtraSmall,
            color = colorResource(R.color.profile_card_heading)
        )
        // Padding on an empty Spacer gives a 16 dp vertical gap, 8 dp on each side.
        Spacer(modifier = Modifier.padding(8.dp))
        Text(
            text = "• ${stringResource(R.string.profile_card_note)}",
            style = bodySmall,
            color = colorResource(R.color.profile_card_note)
        )
    }
}
