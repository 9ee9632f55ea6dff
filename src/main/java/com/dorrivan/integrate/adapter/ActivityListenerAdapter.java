/*
 * Activity lifecycle callback with empty handlers; SDKImpl overrides the events it forwards.
 */
package com.dorrivan.integrate.adapter;

import android.content.Intent;
import android.os.Bundle;

public class ActivityListenerAdapter {

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onRestart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
