/*
 * Part of the stand-in for the channel SDK (see WXCommPlatform): one payment.
 */
package com.wx.platform.model;

import java.util.TreeMap;

public class WXPayInfo {
    private final TreeMap<String, Object> values = new TreeMap<>();

    public void setRatio(int ratio) {
        values.put("ratio", ratio);
    }

    public void setExtraInfo(String extraInfo) {
        values.put("extraInfo", extraInfo);
    }

    public void setOrderId(String orderId) {
        values.put("orderId", orderId);
    }

    public String getOrderId() {
        return (String) values.get("orderId");
    }

    public void setRoleId(String roleId) {
        values.put("roleId", roleId);
    }

    public void setRoleName(String roleName) {
        values.put("roleName", roleName);
    }

    public void setServerId(String serverId) {
        values.put("serverId", serverId);
    }

    public void setProductName(String productName) {
        values.put("productName", productName);
    }

    public void setProductDesc(String productDesc) {
        values.put("productDesc", productDesc);
    }

    public void setServerName(String serverName) {
        values.put("serverName", serverName);
    }

    public void setGoodsCount(int goodsCount) {
        values.put("goodsCount", goodsCount);
    }

    public void setProductId(String productId) {
        values.put("productId", productId);
    }

    public void setPrice(int price) {
        values.put("price", price);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
