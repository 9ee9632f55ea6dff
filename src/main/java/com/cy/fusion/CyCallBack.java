/*
 * Single-method callback for a string result, such as the init message or a channel order id.
 */
package com.cy.fusion;

public interface CyCallBack {

	void callback(String str);
}
