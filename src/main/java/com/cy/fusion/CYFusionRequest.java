/*
 * The channel bridge's requests to the CY server: init, verification of a channel login and the
 * server order id of a channel payment. Answers arrive on the main looper.
 */
package com.cy.fusion;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.cy.common.CyApiListenerInfo;
import com.cy.common.CyInitListener;
import com.cy.model.CyLoginMessageinfo;
import com.cy.model.CyPaymentInfo;
import com.cy.net.CyHttp;
import com.cy.net.ResponseCallback;
import com.cy.session.AppSession;

import org.json.JSONException;
import org.json.JSONObject;

public class CYFusionRequest {
	/**
	 * Created on the first Request() call and reused after that.
	 */
	private static CYFusionRequest request;

	public static CYFusionRequest Request() {
		if (request == null) {
			request = new CYFusionRequest();
		}
		return request;
	}

	public void InitRequest(Context context, final CyInitListener listener, int gameid, String gamekey,
			final CyCallBack callBack) {
		// A success fills the session's service contacts and recharge url before the message goes
		// to callBack; a failure goes to the init listener instead. Missing keys become empty
		// strings through optString.
		post("init", new String[] { "appid", "" + gameid, "appkey", gamekey }, new Answer() {
			@Override
			void ok(JSONObject o) {
				AppSession.serviceContacts.put("qq", o.optString("qq"));
				AppSession.serviceContacts.put("phone", o.optString("phone"));
				AppSession.rechargeUrl = o.optString("rechargeUrl");
				callBack.callback(o.optString("message"));
			}

			@Override
			void failed(String msg) {
				listener.fail(msg);
			}
		});
	}

	public void LoginRequest(Activity activity, final CyApiListenerInfo listener, String loginJson) {
		// loginJson is sent as the data field. The app id comes from the session, which
		// CYApi.initInterface sets, so init has to run first.
		post("channel/login", new String[] { "appid", "" + AppSession.appId, "data", loginJson }, new Answer() {
			@Override
			void ok(JSONObject o) {
				CyLoginMessageinfo message = new CyLoginMessageinfo();
				message.setResult("success");
				message.setMsg(o.optString("message"));
				// Each assignment stores the value in the session and in the message at once;
				// payRequest later sends AppSession.userId as uid.
				message.setUid(AppSession.userId = o.optString("uid"));
				message.setGametoken(AppSession.token = o.optString("token"));
				message.setSessid(AppSession.cyId = o.optString("sessid"));
				message.setTime(o.optString("time"));
				listener.onSuccess(message);
			}

			@Override
			void failed(String msg) {
				// Every failure, including an unreadable answer, goes to CYFusion.loginfail with
				// the listener.
				CYFusion.loginfail(listener);
			}
		});
	}

	public void payRequest(final Activity activity, CyPaymentInfo info, final CyApiListenerInfo paylistener,
			final CyCallBack callBack) {
		// The uid sent is the session's value from the last channel login, not the one held in the
		// info.
		post("channel/order", new String[] { "appid", "" + info.getAppid(), "appkey", info.getAppKey(),
				"billno", info.getBillno(), "amount", info.getAmount(), "subject", info.getSubject(),
				"roleid", info.getRoleid(), "serverid", info.getServerid(), "uid", AppSession.userId }, new Answer() {
			@Override
			void ok(JSONObject o) {
				callBack.callback(o.optString("orderId"));
			}

			@Override
			void failed(String msg) {
				// On failure the error shows as a toast and the payment listener receives "close".
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
				paylistener.onSuccess("close");
			}
		});
	}

	/**
	 * A JSONException is only printed, and the body built so far is still sent.
	 */
	private static void post(String path, String[] pairs, Answer answer) {
		JSONObject body = new JSONObject();
		try {
			for (int i = 0; i < pairs.length; i += 2) {
				body.put(pairs[i], pairs[i + 1]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CyHttp.post(path, body, answer);
	}

	/** Reads the server's JSON answer: "success" true goes to ok, anything else to failed. */
	abstract static class Answer extends ResponseCallback {
		abstract void ok(JSONObject o);

		abstract void failed(String msg);

		/**
		 * The response must be a String; any other type throws a ClassCastException that is not
		 * caught here. A missing success counts as false, e.g. {"message":"x"} calls failed("x").
		 * Unparsable text passes the exception text on.
		 */
		@Override
		public void onResponse(Object response) {
			try {
				JSONObject o = new JSONObject((String) response);
				if (o.optBoolean("success")) {
					ok(o);
				} else {
					failed(o.optString("message"));
				}
			} catch (JSONException e) {
				failed(e.toString());
			}
		}

		@Override
		public void onFailure(int code, String e) {
			// The code and text are joined by a space, e.g. "404 Not Found".
			failed(code + " " + e);
		}
	}
}
