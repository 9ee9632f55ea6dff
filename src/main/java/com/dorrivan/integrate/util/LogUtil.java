/*
 * The integration layer's log, under the DYB_SDK tag.
 */
package com.dorrivan.integrate.util;

import android.util.Log;

public class LogUtil {

    public static void i(String msg) {
        Log.i("DYB_SDK", msg);
    }
}
