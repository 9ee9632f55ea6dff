/* The CY server's user object (login, quick register, register, phone login). */
package com.cy.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserResponse {
	private boolean success;
	private String message, userId, token, cyId, account, password, nickname, mobile, email,
			idCard, realName, announcement, welcomeMessage;

	/**
	 * Every field is read with opt methods, so missing keys give false or empty strings and
	 * nothing throws. Example: {"message":"bad"} gives isSuccess() false with message "bad". A
	 * string "true" also counts as success, because optBoolean coerces it.
	 */
	public UserResponse(JSONObject o) throws JSONException {
		success = o.optBoolean("success");
		message = o.optString("message");
		userId = o.optString("userId");
		token = o.optString("token");
		cyId = o.optString("cyId");
		account = o.optString("account");
		password = o.optString("password");
		nickname = o.optString("nickname");
		mobile = o.optString("mobile");
		email = o.optString("email");
		idCard = o.optString("idCard");
		realName = o.optString("realName");
		announcement = o.optString("announcement");
		welcomeMessage = o.optString("welcomeMessage");
	}

	public boolean isSuccess() { return success; }
	public String getMessage() { return message; }
	public String getUserId() { return userId; }
	public String getToken() { return token; }
	public String getCyId() { return cyId; }
	public String getAccount() { return account; }
	public String getPassword() { return password; }
	public String getNickname() { return nickname; }
	public String getMobile() { return mobile; }
	public String getEmail() { return email; }
	public String getIdCard() { return idCard; }
	public String getRealName() { return realName; }
	public String getAnnouncement() { return announcement; }
	public String getWelcomeMessage() { return welcomeMessage; }
}
