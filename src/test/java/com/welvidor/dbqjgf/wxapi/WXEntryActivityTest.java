/*
 * Drives WXEntryActivity as WeChat would. deliver writes a response into a Bundle, has the open
 * SDK's MMessageActV2 send it to this app's entry activity, and builds that activity from the
 * Intent Robolectric recorded. The tests then check what the activity passed to
 * TencentLoginControl or logged, and that it finishes after each response.
 */
package com.welvidor.dbqjgf.wxapi;

import static com.privanor.MainActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.a.b.c.a.TencentLoginControl;
import com.swiftfintech.pay.MainApplication;
import com.tanwan.gamesdk.net.status.TwBaseInfo;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.welvidor.dbqjgf.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    Application app;

    @Before
    public void launch() {
        app = RuntimeEnvironment.getApplication();
        // The ANDROID_ID set here comes back as uuid in the login parameters; MainActivity is
        // launched first so the SDK is set up before any response arrives.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Plays WeChat's part: sends an auth response the way WeChat does and starts what it starts. */
    WXEntryActivity deliver(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return deliver(resp);
    }

    WXEntryActivity deliver(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXEntryActivity";
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // send only starts an activity; getNextStartedActivity takes that Intent from the shadow
        // application so the response can be built into WXEntryActivity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
    }

    @Test
    public void authCodeGoesToWeChatLogin() throws Exception {
        WXEntryActivity activity = deliver(BaseResp.ErrCode.ERR_OK, "code-77");
        JSONObject param = new JSONObject(TencentLoginControl.getInstance().lastLoginParam);
        // The code from WeChat, the configured app id, the ANDROID_ID set in launch, and fixed
        // agent, site and type values make up the login JSON.
        assertEquals("code-77 wx0000000000000000 a1b2c3 1 1 WX", param.getString("code") + " " + param.getString("wx_appid")
                + " " + param.getString("uuid") + " " + param.getString("agent_id") + " " + param.getString("site_id")
                + " " + param.getString("tencent_type"));
        // The WeChat login path sets the SDK's login type to 2.
        assertEquals(2, TwBaseInfo.gTencentLoginType);
        assertTrue(activity.isFinishing());

        // TencentLoginControl is a singleton kept across deliveries, so it is cleared here to show
        // that a share response, unlike an auth response, starts no login.
        TencentLoginControl.getInstance().lastLoginParam = null;
        assertTrue(deliver(new SendMessageToWX.Resp()).isFinishing());
        assertNull(TencentLoginControl.getInstance().lastLoginParam);
    }

    @Test
    public void otherCodesAreReportedAndMiniProgramTagIsSent() {
        int[] codes = {BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_UNSUPPORT, -99};
        String[] reasons = {"wx user cancel : -2", "wx auth fail : -4", "wx unsupport : -5", "wx unkown error : -99"};
        for (int i = 0; i < codes.length; i++) {
            assertTrue(deliver(codes[i], null).isFinishing());
            // Each failed delivery logs one line under LogReportUtils, so entry i matches code i;
            // -99 is none of the named codes and falls to the unknown reason.
            assertEquals("WX Login fail | WXURL | " + reasons[i], logs("LogReportUtils").get(i));
        }
        // The flag is static and outlives the test, so it is set for one delivery only; that
        // delivery alone logs under UnifiedPay.
        MainApplication.MINI_PROGRAM_TAG = true;
        deliver(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        MainApplication.MINI_PROGRAM_TAG = false;
        assertEquals(1, logs("UnifiedPay").size());
    }
}
