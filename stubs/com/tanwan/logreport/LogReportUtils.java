// Stand-in for the game SDK's error report channel: it logs and keeps the last report.
package com.tanwan.logreport;

import android.util.Log;

public class LogReportUtils {
    private static LogReportUtils instance;
    public String lastReport;

    public static LogReportUtils getDefault() {
        if (instance == null) {
            instance = new LogReportUtils();
        }
        return instance;
    }

    public void onLoginErrorReport(String title, String url, String message) {
        lastReport = title + " | " + url + " | " + message;
        Log.i("LogReportUtils", lastReport);
    }
}
