/* The pay/channels answer: the user's platform balance and the channels offered. */
package com.cy.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PayChannels {
	private String balance;
	/**
	 * Raw list whose elements are PayItem objects.
	 */
	private List payItems = new ArrayList();

	/**
	 * A missing balance becomes an empty string. A missing items array, or any item without a
	 * type, throws JSONException, and then no object is built.
	 */
	public PayChannels(JSONObject o) throws JSONException {
		balance = o.optString("balance");
		JSONArray items = o.getJSONArray("items");
		for (int i = 0; i < items.length(); i++)
			payItems.add(new PayItem(items.getJSONObject(i)));
	}

	/**
	 * Returns the list itself, not a copy.
	 */
	public List getPayItems() { return payItems; }
	public String getBalance() { return balance; }
}
