/*
 * The game's payment request: order, product and role.
 */
package com.dorrivan.integrate.bean;

/**
 * Plain holder: every field is a String that stays null until its setter runs, and nothing is
 * checked or converted here.
 */
public class PayParams {

    private String orderId;
    /**
     * Money is kept as text exactly as set; no number parsing or rounding happens in this class.
     */
    private String money;
    private String productName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * Each role and server field is stored as given, with no check that it matches an entered
     * server or a created role.
     */
    private String serverId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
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
}
