/*
 * Base activity of the CY screens: it shows short toast messages and opens a URL in whichever app
 * handles ACTION_VIEW for it.
 */
package com.cy.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class CyBaseActivity extends Activity {

	public int appId;

	public void showMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void turnToIntent(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
