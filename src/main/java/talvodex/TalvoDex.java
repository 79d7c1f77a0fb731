/*
 * Connects the game's Unity layer to the TwAPI SDK on Android. Login, Pay, ExitGame and
 * DeleteAccount each store their Unity callback in a field and then start the SDK action. The SDK
 * answers later through the one TwSDKCallBack registered in SdkInitImp, which invokes the stored
 * callback with a string. SelectServer, CreateRole, EnterGame and LevelUp send role data through
 * OnSDKEvent, which copies the shared role state held in SdkDataManager into the SDK. Activity
 * lifecycle methods call the base class and then the SDK method of the same name.
 */
package talvodex;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.tanwan.game.sdk.TWPayParams;
import com.tanwan.game.sdk.TWUserExtraData;
import com.tanwan.game.sdk.TwSDKCallBack;
import com.tanwan.game.sdk.verify.TwUser;
import com.tanwan.gamesdk.TwAPI;
import com.tanwan.gamesdk.callback.AuthenticationCallBack;
import com.tanwan.gamesdk.net.model.ExtensionBean;

import org.json.JSONException;
import org.json.JSONObject;

import welvelix.SdkProxy.Base.BaseSdkProxy;
import welvelix.UnityBridge.UnityBridgeManager;
import welvelix.Utility.SdkDataManager;

/**
 * Binds the base proxy to TwAPI: forwards activity lifecycle calls and turns SDK results into
 * strings for the Unity callbacks stored by Login, Pay, ExitGame and DeleteAccount.
 */
public class TalvoDex extends BaseSdkProxy {
    //平台id
    static final String c_pfid = "1";
    final String LogTag = "TalvoDex";
    /**
     * Stored by ExitGame and invoked in onExitResult without a null check, so ExitGame must run
     * before the SDK reports an exit result.
     */
    private UnityBridgeManager.UnityCallbackFunc exitCallback;
    /**
     * Stored by Login and invoked in onLoginResult without a null check, so Login must run before
     * a login result arrives.
     */
    private UnityBridgeManager.UnityCallbackFunc loginCallback;
    private String m_token;
    private String m_uid;
    /**
     * Each Pay call replaces this. A result that arrives after a newer Pay call goes to the newer
     * callback.
     */
    private UnityBridgeManager.UnityCallbackFunc payCallback;
    /**
     * Starts as a non-null instance, so onDeleteAccountResult has a target even if no
     * DeleteAccount call has stored a callback yet.
     */
    private UnityBridgeManager.UnityCallbackFunc deleteAccountCallback = new UnityBridgeManager.UnityCallbackFunc("DeleteAccount");


    /**
     * The outcome is sent from onDeleteAccountResult as the lowercase text "true" or "false".
     */
    public void DeleteAccount(String tag, UnityBridgeManager.UnityCallbackFunc callback) {
        deleteAccountCallback = callback;
        TwAPI.getInstance().deleteAccount(context);
    }

    /**
     * Both arguments are ignored, and nothing is sent back to Unity.
     */
    public void GetAgreement(String tag, UnityBridgeManager.UnityCallbackFunc callback) {
        TwAPI.getInstance().showAgreementDialog();
    }

