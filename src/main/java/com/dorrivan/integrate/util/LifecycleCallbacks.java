/*
 * Passes the activities' resume, pause, stop and destroy on to SDKDYB.
 */
package com.dorrivan.integrate.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dorrivan.integrate.api.SDKDYB;

public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Each call registers another instance, so calling it twice forwards every event twice.
     */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new LifecycleCallbacks());
    }

    /**
     * Created, started and save-state events are ignored; SDKDYB.onCreate is left to the game.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    /**
     * Fires for every activity in the application, not only the game's, so SDKDYB's callback sees
     * each one's resume.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        SDKDYB.getInstance().onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SDKDYB.getInstance().onPause();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        SDKDYB.getInstance().onStop();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Destroy of any activity reaches SDKDYB.onDestroy, so the callback can receive it once per
     * activity.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        SDKDYB.getInstance().onDestroy();
    }
}
