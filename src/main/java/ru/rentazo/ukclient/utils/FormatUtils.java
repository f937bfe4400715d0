/*
 * Tells whether a string parses as a float; null or unparsable gives false, while "1e3" or "NaN"
 * pass.
 */
package ru.rentazo.ukclient.utils;

public class FormatUtils {
    public static boolean isNumeric(String strNum) {
        if (strNum == null) {
            return false;
        }
        try {
            Float.parseFloat(strNum);
        }
        catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
