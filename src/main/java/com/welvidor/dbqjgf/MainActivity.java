package com.welvidor.dbqjgf;

import android.os.Bundle;

import com.privanor.SdkLifeActivity;

import welvelix.Utility.CustomSplash;

/**
 * The launcher: shows the splash over the paused Unity player and hooks Unity in when it ends.
 */
public class MainActivity extends SdkLifeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_splash_layout);
        CustomSplash.Instance().onCreate(this, savedInstanceState, new CustomSplash.WaitListener() {
            @Override
            public void OnFinish() {
                Hooked = true;
                ResumeUnity();
            }
        });
    }
}
