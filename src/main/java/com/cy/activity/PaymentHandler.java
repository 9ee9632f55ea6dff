/*
 * Routes PaySdk replies by msg.what to the payment activity. 6 shows the channels, 8 opens the web
 * payment page, 18 shows the order's message and 21 passes the order to handleOrder. 7 and 9 carry
 * a string that is either opened as a link or shown as text.
 */
package com.cy.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cy.model.PayChannels;
import com.cy.model.PayOrder;
import com.cy.util.AppSession;

class PaymentHandler extends Handler {
	final CyPaymentActivity activity;

	PaymentHandler(CyPaymentActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		String text = null;
		switch (msg.what) {
		case 6: // 支付方式
			PayChannels channels = (PayChannels) msg.obj;
			activity.showPayChannels(channels);
			break;
		case 7: // 含链接则跳转，否则提示后关闭
			text = (String) msg.obj;
			// Any string containing "http" is treated as a link. After handing it to the activity,
			// the screen reports close and finishes.
			if (text.contains("http")) {
				activity.turnToIntent(text);
				activity.sendResult("close");
				activity.finish();
			} else {

				activity.showMsg(text);
				activity.sendResult("close");
				activity.finish();
			}
			break;
		case 8:// 网页支付

			PayOrder payOrder = (PayOrder) msg.obj;
			// Request code 10 matches the case onActivityResult handles, which re-enables web
			// payment.
			activity.openWebPay(10, payOrder.getPayUrl());
			break;
		case 9:

			text = (String) msg.obj;
			if (text.contains("http")) {
				activity.turnToIntent(text);
				activity.sendResult("close");
				activity.finish();
			} else {
				// With no link, a configured recharge URL is opened in a browser. Otherwise the
				// text goes to the result dialog, and the screen stays open until OK is pressed.
				if (!TextUtils.isEmpty(AppSession.rechargeUrl)) {
					activity.sendResult("close");
					activity.openUrl(AppSession.rechargeUrl);
					activity.finish();
				} else {
					activity.showResultDialog(text);
				}
			}

		
			break;
		case 18:
			PayOrder order = (PayOrder) msg.obj;
			activity.showResultDialog(order.getMessage());
			break;

		case 21:

			order = (PayOrder) msg.obj;
			activity.handleOrder(order);
			break;
		default:
			break;
		}

	}
}
