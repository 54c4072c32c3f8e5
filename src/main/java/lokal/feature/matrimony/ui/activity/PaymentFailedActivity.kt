package lokal.feature.matrimony.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.res.stringResource
import androidx.core.content.IntentCompat
import base.BaseActivity
import lokal.feature.matrimony.R
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

/**
 * Tells the user that the payment for a package failed (action get.lokal.warangalmatrimony.PaymentFailedActivity.action.VIEW,
 * extras matrimony_package_extra, matrimony_source_extra and previous_screen). Try again answers 246 with the
 * previous screen and the source, so that the opener pays again; back or close answers cancelled.
 */
class PaymentFailedActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val failedPackage = IntentCompat.getParcelableExtra(intent, "matrimony_package_extra", MatrimonyPackage::class.java)
        val retry = Intent().putExtra("previous_screen", intent.getStringExtra("previous_screen"))
            .putExtra("source", intent.getStringExtra("matrimony_source_extra"))
        setContent {
            Column {
                Text(stringResource(R.string.payment_failed, failedPackage?.title.orEmpty(), failedPackage?.displayPackageAmount.orEmpty()))
                TextButton({ setResult(246, retry); finish() }) { Text(stringResource(R.string.try_again)) }
                TextButton(::finish) { Text(stringResource(R.string.close)) }
            }
        }
    }
}
