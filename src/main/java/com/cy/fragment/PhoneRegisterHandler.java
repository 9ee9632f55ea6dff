/*
 * Does UI work for the phone register fragment, chosen by message code. Code 3 stores the register
 * token and shows its message. Code 4 saves the user, shows the announcement and welcome notices
 * and closes the activity. Code 20 shows an error toast, and code 19 is one tick of the SMS resend
 * countdown, which uses fragment.smsSeconds as its counter.
 */
package com.cy.fragment;

import android.os.Handler;
import android.os.Message;

import com.cy.common.CYApi;
import com.cy.model.RegisterResponse;
import com.cy.model.UserResponse;

class PhoneRegisterHandler extends Handler {
    final CyPhoneRegisterFragment fragment;

    PhoneRegisterHandler(CyPhoneRegisterFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
            RegisterResponse smsResponse = (RegisterResponse) msg.obj;
            // The stored token is later used by PhoneLoginCallback as the value saved beside the
            // phone.
            fragment.token = smsResponse.getToken();
			fragment.showToast(smsResponse.getMessage());
			break;
		case 4:
            UserResponse userResponse = (UserResponse) msg.obj;
			CYApi.saveUserToSd(fragment.getActivity());
            fragment.showNotice(userResponse.getAnnouncement(),"");
            fragment.showNotice(userResponse.getWelcomeMessage(),"");
            fragment.showToast("");
			// getActivity() returns null once the fragment is detached, so finishing is skipped
			// then.
			if (fragment.getActivity() != null) {
				fragment.getActivity().finish();
			}
			break;
		case 20:
			fragment.showToast((String) msg.obj);
			break;
		case 19:
			// 60秒倒计时，结束后恢复发送按钮
			int result = 60 - fragment.smsSeconds;
			// The label counts down as smsSeconds rises. With smsSeconds at 0 it shows 60, and at
			// 59 it shows 1. At 60 the result is 0, so the button is made clickable again and
			// smsSeconds is reset to 0.
			if (result == 0) {
				fragment.sms_send.setClickable(true);
				fragment.smsCountdown = false;
				fragment.sms_send.setText("");
				fragment.smsSeconds = 0;
			}else {
				fragment.sms_send.setText("" + result + "");
			}
			// This also runs after the reset, which leaves smsSeconds at 1.
			fragment.smsSeconds++;
			break;
		default:
			break;
		}
	}
}
