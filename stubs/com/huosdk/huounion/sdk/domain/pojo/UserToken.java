/* Stand-in for the HuoUnion channel SDK's login token. */
package com.huosdk.huounion.sdk.domain.pojo;

public class UserToken {
	public String cp_mem_id, cp_user_token;
	public AuthInfo authInfo = new AuthInfo();

	public static class AuthInfo {
		public int isAuthentication;
		public String birthday = "", realname = "", idNumber = "";
	}
}
