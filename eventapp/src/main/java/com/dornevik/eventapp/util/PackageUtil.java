/*
 * Checks whether a package is installed by asking the PackageManager for its info; a
 * NameNotFoundException means it is not.
 */
package com.dornevik.eventapp.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {

    public static boolean appInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
