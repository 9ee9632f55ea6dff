/*
 * Saved accounts, newest last, kept in SharedPreferences as lines "account\tpassword\tcyId";
 * while none are kept there, the lines of CYApi's user file are read.
 */
package com.cy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cy.common.CYApi;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class AccountStorage {
	private final SharedPreferences prefs;
	/**
	 * Parallel lists: index i of each belongs to one saved account.
	 */
	public final List<String> accounts = new ArrayList<String>(), passwords = new ArrayList<String>(),
			cyIds = new ArrayList<String>();

	public AccountStorage(Context context) {
		prefs = context.getSharedPreferences("cy_accounts", Context.MODE_PRIVATE);
		String lines = prefs.getString("accounts", "");
		// The file is read only while the preferences hold nothing; a read failure leaves the
		// lists empty.
		if (lines.length() == 0) {
			try {
				lines = new String(Files.readAllBytes(CYApi.userFile().toPath()), "UTF-8");
			} catch (Exception e) {
			}
		}
		for (String line : lines.split("\n")) {
			// Limit -1 keeps trailing empty fields, so a line ending in a tab still yields three
			// fields with an empty cyId; other counts, the empty text included, are skipped.
			String[] f = line.split("\t", -1);
			if (f.length == 3) {
				accounts.add(f[0]);
				passwords.add(f[1]);
				cyIds.add(f[2]);
			}
		}
	}

	public void saveAccount(String account, String password, String cyId) {
		// Removing the old entry first moves a resaved account to the end without duplicating it.
		int i = accounts.indexOf(account);
		if (i >= 0) {
			accounts.remove(i);
			passwords.remove(i);
			cyIds.remove(i);
		}
		accounts.add(account);
		passwords.add(password);
		cyIds.add(cyId);
		StringBuilder lines = new StringBuilder();
		for (i = 0; i < accounts.size(); i++) {
			lines.append(accounts.get(i)).append('\t').append(passwords.get(i)).append('\t').append(cyIds.get(i)).append('\n');
		}
		// The whole list is rewritten on each save.
		prefs.edit().putString("accounts", lines.toString()).commit();
	}
}
