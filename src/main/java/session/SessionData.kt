/*
 * One tracked session: its id and start time.
 */
package session

data class SessionData(val sessionId: String, val startTime: Long)
