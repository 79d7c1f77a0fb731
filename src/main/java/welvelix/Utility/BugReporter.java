/*
 * Sends client error reports in one of two modes, chosen by whichever Init overload ran last.
 * PushClientLog is the entry point. In Custom mode it issues an HTTP GET to the stored URL, in
 * Bugly mode it posts a caught exception through PushBugly, and in None mode it drops the message.
 */
package welvelix.Utility;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 错误日志上报
 */
public class BugReporter {
    public static String logurl = "";
    public static final int huError = 1003;
    /**
     * None until an Init runs, so PushClientLog does nothing before that.
     */
    static Mode ReportMode = Mode.None;
    static boolean buglyInited = false;
    private static String DeviceUniqueIdentifier;
    private static Context buglycontext;

    enum Mode {
        None, Custom, Bugly,
    }

    /**
     * 用Bugly上报错误
     *
     * @param context
     */
    public static void Init(Context context) {
        buglycontext = context;
        ReportMode = Mode.Bugly;
    }

    /**
     * 用自定义方式
     *
     * @param admin_log_url
     * @param imei
     */
    public static void Init(String admin_log_url, String imei) {
        logurl = admin_log_url;
        DeviceUniqueIdentifier = imei;
        ReportMode = Mode.Custom;
        Log.e("BugReporter", "id:" + DeviceUniqueIdentifier);
    }

    /**
     * Initialises Bugly lazily on the first push, using the context stored by Init(Context). That
     * Init must have run first, or a null context is passed.
     */
    public static void PushBugly(String tag) {
        if (!buglyInited) {
            CrashReport.initCrashReport(buglycontext, "YOUR_BUGLY_APP_ID", false);
            buglyInited = true;
        }
        Log.e("BugReporter", tag);
        CrashReport.postCatchedException(new BugException(tag));
    }

    public static void PushClientLog(int opt, String tag) {
        if (ReportMode == Mode.Custom) {
            // The tag is URI-encoded: "a b&c" becomes "a%20b%26c". The identifier is inserted
            // unencoded. With opt 1003 the query carries optid=1003.
            String url = logurl + "?" + String.format("imei=%s&optid=%d&optvalue=%s&devicename=adnroid", DeviceUniqueIdentifier, opt, Uri.encode(tag));
            // A new client is built for each report, with a 3-second connect timeout.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(3, TimeUnit.SECONDS)
                    .build();
            Request.Builder builder = new Request.Builder()
                    .url(url);
            Request request = builder.build();
            // Enqueued on OkHttp's worker threads; the response is only closed, never read, so
            // callers get no delivery result.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    response.close();
                }
            });
        } else if (ReportMode == Mode.Bugly) {
            PushBugly(tag);
        }
    }


}
