/*
 * Passes SDK results on to the game's listener, when the game has registered one.
 */
package com.dorrivan.integrate.helper;

import com.dorrivan.integrate.api.IDYBSDKListener;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.util.LogUtil;

public class SDKHelper {

    /**
     * Logs the event, then fetches the listener anew each time, so one registered late still gets
     * later events and an event with none is only logged.
     */
    private static IDYBSDKListener listener(String event) {
        LogUtil.i(event);
        return SDKDYB.getInstance().getSDKListener();
    }

    /**
     * Each event runs the listener on the caller's thread.
     */
    public static void initSuccess() {
        IDYBSDKListener l = listener("initSuccess");
        if (l != null) l.onInitSuccess();
    }

    public static void initFail() {
        IDYBSDKListener l = listener("initFail");
        if (l != null) l.onInitFail();
    }

    public static void loginSuccess(String json) {
        // The login JSON is written to the log in full.
        IDYBSDKListener l = listener("loginSuccess " + json);
        if (l != null) l.onLoginSuccess(json);
    }

    public static void loginFail() {
        IDYBSDKListener l = listener("loginFail");
        if (l != null) l.onLoginFail();
    }

    public static void onLogout() {
        IDYBSDKListener l = listener("onLogout");
        if (l != null) l.onLogout();
    }

    /**
     * The switch event reaches the listener as onSwitchAccount.
     */
    public static void doSwitch() {
        IDYBSDKListener l = listener("doSwitch");
        if (l != null) l.onSwitchAccount();
    }
}
