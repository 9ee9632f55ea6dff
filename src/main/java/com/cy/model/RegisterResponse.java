/* The sms/send answer for phone login: the token the login sends back. */
package com.cy.model;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterResponse {
	private boolean success;
	private String message, token;

	public RegisterResponse(JSONObject o) throws JSONException {
		success = o.optBoolean("success");
		message = o.optString("message");
		token = o.optString("token");
	}

	public boolean isSuccess() { return success; }
	public String getMessage() { return message; }
	public String getToken() { return token; }
}
