/*
 * Payment screen. onCreate picks a portrait or landscape layout, reads the order from the
 * "pay_info" parcelable in the launching intent, binds the views and sends a first PaySdk.pay
 * request. PaySdk replies reach PaymentHandler, which calls back into showPayChannels, openWebPay,
 * showResultDialog and the other public methods. Every exit from the screen (back key, back
 * button, dialog OK) calls sendResult("close") to report to CYApi.handler. The order fields filled
 * by loadPayInfo are shared by all three pay variants.
 */
package com.cy.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.adapter.PaymentAdapter;
import com.cy.common.CYApi;
import com.cy.model.CyPaymentInfo;
import com.cy.model.PayChannels;
import com.cy.model.PayOrder;
import com.cy.sdk.PaySdk;
import com.cy.util.AppSession;
import com.cy.view.CyResultDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 支付列表
 * 
 */
public class  CyPaymentActivity extends CyBaseActivity {

	/**
	 * Order fields start as empty strings and are overwritten by loadPayInfo. The pay methods pass
	 * them to PaySdk unchanged.
	 */
	public String appKey = "", agent = "", serverId = "", billNo = "",
			amount = "", extraInfo = "", subject = "", uid = "", isTest = "",
			remark = "", payType = "", note = "";
	/**
	 * loadPayInfo never assigns roleServer, so every pay call passes it as null.
	 */
	private String roleName, roleLevel, roleServer, roleId;

	private ImageView backButton;
	private TextView userNameView, amountView, qqView, phoneView,
			totalAmountView;
	private Button payButton;
	private GridView cardGrid;
	private PaymentAdapter adapter;
	/**
	 * Package-visible because ItemClickListener indexes it by the clicked position. It must
	 * therefore be the same list the current adapter displays.
	 */
	List payItems;// 支付方式列表
	public CyPaymentInfo paymentInfo;
	/**
	 * canOpenWeb lets only one web payment page be open at a time. openWebPay clears it and the
	 * requestCode-10 result sets it again.
	 */
	private Boolean canOpenWeb = true,isPortrait=true;

	CyResultDialog resultDialog;
	/**
	 * The handler is created during field initialisation, so it is bound to the looper of the
	 * thread that builds the activity.
	 */
	private Handler handler = new PaymentHandler(this);



