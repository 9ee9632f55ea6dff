/*
 * Does UI work for the account login fragment, chosen by message code. Code 4 copies the account
 * and password from a reply into the fields and calls login(). Codes 5 and 20 close the progress
 * dialog; 5 then shows notices and finishes the activity, while 20 shows the error. Code 14 shows
 * the saved-account popup under the account field. Codes 51 and 52 drive a delayed automatic
 * login.
 */
package com.cy.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.cy.model.UserResponse;

class UserLoginHandler extends Handler {
    final CyUserLoginFragment fragment;

    UserLoginHandler(CyUserLoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                UserResponse userResponse = (UserResponse) msg.obj;
                // Only the account and password of the reply are used, and the fields are filled
                // before login() is called.
                fragment.account.setText(userResponse.getAccount());
                fragment.password.setText(userResponse.getPassword());
                // 自动登录
                fragment.login();
                break;
            case 5:
                // The progress dialog may never have been created, hence the null check.
                if (fragment.mUserLoginingDialog != null) {
                    fragment.mUserLoginingDialog.dismiss();
                }
                fragment.showToast("");
                UserResponse ur = (UserResponse) msg.obj;
                fragment.showNotice(ur.getWelcomeMessage(), "");
                fragment.showNotice(ur.getAnnouncement(), "");
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
                break;
            case 20:
                if (fragment.mUserLoginingDialog != null) {
                    fragment.mUserLoginingDialog.dismiss();
                }
                String message = (String) msg.obj;
                fragment.showToast(message);
                break;

            case 14:
                // 在账号输入框下方弹出账号列表
                fragment.account.getGlobalVisibleRect(fragment.mHostViewRect);
                // centerX minus half the width is the rect's left edge, and centerY plus half the
                // height is its bottom, so the popup's top-left corner lands on the field's
                // bottom-left corner. For example, a rect spanning 100..500 across and 200..260
                // down gives x 100 and y 260.
                int x = fragment.mHostViewRect.centerX() - fragment.mHostViewRect.width() / 2;
                int y = fragment.mHostViewRect.centerY() + fragment.mHostViewRect.height() / 2

                ;
                fragment.mAccountTipsWindow.showAtLocation(fragment.mRootView, Gravity.NO_GRAVITY, x, y);
                break;

            case 51:
                // Each code 51 is one tick. Starting from 0, the fourth tick sees the value 3,
                // sends code 52 and clears autoLoginPending.
                if (fragment.autoLoginTicks > 2) {
                    fragment.iHandler.sendEmptyMessage(52);
                    fragment.autoLoginPending = false;

                }
                fragment.autoLoginTicks++;
                break;
            case 52:
                // The field texts are trimmed, so surrounding spaces are never sent, and the
                // trimmed values are also kept in mAccount and mPassword.
                fragment.mAccount = fragment.account.getText().toString().trim();
                fragment.mPassword = fragment.password.getText().toString().trim();
                fragment.requestLogin(fragment.mAccount, fragment.mPassword);
                break;
        }
    }
}
