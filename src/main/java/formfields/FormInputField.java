/*
 * A text field of the profile form over an included input-field layout: its title, its hint, a length
 * limit and an icon beside it. A field that is not optional is valid once it holds text. Each edit is
 * handed to its listener.
 */
package formfields;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import bindings.InputFieldBinding;

import com.google.android.material.textfield.TextInputLayout;

import host.HostActivity;

import listeners.FieldChangeListener;

public class FormInputField {
    public final EditText editText;
    public final TextInputLayout inputLayout;
    public final ImageView iconView;
    public final View iconFrame;
    public final int maxLength;
    public final boolean optional;
    public FieldChangeListener listener;

    public FormInputField(HostActivity.FormHost host, View view, String title, int maxLength, String hint, boolean optional) {
        InputFieldBinding binding = InputFieldBinding.bind(view);
        editText = binding.getEditText();
        inputLayout = binding.getInputLayout();
        iconView = binding.getIconView();
        iconFrame = binding.getIconFrame();
        this.maxLength = maxLength;
        this.optional = optional;
        inputLayout.setHint(title);
        inputLayout.setPlaceholderText(hint);
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onFieldChanged(FormInputField.this);
                }
            }
        });
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public boolean isValid() {
        return optional || !getText().trim().isEmpty();
    }
}
