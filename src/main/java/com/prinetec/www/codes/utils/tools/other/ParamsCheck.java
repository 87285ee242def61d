/*
 * Null-or-empty checks for objects, strings, EditText contents and byte arrays, plus a string
 * comparison where the caller chooses whether two nulls count as equal.
 */
package com.prinetec.www.codes.utils.tools.other;

import android.widget.EditText;

public class ParamsCheck {
    public static boolean isNull(Object data) {
        return data == null;
    }
    public static boolean isNull(String string) {
        return (string == null || string.length() <= 0);
    }

    public static boolean isNull(EditText eText) {
        return (eText == null || eText.getText().toString().length() <= 0);
    }

    public static boolean isNull(byte[] msg) {
        return (msg == null || msg.length <= 0);
    }

    public static boolean isEquals(String destString, String srcString,
                                   boolean isNullEqualsToStr) {
        // With the flag false, two nulls return false; a single null always returns false;
        // otherwise String.equals decides, so case matters.
        if (isNullEqualsToStr && destString == null && srcString == null) {
            return true;
        }
        if (destString == null || srcString == null) {
            return false;
        }
        return destString.equals(srcString);
    }


}
