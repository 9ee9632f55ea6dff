package com.cy.util;

import android.content.Context;

/**
 * The same statics as com.cy.session.AppSession, plus resource lookup by name.
 */
public class AppSession extends com.cy.session.AppSession {

	public static int getResourceId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
