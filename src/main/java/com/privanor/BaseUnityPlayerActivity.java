/*
 * Hosts a UnityPlayer inside an Android Activity and passes lifecycle callbacks, configuration and
 * focus changes, memory warnings and input events to it. Each handler first checks that a player
 * exists, so the activity can run before one is built. onCreate calls InitUnity, which builds the
 * player paused and does not attach it. ResumeUnity later attaches, focuses and resumes it once
 * Hooked is true. CreateUnity is a separate path that builds the player and attaches it at once,
 * without pausing it. onStart, onResume and ResumeUnity resume only when Hooked is set, while
 * onPause and onStop pause whenever a player exists.
 */
package com.privanor;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

public class BaseUnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents 
{
    /**
     * Null until CreateUnity or InitUnity assigns it, which is why every callback below checks it
     * before use.
     */
    protected UnityPlayer mUnityPlayer;
    /**
     * Resuming is gated on this flag in onStart, onResume and ResumeUnity. Nothing in this class
     * sets it, so subclasses must.
     */
    protected boolean Hooked = false;

    /**
     * Unlike InitUnity, it neither checks for an existing player nor pauses the new one, and it
     * sets the player as the content view immediately.
     */
    public void CreateUnity()
    {
        // The "unity" extra is passed through updateUnityCommandLineArguments and written back
        // into the intent before the player is constructed, so the intent already holds the
        // rewritten value at that point.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        Log.i(LogTag, "InitUnity");
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    /**
     * Only the first call creates a player, and later calls just log the existing one. The new
     * player is paused and is not made the content view; ResumeUnity does that.
     */
    public void InitUnity()
    {
        if(mUnityPlayer == null)
        {
            String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
            getIntent().putExtra("unity", cmdLine);
            Log.i(LogTag, "InitUnity");
            mUnityPlayer = new UnityPlayer(this, this);
            mUnityPlayer.pause();
        }else {
            Log.i(LogTag, "InitUnity==> UnityPlayer"+mUnityPlayer);
        }
    }

    /**
     * Needs both a player and Hooked, and otherwise only logs the two values. Attaching the view
     * and requesting focus come before resume().
     */
    public void ResumeUnity()
    {
        Log.i(LogTag, "FocusUnity");
        if(mUnityPlayer!= null && Hooked)
        {
            setContentView(mUnityPlayer);
            mUnityPlayer.requestFocus();
            mUnityPlayer.resume();

        }else {
            Log.i(LogTag, "no InitUnity==> UnityPlayer"+mUnityPlayer);
            Log.i(LogTag, "no InitUnity==> Hooked"+Hooked);
        }
    }

    final String LogTag = "BaseUnityPlayer";
    /**
     * Hook that returns the "unity" extra unchanged, so subclasses can override it to rewrite the
     * command line. The input is null when the intent lacks the extra, and whatever is returned is
     * stored back as is.
     */
    protected String updateUnityCommandLineArguments(String cmdLine)
    {
        return cmdLine;
    }

    @Override 
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_MULTIPLE events are injected here. Other key events go to super, which can
        // route them on to onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            if (mUnityPlayer != null)
                return this.mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if(mUnityPlayer!= null) {
            Log.i(LogTag, "mUnityPlayer.onConfigurationChanged" );
            mUnityPlayer.configurationChanged(newConfig);
        }
        else
        {
            Log.i(LogTag, "onConfigurationChanged  mUnityPlayer null");
        }
        
    }

