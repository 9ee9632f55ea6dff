package com.dorrivan.integrate.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.cy.common.CYApi;
import com.cy.common.CyExitListener;
import com.cy.server.CyServer;
import com.dorrivan.integrate.api.IDYBSDKListener;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.manager.InterfaceRecordManager;
import com.dorrivan.integrate.util.MyCrashHandler;
import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.huosdk.huounion.sdk.user.HuoUnionUser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SDKImplTest {
	final List<String> results = new ArrayList<String>();
	ActivityController<Activity> controller;
	Activity game;
	SDKImpl sdk = SDKImpl.getInstance();

	static void await(Callable<Boolean> c) throws Exception {
		for (int i = 0; i < 250 && !c.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(c.call());
	}

	void awaitResult(final String prefix) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				for (String r : results) {
					if (r.startsWith(prefix)) return true;
				}
				return false;
			}
		});
	}

	@Before
	public void setUp() throws Exception {
		CyServer.start(RuntimeEnvironment.getApplication());
		controller = Robolectric.buildActivity(Activity.class).setup();
		game = controller.get();
		SDKDYB.getInstance().setSDKListener(new IDYBSDKListener() {
			public void onInitSuccess() { results.add("init"); }
			public void onInitFail() { results.add("init fail"); }
			public void onLoginSuccess(String json) { results.add("login " + json); }
			public void onLoginFail() { results.add("login fail"); }
			public void onLogout() { results.add("logout"); }
			public void onSwitchAccount() { results.add("switch"); }
		});
		sdk.initSDK(game, new SDKConfigData(game));
		SDKDYB.getInstance().onCreate(null);
		awaitResult("init");
		sdk.login(game);
		awaitResult("login ");
	}

	@Test
	public void startInitLoginLifecycleSwitchLogoutAndExit() throws Exception {
		assertTrue(InterfaceRecordManager.records.contains(-1));
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof MyCrashHandler);
		JSONObject login = new JSONObject(results.get(1).substring(6));
		assertTrue(login.getString("uid").length() > 0);
		assertTrue(login.getString("token").length() > 0);
		assertTrue(login.getString("sessid").length() > 0);

		controller.pause().stop();
		assertFalse(HuoUnionUser.getInstance().floatButtonShown);
		controller.restart().start().resume();
		assertTrue(HuoUnionUser.getInstance().floatButtonShown);

		HuoUnionHelper.getInstance().callback.onLoginFail(-1, "cancelled");
		awaitResult("login fail");
		sdk.switchAccount(game);
		awaitResult("switch");
		sdk.logout(game);
		assertEquals("logout", results.get(results.size() - 1));

		final List<String> exits = new ArrayList<String>();
		CyExitListener exit = new CyExitListener() {
			public void ExitSuccess(String s) { exits.add(s); }
			public void fail(String s) { exits.add(s); }
		};
		CYApi.exit(game, exit);
		await(new Callable<Boolean>() {
			public Boolean call() { return ShadowAlertDialog.getLatestAlertDialog() != null; }
		});
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(exits.isEmpty());
		ShadowAlertDialog.reset();
		CYApi.exit(game, exit);
		await(new Callable<Boolean>() {
			public Boolean call() { return ShadowAlertDialog.getLatestAlertDialog() != null; }
		});
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, exits.size());
	}

	@Test
	public void payEndsClosedAndRoleEventsReachTheChannel() throws Exception {
		PayParams pay = new PayParams();
		pay.setOrderId("order1");
		pay.setMoney("6");
		pay.setProductName("gems");
		pay.setRoleId("10001");
		pay.setRoleName("hero");
		pay.setRoleLevel("1");
		pay.setServerId("1");
		sdk.pay(game, pay);
		await(new Callable<Boolean>() {
			public Boolean call() {
				for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DYB_SDK")) {
					if (item.msg.equals("pay success..close")) return true;
				}
				return false;
			}
		});

		List<String> events = HuoUnionUser.getInstance().events;
		events.clear();
		role(1, "0");
		assertTrue(events.isEmpty());
		role(2, "7");
		assertEquals(2, events.size());
		assertTrue(events.get(0).startsWith("event 2 ") && events.get(1).startsWith("event 1 "));
		assertTrue(events.get(1).contains("role 7/hero level 2"));
		role(3, "7");
		assertTrue(events.get(2).startsWith("event 3 "));
		role(4, "7");
		assertEquals(3, events.size());
	}

	void role(int type, String roleId) {
		SubmitExtraDataParams params = new SubmitExtraDataParams();
		params.setSubmitType(type);
		params.setRoleId(roleId);
		params.setRoleName("hero");
		params.setRoleLevel(String.valueOf(type));
		params.setServerId("1");
		params.setServerName("server 1");
		params.setRoleVIPLevel("0");
		sdk.setData(game, params);
	}
}
