/*
 * Game-side callback for login and payment results; it does nothing by default.
 */
package com.cy.common;

public class CyApiListenerInfo {

	public void onSuccess(Object obj) {
	}
}
