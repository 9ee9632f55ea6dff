/* Dialog showing a payment result with an OK button. */
package com.cy.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cy.util.AppSession;

public class CyResultDialog extends Dialog {

	public CyResultDialog(Context context, int theme, String message, View.OnClickListener listener) {
		super(context, theme);
		// Views are looked up by name at run time, so the layout must define cy_result_msg and
		// cy_result_ok, and setContentView must come before findViewById.
		setContentView(AppSession.getResourceId(context, "cy_result_dialog", "layout"));
		((TextView) findViewById(AppSession.getResourceId(context, "cy_result_msg", "id"))).setText(message);
		// The listener alone handles OK; the dialog does not dismiss itself.
		findViewById(AppSession.getResourceId(context, "cy_result_ok", "id")).setOnClickListener(listener);
	}
}
