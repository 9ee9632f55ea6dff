/*
 * The game's role report: submit type 1 enter server, 2 create role, 3 level up, 4 not reported.
 */
package com.dorrivan.integrate.bean;

/**
 * Plain holder with no checks; every String field stays null until set.
 */
public class SubmitExtraDataParams {

    /**
     * An int, so it starts at 0, which is none of the listed types until setSubmitType runs.
     */
    private int submitType;
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * Server id and name are separate fields; neither is derived from the other.
     */
    private String serverId;
    private String serverName;
    /**
     * Balance and VIP level are text as well, stored without parsing.
     */
    private String roleBalance;
    private String roleVIPLevel;
    /**
     * Stored as given; this class puts no format on it.
     */
    private String rExInfo;

    public int getSubmitType() {
        return submitType;
    }

    /**
     * Any int is accepted, including values outside 1 to 4.
     */
    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleBalance() {
        return roleBalance;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    public String getRoleVIPLevel() {
        return roleVIPLevel;
    }

    public void setRoleVIPLevel(String roleVIPLevel) {
        this.roleVIPLevel = roleVIPLevel;
    }

    /**
     * Accessor names keep the field's lower-case r, as getrExInfo and setrExInfo.
     */
    public String getrExInfo() {
        return rExInfo;
    }

    public void setrExInfo(String rExInfo) {
        this.rExInfo = rExInfo;
    }
}
