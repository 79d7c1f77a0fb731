// Stand-in for the game SDK's shared state: the context given to initSDK and the login type.
package com.tanwan.gamesdk.net.status;

import android.content.Context;

public class TwBaseInfo {
    public static Context gContext;
    public static int gTencentLoginType;
}
