package com.cy.session;

import java.util.HashMap;

/**
 * The session of the CY SDK: what the server and the login screens tell, kept in statics.
 */
public class AppSession {
	public static String userId, token, cyId, account, password, nickname, mobile,
			email, idCard, realName, userName, rechargeUrl, serverUrl;
	public static int appId;
	public static HashMap serviceContacts = new HashMap();
	public static boolean isPaying = false;

	public static void saveAccount(String account, String password, String cyId) {
		AppSession.account = account;
		AppSession.password = password;
		AppSession.cyId = cyId;
	}
}
