/*
 * Posts a JSON body to AppSession.serverUrl plus path on a fresh thread for each call and reads
 * the whole answer as UTF-8 text. The outcome is posted to the main looper: status 200 goes to
 * onResponse, anything else to onFailure, with -1 when no status was read.
 */
package com.cy.net;

import android.os.Handler;
import android.os.Looper;

import com.cy.session.AppSession;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a JSON body to a path of the CY server off the main thread. The answer's text, or the
 * failure, reaches the callback on the main looper.
 */
public class CyHttp {

	public static void post(final String path, final JSONObject body, final ResponseCallback callback) {
		// Bound to the main looper, not the caller's, so callbacks run on the main thread
		// whichever thread calls post.
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				int code = -1;
				String text = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(AppSession.serverUrl + path).openConnection();
					conn.setDoOutput(true);
					conn.setConnectTimeout(10000);
					conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
					OutputStream out = conn.getOutputStream();
					out.write(body.toString().getBytes("UTF-8"));
					out.close();
					code = conn.getResponseCode();
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) > 0;) {
						bytes.write(buf, 0, n);
					}
					in.close();
					text = bytes.toString("UTF-8");
				} catch (Exception e) {
					// On an error status getInputStream throws, so onFailure gets the real status
					// and the exception's text.
					text = e.toString();
				}
				final int status = code;
				final String answer = text;
				main.post(new Runnable() {
					@Override
					public void run() {
						// Only 200 counts; another 2xx such as 201 still reaches onFailure.
						if (status == HttpURLConnection.HTTP_OK) {
							callback.onResponse(answer);
						} else {
							callback.onFailure(status, answer);
						}
					}
				});
			}
		}).start();
	}
}
