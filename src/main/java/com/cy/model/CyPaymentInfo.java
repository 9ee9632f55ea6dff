/*
 * Parcelable order data carried from CYApi.payment to the payment screen; its getters also feed
 * the channel order request. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, app id first and uid last, and CREATOR rebuilds the object on the receiving
 * side.
 */
package com.cy.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One order the game asks to pay; handed to the payment screen as the "pay_info" extra.
 */
public class CyPaymentInfo implements Parcelable {
	/**
	 * The only int field. The others are strings and may be null, which Parcel writes and reads
	 * back as null.
	 */
	private int appid;
	private String appKey, agent, amount, billno, extrainfo, subject, istest, roleid,
			rolename, rolelevel, serverid, uid;

	public CyPaymentInfo() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes. A field added to only one side shifts every
	 * later value, e.g. one inserted after amount would land in billno.
	 */
	protected CyPaymentInfo(Parcel in) {
		appid = in.readInt();
		appKey = in.readString();
		agent = in.readString();
		amount = in.readString();
		billno = in.readString();
		extrainfo = in.readString();
		subject = in.readString();
		istest = in.readString();
		roleid = in.readString();
		rolename = in.readString();
		rolelevel = in.readString();
		serverid = in.readString();
		uid = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(appid);
		dest.writeString(appKey);
		dest.writeString(agent);
		dest.writeString(amount);
		dest.writeString(billno);
		dest.writeString(extrainfo);
		dest.writeString(subject);
		dest.writeString(istest);
		dest.writeString(roleid);
		dest.writeString(rolename);
		dest.writeString(rolelevel);
		dest.writeString(serverid);
		dest.writeString(uid);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so the content flags are zero.
		return 0;
	}

	/**
	 * Android looks this up by the name CREATOR when it reads the pay_info extra back into an
	 * object.
	 */
	public static final Creator<CyPaymentInfo> CREATOR = new Creator<CyPaymentInfo>() {
		@Override
		public CyPaymentInfo createFromParcel(Parcel in) {
			return new CyPaymentInfo(in);
		}

		@Override
		public CyPaymentInfo[] newArray(int size) {
			return new CyPaymentInfo[size];
		}
	};

	public int getAppid() { return appid; }
	public void setAppid(int appid) { this.appid = appid; }
	public String getAppKey() { return appKey; }
	public void setAppKey(String appKey) { this.appKey = appKey; }
	public String getAgent() { return agent; }
	public void setAgent(String agent) { this.agent = agent; }
	public String getAmount() { return amount; }
	public void setAmount(String amount) { this.amount = amount; }
	public String getBillno() { return billno; }
	public void setBillno(String billno) { this.billno = billno; }
	public String getExtrainfo() { return extrainfo; }
	public void setExtrainfo(String extrainfo) { this.extrainfo = extrainfo; }
	public String getSubject() { return subject; }
	public void setSubject(String subject) { this.subject = subject; }
	public String getIstest() { return istest; }
	public void setIstest(String istest) { this.istest = istest; }
	public String getRoleid() { return roleid; }
	public void setRoleid(String roleid) { this.roleid = roleid; }
	public String getRolename() { return rolename; }
	public void setRolename(String rolename) { this.rolename = rolename; }
	public String getRolelevel() { return rolelevel; }
	public void setRolelevel(String rolelevel) { this.rolelevel = rolelevel; }
	public String getServerid() { return serverid; }
	public void setServerid(String serverid) { this.serverid = serverid; }
	public String getUid() { return uid; }
	public void setUid(String uid) { this.uid = uid; }
}
