/*
 * Stand-in for the device-ID (MIIT MSA) SDK's loader, which cannot be had here: it only logs.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class JLibrary {

    public static void InitEntry(Context context) {
        Log.i("JLibrary", "InitEntry " + context.getPackageName());
    }
}
