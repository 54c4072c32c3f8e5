/*
 * The answer of an API call: onSuccess with its body, onFailure with the HTTP status code of a
 * refused request, onError with the message of a request that did not reach the server.
 */
package callbacks

interface ApiCallback {
    fun onFailure(statusCode: String?)

    fun onError(error: String?)

    fun onSuccess(msg: Any?)
}
