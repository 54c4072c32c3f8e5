/*
 * A session store whose work runs in the scope its owner gives it, and stops with that scope.
 */
package sessionimpl

import kotlinx.coroutines.CoroutineScope
import session.SessionStore

class ScopedSessionStore : SessionStore {
    lateinit var scope: CoroutineScope
}
