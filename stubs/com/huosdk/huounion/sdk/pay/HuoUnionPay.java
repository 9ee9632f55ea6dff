/* Stand-in for the HuoUnion channel SDK's billing: no payment is taken, every order answers unpaid. */
package com.huosdk.huounion.sdk.pay;

import com.huosdk.huounion.sdk.HuoUnionHelper;

public class HuoUnionPay {
	private static HuoUnionPay instance;

	public static HuoUnionPay getInstance() {
		if (instance == null) {
			instance = new HuoUnionPay();
		}
		return instance;
	}

	public void pay(final Order order) {
		System.out.println("HuoUnion pay " + order.cpOrderId + " " + order.productPrice + " " + order.currency + ": unpaid");
		HuoUnionHelper.getInstance().post(new Runnable() {
			public void run() {
				HuoUnionHelper.getInstance().callback.onPayFail(-1, "unpaid");
			}
		});
	}
}
