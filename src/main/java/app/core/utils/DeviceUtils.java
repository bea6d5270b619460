/*
 * Joins maker and model with a space, unless the model already begins with the maker's name,
 * compared case-sensitively.
 */
package app.core.utils;

import android.os.Build;

/**
 * The device's name as the update check reports it: maker and model.
 */
public class DeviceUtils {

    public static String getDeviceName() {
        String model = Build.MODEL;
        return model.startsWith(Build.MANUFACTURER) ? model : Build.MANUFACTURER + " " + model;
    }
}
