/* Register with phone, SMS code and password. */
package com.cy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cy.net.ResponseCallback;
import com.cy.parser.JsonParser;
import com.cy.util.AppSession;
import com.cy.utils.AccountStorage;

import org.json.JSONException;

public class CyUserRegisterFragment extends CyBaseFragment {
	EditText phone, code, password;
	UserRegisterHandler iHandler = new UserRegisterHandler(this);
	AccountStorage accountStorage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(AppSession.getResourceId(getActivity(), "cy_user_register", "layout"), container, false);
		phone = (EditText) find("cy_phone");
		code = (EditText) find("cy_code");
		password = (EditText) find("cy_password");
		click("cy_send_code");
		click("cy_register");
		accountStorage = new AccountStorage(getActivity());
		return mRootView;
	}

	@Override
	public void onClick(View v) {
		// find runs at click time and compares by identity; every other view, here the register
		// button, sends the registration.
		if (v == find("cy_send_code")) {
			// sms/send with type register. A parsed answer goes to the handler as message 3. An
			// unparsable answer sends 20 with an empty text, and a transport failure sends 20 with
			// the code as text, e.g. 500 becomes "500".
			post("sms/send", new ResponseCallback() {
				@Override
				public void onResponse(Object response) {
					try {
						sendMessage(3, JsonParser.parseSmsResponse((String) response), iHandler);
					} catch (JSONException e) {
						sendMessage(20, "", iHandler);
					}
				}

				@Override
				public void onFailure(int code, String e) {
					sendMessage(20, "" + code, iHandler);
				}
			}, "phone", text(phone), "type", "register");
		} else {
			// The fields are sent as trimmed and typed, with no empty check here; phone and
			// password are read again for the callback.
			post("user/register", new UserRegisterCallback(this, text(phone), text(password)),
					"phone", text(phone), "code", text(code), "password", text(password));
		}
	}
}
