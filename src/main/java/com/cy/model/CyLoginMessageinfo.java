/*
 * Filled by both the CY login screens and the channel login. On both paths sessid carries the CY
 * id; every field is a string and stays null until set.
 */
package com.cy.model;

/**
 * A login result as the game's listener gets it.
 */
public class CyLoginMessageinfo {
	private String result, msg, gametoken, time, uid, sessid;

	public String getResult() { return result; }
	public void setResult(String result) { this.result = result; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
	public String getGametoken() { return gametoken; }
	public void setGametoken(String gametoken) { this.gametoken = gametoken; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public String getUid() { return uid; }
	public void setUid(String uid) { this.uid = uid; }
	public String getSessid() { return sessid; }
	public void setSessid(String sessid) { this.sessid = sessid; }
}
