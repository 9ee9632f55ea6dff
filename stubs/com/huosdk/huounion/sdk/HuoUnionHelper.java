/*
 * Stand-in for the HuoUnion channel SDK's helper (the channel's sign-in service is not rebuilt):
 * init answers 1, login signs this device in as a guest, switch logs out, exit asks the game to
 * show the default exit dialog. Callbacks run on the main looper.
 */
package com.huosdk.huounion.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.huosdk.huounion.sdk.domain.pojo.UserToken;
import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;

import java.util.UUID;

public class HuoUnionHelper {
	private static HuoUnionHelper instance;
	public IHuoUnionSDKCallback callback;
	public Activity activity;
	private final Handler main = new Handler(Looper.getMainLooper());

	public static HuoUnionHelper getInstance() {
		if (instance == null) {
			instance = new HuoUnionHelper();
		}
		return instance;
	}

	public void post(Runnable runnable) {
		main.post(runnable);
	}

	public void init(Activity activity, IHuoUnionSDKCallback callback, boolean flag) {
		this.activity = activity;
		this.callback = callback;
		System.out.println("HuoUnion init, flag " + flag);
		post(new Runnable() {
			public void run() {
				HuoUnionHelper.this.callback.onInitResult(1, "init ok");
			}
		});
	}

	public void login() {
		SharedPreferences prefs = activity.getSharedPreferences("huounion", Context.MODE_PRIVATE);
		String mem = prefs.getString("guest", null);
		if (mem == null) {
			mem = "guest" + UUID.randomUUID().toString().substring(0, 8);
			prefs.edit().putString("guest", mem).commit();
		}
		final UserToken ut = new UserToken();
		ut.cp_mem_id = mem;
		ut.cp_user_token = UUID.randomUUID().toString();
		System.out.println("HuoUnion login: " + mem);
		post(new Runnable() {
			public void run() {
				callback.onLoginSuccess(ut);
			}
		});
	}

	public void switchLogin() {
		post(new Runnable() {
			public void run() {
				callback.onLogoutFinished(1);
			}
		});
	}

	public void exitGame() {
		post(new Runnable() {
			public void run() {
				callback.onExitGameResult(-1);
			}
		});
	}

	public void showDefaultExitUI() {
		new AlertDialog.Builder(activity).setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onExitGameResult(1);
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onExitGameResult(0);
					}
				}).show();
	}

	public void onNewIntent(Intent intent) {
		System.out.println("HuoUnion onNewIntent " + intent);
	}

	public void onRestart() {
		System.out.println("HuoUnion onRestart");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("HuoUnion onActivityResult " + requestCode + " " + resultCode);
	}
}
