/*
 * Fills the login form from a saved account picked in the account popup list, then closes the
 * popup.
 */
package com.cy.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.cy.session.AppSession;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final CyUserLoginFragment fragment;

    AccountItemClickListener(CyUserLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes three parallel lists, so accountList, passwordList and cyIdList
        // must hold the same entries in the same order. The picked cyId goes straight into the
        // shared static AppSession.
        fragment.account.setText(fragment.accountList.get(position));
        fragment.password.setText(fragment.passwordList
                .get(position));
        AppSession.cyId = fragment.cyIdList.get(position);
        fragment.mAccountTipsWindow.dismiss();
    }
}
