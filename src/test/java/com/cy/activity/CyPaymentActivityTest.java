/*
 * Drives the payment screen under Robolectric against a local CyServer. setUp points AppSession at
 * the server and logs in a quick user through CyHttp; open() starts a payment from a stub game
 * activity via CYApi.payment, builds the started screen and waits for its channel grid. Each case
 * then ends the screen a different way, web pay, platform refusal, failed order or back, and
 * checks that the game's listener got close.
 */
package com.cy.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.cy.common.CYApi;
import com.cy.common.CyApiListenerInfo;
import com.cy.model.CyPaymentInfo;
import com.cy.model.PayItem;
import com.cy.net.CyHttp;
import com.cy.net.ResponseCallback;
import com.cy.server.CyServer;
import com.cy.util.AppSession;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CyPaymentActivityTest {
	/**
	 * Objects the game's listener receives, compared through their list text.
	 */
	final List<Object> results = new ArrayList<Object>();

	/**
	 * Polls up to 250 times, idling the main looper so posted callbacks run and sleeping 20 ms,
	 * about 5 seconds; the final assert fails the test if the condition is still false.
	 */
	static void await(Callable<Boolean> c) throws Exception {
		for (int i = 0; i < 250 && !c.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(c.call());
	}

	@Before
	public void setUp() throws Exception {
		// CyHttp prepends this address to every path it posts.
		AppSession.serverUrl = CyServer.start(RuntimeEnvironment.getApplication());
		AppSession.appId = 1001;
		// Clears the session statics so earlier values do not leak into the run.
		AppSession.rechargeUrl = null;
		AppSession.userId = null;
		CYApi.foreign = null;
		// Parse errors are swallowed here; the wait below then fails on the missing userId.
		CyHttp.post("user/quick", new JSONObject().put("appid", 1001), new ResponseCallback() {
			public void onResponse(Object r) {
				try {
					AppSession.userId = new JSONObject((String) r).getString("userId");
				} catch (Exception e) {
				}
			}
			public void onFailure(int code, String e) {
			}
		});
		await(new Callable<Boolean>() {
			public Boolean call() {
				return AppSession.userId != null;
			}
		});
	}

	CyPaymentActivity open(String amount) throws Exception {
		Activity game = Robolectric.setupActivity(Activity.class);
		CyPaymentInfo info = new CyPaymentInfo();
		info.setAppid(1001);
		info.setAmount(amount);
		CYApi.payment(game, info, new CyApiListenerInfo() {
			public void onSuccess(Object o) {
				results.add(o);
			}
		});
		// CYApi.payment starts the screen through the game activity; its intent is taken and built
		// here.
		final CyPaymentActivity a = Robolectric.buildActivity(CyPaymentActivity.class,
				shadowOf(game).getNextStartedActivity()).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return grid(a).getCount() > 0;
			}
		});
		return a;
	}

	static GridView grid(Activity a) {
		return (GridView) a.findViewById(AppSession.getResourceId(a, "cardgrid", "id"));
	}

	static void tap(Activity a, String type) {
		// Clicks every item of the given type, so duplicates would each be clicked.
		for (int i = 0; i < grid(a).getCount(); i++)
			if (((PayItem) ((CyPaymentActivity) a).payItems.get(i)).getType().equals(type))
				grid(a).performItemClick(null, i, 0);
	}

	static String dialogText(Activity a) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null;
			}
		});
		Dialog d = ShadowDialog.getLatestDialog();
		String text = ((TextView) d.findViewById(AppSession.getResourceId(a, "cy_result_msg", "id"))).getText().toString();
		// Pressing OK lets the screen go on to finish, which the callers then assert.
		d.findViewById(AppSession.getResourceId(a, "cy_result_ok", "id")).performClick();
		return text;
	}

	@Test
	public void channelsThenWebPayResultShownInDialog() throws Exception {
		final CyPaymentActivity a = open("6");
		tap(a, "alipay");
		await(new Callable<Boolean>() {
			public Boolean call() {
				Intent next = shadowOf(a).peekNextStartedActivity();
				// Other started intents are taken off the queue until the web pay screen is next.
				if (next != null && !next.getComponent().getClassName().equals(CyPaywebActivity.class.getName()))
					shadowOf(a).getNextStartedActivity();
				return next != null && next.getComponent().getClassName().equals(CyPaywebActivity.class.getName());
			}
		});
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(CyPaywebActivity.class.getName(), started.getComponent().getClassName());
		String url = started.getStringExtra("url");
		assertTrue(url, url.startsWith(AppSession.serverUrl));
		CyPaywebActivity web = Robolectric.buildActivity(CyPaywebActivity.class, started).setup().get();
		WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(url, shadowOf(view).getLastLoadedUrl());
		web.onBackPressed();
		// Hands the web screen's result, left by its back press, to the payment screen.
		shadowOf(a).receiveResult(started, Activity.RESULT_OK, shadowOf(web).getResultIntent());
		assertEquals("支付页面已关闭", dialogText(a));
		assertTrue(a.isFinishing());
		// Runs callbacks posted to the main looper so the listener's result is recorded before the
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[close]", results.toString());
		// An intent: URL must be taken over and opened as an app intent carrying the URL's package
		// and rebuilt scheme data.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
				"intent://pay?no=1#Intent;scheme=alipays;package=com.example.wallet;end"));
		Intent app = shadowOf(web).getNextStartedActivity();
		assertEquals("com.example.wallet", app.getPackage());
		assertEquals("alipays://pay?no=1", app.getDataString());
	}

	@Test
	public void platformRefusalFailureAndBackAllReportClose() throws Exception {
		CyPaymentActivity a = open("6");
		a.findViewById(AppSession.getResourceId(a, "btptb", "id")).performClick();
		assertEquals("余额不足", dialogText(a));
		assertTrue(a.isFinishing());

		// With an empty amount the screen is expected to show a toast and finish.
		final CyPaymentActivity b = open("");
		tap(b, "alipay");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return b.isFinishing();
			}
		});
		assertNotNull(ShadowToast.getTextOfLatestToast());

		CyPaymentActivity c = open("6");
		c.findViewById(AppSession.getResourceId(c, "qy_backiv", "id")).performClick();
		assertTrue(c.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		// One close per screen, three in all.
		assertEquals("[close, close, close]", results.toString());
	}
}
