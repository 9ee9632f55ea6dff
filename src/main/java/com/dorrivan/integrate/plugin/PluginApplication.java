/*
 * Holds the application for the integration layer's plugins.
 */
package com.dorrivan.integrate.plugin;

import android.app.Application;

import com.dorrivan.integrate.util.LogUtil;

/**
 * Lazily created single instance.
 */
public class PluginApplication {

    private static PluginApplication mInstance;

    private Application mApplication;

    public static PluginApplication getInstance() {
        if (mInstance == null) {
            mInstance = new PluginApplication();
        }
        return mInstance;
    }

    /**
     * Must run before onCreate, which reads the package name from the stored application.
     */
    public void attachBaseContext(Application application) {
        mApplication = application;
    }

    /**
     * Only logs; the stored application is not passed on from here.
     */
    public void onCreate() {
        LogUtil.i("plugin application created: " + mApplication.getPackageName());
    }
}
