/*
 * Tags a composable for tests, as modifiers.withTestTag does.
 */
package ui

import androidx.compose.ui.Modifier
import modifiers.withTestTag

fun Modifier.testTag(tag: String): Modifier = withTestTag(this, tag)
