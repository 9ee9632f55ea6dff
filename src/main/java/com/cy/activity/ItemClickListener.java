/*
 * Turns a tapped grid cell into a pay request. "platform" uses channel "2", "smspay" uses channel
 * "5" with close, and any other type uses channel "5".
 */
package com.cy.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cy.model.PayItem;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final CyPaymentActivity activity;

	ItemClickListener(CyPaymentActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView parent, View convertView, int position,
			long id) {

		String payid;
		PayItem item = (PayItem) activity.payItems.get(position);
		payid = item.getType() + item.getName();
		String payType;
		// Exact equals matching, unlike the prefix checks the adapter uses to pick icons.
		if (item.getType().equals("platform")) {
			payType = item.getType() + "";
			activity.pay("2",payType);
		} else if (item.getType().equals("smspay")) {
			payType = item.getType() + "";
			activity.payAndRefresh("5", payType);
			return;
		}

		else {
			payType = item.getType() + "";
			activity.pay("5",payType);
		}

	}
}
