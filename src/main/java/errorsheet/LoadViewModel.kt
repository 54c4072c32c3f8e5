/*
 * A load that a screen can repeat: fetch runs the request and keeps it as lastRequest.
 */
package errorsheet

import androidx.lifecycle.ViewModel

class LoadViewModel : ViewModel() {

    var lastRequest: (() -> Unit)? = null

    fun fetch(request: (() -> Unit)?) {
        lastRequest = request
        request?.invoke()
    }
}
