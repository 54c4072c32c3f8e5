/*
 * Where the qualification form and its sheets send their analytics events; the screen that hosts the
 * form hands it in.
 */
package qualification

import android.os.Bundle

interface AnalyticsCallback {
    fun trackEvent(event: String, properties: Bundle)
}
