/*
 * Handles the reply to an account-and-password login. On success it fills the static AppSession
 * from the reply and remembers the account, password and cyId in fragment.accountStorage and
 * AppSession. It also saves the user through UserSessionUtils and CYApi.saveUserToSd, reports with
 * notifyLoginResult using an empty status, and posts code 5. Rejections, JSON errors and a null
 * body post code 20; a transport failure posts its numeric code as text.
 */
package com.cy.fragment;

import com.cy.common.CYApi;
import com.cy.model.UserResponse;
import com.cy.net.ResponseCallback;
import com.cy.parser.JsonParser;
import com.cy.session.AppSession;
import com.cy.utils.UserSessionUtils;

import org.json.JSONException;

class UserLoginCallback extends ResponseCallback {
    final CyUserLoginFragment fragment;
    private final String account;
    private final String password;

    /**
     * account and password are the values the request was sent with. They are stored as given,
     * since the reply is never read for them.
     */
    UserLoginCallback(CyUserLoginFragment fragment, String account, String password) {
        super();
        this.fragment = fragment;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onFailure(int code, String e) {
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
                    AppSession.userId = userResponse.getUserId();
                    AppSession.token = userResponse.getToken();
                    AppSession.cyId = userResponse.getCyId();
                    // The session account is the text the user typed, not a field of the reply.
                    AppSession.account = account;
                    AppSession.nickname = userResponse.getNickname();
                    AppSession.mobile = userResponse.getMobile();
                    AppSession.email = userResponse.getEmail();
                    AppSession.idCard = userResponse.getIdCard();
                    AppSession.realName = userResponse.getRealName();
                    // The typed password is stored next to the account and cyId in both stores.
                    fragment.accountStorage.saveAccount(account, password,
                            userResponse.getCyId());
                    AppSession.saveAccount(account, password,
                            userResponse.getCyId());
                    UserSessionUtils.saveUserInfo(fragment.mAppContext, userResponse);
                    // CYApi.saveUserToSd runs here in the callback, whereas the phone and register
                    // handlers call it when they receive code 4.
                    CYApi.saveUserToSd(fragment.getActivity());
                    fragment.notifyLoginResult("", userResponse.getMessage(), account,
                            userResponse.getCyId(), userResponse.getToken(),
                            userResponse.getUserId(), AppSession.appId);

                    // Code 5 rather than 4 is used because UserLoginHandler treats 5 as a finished
                    // login and 4 as a form refill followed by login().
                    fragment.sendMessage(5, userResponse, fragment.iHandler);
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
