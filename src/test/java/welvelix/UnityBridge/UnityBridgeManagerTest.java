/*
 * Exercises the proxy through MainActivity.QKNative_Call, as Unity calls it. It reads answers with
 * unityResults and SDK calls from the TwAPI singleton, whose last order, last role report and
 * scripted results the tests set and inspect. A role event stores its JSON in SdkDataManager
 * first, so later calls see the merged data. Pay reads the uid from Login and the role from
 * SelectRole, and each role report reuses fields from earlier events.
 */
package welvelix.UnityBridge;

import static com.privanor.MainActivityTest.logs;
import static com.privanor.MainActivityTest.unityResults;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tanwan.game.sdk.TWPayParams;
import com.tanwan.game.sdk.TWUserExtraData;
import com.tanwan.game.sdk.verify.TwUser;
import com.tanwan.gamesdk.TwAPI;
import com.welvidor.dbqjgf.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import welvelix.Utility.SdkDataManager;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeManagerTest {
    /**
     * Every value is a JSON string, even the numbers, since SaveRoleData stores strings;
     * RoleCreateTime must still read as a number for a report to go out, as the last role check
     * shows.
     */
    static final String ROLE = "{\"ServerId\":\"s1\",\"ServerName\":\"North\",\"RoleId\":\"r9\",\"RoleName\":\"Ann\","
            + "\"RoleLevel\":\"12\",\"RoleVipLevel\":\"3\",\"RoleGold\":\"500\",\"RoleCreateTime\":\"1700000000\","
            + "\"FightScroe\":\"8800\",\"GuildId\":\"g1\",\"GuildName\":\"Owls\",\"GuildLevel\":\"2\",\"GuildLeader\":\"Bo\"}";
    /**
     * String.format fills %s with the price on each call.
     */
    static final String PAY = "{\"OrderId\":\"o-1\",\"paymentType\":\"1\",\"ProductId\":\"gem60\",\"OrderTime\":\"1\","
            + "\"Title\":\"60 gems\",\"Price\":\"%s\",\"Des\":\"a pack\",\"Count\":\"1\",\"Ratio\":\"10\",\"Sign\":\"x\","
            + "\"ExtraInfo\":\"\",\"Url\":\"\"}";
    MainActivity activity;
    TwAPI sdk;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        sdk = TwAPI.getInstance();
        // TwAPI is one instance for the whole run, so its last order and last report are cleared
        // before each test.
        sdk.lastPayParams = null;
        sdk.lastExtraData = null;
    }

    @Test
    public void knownNameRunsAndUnknownOrFailingOnesAreOnlyLogged() throws Exception {
        activity.QKNative_Call("GetAuthentication", "");
        assertEquals(1, unityResults("GetAuthentication").size());
        activity.QKNative_Call("NoSuchCall", "{}");
        activity.QKNative_Call("onCreate", "{}");
        // NoSuchCall finds no method, and onCreate finds one whose Bundle parameter rejects the
        // String, so each leaves one log line; GetAuthentication answers once.
        assertEquals(2, logs("UnityBridgeManager").size());
    }

    @Test
    public void loginSendsAccountAndRealNameData() throws Exception {
        // The last two arguments come back in GetAuthentication as code 1 and age 20, which Login
        // sends without Unity asking.
        sdk.account = new TwUser(4242, "tok-4242", 1, 20);
        activity.QKNative_Call("Login", "{}");
        assertEquals("[{\"IsSuccess\":true,\"Token\":\"tok-4242\",\"Uid\":\"4242\",\"PfId\":\"1\"}]", unityResults("Login").toString());
        // Login also keeps the uid in SdkDataManager, where Pay reads it.
        assertEquals("4242", SdkDataManager.getInstance().SDKUid);
        assertEquals("[{\"code\":1,\"age\":20}]", unityResults("GetAuthentication").toString());
    }

    @Test
    public void logoutFromUnityOrTheSdkAnswersTrue() throws Exception {
        activity.QKNative_Call("Logout", "{}");
        sdk.logout(activity);
        // The logout Unity starts and the logout the SDK starts both answer under the same Logout
        // id.
        assertEquals("[True, True]", unityResults("Logout").toString());
    }

    @Test
    public void payFillsOrderAndMapsResultCodes() throws Exception {
        sdk.account = new TwUser(777, "tok-777", 1, 30);
        activity.QKNative_Call("Login", "{}");
        activity.QKNative_Call("SelectRole", ROLE);
        // Result codes 10, 11 and 33 become True, False and Cancel, in that order.
        for (int code : new int[]{10, 11, 33}) {
            sdk.payResult = code;
            activity.QKNative_Call("Pay", String.format(PAY, "600"));
        }
        sdk.payResult = 11;
        assertEquals("[True, False, Cancel]", unityResults("Pay").toString());
        TWPayParams order = sdk.lastPayParams;
        // OrderId goes to extension, Price "600" becomes the int 600, and Count gives buyNum.
        assertEquals("o-1 gem60 60 gems 600 1 a pack", order.extension + " " + order.productId + " " + order.productName
                + " " + order.price + " " + order.buyNum + " " + order.productDesc);
        // The user and role come from SdkDataManager: 777 from Login and the rest from ROLE.
        assertEquals("777 r9 Ann 12 s1 North 3", order.userId + " " + order.roleId + " " + order.roleName + " "
                + order.roleLevel + " " + order.serverId + " " + order.serverName + " " + order.vip);

        sdk.lastPayParams = null;
        // "6.00" is not an int, so no order reaches the SDK and Unity gets no answer; the count
        // stays 3.
        activity.QKNative_Call("Pay", String.format(PAY, "6.00"));
        assertNull(sdk.lastPayParams);
        assertEquals(3, unityResults("Pay").size());
    }

    @Test
    public void roleEventsKeepRoleDataAndSubmitTheirType() {
        // SelectServer reports type 1 with every ROLE field; RoleGold goes to moneyNum and
        // FightScroe to power.
        activity.QKNative_Call("SelectServer", ROLE);
        TWUserExtraData data = sdk.lastExtraData;
        assertEquals("1 s1 North r9 Ann 12 500 1700000000 8800 3 g1 Owls 2 Bo", data.dataType + " " + data.serverID + " "
                + data.serverName + " " + data.roleID + " " + data.roleName + " " + data.roleLevel + " " + data.moneyNum + " "
                + data.roleCreateTime + " " + data.power + " " + data.vip + " " + data.guildId + " " + data.guildName + " "
                + data.guildLevel + " " + data.guildLeader);
        sdk.lastExtraData = null;
        // SelectRole stores RoleName Cy but sends no report.
        activity.QKNative_Call("SelectRole", "{\"RoleName\":\"Cy\"}");
        assertNull(sdk.lastExtraData);
        String[] calls = {"CreateRole", "EnterGame", "LevelUp"};
        for (int i = 0; i < calls.length; i++) {
            // CreateRole, EnterGame and LevelUp report types 2, 3 and 4. Each sets only RoleLevel,
            // so Cy and r9 come from earlier calls; for example, LevelUp gives 4 Cy 22 r9.
            activity.QKNative_Call(calls[i], "{\"RoleLevel\":\"" + (20 + i) + "\"}");
            data = sdk.lastExtraData;
            assertEquals((2 + i) + " Cy " + (20 + i) + " r9", data.dataType + " " + data.roleName + " " + data.roleLevel + " " + data.roleID);
        }
        sdk.lastExtraData = null;
        // A RoleCreateTime that is not a number stops the report.
        activity.QKNative_Call("EnterGame", "{\"RoleCreateTime\":\"yesterday\"}");
        assertNull(sdk.lastExtraData);
    }

    @Test
    public void exitGameThenBackPressAnswersTheSdkChoice() throws Exception {
        activity.QKNative_Call("ExitGame", "{}");
        activity.QKNative_Call("OnBackPress", "");
        // Two answers come back under ExitGame's id; the second back press, made while exitAnswer
        // is false, gives false.
        sdk.exitAnswer = false;
        activity.QKNative_Call("OnBackPress", "");
        // exitAnswer is set back to true so that this setting on the shared singleton does not
        // carry into other tests.
        sdk.exitAnswer = true;
        assertEquals("[true, false]", unityResults("ExitGame").toString());
    }

    @Test
    public void deleteAccountAndAgreementReachTheSdk() {
        activity.QKNative_Call("DeleteAccount", "{}");
        activity.QKNative_Call("GetAgreement", "{}");
        // Both calls show only as TwAPI log lines.
        String calls = logs("TwAPI").toString();
        assertTrue(calls.contains("deleteAccount") && calls.contains("showAgreementDialog"));
    }

    @Test
    public void gameEventReportOnlyLogsAMissingKey() {
        activity.QKNative_Call("GameEventReport", "{\"EventName\":\"a\",\"EventKey\":\"b\",\"EventValue\":\"c\"}");
        // A complete event logs no GameEventReport line under TalvoDex.
        assertEquals(0, logs("TalvoDex").stream().filter(m -> m.startsWith("GameEventReport")).count());
        activity.QKNative_Call("GameEventReport", "{\"EventName\":\"a\"}");
        // A missing EventKey raises org.json's "No value for EventKey" inside the proxy, which
        // logs it there; OnCall therefore sees no failure and logs nothing.
        assertEquals(1, logs("TalvoDex").stream().filter(m -> m.contains("No value for EventKey")).count());
        assertEquals(0, logs("UnityBridgeManager").size());
    }
}
