/*
 * Stand-in for the bundled in-app SDK's exception for a view it cannot build; the SDK itself is not
 * part of this build. setLayoutGravity throws it for a position it does not support.
 */
package com.moengage.inapp.internal.exceptions

class CouldNotCreateViewException(message: String) : Exception(message)
