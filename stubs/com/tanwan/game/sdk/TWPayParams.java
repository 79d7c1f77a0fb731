// Stand-in for the game SDK's payment order; the setters keep the values for whoever reads them.
package com.tanwan.game.sdk;

public class TWPayParams {
    public String userId, productId, productName, extension, roleName, roleId, serverId, serverName, vip, productDesc;
    public int coinNum, price, buyNum, roleLevel;

    public void setUserId(String userId) { this.userId = userId; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setExtension(String extension) { this.extension = extension; }
    public void setCoinNum(int coinNum) { this.coinNum = coinNum; }
    public void setPrice(int price) { this.price = price; }
    public void setBuyNum(int buyNum) { this.buyNum = buyNum; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setVip(String vip) { this.vip = vip; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }

    @Override
    public String toString() {
        return "order " + extension + " product " + productId + " price " + price + " user " + userId + " role " + roleId;
    }
}
