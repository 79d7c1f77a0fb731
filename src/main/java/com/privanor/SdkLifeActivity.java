/*
 * Builds on the Unity host activity by forwarding lifecycle, result, permission, configuration,
 * focus and key-up callbacks to the object returned by SdkProxyFactory.getSdkProxy(). Every
 * override except onKeyUp lets the base class handle the callback before the proxy sees it. For
 * key-up, the proxy is called first and the base result is returned.
 */
package com.privanor;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import welvelix.SdkProxyFactory;
import welvelix.UnityBridge.UnityBridgeManager;

public class SdkLifeActivity extends BaseUnityPlayerActivity {

    /**
     * Passes tid and jsonData unchanged to the bridge's OnCall, with no validation or null checks
     * here.
     */
    public void QKNative_Call(String tid,String jsonData)
    {
        UnityBridgeManager.getInstance().OnCall(tid,jsonData);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so InitUnity has already created the paused player by the
        // time the proxy starts. The proxy gets a bridge callback named "SdkInit".
        SdkProxyFactory.getSdkProxy().onCreate(savedInstanceState, new UnityBridgeManager.UnityCallbackFunc("SdkInit"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SdkProxyFactory.getSdkProxy().onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SdkProxyFactory.getSdkProxy().onWindowFocusChanged(hasFocus);
    }
    
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkProxyFactory.getSdkProxy().onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkProxyFactory.getSdkProxy().onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        SdkProxyFactory.getSdkProxy().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkProxyFactory.getSdkProxy().onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkProxyFactory.getSdkProxy().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkProxyFactory.getSdkProxy().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkProxyFactory.getSdkProxy().onStop();
    }

    @Override
    protected void onDestroy() {
        // Because super runs first, the base class destroys the Unity player before the proxy's
        // onDestroy is called.
        super.onDestroy();
        SdkProxyFactory.getSdkProxy().onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkProxyFactory.getSdkProxy().onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The proxy's return value is ignored. The method returns the base result, which is the
        // player's injectEvent result or false when there is no player.
        SdkProxyFactory.getSdkProxy().onKeyUp(keyCode, event);
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SdkProxyFactory.getSdkProxy().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
