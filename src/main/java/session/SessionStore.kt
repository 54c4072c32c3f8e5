/*
 * Where the signed-in user's session is kept.
 */
package session

interface SessionStore
