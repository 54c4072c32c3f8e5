/*
 * The payment cards: after a cancelled payment, the package card or the campaign's video card, and
 * after a successful one, the banner. Each shows its package's title or link, price, unlocks and
 * validity, with a close button. The cards after a cancelled payment also offer to buy the package
 * again: they answer PaymentCancelled on close and PaymentFailed on buy.
 */
package paymentui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lokal.feature.matrimony.R
import payment.PaymentResult
import paymentmodels.PackageCardData
import paymentmodels.PaymentCouponMetaData
import paymentmodels.PaymentSuccessBannerData

@Composable
fun PaymentCancelPackageCard(data: PackageCardData, onResult: (PaymentResult) -> Unit) {
    Card(Modifier.background(data.backgroundColor), { onResult(PaymentResult.PaymentCancelled) }, { onResult(PaymentResult.PaymentFailed) }) {
        Text(data.title, color = data.iconColors.first())
        Text(data.amount)
        PackageDetails(data.noOfUnlocks, data.validity)
    }
}

@Composable
fun PaymentCancelVideoCard(data: PaymentCouponMetaData, onResult: (PaymentResult) -> Unit) {
    Card(Modifier.background(data.backgroundColor), { onResult(PaymentResult.PaymentCancelled) }, { onResult(PaymentResult.PaymentFailed) }) {
        Text(data.title)
        Text(data.amount)
        PackageDetails(data.noOfUnlocks, data.validity)
    }
}

@Composable
fun PaymentSuccessBanner(data: PaymentSuccessBannerData, onClose: () -> Unit) {
    Card(Modifier.background(Brush.horizontalGradient(data.gradientColors)), onClose, null) {
        Text(data.title, color = data.titleColor)
        PackageDetails(data.noOfUnlocks, data.validity)
    }
}

@Composable
private fun Card(background: Modifier, onClose: () -> Unit, onBuy: (() -> Unit)?, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxWidth().then(background).padding(16.dp)) {
        content()
        if (onBuy != null) {
            TextButton(onClick = onBuy) {
                Text(stringResource(R.string.buy), color = Color.Black)
            }
        }
        TextButton(onClick = onClose) {
            Text(stringResource(R.string.close), color = Color.Black)
        }
    }
}

@Composable
private fun PackageDetails(noOfUnlocks: String?, validity: String?) {
    Text(listOfNotNull(noOfUnlocks, validity).joinToString(" · "))
}
