/*
 * Robolectric tests of MainActivity's launch, its forwarding to the Unity player and its SDK
 * lifecycle calls. The helpers read logs: UnityPlayer logs each call it receives, and each answer
 * to Unity is logged under the Unity tag as text holding the {Tid,Result} JSON. logs and
 * unityResults are imported by the other test classes, so these log formats are shared across
 * them.
 */
package com.privanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welvidor.dbqjgf.MainActivity;
import com.welvidor.dbqjgf.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import welvelix.Utility.CustomSplash;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The messages logged under a tag, oldest first. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }

    /** The Results Unity got for a call id, oldest first. */
    public static List<String> unityResults(String tid) throws Exception {
        List<String> results = new ArrayList<>();
        for (String message : logs("Unity")) {
            // Every message under the Unity tag must hold a JSON object from its first '{'; a
            // message without '{' makes substring(-1) throw.
            JSONObject json = new JSONObject(message.substring(message.indexOf('{')));
            if (json.getString("Tid").equals(tid))
                results.add(json.getString("Result"));
        }
        return results;
    }

    static String last(List<String> messages) {
        // Throws on an empty list, so a test asserting the last call also proves that at least one
        // call happened.
        return messages.get(messages.size() - 1);
    }

    static Object content(MainActivity activity) {
        // The first child of the content frame shows whether the splash layout or mUnityPlayer is
        // displayed.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void launchShowsSplashThenHooksUnityAndInitsSdk() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = controller.create().get();
        // create alone leaves Unity paused behind the splash, and by then SdkInit has been
        // answered once with success and PfId 1.
        assertEquals("pause", last(logs("UnityPlayer")));
        assertNotEquals(activity.mUnityPlayer, content(activity));
        ImageView splash = activity.findViewById(R.id.imageView);
        int splashId = activity.getResources().getIdentifier("ares_splash", "drawable", activity.getPackageName());
        assertEquals(splashId, shadowOf(splash.getDrawable()).getCreatedFromResId());
        assertEquals("[{\"IsSuccess\":true,\"PfId\":\"1\"}]", unityResults("SdkInit").toString());

        // Resuming before the splash ends does not hook Unity, so the player stays paused.
        controller.start().postCreate(null).resume();
        assertFalse(activity.Hooked);
        assertEquals("pause", last(logs("UnityPlayer")));
        controller.visible();
        // Idling the main looper 7 seconds ahead lets the splash's delayed finish run. That sets
        // Hooked, puts mUnityPlayer on top and resumes it.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertTrue(activity.Hooked);
        assertEquals(activity.mUnityPlayer, content(activity));
        assertEquals("resume", last(logs("UnityPlayer")));
    }

    @Test
    public void splashWithoutItsViewFinishesAtOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        boolean[] finished = {false};
        // A bare FrameLayout has no imageView, so CustomSplash calls the listener before its
        // onCreate returns.
        activity.setContentView(new FrameLayout(activity));
        CustomSplash.Instance().onCreate(activity, null, () -> finished[0] = true);
        assertTrue(finished[0]);
    }

    @Test
    public void playerForwardsFollowTheirRules() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
        MainActivity activity = controller.get();
        // Clears the launch logs so the lists below hold only these calls. While Hooked is false a
        // resume does not reach UnityPlayer at all; once it is true, both pause and resume do.
        ShadowLog.reset();
        controller.resume();
        assertEquals("[]", logs("UnityPlayer").toString());
        controller.pause();
        activity.Hooked = true;
        controller.resume();
        assertEquals("[pause, resume]", logs("UnityPlayer").toString());

        ShadowLog.reset();
        // KeyEvent(time, characters, deviceId, flags) makes an ACTION_MULTIPLE event, which the
        // activity hands to the player and reports as handled.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0)));
        assertTrue(last(logs("UnityPlayer")).startsWith("injectEvent KeyEvent { action=ACTION_MULTIPLE"));
        // Only RUNNING_CRITICAL reaches lowMemory; UI_HIDDEN does not.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertFalse(logs("UnityPlayer").contains("lowMemory"));
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        assertEquals("lowMemory", last(logs("UnityPlayer")));

        // Unloading only moves the task back. Quitting kills the process, which ShadowProcess
        // records instead of dying.
        activity.onUnityPlayerUnloaded();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        activity.onUnityPlayerQuitted();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // A fresh activity shows the splash, yet CreateUnity alone puts the player on top.
        MainActivity shown = Robolectric.buildActivity(MainActivity.class).create().get();
        shown.CreateUnity();
        assertEquals(shown.mUnityPlayer, content(shown));
    }

    @Test
    public void activityLifecycleReachesTheSdk() {
        // setup runs create, start, postCreate, resume and visible; the calls below then run the
        // remaining hooks.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        controller.pause().stop().restart().start().resume();
        controller.newIntent(new Intent("next"));
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // ORIENTATION_LANDSCAPE is 2, hence the expected onConfigurationChanged 2.
        controller.configurationChange(landscape);
        activity.startActivityForResult(new Intent("pick"), 5);
        // -1 is RESULT_OK, so with request code 5 the SDK should log onActivityResult 5 -1.
        shadowOf(activity).receiveResult(new Intent("pick"), -1, null);
        activity.onRequestPermissionsResult(7, new String[]{"android.permission.READ_PHONE_STATE"}, new int[]{0});
        controller.saveInstanceState(new Bundle()).windowFocusChanged(true);
        controller.pause().stop().destroy();
        // The joined log list is searched by substring, so the order of the calls is not checked.
        String sdk = logs("TwAPI").toString();
        for (String call : new String[]{"initSDK", "onLauncherCreate", "onStart", "onLauncherResume", "onPause",
                "onStop", "onRestart", "onNewIntent", "onConfigurationChanged 2", "onActivityResult 5 -1",
                "onRequestPermissionsResult 7", "onSaveInstanceState", "onWindowFocusChanged true", "onDestroy"})
            assertTrue(call, sdk.contains(call));
    }
}
