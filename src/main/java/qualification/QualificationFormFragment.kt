/*
 * The qualification form: its course chip opens the course selection sheet. Its analytics events
 * carry the qualification id.
 */
package qualification

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

class QualificationFormFragment : Fragment() {

    var analyticsCallback: AnalyticsCallback? = null

    var qualificationId: String? = null

    fun analyticsProperties(): Bundle = bundleOf("qualification_id" to qualificationId)
}
