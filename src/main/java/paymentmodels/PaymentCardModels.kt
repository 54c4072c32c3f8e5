/*
 * What the payment cards show: the package card and the video card after a cancelled payment, and
 * the banner after a successful one. Each keeps the package, the screen's source and the screen
 * before it.
 */
package paymentmodels

import androidx.compose.ui.graphics.Color
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

data class PackageCardData(
    val title: String,
    val backgroundColor: Color,
    val amount: String,
    val noOfUnlocks: String?,
    val validity: String?,
    val iconColors: List<Color>,
    val selectedPackage: MatrimonyPackage,
    val source: String,
    val previousScreen: String?
)

/** The video card's data: title is the campaign's video link. */
data class PaymentCouponMetaData(
    val title: String,
    val amount: String,
    val noOfUnlocks: String?,
    val validity: String?,
    val backgroundColor: Color,
    val selectedPackage: MatrimonyPackage,
    val source: String,
    val previousScreen: String?
)

data class PaymentSuccessBannerData(
    val gradientColors: List<Color>,
    val title: String,
    val titleColor: Color,
    val selectedPackage: MatrimonyPackage,
    val previousScreen: String?,
    val source: String,
    val noOfUnlocks: String?,
    val validity: String?
)
