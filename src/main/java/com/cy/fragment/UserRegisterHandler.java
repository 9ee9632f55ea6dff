/*
 * Does UI work for the register fragment, chosen by message code. Code 4 saves the user with
 * CYApi.saveUserToSd, shows the welcome and announcement notices and finishes the activity. Code 3
 * toasts the message of an SmsResponse, and code 20 toasts an error text.
 */
package com.cy.fragment;

import android.os.Handler;
import android.os.Message;

import com.cy.common.CYApi;
import com.cy.model.SmsResponse;
import com.cy.model.UserResponse;

class UserRegisterHandler extends Handler {
    final CyUserRegisterFragment fragment;

    UserRegisterHandler(CyUserRegisterFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes not listed below are ignored.
        switch (msg.what) {

            case 4:
                UserResponse userResponse = (UserResponse) msg.obj;
                CYApi.saveUserToSd(fragment.getActivity());
                fragment.showToast("");
                fragment.showNotice(userResponse.getWelcomeMessage(), "");
                fragment.showNotice(userResponse.getAnnouncement(), "");
                // finish() is skipped once the fragment is detached and getActivity() returns
                // null.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
                break;
            case 3:
                // For code 3, msg.obj must be an SmsResponse; any other object throws
                // ClassCastException.
                SmsResponse smsResponse = (SmsResponse) msg.obj;
                fragment.showToast(smsResponse.getMessage());
                break;
            case 20:
                fragment.showToast((String) msg.obj);
                break;

        }
    }
}
