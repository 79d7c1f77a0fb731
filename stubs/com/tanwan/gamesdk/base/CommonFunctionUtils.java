// Stand-in for the game SDK's channel ids: this stand-in's own agent and site.
package com.tanwan.gamesdk.base;

import android.content.Context;

public class CommonFunctionUtils {
    public static String getAgentId(Context context) {
        return "1";
    }

    public static String getSiteId(Context context) {
        return "1";
    }
}
