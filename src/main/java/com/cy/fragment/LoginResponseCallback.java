/*
 * Turns the login fragment's network reply into handler messages. A successfully parsed user reply
 * is posted to fragment.iHandler as code 4 with the whole UserResponse. A transport failure, a
 * rejected reply, unparseable JSON or a null body each post code 20, with a text for the toast.
 */
package com.cy.fragment;

import com.cy.model.UserResponse;
import com.cy.net.ResponseCallback;
import com.cy.parser.JsonParser;

import org.json.JSONException;

class LoginResponseCallback extends ResponseCallback {
    final CyUserLoginFragment fragment;

    LoginResponseCallback(CyUserLoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code, String e) {
        // The HTTP error code, turned into a string, is the only text the toast receives; the text
        // e is not passed on.
        fragment.sendMessage(20, "" + code, fragment.iHandler);
    }

    @Override
    public void onResponse(Object response) {
        // The reply body is cast to String, so a body of any other type throws ClassCastException
        // here.
        parseResponse((String) response);
    }

    public void parseResponse(String response) {
        if (response != null) {
            try {
                UserResponse userResponse = JsonParser.parseUserResponse(response);
                if (userResponse.isSuccess()) {
                    fragment.sendMessage(4, userResponse,
                            fragment.iHandler);
                } else {
                    fragment.sendMessage(20, userResponse.getMessage(),
                            fragment.iHandler);
                }
            } catch (JSONException e) {
                // A parse error sends an empty text rather than the exception message.
                e.printStackTrace();
                fragment.sendMessage(20, "", fragment.iHandler);
            }
        } else {
            fragment.sendMessage(20, "", fragment.iHandler);
        }
    }
}
