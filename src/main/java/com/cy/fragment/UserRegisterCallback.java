/*
 * Handles the reply to the register fragment's phone-and-password registration, which also signs
 * the user in. On success it fills AppSession, saves the user through UserSessionUtils and reports
 * with notifyLoginResult using an empty status. It then remembers the phone, password and cyId in
 * accountStorage and AppSession and posts code 4. Rejections, JSON errors and a null body post
 * code 20; a transport failure posts its numeric code as text.
 */
package com.cy.fragment;

import com.cy.model.UserResponse;
import com.cy.net.ResponseCallback;
import com.cy.parser.JsonParser;
import com.cy.session.AppSession;
import com.cy.utils.UserSessionUtils;

import org.json.JSONException;

class UserRegisterCallback extends ResponseCallback {
    final CyUserRegisterFragment fragment;
    private final String phone;
    private final String password;

    /**
     * phone and password are the values sent in the request and are stored exactly as given.
     */
    UserRegisterCallback(CyUserRegisterFragment fragment, String phone, String password) {
        super();
        this.fragment = fragment;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onFailure(int code, String e) {
        // For example, a failure code of 500 reaches the toast as the text "500".
        fragment.sendMessage(20, "" + code, fragment.iHandler);
    }

    @Override
    public void onResponse(Object response) {
        parseResponse((String) response);
    }

    public void parseResponse(String response) {
        if (response != null) {
            try {
                UserResponse userResponse = JsonParser.parseUserResponse(response);
                if (userResponse.isSuccess()) {
                    // The reply's user data replaces every listed AppSession field, and the phone
                    // number becomes the session account.
                    AppSession.userId = userResponse.getUserId();
                    AppSession.token = userResponse.getToken();
                    AppSession.cyId = userResponse.getCyId();
                    AppSession.account = phone;
                    AppSession.nickname = userResponse.getNickname();
                    AppSession.mobile = userResponse.getMobile();
                    AppSession.email = userResponse.getEmail();
                    AppSession.idCard = userResponse.getIdCard();
                    AppSession.realName = userResponse.getRealName();

                    UserSessionUtils.saveUserInfo(fragment.mAppContext, userResponse);
                    fragment.notifyLoginResult("", userResponse.getMessage(), phone,
                            userResponse.getCyId(), userResponse.getToken(),
                            userResponse.getUserId(), AppSession.appId);

                    // Here the accounts are saved after the login report, whereas
                    // UserLoginCallback saves them before reporting.
                    fragment.accountStorage.saveAccount(phone, password,
                            userResponse.getCyId());
                    AppSession.saveAccount(phone, password,
                            userResponse.getCyId());

                    // UserRegisterHandler handles code 4 by saving the user with
                    // CYApi.saveUserToSd, showing notices and closing the activity.
                    fragment.sendMessage(4, userResponse,
                            fragment.iHandler);
                } else {
                    fragment.sendMessage(20, userResponse.getMessage(),
                            fragment.iHandler);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                fragment.sendMessage(20, "", fragment.iHandler);
            }
        } else {
            fragment.sendMessage(20, "", fragment.iHandler);
        }
    }
}
