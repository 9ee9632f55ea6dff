/* Sends the payment screen's requests to the CY server and hands the answers to the screen's handler. */
package com.cy.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cy.model.PayOrder;
import com.cy.net.CyHttp;
import com.cy.net.ResponseCallback;
import com.cy.parser.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Singleton whose pay() stores the request and handler that reset, refresh and close then send;
 * pay() must run before any of them.
 */
public class PaySdk {
	private static PaySdk instance;
	private JSONObject request;
	private Handler handler;

	public static PaySdk getInstance() {
		if (instance == null)
			instance = new PaySdk();
		return instance;
	}

	public void pay(Context context, int appId, String appKey, String agent,
			String billNo, String uid, String amount, String cid, String type,
			String serverId, String extraInfo, String subject, String isTest,
			String roleName, String roleLevel, String roleServer, String roleId,
			String remark, Handler handler) {
		// Keys and values pair up by position, 17 each, so a new field goes into both at the same
		// place; appId is boxed to Integer.
		String[] keys = "appid appkey agent billno uid amount cid type serverid extrainfo subject istest rolename rolelevel roleserver roleid remark".split(" ");
		Object[] values = { appId, appKey, agent, billNo, uid, amount, cid, type,
				serverId, extraInfo, subject, isTest, roleName, roleLevel,
				roleServer, roleId, remark };
		HashMap map = new HashMap();
		for (int i = 0; i < keys.length; i++)
			map.put(keys[i], values[i]);
		request = new JSONObject(map);
		this.handler = handler;
	}

	// 支付方式
	public void reset() {
		post("pay/channels", 6);
	}

	// 下单
	public void refresh() {
		post("pay/order", 8);
	}

	// 平台币支付
	public void close() {
		post("pay/platform", 9);
	}

	private void post(String path, final int what) {
		// Captured now, so a later pay() with another handler does not redirect an answer already
		// in flight.
		final Handler target = handler;
		CyHttp.post(path, request, new ResponseCallback() {

			@Override
			public void onResponse(Object response) {
				try {
					JSONObject o = new JSONObject((String) response);
					// Any answer without success true becomes what 7 with the server's message,
					// whatever was asked.
					if (!o.optBoolean("success")) {
						send(target, 7, o.optString("message"));
					} else if (what == 6) {
						send(target, 6, JsonParser.parsePayChannels((String) response));
					} else if (what == 9) {
						send(target, 9, o.optString("message"));
					} else {
						PayOrder order = JsonParser.parsePayOrder((String) response);
						// An order with a payUrl goes out as what 8, else one with a url as 21,
						// else 18.
						send(target, !TextUtils.isEmpty(order.getPayUrl()) ? 8
								: !TextUtils.isEmpty(order.getUrl()) ? 21 : 18, order);
					}
				} catch (JSONException e) {
					// Text that is not JSON is reported as what 7 with a fixed message.
					send(target, 7, "数据解析错误");
				}
			}

			@Override
			public void onFailure(int code, String e) {
				// The message ends with the status, e.g. -1 when the connection failed before any
				// status was read.
				send(target, 7, "网络错误" + code);
			}
		});
	}

	private static void send(Handler target, int what, Object obj) {
		Message.obtain(target, what, obj).sendToTarget();
	}
}
