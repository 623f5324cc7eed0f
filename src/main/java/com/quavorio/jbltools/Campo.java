package com.quavorio.jbltools;

import android.widget.EditText;

/**
 * Reads a number from a calculator field. The calculators take 0 as "not given", so an empty field,
 * or one that holds no number, reads as 0; a decimal comma reads as a point.
 */
final class Campo {

    static float valor(EditText campo) {
        try {
            // "12,5" reads as 12.5, while "" or "abc" throws and reads as 0.
            return Float.parseFloat(campo.getText().toString().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
