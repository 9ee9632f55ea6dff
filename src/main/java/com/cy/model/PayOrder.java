/* The pay/order answer: the order and how to pay it (web page, or url with mz, or a message). */
package com.cy.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrder {
	private String orderId, payUrl, url, mz, md5, spId, platNo, message;

	public PayOrder(JSONObject o) throws JSONException {
		orderId = o.optString("orderId");
		payUrl = o.optString("payUrl");
		url = o.optString("url");
		mz = o.optString("mz");
		md5 = o.optString("md5");
		spId = o.optString("spId");
		platNo = o.optString("platNo");
		message = o.optString("message");
	}

	public String getOrderId() { return orderId; }
	public String getPayUrl() { return payUrl; }
	public String getUrl() { return url; }
	public String getMz() { return mz; }
	public String getMd5() { return md5; }
	public String getSpId() { return spId; }
	public String getPlatNo() { return platNo; }
	public String getMessage() { return message; }
}
