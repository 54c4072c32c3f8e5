/*
 * Stand-in for an obfuscated Compose runtime name: the composer as hand-compiled composables take it. It wraps
 * the real androidx.compose.runtime.Composer and hands each call on to it: L is changed(Any?), e changed(Int),
 * j skipping, E skipToGroupEnd, M startReplaceGroup and G endReplaceGroup.
 */
package Y

import androidx.compose.runtime.Composer

class j(@JvmField val composer: Composer) {
    fun L(value: Any?): Boolean = composer.changed(value)

    fun e(value: Int): Boolean = composer.changed(value)

    fun j(): Boolean = composer.skipping

    fun E() = composer.skipToGroupEnd()

    fun M(key: Int) = composer.startReplaceGroup(key)

    fun G() = composer.endReplaceGroup()
}
