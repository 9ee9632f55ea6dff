/* Keeps the logged-in user's info in SharedPreferences. */
package com.cy.utils;

import android.content.Context;

import com.cy.model.UserResponse;

public class UserSessionUtils {

	/**
	 * Writes nine of the user's fields, each under its own key, to the cy_user preferences in one
	 * edit; commit stores them synchronously before returning.
	 */
	public static void saveUserInfo(Context context, UserResponse user) {
		context.getSharedPreferences("cy_user", Context.MODE_PRIVATE).edit()
				.putString("userId", user.getUserId()).putString("token", user.getToken())
				.putString("cyId", user.getCyId()).putString("account", user.getAccount())
				.putString("nickname", user.getNickname()).putString("mobile", user.getMobile())
				.putString("email", user.getEmail()).putString("idCard", user.getIdCard())
				.putString("realName", user.getRealName()).commit();
	}
}
