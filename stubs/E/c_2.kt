/*
 * Stand-in for an obfuscated Compose foundation name: the scope of one lazy list item, the real LazyItemScope
 * that it wraps.
 */
package E

import androidx.compose.foundation.lazy.LazyItemScope

class c_2(scope: LazyItemScope) : LazyItemScope by scope
