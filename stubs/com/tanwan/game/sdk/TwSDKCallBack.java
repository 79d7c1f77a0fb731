// Stand-in for the game SDK's result callback (a sign-in and billing service, not rebuilt here).
package com.tanwan.game.sdk;

import com.tanwan.game.sdk.verify.TwUser;
import com.tanwan.gamesdk.net.model.ExtensionBean;

public interface TwSDKCallBack {
    void onInitResult(int result);

    void onLoginResult(TwUser twUser);

    void onLogoutResult(int code);

    void onPayResult(int code);

    void onExitResult(boolean isExit);

    void onExtension(ExtensionBean extensionBean);

    void onDeleteAccountResult(boolean isDeleteAccount);
}