    /**
     * Replaces any earlier authentication listener. Called from onLoginResult, so it runs again on
     * each login.
     */
    public void GetAuthentication() {
        TwAPI.getInstance().setAuthenticationCallBack(new AuthenticationCallBack() {
            @Override
            public void realNameAuthenticatSucc(int code, String userInfo) {
                //返回用户信息

                try {
                    // The parsed object is discarded; the parse only checks the text. Text that is
                    // not JSON is printed and is not forwarded.
                    new JSONObject(userInfo);
                    AuthenticationCallback.Invoke(userInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void realNameAuthenticatError(int i, String s) {

            }
        });
        // The listener is registered first so that it is in place when this request is made.
        TwAPI.getInstance().getAuthenticationBean();
    }

    @Override
    protected void SdkInitImp(InitImpCallback callback) {
        Log.i(LogTag, "TwAPI.initSDK");

        // The one listener for every asynchronous SDK result. Each handler forwards to the
        // callback field stored by the matching request method.
        TwAPI.getInstance().initSDK(context, Instance, new TwSDKCallBack() {
            @Override
            public void onLoginResult(TwUser twUser) {
                GetAuthentication();
                int userid = twUser.getUserID();
                // The numeric id is stored as a decimal string, for example 12345 becomes "12345".
                // Pay later sends it as the user id.
                SdkDataManager.getInstance().SDKUid = String.valueOf(userid);
                String token = twUser.getToken();

                // Example output: {"IsSuccess":true,"Token":"<token>","Uid":"12345","PfId":"1"}. A
                // put failure is only printed, and whatever object has been built is still sent.
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("IsSuccess", true);
                    jsonObj.put("Token", token);
                    jsonObj.put("Uid", SdkDataManager.getInstance().SDKUid);
                    jsonObj.put("PfId", c_pfid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loginCallback.Invoke(jsonObj.toString());
            }

            @Override
            public void onExitResult(boolean isExit) {
                // String.valueOf(boolean) gives lowercase "true" or "false". Pay and logout
                // results send capitalised "True", "False" or "Cancel".
                exitCallback.Invoke(String.valueOf(isExit));
            }

            @Override
            public void onInitResult(int result) {
                //初始化成功
                callback.Invoke(true);
            }

            @Override
            public void onLogoutResult(int code) {
                //游戏内切换账号
                logoutInitiativeCallback.Invoke("True");
            }

            @Override
            public void onPayResult(int code) {
                // Code 10 sends "True", 11 sends "False" and 33 sends "Cancel". Any other code
                // invokes nothing, so Unity gets no answer for that payment.
                switch (code) {
                    case 10:
                        payCallback.Invoke("True");
                        break;
                    case 11:
                        payCallback.Invoke("False");
                        break;
                    case 33:
                        payCallback.Invoke("Cancel");
                        break;

                }
            }

            @Override
            public void onExtension(ExtensionBean extensionBean) {

            }

            @Override
            public void onDeleteAccountResult(boolean isDeleteAccount) {

                Log.e("tanwan", "onDeleteAccountResult " + isDeleteAccount);
                deleteAccountCallback.Invoke(String.valueOf(isDeleteAccount));

            }


        });


    }

    @Override
    protected String Pfid() {
        // Uses the same platform id that onLoginResult puts in the login JSON as PfId.
        return c_pfid;
    }

    @Override
    public void CreateRole(String tag, UnityBridgeManager.UnityCallbackFunc callback) {
        super.CreateRole(tag, callback);
        Log.i(LogTag, "CreateRole");

        // The event ids passed to OnSDKEvent are 1 from SelectServer, 2 from CreateRole, 3 from
        // EnterGame and 4 from LevelUp.
        OnSDKEvent(2);

    }

    @Override
    public void EnterGame(String tag, UnityBridgeManager.UnityCallbackFunc callback) {
        super.EnterGame(tag, callback);
        Log.i(LogTag, "EnterGame");

        OnSDKEvent(3);

    }

    @Override
    public void ExitGame(String tag, UnityBridgeManager.UnityCallbackFunc callback) {
        Log.i(LogTag, "ExitGame");
        // Only stores the callback. The exit prompt itself is started by OnBackPress through
        // TwAPI.exit, and its answer comes back in onExitResult.
        exitCallback = callback;

    }

    @Override
    public void GameEventReport(String eventJson) {
        try {
            JSONObject jsonObj = new JSONObject(eventJson);
            String eventName = jsonObj.getString("EventName");
            String eventKey = jsonObj.getString("EventKey");
            String eventValue = jsonObj.getString("EventValue");

        } catch (Exception e) {
            Log.i(LogTag,"GameEventReport :"+e);
        }

    }

    @Override
    public void LevelUp(String tag, UnityBridgeManager.UnityCallbackFunc callback) {
        super.LevelUp(tag, callback);
        Log.i(LogTag, "LevelUp");

        OnSDKEvent(4);

    }

    @Override
    public void Login(String tag, UnityBridgeManager.UnityCallbackFunc callback) {
        super.Login(tag, callback);
        Log.i(LogTag, "StartLogin");
        loginCallback = callback;

        // The result arrives asynchronously in onLoginResult, which reads loginCallback; that is
        // why it is stored before this call.
        TwAPI.getInstance().login(context);

    }

    @Override
    public void Logout(String tag, UnityBridgeManager.UnityCallbackFunc callback) {
        super.Logout(tag, callback);
        TwAPI.getInstance().logout(context);
        Log.i(LogTag, "Logout");


    }

    @Override
    public void OnBackPress() {
        super.OnBackPress();
        // The exit answer is delivered to onExitResult, which uses the callback stored by
        // ExitGame.
        TwAPI.getInstance().exit(context);
    }

    @Override
    public void Pay(String jsonData, UnityBridgeManager.UnityCallbackFunc callback) {
        super.Pay(jsonData, callback);
        // Stored before parsing so that onPayResult has a target once the SDK answers.
        payCallback = callback;
        Log.d(LogTag, "Pay");
        Log.d(LogTag, jsonData);

        try {
            // getString throws JSONException for each missing key, so all twelve keys read below
            // are required. Any exception here is caught at the end: payV2 is not called and
            // payCallback is never invoked.
            JSONObject jsonObj = new JSONObject(jsonData);
            String orderId = jsonObj.getString("OrderId");
            String paytype = jsonObj.getString("paymentType");
            String productid = jsonObj.getString("ProductId");
            String orderTime = jsonObj.getString("OrderTime");
            String title = jsonObj.getString("Title");
            String price = jsonObj.getString("Price");
            String des = jsonObj.getString("Des");
            String count = jsonObj.getString("Count");
            String ratio = jsonObj.getString("Ratio");
            String sign = jsonObj.getString("Sign");
            String extraInfo = jsonObj.getString("ExtraInfo");
            String url = jsonObj.getString("Url");
            // Price must be a whole-number string. "600" becomes 600, while "6.00" throws
            // NumberFormatException and the payment is abandoned.
            int intPrice = Integer.parseInt(price);
            TWPayParams twPayParams = new TWPayParams();
            /**必填参数**/
            twPayParams.setUserId(SdkDataManager.getInstance().SDKUid);
            //产品id
            /**必填参数**/
            twPayParams.setProductId(productid);
            //产品名称
            /**必填参数**/
            twPayParams.setProductName(title);
            //游戏订单号
            /**必填参数**/
            twPayParams.setExtension(orderId);//游戏订单号
            //游戏币数量
            twPayParams.setCoinNum(100);
            //产品价格
            /**必填参数**/
            twPayParams.setPrice(intPrice);
            //购买数量
            /**必填参数**/

            twPayParams.setBuyNum(1);

            //角色名
            /**必填参数**/
            twPayParams.setRoleName(SdkDataManager.getInstance().RoleName);
            //角色id
            /**必填参数**/
            twPayParams.setRoleId(SdkDataManager.getInstance().RoleId);
            // RoleLevel is a string in SdkDataManager. A non-numeric or null value throws here and
            // the payment is abandoned.
            twPayParams.setRoleLevel(Integer.parseInt(SdkDataManager.getInstance().RoleLevel));
            //区服id
            /**必填参数**/
            twPayParams.setServerId(SdkDataManager.getInstance().ServerId);
            //区服名称
            /**必填参数**/
            twPayParams.setServerName(SdkDataManager.getInstance().ServerName);
            //VIP等级
            twPayParams.setVip(SdkDataManager.getInstance().RoleVipLevel);
            twPayParams.setProductDesc(des);

            // The result comes back through onPayResult.
            TwAPI.getInstance().payV2(context, twPayParams);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void SelectRole(String tag, UnityBridgeManager.UnityCallbackFunc callback) {
        super.SelectRole(tag,callback);
        Log.i(LogTag, "SelectRole");

    }


    @Override
    public void SelectServer(String tag) {
        super.SelectServer(tag);
        Log.i(LogTag, "SelectServer");

        OnSDKEvent(1);
    }

    /**
     * Copies the current role state from SdkDataManager into a TWUserExtraData with the given data
     * type and submits it. It has no try/catch, so a parse failure below propagates to the calling
     * event method and nothing is submitted.
     */
    void OnSDKEvent(int eventid) {

        TWUserExtraData extraData = new TWUserExtraData();
        /**
         * 提交用户游戏数据
         */


        extraData.setDataType(eventid);
        // The task parameters and event type are fixed text; they are the same for every event id.
        extraData.setAdditionalParameters("{\"main_task_id\":\"1001\"}");
        extraData.setEventType("main_task");
        extraData.setServerID(SdkDataManager.getInstance().ServerId);
        extraData.setServerName(SdkDataManager.getInstance().ServerName);
        extraData.setRoleName(SdkDataManager.getInstance().RoleName);
        extraData.setRoleLevel(SdkDataManager.getInstance().RoleLevel);
        extraData.setRoleID(SdkDataManager.getInstance().RoleId);
        extraData.setMoneyNum(SdkDataManager.getInstance().RoleGold);
        // RoleCreateTime and FightScroe must be numeric strings. Long.parseLong throws
        // NumberFormatException on null or non-numeric text.
        extraData.setRoleCreateTime(Long.parseLong(SdkDataManager.getInstance().RoleCreateTime));
        //帮派id
        extraData.setGuildId(SdkDataManager.getInstance().GuildId);
        //帮派名称
        extraData.setGuildName(SdkDataManager.getInstance().GuildName);
        extraData.setGuildLevel(SdkDataManager.getInstance().GuildLevel);
        //帮派会长
        extraData.setGuildLeader(SdkDataManager.getInstance().GuildLeader);
        extraData.setPower(Long.parseLong(SdkDataManager.getInstance().FightScroe));
        //性别：int类型。1=男，0=女
        extraData.setRoleGender(1);
        //角色vip等级 vip等级
        extraData.setVip(Integer.parseInt(SdkDataManager.getInstance().RoleVipLevel));
        //等级变化时间 单位（秒）
        extraData.setRoleGradeUTime(System.currentTimeMillis() / 1000);
        //游戏币名称
        extraData.setBalance("钻石");
        // Sent with the activity context; no result is reported back to Unity.
        TwAPI.getInstance().submitExtendData(context, extraData);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each lifecycle override calls the base class first and then the same-named TwAPI method.
        TwAPI.getInstance().onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TwAPI.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TwAPI.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TwAPI.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        TwAPI.getInstance().onSaveInstanceState(outState);
    }


    @Override
    public void onCreate(Bundle savedInstanceState, UnityBridgeManager.UnityCallbackFunc callback) {
        Log.i(LogTag,"onCreate");
        super.onCreate(savedInstanceState, callback);
        // Uses the launcher-specific SDK call with the context rather than a plain onCreate
        // forward.
        TwAPI.getInstance().onLauncherCreate(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TwAPI.getInstance().onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        TwAPI.getInstance().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the launcher-specific resume call with the context.
        TwAPI.getInstance().onLauncherResume(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        TwAPI.getInstance().onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
        TwAPI.getInstance().onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        TwAPI.getInstance().onRestart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TwAPI.getInstance().onWindowFocusChanged(hasFocus);
    }

}
