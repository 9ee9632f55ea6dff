/*
 * Callback of CYApi.exit, reached with a success or a failure text.
 */
package com.cy.common;

public interface CyExitListener {

	void ExitSuccess(String s);

	void fail(String s);
}
