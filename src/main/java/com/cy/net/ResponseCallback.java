/*
 * Receives CyHttp's outcome on the main thread: answer text or status.
 */
package com.cy.net;

public abstract class ResponseCallback {

	public abstract void onResponse(Object response);

	public abstract void onFailure(int code, String e);
}
