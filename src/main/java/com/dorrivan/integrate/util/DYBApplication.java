/*
 * Application entry point. When the base context is attached it registers with PluginApplication,
 * instantiates an optional proxy listener whose class is named by the DYB_APPLICATION_PROXY_NAME
 * metadata, and calls JLibrary.InitEntry when an asset named 39285EFA.dex is bundled.
 * Configuration and create events are later forwarded to that proxy if one was created. onCreate
 * also wires SDKDYB, the interface record, lifecycle callbacks and the crash handler before
 * PluginApplication.onCreate runs last.
 */
package com.dorrivan.integrate.util;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.dorrivan.integrate.api.IApplicationListener;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.manager.InterfaceRecordManager;
import com.dorrivan.integrate.plugin.PluginApplication;

import java.io.IOException;

public class DYBApplication extends Application {

    private static final String PROXY_NAME = "DYB_APPLICATION_PROXY_NAME";

    private IApplicationListener listener;

    /**
     * Compares every name in the assets root with the exact file name. A null listing or an
     * IOException yields false.
     */
    private boolean findDex(Context context) {
        try {
            boolean found = false;
            String[] files = context.getResources().getAssets().list("");
            if (files != null) {
                for (String fileName : files) {
                    if (TextUtils.equals(fileName, "39285EFA.dex")) {
                        found = true;
                    }
                }
            } else {
                Log.i("DYB_SDK", "assets dir is null");
            }
            return found;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("DYB_SDK", e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Exceptions from JLibrary.InitEntry are caught and logged, so a failure there does not stop
     * application start-up.
     */
    private void initEntry(Context context) {
        if (findDex(context)) {
            try {
                JLibrary.InitEntry(context);
                Log.i("DYB_SDK", "init miit sdk..");
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("DYB_SDK", "init miit sdk error.." + e.getMessage());
            }
        }
    }

    /**
     * Any failure, such as absent metadata, an unknown class or a class not implementing
     * IApplicationListener, returns the current field value. That value is null on the call from
     * attachBaseContext, so no proxy is used.
     */
    private IApplicationListener initProxyApplication() {
        String className = DeviceUtil.getMetaData(this, PROXY_NAME);
        try {
            return (IApplicationListener)Class.forName(className).newInstance();
        } catch (Exception e) {
            System.out.println("↓↓↓↓↓↓接入SDK期间出现此异常为正常现象↓↓↓↓↓↓");
            e.printStackTrace();
            System.out.println("↑↑↑↑↑↑接入SDK期间出现此异常为正常现象↑↑↑↑↑↑");
            return listener;
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Runs after super so the context is attached. PluginApplication receives this
        // application, while the proxy receives the raw base context.
        PluginApplication.getInstance().attachBaseContext(this);

        this.listener=initProxyApplication();

        if(this.listener!=null){
            listener.onProxyAttachBaseContext(base);
        }

        initEntry(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if(this.listener!=null){
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        SDKDYB.getInstance().setApplication(this);

        InterfaceRecordManager.addRecord(-1);

        LifecycleCallbacks.init(this);

        MyCrashHandler.getInstance().init(this);

        if (this.listener != null) {
            listener.onProxyCreate();
        }

        PluginApplication.getInstance().onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
