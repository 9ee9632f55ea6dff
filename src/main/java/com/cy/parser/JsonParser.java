/*
 * Each method parses the answer text into a JSONObject and hands it to the matching model's
 * constructor, so malformed text throws JSONException before any model is built. PaySdk catches
 * that exception for the channel and order answers and reports a parse error instead.
 */
package com.cy.parser;

import com.cy.model.PayChannels;
import com.cy.model.PayOrder;
import com.cy.model.RegisterResponse;
import com.cy.model.SmsResponse;
import com.cy.model.UserResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the CY server's answers into models.
 */
public class JsonParser {

	public static UserResponse parseUserResponse(String response) throws JSONException {
		return new UserResponse(new JSONObject(response));
	}

	public static RegisterResponse parseRegisterResponse(String response) throws JSONException {
		return new RegisterResponse(new JSONObject(response));
	}

	public static SmsResponse parseSmsResponse(String response) throws JSONException {
		return new SmsResponse(new JSONObject(response));
	}

	public static PayChannels parsePayChannels(String response) throws JSONException {
		return new PayChannels(new JSONObject(response));
	}

	public static PayOrder parsePayOrder(String response) throws JSONException {
		return new PayOrder(new JSONObject(response));
	}
}
