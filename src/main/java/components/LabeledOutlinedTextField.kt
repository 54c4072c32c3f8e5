/*
 * An outlined field that shows a value and runs onClickWithRoute when tapped, as a picker's field does; with
 * enabled false it takes no typing, and its text stays readable.
 */
package components

import androidx.compose.foundation.clickable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun LabeledOutlinedTextField(
    modifier: Modifier,
    value: String,
    enabled: Boolean,
    onClickWithRoute: () -> Unit,
    onValueChange: (String) -> Unit
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.clickable(onClick = onClickWithRoute),
        enabled = enabled,
        readOnly = true,
        colors = OutlinedTextFieldDefaults.colors(
            disabledTextColor = MaterialTheme.colorScheme.onSurface,
            disabledBorderColor = MaterialTheme.colorScheme.outline
        )
    )
}
