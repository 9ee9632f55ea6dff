package com.cy.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.cy.activity.CyLoginActivity;
import com.cy.common.CYApi;
import com.cy.common.CyApiListenerInfo;
import com.cy.model.CyLoginMessageinfo;
import com.cy.server.CyServer;
import com.cy.util.AppSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CyLoginScreenTest {
	final List<CyLoginMessageinfo> results = new ArrayList<CyLoginMessageinfo>();
	final String phone = "13" + (100000000 + (int) (Math.random() * 899999999));

	static void await(Callable<Boolean> c) throws Exception {
		for (int i = 0; i < 250 && !c.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(c.call());
	}

	@Before
	public void setUp() {
		AppSession.serverUrl = CyServer.start(RuntimeEnvironment.getApplication());
		AppSession.appId = 1001;
		CYApi.foreign = null;
	}

	CyLoginActivity open() {
		Activity game = Robolectric.setupActivity(Activity.class);
		CYApi.login(game, 1001, "c3bt3key", new CyApiListenerInfo() {
			public void onSuccess(Object o) {
				results.add((CyLoginMessageinfo) o);
			}
		});
		CyLoginActivity a = Robolectric.buildActivity(CyLoginActivity.class,
				shadowOf(game).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	static CyBaseFragment tab(Activity a, String tab) {
		a.findViewById(AppSession.getResourceId(a, tab, "id")).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (CyBaseFragment) a.getFragmentManager().findFragmentById(AppSession.getResourceId(a, "cy_login_content", "id"));
	}

	static void type(CyBaseFragment f, String id, String text) {
		((EditText) f.find(id)).setText(text);
	}

	void awaitLogin(final int count, final Activity a) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return results.size() == count && a.isFinishing();
			}
		});
		assertNotNull(results.get(count - 1).getUid());
		assertNotNull(results.get(count - 1).getGametoken());
	}

	@Test
	public void quickRegisterLogsInSavedAccountByCountdownAndWrongPasswordToasts() throws Exception {
		CyLoginActivity a = open();
		tab(a, "cy_tab_login").find("cy_quick").performClick();
		awaitLogin(1, a);

		CyLoginActivity b = open();
		CyUserLoginFragment f = (CyUserLoginFragment) tab(b, "cy_tab_login");
		assertEquals(AppSession.account, f.account.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		awaitLogin(2, b);

		final CyUserLoginFragment g = (CyUserLoginFragment) tab(open(), "cy_tab_login");
		g.find("cy_more").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(g.mAccountTipsWindow.isShowing());
		ListView list = (ListView) g.mAccountTipsWindow.getContentView();
		list.performItemClick(null, 0, 0);
		assertEquals(AppSession.account, g.account.getText().toString());
		assertFalse(g.mAccountTipsWindow.isShowing());
		type(g, "cy_password", "wrong");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		g.find("cy_login").performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "密码错误".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(2, results.size());
		type(g, "cy_password", "");
		g.find("cy_login").performClick();
		assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerWithSmsCodeAndPhoneLoginEndInLoginResult() throws Exception {
		CyLoginActivity a = open();
		final CyBaseFragment r = tab(a, "cy_tab_register");
		type(r, "cy_phone", phone);
		r.find("cy_send_code").performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return CyServer.smsCode(phone) != null;
			}
		});
		type(r, "cy_code", "000000".equals(CyServer.smsCode(phone)) ? "111111" : "000000");
		type(r, "cy_password", "secret");
		r.find("cy_register").performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "验证码错误".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		type(r, "cy_code", CyServer.smsCode(phone));
		r.find("cy_register").performClick();
		awaitLogin(1, a);
		assertEquals(phone, AppSession.account);

		CyLoginActivity b = open();
		final CyPhoneRegisterFragment p = (CyPhoneRegisterFragment) tab(b, "cy_tab_phone");
		type(p, "cy_phone", phone);
		p.sms_send.performClick();
		assertFalse(p.sms_send.isClickable());
		await(new Callable<Boolean>() {
			public Boolean call() {
				return p.token != null;
			}
		});
		type(p, "cy_code", CyServer.smsCode(phone));
		p.find("cy_phone_login").performClick();
		awaitLogin(2, b);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(p.sms_send.isClickable());

		CyLoginActivity c = open();
		assertEquals(phone, ((CyUserLoginFragment) tab(c, "cy_tab_login")).account.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		awaitLogin(3, c);
		assertEquals(results.get(1).getUid(), results.get(2).getUid());
	}

	@Test
	public void registerSuccessArrivingAfterTheScreenIsLeftStillLogsIn() throws Exception {
		CyLoginActivity a = open();
		CyBaseFragment r = tab(a, "cy_tab_register");
		type(r, "cy_phone", phone);
		r.find("cy_send_code").performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return CyServer.smsCode(phone) != null;
			}
		});
		type(r, "cy_code", CyServer.smsCode(phone));
		type(r, "cy_password", "secret");
		r.find("cy_register").performClick();
		a.getFragmentManager().beginTransaction().remove(r).commit();
		a.getFragmentManager().executePendingTransactions();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return results.size() == 1;
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(phone, AppSession.account);
		assertFalse(a.isFinishing());
	}
}
