package welvelix.Utility;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class CustomSplash {
    static CustomSplash mInstance;
    Activity activityHost;
    Resources res;
    String packageName;
    ImageView splashView;
    WaitListener listener;
    /**
     * Created on first call and reused afterwards.
     */
    public static CustomSplash Instance() {
        if (mInstance == null) {
            mInstance = new CustomSplash();
        }
        return mInstance;
    }

    public void FinishCustomSplash() {
        activityHost.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (splashView != null)
                    splashView.setVisibility(View.INVISIBLE);
                if (listener != null) {
                    listener.OnFinish();
                }
            }
        });
    }

    public void ShowCustomSplash() {
        activityHost.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (splashView != null) {
                    splashView.setVisibility(View.VISIBLE);
                    alpha(splashView, 3000);
                }
            }
        });
    }

    /**
     * Fades in over time ms, then one reverse repeat fades out, so the run lasts 2 × time: 6000 ms
     * for the 3000 passed by ShowCustomSplash. FinishCustomSplash runs only at the end.
     */
    public void alpha(View view, int time) {
        //渐变展示启动屏
        AlphaAnimation aaImgLauchMsk = new AlphaAnimation(0.0f, 1.0f);
        aaImgLauchMsk.setDuration(time);
        aaImgLauchMsk.setRepeatCount(1);
        aaImgLauchMsk.setRepeatMode(Animation.REVERSE);
        //开启动画
        aaImgLauchMsk.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //隐藏启动屏
                FinishCustomSplash();
            }
        });
        view.startAnimation(aaImgLauchMsk);
    }

    /**
     * Must run before the Show and Finish methods, which use activityHost. The layout needs a
     * view with id imageView and the app a drawable named ares_splash, both found by name.
     */
    public void onCreate(Activity activity, Bundle bundle, WaitListener listener) {
        activityHost = activity;
        res = activityHost.getApplicationContext().getResources();
        this.listener = listener;
        packageName = activityHost.getApplicationContext().getPackageName();


        View splash = activityHost.findViewById(res.getIdentifier(
                "imageView", "id", packageName));

        if (splash != null) {
            splashView = (ImageView) splash;
            if (splashView != null) {
                // getIdentifier returns 0 for an absent name; then no image is set, the listener
                // is told at once and no splash is shown.
                if (res.getIdentifier("ares_splash",
                        "drawable", packageName) > 0) {
                    splashView.setImageResource(
                            res.getIdentifier("ares_splash",
                                    "drawable", packageName)
                    );
                } else {
                    if(this.listener != null){
                        this.listener.OnFinish();
                    }
                    return;
                }
            }
        } else{
            Log.e("CustomSplash","view null");
            // With no view there is no splash to wait for, so the listener is told at once.
            if(this.listener != null){
                this.listener.OnFinish();
            }
            return;
        }
        ShowCustomSplash();
    }

    public interface WaitListener {

        void OnFinish();
    }
}
