/* The sms/send answer for register. */
package com.cy.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsResponse {
	private String message;

	/**
	 * A missing message becomes an empty string; optString never throws, despite the throws
	 * clause.
	 */
	public SmsResponse(JSONObject o) throws JSONException {
		message = o.optString("message");
	}

	public String getMessage() { return message; }
}
