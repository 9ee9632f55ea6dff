/*
 * Proxy application named by the DYB_APPLICATION_PROXY_NAME metadata; DYBApplication forwards to it.
 */
package com.dorrivan.integrate.api;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyCreate();
}
