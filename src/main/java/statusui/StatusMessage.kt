/*
 * A one-line status, such as how a payment stands.
 */
package statusui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun StatusMessage(message: String) = Text(message, Modifier.fillMaxWidth().padding(16.dp))
