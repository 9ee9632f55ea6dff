/*
 * The CY SDK's entry point. Every call goes to the installed channel (foreign) when there is one;
 * without one the CY server and the CY login and payment screens serve it.
 */
package com.cy.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cy.activity.CyLoginActivity;
import com.cy.activity.CyPaymentActivity;
import com.cy.fusion.CYFusion;
import com.cy.fusion.CYFusionRequest;
import com.cy.fusion.CyCallBack;
import com.cy.model.CyPaymentInfo;
import com.cy.session.AppSession;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * All state here is static, so a process has one channel and one set of listeners; a later login
 * or payment replaces the listener of an earlier one.
 */
public class CYApi {

	/**
	 * Installed from outside. While it is null every call below takes the CY path; once set, the
	 * methods forward their arguments to it instead.
	 */
	public static CyForeign foreign;
	/** The listeners of the last login and payment; the CY screens report to them. */
	public static CyApiListenerInfo loginListener, payListener;
	/**
	 * Kept even when a channel is installed, so that switchAccount can report a logout itself when
	 * foreign is null.
	 */
	static CyUserApiListenerInfo userListener;

	/**
	 * Runs on the main thread. Only messages with what 2 are handled: their obj goes to the
	 * current payment listener. Other messages, or any message while payListener is null, are
	 * dropped.
	 */
	public static Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 2 && payListener != null) {
				payListener.onSuccess(msg.obj);
			}
		}
	};

	/**
	 * Loads cy_config.properties from the assets into a map. If the file is missing or unreadable,
	 * the exception is printed and the map stays empty, so serverUrl becomes null. The server url
	 * and app id are stored before the channel check, so both paths get them. The "is" key turns
	 * on CYFusion.FusionInit with the whole map.
	 */
	public static void initInterface(Context context, int appId, String appKey, final CyInitListener listener) {
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			Properties config = new Properties();
			config.load(context.getAssets().open("cy_config.properties"));
			for (String key : config.stringPropertyNames()) {
				map.put(key, config.getProperty(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppSession.serverUrl = map.get("url");
		AppSession.appId = appId;
		if (map.containsKey("is")) {
			CYFusion.FusionInit(map);
		}
		if (foreign != null) {
			foreign.initInterface(context, appId, appKey, listener);
			return;
		}
		// Only the server's message reaches listener.Success; failures go to listener.fail inside
		// the request's own answer handling.
		CYFusionRequest.Request().InitRequest(context, listener, appId, appKey, new CyCallBack() {
			@Override
			public void callback(String str) {
				listener.Success(str);
			}
		});
	}

	public static void login(Activity activity, int appId, String appKey, CyApiListenerInfo listener) {
		// Stored before dispatch because CyLoginActivity is started without the listener and
		// reports through CYApi.loginListener.
		loginListener = listener;
		if (foreign != null) {
			foreign.login(activity, appId, appKey, listener);
		} else {
			activity.startActivity(new Intent(activity, CyLoginActivity.class));
		}
	}

	public static void payment(Activity activity, CyPaymentInfo info, CyApiListenerInfo listener) {
		payListener = listener;
		if (foreign != null) {
			foreign.payment(activity, info, listener);
		} else {
			// Marks a payment as in progress before the payment screen starts; the order travels
			// as the Parcelable pay_info extra.
			AppSession.isPaying = true;
			Intent intent = new Intent(activity, CyPaymentActivity.class);
			intent.putExtra("pay_info", info);
			activity.startActivity(intent);
		}
	}

	public static void exit(Activity activity, CyExitListener listener) {
		if (foreign != null) {
			foreign.exit(activity, listener);
		} else {
			// Without a channel, exit succeeds at once with the text "exit" and fail is never
			// called.
			listener.ExitSuccess("exit");
		}
	}

	public static void setExtData(Context context, String type, String roleID, String roleName,
			String gameLevel, String serverID, String serverName, String balance, String vip,
			String partyName, String roleCTime, String roleLevelUpTime) {
		// Without a channel, the role data is dropped.
		if (foreign != null) {
			foreign.setExtData(context, type, roleID, roleName, gameLevel, serverID, serverName,
					balance, vip, partyName, roleCTime, roleLevelUpTime);
		}
	}

	/**
	 * Without a channel, switching account only reports onLogout("Logout") to the listener from
	 * setUserListener, if one is set.
	 */
	public static void switchAccount() {
		if (foreign != null) {
			foreign.switchAccount();
		} else if (userListener != null) {
			userListener.onLogout("Logout");
		}
	}

	public static void setUserListener(CyUserApiListenerInfo listener) {
		userListener = listener;
		if (foreign != null) {
			foreign.setUserListener(listener);
		}
	}

	/**
	 * This and the lifecycle hooks below only forward to the channel and do nothing without one.
	 */
	public static void onCreate(Activity activity) {
		if (foreign != null) foreign.onCreate(activity);
	}

	public static void onRestart(Activity activity) {
		if (foreign != null) foreign.onRestart(activity);
	}

	public static void onPause(Activity activity) {
		if (foreign != null) foreign.onPause(activity);
	}

	public static void onResume(Activity activity) {
		if (foreign != null) foreign.onResume(activity);
	}

	public static void onstop(Activity activity) {
		if (foreign != null) foreign.onstop(activity);
	}

	public static void onDestroy(Activity activity) {
		if (foreign != null) foreign.onDestroy(activity);
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (foreign != null) foreign.onActivityResult(activity, requestCode, resultCode, data);
	}

	public static void onNewIntent(Intent intent) {
		if (foreign != null) foreign.onNewIntent(intent);
	}

	/**
	 * The same fixed file in the external storage root, whichever app calls it; saveUserToSd
	 * rewrites it.
	 */
	public static File userFile() {
		return new File(Environment.getExternalStorageDirectory(), "cy_user.txt");
	}

	/**
	 * Keeps the session's account as the last line "account\tpassword\tcyId" of the user file.
	 */
	public static void saveUserToSd(Context context) {
		// Example: with lines "a\tp1\t7" and "b\tp2\t8" and session account a, the old a line is
		// skipped and the new one appended, leaving b first and a last. Matching on the account
		// plus a tab keeps an "ab" line when saving "a". Any error is only printed.
		try {
			File file = userFile();
			List<String> lines = new ArrayList<String>();
			if (file.exists()) {
				for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
					if (!line.startsWith(AppSession.account + "\t")) {
						lines.add(line);
					}
				}
			}
			lines.add(AppSession.account + "\t" + AppSession.password + "\t" + AppSession.cyId);
			Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
