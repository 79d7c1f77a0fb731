// Stand-in for Unity's UnityPlayer: a plain view that logs each call it gets, so a run or a test
// can read what reached the engine. What Unity's scripts would receive is logged under tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    static final String LogTag = "UnityPlayer";

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        currentActivity = (Activity) context;
        setFocusable(true);
        Log.i(LogTag, "created");
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }

    public void pause() {
        Log.i(LogTag, "pause");
    }

    public void resume() {
        Log.i(LogTag, "resume");
    }

    public boolean injectEvent(InputEvent event) {
        Log.i(LogTag, "injectEvent " + event);
        return true;
    }

    public void configurationChanged(Configuration newConfig) {
        Log.i(LogTag, "configurationChanged " + newConfig.orientation);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(LogTag, "windowFocusChanged " + hasFocus);
    }

    public void newIntent(Intent intent) {
        Log.i(LogTag, "newIntent " + intent);
    }

    public void lowMemory() {
        Log.i(LogTag, "lowMemory");
    }

    public void destroy() {
        Log.i(LogTag, "destroy");
    }
}
