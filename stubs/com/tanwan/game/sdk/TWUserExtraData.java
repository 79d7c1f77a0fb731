// Stand-in for the game SDK's role data report; the setters keep the values for whoever reads them.
package com.tanwan.game.sdk;

public class TWUserExtraData {
    public int dataType, roleGender, vip;
    public long roleCreateTime, power, roleGradeUTime;
    public String additionalParameters, eventType, serverID, serverName, roleName, roleLevel, roleID, moneyNum,
            guildId, guildName, guildLevel, guildLeader, balance;

    public void setDataType(int dataType) { this.dataType = dataType; }
    public void setAdditionalParameters(String additionalParameters) { this.additionalParameters = additionalParameters; }
    public void setEventType(String eventType) { this.eventType = eventType; }
    public void setServerID(String serverID) { this.serverID = serverID; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public void setRoleID(String roleID) { this.roleID = roleID; }
    public void setMoneyNum(String moneyNum) { this.moneyNum = moneyNum; }
    public void setRoleCreateTime(long roleCreateTime) { this.roleCreateTime = roleCreateTime; }
    public void setGuildId(String guildId) { this.guildId = guildId; }
    public void setGuildName(String guildName) { this.guildName = guildName; }
    public void setGuildLevel(String guildLevel) { this.guildLevel = guildLevel; }
    public void setGuildLeader(String guildLeader) { this.guildLeader = guildLeader; }
    public void setPower(long power) { this.power = power; }
    public void setRoleGender(int roleGender) { this.roleGender = roleGender; }
    public void setVip(int vip) { this.vip = vip; }
    public void setRoleGradeUTime(long roleGradeUTime) { this.roleGradeUTime = roleGradeUTime; }
    public void setBalance(String balance) { this.balance = balance; }

    @Override
    public String toString() {
        return "dataType " + dataType + " server " + serverID + " role " + roleID + " " + roleName + " level " + roleLevel;
    }
}
