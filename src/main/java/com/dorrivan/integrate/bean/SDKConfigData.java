/*
 * The SDK parameters from assets/dyb_config.properties (cy_appid, cy_appkey).
 */
package com.dorrivan.integrate.bean;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SDKConfigData {

    /**
     * Loaded once, in the constructor.
     */
    private final Properties mData = new Properties();

    public SDKConfigData(Context context) {
        try {
            // A missing file or read error is only printed, leaving the properties empty so every
            // getValue returns null.
            InputStream in = context.getAssets().open("dyb_config.properties");
            mData.load(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null for a key the file lacks.
     */
    public String getValue(String key) {
        return mData.getProperty(key);
    }
}
