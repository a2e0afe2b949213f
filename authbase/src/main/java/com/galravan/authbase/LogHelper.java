/*
 * Passes info messages with their tag straight to Android's Log.i.
 */
package com.galravan.authbase;

import android.util.Log;

public class LogHelper {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
