/*
 * Where a request that a screen shows stands.
 */
package state

enum class LoadState { LOADING, SUCCESS, EMPTY_RESPONSE, ERROR, FAILURE, NO_INTERNET }
