/* Web payment page: shows the "url" extra in a WebView; back returns a "result" text and closes. */
package com.cy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class CyPaywebActivity extends CyBaseActivity {

	public boolean mFlag, loadInWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PayWebViewClient(this));
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK, new Intent().putExtra("result",
				mFlag ? "已跳转支付应用，请稍后查看支付结果" : "支付页面已关闭"));
		finish();
	}
}
