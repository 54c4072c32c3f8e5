/*
 * Tags a composable for tests: the real Modifier.testTag.
 */
package modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

fun withTestTag(modifier: Modifier, tag: String): Modifier = modifier.testTag(tag)
