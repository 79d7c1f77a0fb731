/*
 * Receives results from the WX open SDK. onCreate builds an API object with the app id read from
 * manifest metadata and hands it the launching intent, and the SDK then calls back onReq or
 * onResp. For a successful SendAuth reply, getWxLoginParam packs the code with device, agent and
 * site values into a JSON string, which is passed to TencentLoginControl.toGetWXOpenid. Failure
 * codes are reported through LogReportUtils, and the activity finishes after each response.
 */
package com.welvidor.dbqjgf.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.a.b.c.a.TencentLoginControl;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.UnifiedPay;
import com.tanwan.game.sdk.utils.TWHttpUtils;
import com.tanwan.gamesdk.base.CommonFunctionUtils;
import com.tanwan.gamesdk.net.status.TwBaseInfo;
import com.tanwan.gamesdk.statistics.util.Util;
import com.tanwan.logreport.LogReportUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    String loginCode;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When MINI_PROGRAM_TAG is set, the activity is finished and UnifiedPay.sendTag is called.
		// Execution still continues, and the intent is handled below.
		if(MainApplication.MINI_PROGRAM_TAG) {
			finish();
			UnifiedPay.sendTag(this);
		}
       	// The app id comes from manifest metadata, under the same key that onResp reads again.
       	String wxid = TWHttpUtils.getStringFromMateData(this, "TANWAN_WXAPPID");
        WXAPIFactory.createWXAPI(this, wxid, true).handleIntent(this.getIntent(), this);
    }

	@Override
	public void onReq(BaseReq baseReq) {
		Log.e("weixin", "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
		Log.i("weixin", "BaseReq : " + baseReq);
	}

	@Override
	public void onResp(BaseResp baseResp) {
    	Log.e("weixin", "bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
		Log.i("weixin", "BaseResp : " + baseResp);
        // Each case breaks out to finish(), so the activity closes after any response. Error codes
        // other than the three listed fall to default and are reported as unknown.
        switch (baseResp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// Only a SendAuth reply carries the auth code; other successful replies just finish.
			if (!(baseResp instanceof SendAuth.Resp)) break;
			loginCode = ((SendAuth.Resp) baseResp).code;
			String wxId = TWHttpUtils.getStringFromMateData(this, "TANWAN_WXAPPID");
			String loginParam = getWxLoginParam(loginCode, wxId);
			TencentLoginControl.getInstance().toGetWXOpenid(loginParam);
			break;
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			LogReportUtils.getDefault().onLoginErrorReport("WX Login fail", "WXURL","wx unsupport : " + baseResp.errCode);break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			LogReportUtils.getDefault().onLoginErrorReport("WX Login fail", "WXURL","wx user cancel : " + baseResp.errCode);break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			LogReportUtils.getDefault().onLoginErrorReport("WX Login fail", "WXURL","wx auth fail : " + baseResp.errCode);break;
		default:
			LogReportUtils.getDefault().onLoginErrorReport("WX Login fail", "WXURL","wx unkown error : " + baseResp.errCode);break;
		}
		finish();
	}
	
	protected String getWxLoginParam(String loginCode, String appId) {
		// Sets the shared login type to 2 as a side effect before the parameters are built.
		TwBaseInfo.gTencentLoginType = 2;
		JSONObject pparam = new JSONObject();
		// With org.json, putting a null value removes the key, so a null code or app id leaves
		// that field out. Any exception is only printed, and the partly filled object is still
		// returned.
		try {
			pparam.put("code", loginCode);
			pparam.put("wx_appid", appId);
			pparam.put("uuid", Util.getDeviceParams(TwBaseInfo.gContext));
			pparam.put("agent_id", CommonFunctionUtils.getAgentId(TwBaseInfo.gContext));
			pparam.put("site_id", CommonFunctionUtils.getSiteId(TwBaseInfo.gContext));
			pparam.put("tencent_type", "WX");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The auth code is a credential, so the parameters are not logged
		Log.i("weixin", "loginParam built");
		return pparam.toString();
	}

}
