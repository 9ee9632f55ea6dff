/* One payment channel of the pay/channels answer. */
package com.cy.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PayItem {
	private String type, name;

	/**
	 * type is required and throws if absent; a missing name becomes an empty string.
	 */
	public PayItem(JSONObject o) throws JSONException {
		type = o.getString("type");
		name = o.optString("name");
	}

	public String getType() { return type; }
	public String getName() { return name; }
}
