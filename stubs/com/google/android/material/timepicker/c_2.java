/*
 * Stand-in for an obfuscated Material time picker internal: g() moves the picker on to its next
 * selection mode (hours, then minutes).
 */
package com.google.android.material.timepicker;

public class c_2 {

    public int selection;

    public void g() {
        selection = (selection + 1) % 2;
    }
}
