/*
 * Base of the SDK proxy that UnityBridgeManager drives by method name. A public method with two
 * parameters gets Unity's JSON and a callback, and one with a single parameter gets only the JSON.
 * onCreate fills context and Instance, which stay null until it runs. A subclass's SdkInitImp
 * reports back through InitImpCallback, and that answer goes to Unity with the Pfid. The five role
 * events all pass their JSON to SaveRoleData, so the SdkDataManager singleton holds the merged
 * role data that any later call can read.
 */
package welvelix.SdkProxy.Base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

import welvelix.UnityBridge.UnityBridgeManager;
import welvelix.Utility.SdkDataManager;

/**
 * The calls Unity and the activity make on an SDK. A subclass binds them to its SDK; what it does
 * not override does nothing, except that the role events keep their JSON in SdkDataManager.
 */
public abstract class BaseSdkProxy {
    /**
     * Taken from UnityPlayer.currentActivity in onCreate; null before that.
     */
    protected Activity context;
    /**
     * The saved state handed to onCreate, kept for subclasses; on a first launch Android passes
     * null here.
     */
    protected Bundle Instance;
    // Answer Unity without a call of its own: the SDK's logout and its real-name data.
    protected UnityBridgeManager.UnityCallbackFunc logoutInitiativeCallback = new UnityBridgeManager.UnityCallbackFunc("Logout");
    protected UnityBridgeManager.UnityCallbackFunc AuthenticationCallback = new UnityBridgeManager.UnityCallbackFunc("GetAuthentication");

    /**
     * SdkInitImp reports through this, and the flag becomes IsSuccess in the answer to Unity.
     */
    public interface InitImpCallback {
        void Invoke(boolean isSuccess);
    }

    /**
     * Must eventually call the callback, or Unity never gets its init answer.
     */
    protected abstract void SdkInitImp(InitImpCallback callback);

    protected abstract String Pfid();

    /**
     * Takes the activity from UnityPlayer.currentActivity, then inits the SDK and answers Unity
     * with {"IsSuccess":…,"PfId":…}.
     */
    public void onCreate(Bundle savedInstanceState, final UnityBridgeManager.UnityCallbackFunc callback) {
        // OnCall can reach onCreate by name, but the String it passes cannot go where the Bundle
        // belongs, so invoke fails and the call is only logged.
        context = UnityPlayer.currentActivity;
        Instance = savedInstanceState;
        SdkInitImp(new InitImpCallback() {
            @Override
            public void Invoke(boolean isSuccess) {
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("IsSuccess", isSuccess);
                    jsonObj.put("PfId", Pfid());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try, so a JSON error still sends whatever was put so far.
                callback.Invoke(jsonObj.toString());
            }
        });
    }

    /**
     * Keys of the JSON that name a SdkDataManager field set it; the others keep their value.
     */
    void SaveRoleData(String jsonData) {
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            // getFields lists only public fields, so the static mInstance is skipped. Every public
            // field there is a String, so set does not fail on type. getString turns a number into
            // its text, so {"RoleLevel":12} stores "12".
            for (Field field : SdkDataManager.class.getFields()) {
                if (jsonObj.has(field.getName()))
                    field.set(SdkDataManager.getInstance(), jsonObj.getString(field.getName()));
            }
        } catch (Exception e) {
            // Bad JSON is logged and nothing is stored. A failure part way through leaves the
            // fields set before it.
            Log.e("BaseSdkProxy", "role data " + e);
        }
    }

    /**
     * It has one parameter, so OnCall passes only the JSON; the other role events take a callback
     * they leave unused here.
     */
    public void SelectServer(String tag) {
        SaveRoleData(tag);
    }

    public void SelectRole(String tag, UnityBridgeManager.UnityCallbackFunc callback) {
        SaveRoleData(tag);
    }

    public void CreateRole(String tag, UnityBridgeManager.UnityCallbackFunc callback) {
        SaveRoleData(tag);
    }

    public void EnterGame(String tag, UnityBridgeManager.UnityCallbackFunc callback) {
        SaveRoleData(tag);
    }

    public void LevelUp(String tag, UnityBridgeManager.UnityCallbackFunc callback) {
        SaveRoleData(tag);
    }

    /**
     * Empty here, so without an override Unity gets no answer for Login, Logout, ExitGame or Pay.
     */
    public void Login(String tag, UnityBridgeManager.UnityCallbackFunc callback) {
    }

    public void Logout(String tag, UnityBridgeManager.UnityCallbackFunc callback) {
    }

    public void ExitGame(String tag, UnityBridgeManager.UnityCallbackFunc callback) {
    }

    public void Pay(String jsonData, UnityBridgeManager.UnityCallbackFunc callback) {
    }

    public void GameEventReport(String eventJson) {
    }

    public void OnBackPress() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // false reports the key as not consumed.
        return false;
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
