/*
 * Init callback: Success receives the server's message text, and fail receives a failure text.
 */
package com.cy.common;

public interface CyInitListener {

	void Success(String s);

	void fail(String s);
}
