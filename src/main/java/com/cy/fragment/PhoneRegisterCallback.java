/*
 * Handles the reply to the phone register fragment's register request. A successful
 * RegisterResponse is posted to fragment.iHandler as code 3. A transport failure, a rejected
 * reply, unparseable JSON and a null body all post code 20.
 */
package com.cy.fragment;

import com.cy.model.RegisterResponse;
import com.cy.net.ResponseCallback;
import com.cy.parser.JsonParser;

import org.json.JSONException;

class PhoneRegisterCallback extends ResponseCallback {
    final CyPhoneRegisterFragment fragment;

    PhoneRegisterCallback(CyPhoneRegisterFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code, String e) {
        // Unlike the login callbacks, this one does not forward the failure code; the toast text
        // is empty.
        fragment.sendMessage(20, "", fragment.iHandler);
    }

    @Override
    public void onResponse(Object response) {
        parseResponse((String) response);
    }

    public void parseResponse(String response) {
        if (response != null) {
            try {
                // A JSONException from parsing is handled by the catch below, which sends code 20
                // with an empty text.
                RegisterResponse registerResponse = JsonParser.parseRegisterResponse(response);
                if (registerResponse.isSuccess()) {
                    // The whole RegisterResponse travels as the message object so the handler can
                    // read both its token and its message.
                    fragment.sendMessage(3, registerResponse,
                            fragment.iHandler);
                } else {
                    fragment.sendMessage(20, registerResponse.getMessage(), fragment.iHandler);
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
