/*
 * Account login: saved accounts in a drop-down, the newest filled in and logged in by a countdown
 * (UserLoginHandler 51/52) that any edit stops; quick register.
 */
package com.cy.fragment;

import android.app.ProgressDialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cy.util.AppSession;
import com.cy.utils.AccountStorage;

import java.util.List;

public class CyUserLoginFragment extends CyBaseFragment {
	EditText account, password;
	/**
	 * Taken directly from AccountStorage, so these are the storage's own lists. One index across
	 * the three lists gives one account's password and cyId.
	 */
	List<String> accountList, passwordList, cyIdList;
	PopupWindow mAccountTipsWindow;
	UserLoginHandler iHandler = new UserLoginHandler(this);
	AccountStorage accountStorage;
	ProgressDialog mUserLoginingDialog;
	Rect mHostViewRect = new Rect();
	int autoLoginTicks;
	boolean autoLoginPending;
	String mAccount, mPassword;

	/**
	 * While autoLoginPending holds and the fragment is attached, it sends message 51 every second.
	 * An edit or a detach ends the loop at its next run.
	 */
	Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (autoLoginPending && isAdded()) {
				iHandler.sendEmptyMessage(51);
				iHandler.postDelayed(this, 1000);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(AppSession.getResourceId(getActivity(), "cy_user_login", "layout"), container, false);
		account = (EditText) find("cy_account");
		password = (EditText) find("cy_password");
		click("cy_login");
		click("cy_quick");
		click("cy_more");
		accountStorage = new AccountStorage(getActivity());
		accountList = accountStorage.accounts;
		passwordList = accountStorage.passwords;
		cyIdList = accountStorage.cyIds;
		ListView list = new ListView(getActivity());
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, accountList));
		list.setOnItemClickListener(new AccountItemClickListener(this));
		// The popup is built focusable (the last argument is true) and lists accountList through
		// the adapter; AccountItemClickListener handles picks.
		mAccountTipsWindow = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// With no saved accounts, last is -1 and no countdown starts; with three accounts, index 2
		// fills both fields.
		int last = accountList.size() - 1;
		if (last >= 0) {
			// The fields are filled before the TextWatcher is added below, so filling them does
			// not clear autoLoginPending.
			account.setText(accountList.get(last));
			password.setText(passwordList.get(last));
			autoLoginPending = true;
			iHandler.postDelayed(tick, 1000);
		}
		TextWatcher stop = new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				autoLoginPending = false;
			}

			public void afterTextChanged(Editable s) {
			}
		};
		account.addTextChangedListener(stop);
		password.addTextChangedListener(stop);
		return mRootView;
	}

	@Override
	public void onClick(View v) {
		// find looks the views up again on each click and compares them by identity. Any view that
		// is neither login nor quick (here cy_more) sends message 14 to the handler.
		if (v == find("cy_login")) {
			login();
		} else if (v == find("cy_quick")) {
			// Quick register posts only the appid.
			post("user/quick", new LoginResponseCallback(this));
		} else {
			sendMessage(14, null, iHandler);
		}
	}

	void login() {
		mAccount = text(account);
		mPassword = text(password);
		// Both fields are trimmed first, so input made only of spaces counts as empty and shows
		// the toast without a request.
		if (mAccount.length() == 0 || mPassword.length() == 0) {
			showToast("请输入账号和密码");
		} else {
			requestLogin(mAccount, mPassword);
		}
	}

	void requestLogin(String account, String password) {
		// The dialog is shown before the request is posted. The account and password go both into
		// the body and into the callback.
		mUserLoginingDialog = ProgressDialog.show(getActivity(), "", "登录中...");
		post("user/login", new UserLoginCallback(this, account, password), "account", account, "password", password);
	}
}
