// Stand-in for the game SDK's entry point (a sign-in and billing service, not rebuilt here). It logs
// every call under tag "TwAPI" and answers at once: init succeeds; login signs in `account`, a guest
// unless a caller sets another; pay answers `payResult`, 11 (unpaid) unless a test's own call sets
// another code; exit answers `exitAnswer`. The last order and role report are kept for reading.
package com.tanwan.gamesdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.tanwan.game.sdk.TWPayParams;
import com.tanwan.game.sdk.TWUserExtraData;
import com.tanwan.game.sdk.TwSDKCallBack;
import com.tanwan.game.sdk.verify.TwUser;
import com.tanwan.gamesdk.callback.AuthenticationCallBack;
import com.tanwan.gamesdk.net.status.TwBaseInfo;

import java.util.Arrays;

public class TwAPI {
    static final String LogTag = "TwAPI";
    private static TwAPI instance;
    public TwUser account = new TwUser(10001, "guest-token", 0, 0);
    public boolean exitAnswer = true;
    public int payResult = 11;
    public TWPayParams lastPayParams;
    public TWUserExtraData lastExtraData;
    private TwSDKCallBack callBack;
    private AuthenticationCallBack authenticationCallBack;

    public static TwAPI getInstance() {
        if (instance == null) {
            instance = new TwAPI();
        }
        return instance;
    }

    public void initSDK(Context context, Bundle bundle, TwSDKCallBack callBack) {
        Log.i(LogTag, "initSDK");
        this.callBack = callBack;
        TwBaseInfo.gContext = context;
        callBack.onInitResult(1);
    }

    public void login(Context context) {
        Log.i(LogTag, "login " + account.getUserID());
        callBack.onLoginResult(account);
    }

    public void setAuthenticationCallBack(AuthenticationCallBack authenticationCallBack) {
        this.authenticationCallBack = authenticationCallBack;
    }

    public void getAuthenticationBean() {
        Log.i(LogTag, "getAuthenticationBean");
        authenticationCallBack.realNameAuthenticatSucc(account.authCode,
                "{\"code\":" + account.authCode + ",\"age\":" + account.age + "}");
    }

    public void logout(Context context) {
        Log.i(LogTag, "logout");
        callBack.onLogoutResult(1);
    }

    public void exit(Context context) {
        Log.i(LogTag, "exit");
        callBack.onExitResult(exitAnswer);
    }

    public void payV2(Context context, TWPayParams params) {
        Log.i(LogTag, "payV2 " + params);
        lastPayParams = params;
        callBack.onPayResult(payResult);
    }

    public void submitExtendData(Context context, TWUserExtraData data) {
        Log.i(LogTag, "submitExtendData " + data);
        lastExtraData = data;
    }

    public void deleteAccount(Context context) {
        Log.i(LogTag, "deleteAccount");
        callBack.onDeleteAccountResult(true);
    }

    public void showAgreementDialog() {
        Log.i(LogTag, "showAgreementDialog");
    }

    public void onLauncherCreate(Context context) {
        Log.i(LogTag, "onLauncherCreate");
    }

    public void onLauncherResume(Context context) {
        Log.i(LogTag, "onLauncherResume");
    }

    public void onStart() {
        Log.i(LogTag, "onStart");
    }

    public void onRestart() {
        Log.i(LogTag, "onRestart");
    }

    public void onPause() {
        Log.i(LogTag, "onPause");
    }

    public void onStop() {
        Log.i(LogTag, "onStop");
    }

    public void onDestroy() {
        Log.i(LogTag, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.i(LogTag, "onNewIntent " + intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(LogTag, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(LogTag, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions));
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(LogTag, "onConfigurationChanged " + newConfig.orientation);
    }

    public void onSaveInstanceState(Bundle outState) {
        Log.i(LogTag, "onSaveInstanceState");
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        Log.i(LogTag, "onWindowFocusChanged " + hasFocus);
    }
}
