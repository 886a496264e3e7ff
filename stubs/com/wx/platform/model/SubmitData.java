/*
 * Part of the stand-in for the channel SDK (see WXCommPlatform): one role report.
 */
package com.wx.platform.model;

import java.util.TreeMap;

public class SubmitData {
    private final TreeMap<String, Object> values = new TreeMap<>();

    public void setRoleId(String roleId) {
        values.put("roleId", roleId);
    }

    public void setRoleName(String roleName) {
        values.put("roleName", roleName);
    }

    public String getRoleName() {
        return (String) values.get("roleName");
    }

    public void setRoleLevel(String roleLevel) {
        values.put("roleLevel", roleLevel);
    }

    public void setZoneId(String zoneId) {
        values.put("zoneId", zoneId);
    }

    public void setZoneName(String zoneName) {
        values.put("zoneName", zoneName);
    }

    public void setVip(String vip) {
        values.put("vip", vip);
    }

    public void setPartyName(String partyName) {
        values.put("partyName", partyName);
    }

    public void setCreateRoleTime(String createRoleTime) {
        values.put("createRoleTime", createRoleTime);
    }

    public void setTypeId(int typeId) {
        values.put("typeId", typeId);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
