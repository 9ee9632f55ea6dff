/*
 * The game's listener for SDK results, registered through SDKDYB.setSDKListener.
 */
package com.dorrivan.integrate.api;

public interface IDYBSDKListener {

    void onInitSuccess();

    void onInitFail();

    /**
     * The login JSON: uid, token, time and sessid.
     */
    void onLoginSuccess(String json);

    void onLoginFail();

    void onLogout();

    void onSwitchAccount();
}
