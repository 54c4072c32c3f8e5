/*
 * The identity the user was tracked under.
 */
package model

data class UserIdentity(val uniqueId: String?)
