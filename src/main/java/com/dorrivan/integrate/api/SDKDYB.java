/*
 * The integration layer's singleton: holds the application, the game's listener and the activity
 * callback that SDKImpl registers, and hands each lifecycle event the game reports to that callback.
 */
package com.dorrivan.integrate.api;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.dorrivan.integrate.adapter.ActivityListenerAdapter;

/**
 * Created lazily on the first getInstance call and kept in a static field.
 */
public class SDKDYB {

    private static SDKDYB mInstance;

    private Application mApplication;
    private IDYBSDKListener mListener;
    /**
     * Starts as an empty adapter, so lifecycle calls before setActivityCallback do nothing.
     */
    private ActivityListenerAdapter mActivityCallback = new ActivityListenerAdapter();

    public static SDKDYB getInstance() {
        if (mInstance == null) {
            mInstance = new SDKDYB();
        }
        return mInstance;
    }

    public void setApplication(Application application) {
        mApplication = application;
    }

    public void setSDKListener(IDYBSDKListener listener) {
        mListener = listener;
    }

    /**
     * Null until the game calls setSDKListener; SDKHelper checks for that before each event.
     */
    public IDYBSDKListener getSDKListener() {
        return mListener;
    }

    /**
     * Replaces the previous callback; only the latest one receives events.
     */
    public void setActivityCallback(ActivityListenerAdapter callback) {
        mActivityCallback = callback;
    }

    /**
     * Each lifecycle method forwards to the current callback; LifecycleCallbacks supplies resume,
     * pause, stop and destroy for every activity, so create, restart, results and new intents must
     * come from the game.
     */
    public void onCreate(Bundle savedInstanceState) {
        mActivityCallback.onCreate(savedInstanceState);
    }

    public void onRestart() {
        mActivityCallback.onRestart();
    }

    public void onPause() {
        mActivityCallback.onPause();
    }

    public void onResume() {
        mActivityCallback.onResume();
    }

    public void onStop() {
        mActivityCallback.onStop();
    }

    public void onDestroy() {
        mActivityCallback.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mActivityCallback.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        mActivityCallback.onNewIntent(intent);
    }
}
