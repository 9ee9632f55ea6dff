/* Phone login with an SMS code; the send button waits 60 s (PhoneRegisterHandler 19). */
package com.cy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.cy.util.AppSession;
import com.cy.utils.AccountStorage;

public class CyPhoneRegisterFragment extends CyBaseFragment {
	EditText phone, code;
	/**
	 * tick posts itself here every second while smsCountdown is true and sends message 19 each
	 * time. Clearing smsCountdown stops the loop at its next run.
	 */
	PhoneRegisterHandler iHandler = new PhoneRegisterHandler(this);
	/**
	 * Sent with the phone login. While it is null, post leaves the token key out of the body.
	 */
	String token;
	AccountStorage accountStorage;
	Button sms_send;
	int smsSeconds;
	boolean smsCountdown;

	Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (smsCountdown) {
				iHandler.sendEmptyMessage(19);
				iHandler.postDelayed(this, 1000);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(AppSession.getResourceId(getActivity(), "cy_phone_register", "layout"), container, false);
		phone = (EditText) find("cy_phone");
		code = (EditText) find("cy_code");
		sms_send = (Button) click("sms_send");
		click("cy_phone_login");
		accountStorage = new AccountStorage(getActivity());
		return mRootView;
	}

	@Override
	public void onClick(View v) {
		if (v == sms_send) {
			post("sms/send", new PhoneRegisterCallback(this), "phone", text(phone), "type", "login");
			// The button is disabled and the first tick is queued one second later without waiting
			// for the answer, so the countdown runs even if the request fails.
			sms_send.setClickable(false);
			smsCountdown = true;
			iHandler.postDelayed(tick, 1000);
		} else {
			// Any other clicked view, here the login button, sends the trimmed phone and code with
			// the stored token.
			post("user/phone", new PhoneLoginCallback(this, text(phone)), "phone", text(phone), "code", text(code), "token", token);
		}
	}
}
