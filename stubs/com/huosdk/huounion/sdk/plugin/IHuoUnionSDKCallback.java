/* Stand-in for the HuoUnion channel SDK's result callback. */
package com.huosdk.huounion.sdk.plugin;

import com.huosdk.huounion.sdk.domain.pojo.UserToken;

public interface IHuoUnionSDKCallback {
	void onInitResult(int code, String msg);

	void onLoginSuccess(UserToken ut);

	void onLoginFail(int code, String msg);

	void onExitGameResult(int code);

	void onLogoutFinished(int code);

	void onPaySuccess();

	void onPayFail(int code, String msg);

	void submitRoleEventResult(int code, String msg);
}
