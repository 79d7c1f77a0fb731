// Stand-in for the game SDK's real-name authentication listener.
package com.tanwan.gamesdk.callback;

public interface AuthenticationCallBack {
    void realNameAuthenticatSucc(int code, String message);

    void realNameAuthenticatError(int code, String message);
}
