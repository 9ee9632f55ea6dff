/* The CY login screen: three tabs (account login, register, phone login), each a fragment. */
package com.cy.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.cy.fragment.CyPhoneRegisterFragment;
import com.cy.fragment.CyUserLoginFragment;
import com.cy.fragment.CyUserRegisterFragment;
import com.cy.util.AppSession;

public class CyLoginActivity extends CyBaseActivity implements View.OnClickListener {
	/**
	 * Filled in the order of the names array in onCreate, so index 1 is the register tab and index
	 * 2 the phone tab; onClick compares the clicked view against these slots.
	 */
	View[] tabs = new View[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppSession.getResourceId(this, "cy_login", "layout"));
		String[] names = { "cy_tab_login", "cy_tab_register", "cy_tab_phone" };
		for (int i = 0; i < 3; i++) {
			tabs[i] = findViewById(AppSession.getResourceId(this, names[i], "id"));
			tabs[i].setOnClickListener(this);
		}
		// Simulates a click on the first tab, so the account login fragment is already shown when
		// the screen opens.
		onClick(tabs[0]);
	}

	@Override
	public void onClick(View v) {
		// Any view other than tabs 1 and 2 falls through to account login, so tab 0 and any other
		// view give the same screen. Each click builds a new fragment, and replace drops the
		// previous one.
		Fragment f = v == tabs[1] ? new CyUserRegisterFragment()
				: v == tabs[2] ? new CyPhoneRegisterFragment() : new CyUserLoginFragment();
		getFragmentManager().beginTransaction()
				.replace(AppSession.getResourceId(this, "cy_login_content", "id"), f).commit();
	}
}
