/*
 * Sending the message through String.valueOf keeps null from reaching Log.d.
 */
package com.pelvatro.dataModels;

import android.util.Log;

/**
 * Debug logging; a null message is logged as "null".
 */
public class Logs {
    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
