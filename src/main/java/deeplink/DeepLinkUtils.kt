/*
 * Adds what a deep link carries to the parameters of the event that it opened.
 */
package deeplink

import android.net.Uri
import android.os.Bundle

object DeepLinkUtils {

    /** The link itself as "uri", and each of its query parameters under its own name. */
    @JvmStatic
    fun withUriParams(params: Bundle, uri: Uri?): Bundle {
        if (uri != null) {
            params.putString("uri", uri.toString())
            if (uri.isHierarchical) {
                uri.queryParameterNames.forEach { params.putString(it, uri.getQueryParameter(it)) }
            }
        }
        return params
    }
}
