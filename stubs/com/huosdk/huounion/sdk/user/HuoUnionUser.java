/* Stand-in for the HuoUnion channel SDK's user part: logs role events and keeps the float button's state. */
package com.huosdk.huounion.sdk.user;

import com.huosdk.huounion.sdk.HuoUnionHelper;

import java.util.ArrayList;
import java.util.List;

public class HuoUnionUser {
	private static HuoUnionUser instance;
	public final List<String> events = new ArrayList<String>();
	public boolean floatButtonShown;

	public static HuoUnionUser getInstance() {
		if (instance == null) {
			instance = new HuoUnionUser();
		}
		return instance;
	}

	public void submitRoleEvent(HuoUnionUserInfo info) {
		events.add(info.toString());
		System.out.println("HuoUnion role " + info);
		HuoUnionHelper.getInstance().post(new Runnable() {
			public void run() {
				HuoUnionHelper.getInstance().callback.submitRoleEventResult(1, "ok");
			}
		});
	}

	public void showFloatButton() {
		floatButtonShown = true;
	}

	public void hideFloatButton() {
		floatButtonShown = false;
	}
}
