/*
 * Reports whether the Twitter app is installed by asking the package manager for it by package
 * name.
 */
package com.renrivel.twitter.efun.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class EfunjudgeAPK {

    /**
     * Whether the Twitter app is installed.
     */
    public static boolean getTwitterApps(Context context) {
        try {
            // Flags 0 asks for no extra package details; the call only needs to succeed or throw.
            context.getPackageManager().getPackageInfo("com.twitter.android", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is the normal "not installed" answer, not an error.
            return false;
        }
    }
}
