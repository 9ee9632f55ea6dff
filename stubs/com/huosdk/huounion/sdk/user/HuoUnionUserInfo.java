/* Stand-in for the HuoUnion channel SDK's role event. */
package com.huosdk.huounion.sdk.user;

public class HuoUnionUserInfo {
	public String event, serverId, serverName, roleId, roleName;
	public long onlineTime;
	public int roleLevel, roleVip;

	public void setEvent(String v) { event = v; }
	public void setServerId(String v) { serverId = v; }
	public void setServerName(String v) { serverName = v; }
	public void setOnlineTime(long v) { onlineTime = v; }
	public void setRoleId(String v) { roleId = v; }
	public void setRoleName(String v) { roleName = v; }
	public void setRoleLevel(int v) { roleLevel = v; }
	public void setRoleVip(int v) { roleVip = v; }

	@Override
	public String toString() {
		return "event " + event + " server " + serverId + "/" + serverName + " role " + roleId + "/" + roleName
				+ " level " + roleLevel + " vip " + roleVip + " time " + onlineTime;
	}
}
