/*
 * A listener the repository keeps for the session code; the repository only holds it.
 */
package listener

interface SessionListener
