package com.cy.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PayWebViewClient extends WebViewClient {
	final CyPaywebActivity activity;

	PayWebViewClient(CyPaywebActivity a) {
		activity = a;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Cancelling stops loading any page with a certificate error.
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// These links are checked before loadInWebView, so they always leave the WebView. A
		// failure to start the app shows a toast.
		if (url.startsWith("intent://") || url.startsWith("alipays://")) {
			try {
				activity.mFlag = true;
				Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity, "请安装支付宝", Toast.LENGTH_LONG).show();
			}
			return true;
		} 
		else if (activity.loadInWebView) {// 正常的使用webview打开
			view.loadUrl(url);
			return true;
		} else if (url.startsWith("weixin://")) {
			try {
				Intent intent = Intent.parseUri(url,
						Intent.URI_INTENT_SCHEME);
				view.getContext().startActivity(intent);
			} catch (Exception e) {
				
				Toast.makeText(activity, "请安装微信", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
			return true;
		}

		else if (!url.startsWith("weixin://") && !url.startsWith("http:")
				&& !url.startsWith("https:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			return true;
		}
		// Only http: and https: URLs get here.
		return super.shouldOverrideUrlLoading(view, url);

	}

}
