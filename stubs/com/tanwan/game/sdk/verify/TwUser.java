// Stand-in for the game SDK's signed-in account: its id and token, and its real-name state.
package com.tanwan.game.sdk.verify;

public class TwUser {
    final int userID;
    final String token;
    public final int authCode;
    public final int age;

    public TwUser(int userID, String token, int authCode, int age) {
        this.userID = userID;
        this.token = token;
        this.authCode = authCode;
        this.age = age;
    }

    public int getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }
}
