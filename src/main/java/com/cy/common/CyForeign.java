/*
 * Contract for a channel SDK that replaces CYApi's CY path. Each method matches the CYApi call of
 * the same name, which passes its arguments on unchanged.
 */
package com.cy.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cy.model.CyPaymentInfo;

/**
 * A channel SDK that takes over CYApi's calls once installed in CYApi.foreign.
 */
public abstract class CyForeign {

	/**
	 * Gets the game's init listener directly; CYApi has already stored the server url and app id
	 * before calling this.
	 */
	public abstract void initInterface(Context context, int gameid, String gamekey, CyInitListener listener);

	/**
	 * CYApi.login passes its appId and appKey here as random and state.
	 */
	public abstract void login(Activity activity, int random, String state, CyApiListenerInfo listener);

	public abstract void payment(Activity activity, CyPaymentInfo paymentInfo, CyApiListenerInfo listener);

	public abstract void setExtData(Context context, String type, String roleID, String roleName,
			String gameLevel, String serverID, String serverName, String balance, String vip,
			String partyName, String roleCTime, String roleLevelUpTime);

	public abstract void setUserListener(CyUserApiListenerInfo listener);

	public abstract void switchAccount();

	public abstract void exit(Activity activity, CyExitListener listener);

	public abstract void onCreate(Activity activity);

	public abstract void onRestart(Activity activity);

	public abstract void onPause(Activity activity);

	public abstract void onResume(Activity activity);

	/**
	 * Spelled onstop to match CYApi.onstop, which forwards to it, so both names must change
	 * together.
	 */
	public abstract void onstop(Activity activity);

	public abstract void onDestroy(Activity activity);

	public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	public abstract void onNewIntent(Intent intent);
}
