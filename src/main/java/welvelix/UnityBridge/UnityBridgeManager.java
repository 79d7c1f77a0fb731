package welvelix.UnityBridge;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

import welvelix.SdkProxyFactory;

/**
 * Runs Unity's native calls on the SDK proxy: tid names a public proxy method, which gets the
 * JSON data and a callback to Unity as far as its parameter count takes them.
 */
public class UnityBridgeManager {
    static final String LogTag = "UnityBridgeManager";
    static UnityBridgeManager mInstance;

    public static UnityBridgeManager getInstance() {
        if (mInstance == null) {
            mInstance = new UnityBridgeManager();
        }
        return mInstance;
    }

    /**
     * An unknown tid or a failing method is only logged; nothing is thrown back to Unity.
     */
    public void OnCall(String tid, String jsonData) {
        Object proxy = SdkProxyFactory.getSdkProxy();
        for (Method method : proxy.getClass().getMethods()) {
            if (!method.getName().equals(tid))
                continue;
            try {
                switch (method.getParameterCount()) {
                    case 2:
                        method.invoke(proxy, jsonData, new UnityCallbackFunc(tid));
                        return;
                    case 1:
                        method.invoke(proxy, jsonData);
                        return;
                    case 0:
                        method.invoke(proxy);
                        return;
                }
            } catch (Exception e) {
                Log.e(LogTag, "OnCall " + tid + " failed", e);
                return;
            }
        }
        Log.e(LogTag, "OnCall no method " + tid);
    }

    /**
     * Answers Unity for one call: {"Tid":tid,"Result":result} to QKNative_Callback.
     */
    public static class UnityCallbackFunc {
        String tid;

        public UnityCallbackFunc(String tid) {
            this.tid = tid;
        }

        public void Invoke(String result) {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("Tid", tid);
                jsonObj.put("Result", result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UnityPlayer.UnitySendMessage("UnityBridgeManager", "QKNative_Callback", jsonObj.toString());
        }
    }
}
