/*
 * Hears the edits of a form field for the step that owns it, which names the field by its number. An edit
 * clears the error that the step showed on the field.
 */
package listeners;

import formfields.FormInputField;

public class FieldChangeListener {

    public FieldChangeListener(Object step, int fieldNumber) {
    }

    public void onFieldChanged(FormInputField field) {
        field.inputLayout.setError(null);
    }
}
