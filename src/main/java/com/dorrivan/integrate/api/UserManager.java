/*
 * Takes the verified login from SDKImpl and reports it to the game.
 */
package com.dorrivan.integrate.api;

import android.app.Activity;

import com.dorrivan.integrate.helper.SDKHelper;

public class UserManager {

    private static UserManager mInstance;

    public static UserManager getInstance() {
        if (mInstance == null) {
            mInstance = new UserManager();
        }
        return mInstance;
    }

    public void login(String json, Activity activity) {
        SDKHelper.loginSuccess(json);
    }
}
