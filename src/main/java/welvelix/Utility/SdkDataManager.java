package welvelix.Utility;

/**
 * The signed-in user and role data, kept for the SDK's pay and role reports.
 */
public class SdkDataManager {
    static SdkDataManager mInstance;
    public String SDKUid;
    public String ServerId;
    public String ServerName;
    public String RoleId;
    public String RoleName;
    public String RoleLevel;
    public String RoleVipLevel;
    public String RoleGold;
    public String RoleCreateTime;
    public String FightScroe;
    public String GuildId;
    public String GuildName;
    public String GuildLevel;
    public String GuildLeader;

    public static SdkDataManager getInstance() {
        if (mInstance == null) {
            mInstance = new SdkDataManager();
        }
        return mInstance;
    }
}
