// Stand-in for the game SDK's WeChat/QQ login step: it logs and keeps the parameters it gets.
package com.a.b.c.a;

import android.util.Log;

public class TencentLoginControl {
    private static TencentLoginControl instance;
    public String lastLoginParam;

    public static TencentLoginControl getInstance() {
        if (instance == null) {
            instance = new TencentLoginControl();
        }
        return instance;
    }

    public void toGetWXOpenid(String loginParam) {
        lastLoginParam = loginParam;
        Log.i("TencentLoginControl", "toGetWXOpenid");
    }
}