    // Notify Unity of the focus change.
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        Log.i(LogTag, "onWindowFocusChanged" + hasFocus);
        super.onWindowFocusChanged(hasFocus);
        if(mUnityPlayer!= null) {
            Log.i(LogTag, "mUnityPlayer.windowFocusChanged" );
            mUnityPlayer.windowFocusChanged(hasFocus);
        }else
        {
            Log.i(LogTag, "windowFocusChanged  mUnityPlayer null");
        }

    }

    /**
     * Each input override hands the event to the player and returns the player's result. With no
     * player, the event is reported as not handled.
     */
    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (mUnityPlayer != null) 
            return mUnityPlayer.injectEvent(event);
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if (mUnityPlayer != null)
            return mUnityPlayer.injectEvent(event);
        return false;
    }

    @Override 
    public boolean onTouchEvent(MotionEvent event)
    {
        if (mUnityPlayer != null)
            return mUnityPlayer.injectEvent(event);
        return false;
    }

    @Override public boolean onGenericMotionEvent(MotionEvent event)
    {
        if (mUnityPlayer != null)
            return mUnityPlayer.injectEvent(event);
        return false;
    }

    @Override 
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before content is added, so this comes first, ahead of
        // super.onCreate and InitUnity.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        super.onCreate(savedInstanceState);
        InitUnity();
    }

    @Override protected void onNewIntent(Intent intent)
    {
          Log.i(LogTag, "onNewIntent");
    	setIntent(intent); // Caching last intent for getIntent() to work properly 
    	if(mUnityPlayer!= null) {
            mUnityPlayer.newIntent(intent);
            Log.i(LogTag, "mUnityPlayer.onNewIntent");
        }else
        {
            Log.i(LogTag, "onNewIntent  mUnityPlayer null");
        }
    }

   @Override protected void onPause()
   {
       Log.i(LogTag, "onPause");
    	super.onPause();
    	if(mUnityPlayer!= null) {
            Log.i(LogTag, "mUnityPlayer.pause");
            mUnityPlayer.pause();
        } else {
            Log.i(LogTag, "onPause  mUnityPlayer null");
        }
    }

    @Override protected void onResume()
    {
        Log.i(LogTag, "onResume");
    	super.onResume();
        // Like onStart, this resume requires Hooked.
        if(mUnityPlayer!= null && Hooked) {
            Log.i(LogTag, "mUnityPlayer.onResume");
            mUnityPlayer.resume();
        } else {
            Log.i(LogTag, "no InitUnity==> UnityPlayer"+mUnityPlayer);
            Log.i(LogTag, "no InitUnity==> Hooked"+Hooked);
        }
    }

    @Override protected void onStart()
    {
    	super.onStart();
    	// Like onResume, this resume requires Hooked, so a player from InitUnity stays paused until
    	// it is hooked.
    	if(mUnityPlayer!= null && Hooked)
            mUnityPlayer.resume();
    }

    @Override protected void onStop()
    {
    	super.onStop();
    	// Pauses whenever a player exists, with none of the Hooked check the resume paths use.
    	if(mUnityPlayer!= null)
            mUnityPlayer.pause();
    }

    @Override public void onTrimMemory(int level) 
    {
        Log.i(LogTag, "onTrimMemory");
        super.onTrimMemory(level);
        // Only the RUNNING_CRITICAL level reaches the player; lower trim levels stop at super.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) 
        {
	        if(mUnityPlayer!= null) {
                Log.i(LogTag, "mUnityPlayer.onTrimMemory");
                mUnityPlayer.lowMemory();
            } else {
                Log.i(LogTag, "onTrimMemory  mUnityPlayer null");
            }
        }
    }

    @Override public void onLowMemory() 
    {
        Log.i(LogTag, "onLowMemory");
        super.onLowMemory();
        if(mUnityPlayer!= null) {
            Log.i(LogTag, "mUnityPlayer.onLowMemory");
            mUnityPlayer.lowMemory();
        } else {
            Log.i(LogTag, "onLowMemory  mUnityPlayer null");
        }
    }

    @Override protected void onDestroy ()
    {
        Log.i(LogTag, "onDestroy");
        // The player is destroyed before super.onDestroy runs.
        if(mUnityPlayer!= null) {
            Log.i(LogTag, "mUnityPlayer.destroy");
            mUnityPlayer.destroy();
        }else
        {
            Log.i(LogTag, "onDestroy  mUnityPlayer null");
        }
        super.onDestroy();
    }

    @Override
    public void onUnityPlayerQuitted() {
    	// Kills the whole process instead of finishing the activity.
    	android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onUnityPlayerUnloaded() {
        // Moves the task to the back without finishing the activity.
        moveTaskToBack(true);
    }
}
