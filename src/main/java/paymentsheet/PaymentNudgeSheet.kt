/*
 * The payment nudge's sheet: the packages of the nudge's campaign, the selected one marked, with a buy button
 * for the selected package, one to view the packages' details and one to close the sheet. It shows once the
 * packages have loaded.
 */
package paymentsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import helpers.MatrimonyHelper
import lokal.feature.matrimony.R
import lokal.feature.matrimony.feed.mainfeed.PaymentNudgeViewModel
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

@Composable
fun PaymentNudgeSheet(model: PaymentNudgeViewModel, onBuy: (MatrimonyPackage) -> Unit, onView: () -> Unit, onBack: () -> Unit,
                      onPackageSelected: (MatrimonyPackage?) -> Unit) {
    // Remembered per composition, so once Back hides the sheet it stays hidden even if the
    // packages reload, until this composable leaves and re-enters composition.
    val open = remember { mutableStateOf(true) }
    // Collecting both flows makes the sheet recompose when OnPackagesResult stores a campaign or
    // when a tap updates the selection.
    val campaign = model.packagesCampaign.collectAsState().value
    val selected = model.selectedPackageFlow.collectAsState().value
    // Nothing is drawn until the campaign has loaded.
    if (!open.value || campaign == null) return
    Column(Modifier.fillMaxWidth().background(Color.White).padding(16.dp)) {
        // A campaign with null packages shows only the button row.
        campaign.packages.orEmpty().forEach { pkg ->
            val background = if (pkg == selected) MatrimonyHelper.parseHexColor(pkg.backgroundColor) else Color.White
            // A tap only reports the package; the highlight moves when the caller updates
            // selectedPackageFlow.
            Column(Modifier.fillMaxWidth().selectable(pkg == selected) { onPackageSelected(pkg) }.background(background).padding(8.dp)) {
                Text(pkg.title.orEmpty(), color = MatrimonyHelper.parseHexColor(pkg.iconColor))
                Text(pkg.displayPackageAmount.orEmpty())
                // Missing values are dropped, so unlocks "10" and a null validity give "10" with
                // no separator.
                Text(listOfNotNull(pkg.packageDetails?.noOfUnlocks?.value, pkg.packageDetails?.planValidity?.value).joinToString(" · "))
            }
        }
        Row {
            // Does nothing while no package is selected.
            TextButton({ selected?.let(onBuy) }) { Text(stringResource(R.string.buy), color = Color.Black) }
            TextButton(onView) { Text(stringResource(R.string.view_all), color = Color.Black) }
            // The sheet hides itself before onBack runs, so the caller need not close it.
            TextButton({ open.value = false; onBack() }) { Text(stringResource(R.string.back), color = Color.Black) }
        }
    }
}
