/*
 * Game-side logout callback; it does nothing by default and is meant for the game to override.
 */
package com.cy.common;

public class CyUserApiListenerInfo {

	public void onLogout(Object obj) {
	}
}