	/**
	 * Must run after setContentView and loadPayInfo. The first adapter wraps the empty list from
	 * loadPayInfo until showPayChannels replaces it.
	 */
	private void initViews() {
		
		backButton = (ImageView) findViewById(AppSession.getResourceId(this, "qy_backiv", "id"));
		
		userNameView = (TextView) findViewById(AppSession.getResourceId(this, "usernametv", "id"));



		amountView = (TextView) findViewById(AppSession.getResourceId(this, "tvamount", "id"));
		qqView = (TextView) findViewById(AppSession.getResourceId(this, "tvqq", "id"));
		phoneView = (TextView) findViewById(AppSession.getResourceId(this, "tviphone", "id"));
		cardGrid = (GridView) findViewById(AppSession.getResourceId(this, "cardgrid", "id"));

		
		adapter = new PaymentAdapter(this, payItems);
		cardGrid.setAdapter(adapter);
		cardGrid.setOnItemClickListener(new ItemClickListener(this));

		

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				sendResult("close");
				finish();
			}
		});

		payButton = (Button) findViewById(AppSession.getResourceId(this, "btptb", "id"));
		payButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The platform recharge button always uses channel id "2" and type "platform",
				// through the variant that closes PaySdk afterwards.
				payAndRefresh("2", "platform");
				
			}
		});
		totalAmountView = (TextView) findViewById(AppSession.getResourceId(this, "qyflatpaymoney", "id"));

	}



	/**
	 * Sends the order with the chosen channel id and type, then calls PaySdk refresh.
	 */
	void pay(String cid, String type) {

		PaySdk.getInstance().pay(CyPaymentActivity.this, appId, appKey, agent,
				billNo, uid, amount, cid, type, serverId, extraInfo, subject,
				isTest, roleName, roleLevel, roleServer, roleId, "", handler);
		PaySdk.getInstance().refresh();

	}
	/**
	 * Sends the same request as pay but then calls PaySdk close. It is used for the platform
	 * button and for "smspay" items.
	 */
	final void payAndRefresh(String cid, String type) {

		PaySdk.getInstance().pay(CyPaymentActivity.this, appId, appKey, agent,
				billNo, uid, amount, cid, type, serverId, extraInfo, subject,
				isTest, roleName, roleLevel, roleServer, roleId, "", handler);
		PaySdk.getInstance().close();

	}

	/**
	 * The first request, sent from onCreate: channel id "5" with an empty type, followed by PaySdk
	 * reset.
	 */
	private void payBySms() {
		PaySdk.getInstance().pay(CyPaymentActivity.this, appId, appKey, agent,
				billNo, uid, amount, "5", "", serverId, extraInfo,
				subject, isTest, roleName, roleLevel, roleServer, roleId, "",
				handler);
		PaySdk.getInstance().reset();
	}

	public void loadPayInfo() {
		if (getIntent() == null) {
			return;
		}
		Intent intent = getIntent();
		// The launching intent must carry a CyPaymentInfo under "pay_info". Without it paymentInfo
		// is null and the getters below throw.
		paymentInfo = (CyPaymentInfo) intent.getParcelableExtra("pay_info");
		appId = paymentInfo.getAppid();
		appKey = paymentInfo.getAppKey();
		agent = paymentInfo.getAgent();
		serverId = paymentInfo.getServerid();
		billNo = paymentInfo.getBillno();
		amount = paymentInfo.getAmount();
		extraInfo = paymentInfo.getExtrainfo();
		subject = paymentInfo.getSubject();
		uid = paymentInfo.getUid();
		payType = "0";
		// A null or empty uid from the order falls back to AppSession.userId.
		if (uid == null || uid.equals(""))
			uid = AppSession.userId;
		isTest = paymentInfo.getIstest();

		roleName = paymentInfo.getRolename();
		roleLevel = paymentInfo.getRolelevel();
		roleId = paymentInfo.getRoleid();

		// A fresh empty list, so the adapter built in initViews has something to count before the
		// channels arrive.
		payItems = new ArrayList();
	}





	/**
	 * requestCode is also sent to the web activity as the "type" extra. onActivityResult handles
	 * only 10, the code PaymentHandler passes.
	 */
	public void openWebPay(int requestCode, String payUrl) {
		if (canOpenWeb) {
			Intent intent = new Intent();
			intent.putExtra("url", payUrl);
			intent.putExtra("type", requestCode);
			intent.setClass(CyPaymentActivity.this, CyPaywebActivity.class);
			this.startActivityForResult(intent, requestCode);
			canOpenWeb = false;
		}
	}



	/**
	 * 拼接订单请求地址，结果未使用
	 * 
	 * @param order
	 */
	public void handleOrder(PayOrder order) {
		String tn10 = order.getMz();
		String oid = order.getOrderId();
		String spid = order.getSpId();
		String md5 = order.getMd5();
		String url = order.getUrl();
		String requestUrl = url + "?mz=" + tn10 + "&md5=" + md5 + "&uid="
				+ this.uid + "&oid=" + oid + "&spid=" + spid;
		String platNo = order.getPlatNo();
	}



	/**
	 * Swaps in the received channel list with a new adapter and fills the labels. Any exception is
	 * caught and printed, which can leave the screen only partly filled.
	 */
	public void showPayChannels(PayChannels channels) {
		try {

			payItems = channels.getPayItems();
			adapter = new PaymentAdapter(this, payItems);
			adapter.notifyDataSetChanged();
			cardGrid.setAdapter(adapter);

			amountView.setText(amount);
			
			// The two orientations differ only in the spacing of the QQ label. The phone label
			// below sits outside the if/else and is set in both.
			if(isPortrait){
				qqView.setText("客服QQ："+AppSession.serviceContacts.get("qq"));
				}
				else
				qqView.setText("客服   QQ："+AppSession.serviceContacts.get("qq"));
				phoneView.setText("客服电话："+AppSession.serviceContacts.get("phone"));

			String userName = AppSession.userName;
			if (userName == null || userName.equals(""))
				userName = AppSession.userId;
			userNameView.setText(userName + "");
			totalAmountView.setText(channels.getBalance() + "");


			// With no recharge URL configured, the platform recharge button is hidden.
			if (TextUtils.isEmpty(AppSession.rechargeUrl))
				payButton.setVisibility(View.GONE);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * At most one dialog is ever shown. resultDialog is never cleared, so later calls are ignored
	 * whatever their message.
	 */
	public void showResultDialog(String message) {
		if (resultDialog == null) {
			resultDialog = new CyResultDialog(this, getResources()
					.getIdentifier("qytx_MyDialog", "style", getPackageName()),
					message, new DialogOKClickListener());
			if (resultDialog != null) {
				resultDialog.setCancelable(false);
				resultDialog.show();
			}
		}
	}

	/**
	 * Clears AppSession.isPaying and posts what=2 to CYApi.handler with the bill number (or
	 * "close") as obj.
	 */
	public void sendResult(String billno) {
		Intent intent = new Intent();
		intent.putExtra("billno", billno);
		Message msg = new Message();
		msg.obj = billno;
		msg.what = 2;
		AppSession.isPaying = false;
		CYApi.handler.sendMessage(msg);
	}

	public void openUrl(String url) {

		 if (TextUtils.isEmpty(url))
			 return;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(intent);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data == null) {
			return;
		}

		switch (requestCode) {
		// 10 is the request code PaymentHandler uses for web payment. The page's "result" extra is
		// shown in the result dialog.
		case 10:
			String msg = "";
			canOpenWeb = true;

			msg = data.getStringExtra("result");
			showResultDialog(msg);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The orientation at creation picks the layout and sets isPortrait, which later decides
		// how the QQ label is formatted.
		int ori = getResources()
	                .getConfiguration().orientation;
	        if (ori == Configuration.ORIENTATION_PORTRAIT) {//竖屏
	        	this.setContentView(AppSession.getResourceId(this, "cypay_portrait", "layout"));
	        	isPortrait=true;
	        } else if (ori == Configuration.ORIENTATION_LANDSCAPE) {//横屏
	        	this.setContentView(AppSession.getResourceId(this, "cypay", "layout"));
	        	isPortrait=false;
	        };

		// Order matters here: the order fields and payItems must exist before initViews builds the
		// adapter and before payBySms sends them.
		loadPayInfo();
		initViews();
		payBySms();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Reports close but still passes the key on, so the default back handling finishes the
			// activity.
			sendResult("close");
		}
		return super.onKeyDown(keyCode, event);
	}

	// 结果对话框的确定按钮
	private class DialogOKClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			resultDialog.dismiss();
			sendResult("close");
			finish();
		}
	}

}
