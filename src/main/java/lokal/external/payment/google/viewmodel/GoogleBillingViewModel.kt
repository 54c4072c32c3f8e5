/*
 * The app's view model over Google Play billing. Billing is a service that this build does not
 * have (no Play billing library is on the class path), so there is no connection to start and a
 * purchase answers unpaid: it reports a billing error for the product instead of a purchase.
 */
package lokal.external.payment.google.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class GoogleBillingViewModel : ViewModel() {

    val purchaseResult = MutableLiveData<String>()

    val billingError = MutableLiveData<String?>()

    var profileId = -1

    fun startBillingConnection() {
    }

    fun launchPurchase(productId: String?) {
        billingError.value = productId
    }

    /** Purchases that billing reports: each is a purchase result. */
    fun handlePurchases(purchases: List<*>) {
        purchases.forEach { purchaseResult.value = it.toString() }
    }
}
