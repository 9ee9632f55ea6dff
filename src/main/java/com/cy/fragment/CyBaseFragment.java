/* Base of the login screens: messages to their handlers, toasts, and the login result for the game. */
package com.cy.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cy.common.CYApi;
import com.cy.model.CyLoginMessageinfo;
import com.cy.net.CyHttp;
import com.cy.net.ResponseCallback;
import com.cy.util.AppSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must set mRootView in onCreateView before they call find or click, because both
 * search that view.
 */
public abstract class CyBaseFragment extends Fragment implements View.OnClickListener {
	View mRootView;
	/** Still there when a server reply arrives after the fragment has been detached. */
	Context mAppContext;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mAppContext = context.getApplicationContext();
	}

	/**
	 * Gets the id for a resource name from AppSession and finds that view under mRootView. It
	 * needs an attached activity.
	 */
	View find(String name) {
		return mRootView.findViewById(AppSession.getResourceId(getActivity(), name, "id"));
	}

	View click(String name) {
		View v = find(name);
		v.setOnClickListener(this);
		return v;
	}

	static String text(EditText e) {
		return e.getText().toString().trim();
	}

	/**
	 * Builds a body with appid plus alternating key/value pairs, so keyValues must come in pairs.
	 * Example: post("x", cb, "phone", "123") sends appid and phone "123". A null value leaves its
	 * key out, as JSONObject.put does.
	 */
	void post(String path, ResponseCallback callback, String... keyValues) {
		try {
			JSONObject body = new JSONObject().put("appid", AppSession.appId);
			for (int i = 0; i < keyValues.length; i += 2) {
				body.put(keyValues[i], keyValues[i + 1]);
			}
			CyHttp.post(path, body, callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void sendMessage(int what, Object obj, Handler handler) {
		// The message is handled on the handler's own thread, not necessarily the caller's.
		handler.sendMessage(handler.obtainMessage(what, obj));
	}

	public void showToast(String msg) {
		// Empty messages and detached fragments produce no toast.
		if (!TextUtils.isEmpty(msg) && getActivity() != null) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	public void showNotice(String msg, String title) {
		// The title is ignored; only the message shows, as a toast.
		showToast(msg);
	}

	public void notifyLoginResult(String result, String msg, String account, String cyId,
			String token, String userId, int appId) {
		// cyId goes into sessid and userId into uid. The time is Unix seconds as a string, e.g.
		// 1700000000123 ms gives "1700000000". With no login listener set, the result is dropped.
		CyLoginMessageinfo info = new CyLoginMessageinfo();
		info.setResult(result);
		info.setMsg(msg);
		info.setUid(userId);
		info.setGametoken(token);
		info.setSessid(cyId);
		info.setTime("" + System.currentTimeMillis() / 1000);
		if (CYApi.loginListener != null) {
			CYApi.loginListener.onSuccess(info);
		}
	}
}
