/*
 * Checks BugReporter's two report modes against a local HTTP server. The handler queues each
 * request's method and raw query, so a test can wait for a request or prove that none came. Custom
 * mode, set by Init with a URL, sends one GET per log. Bugly mode, set by Init with a Context,
 * logs under BugReporter and sends no HTTP.
 */
package welvelix.Utility;

import static com.privanor.MainActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BugReporterTest {
    HttpServer server;
    String url;
    final BlockingQueue<String> requests = new ArrayBlockingQueue<>(10);

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/log";
        // ReportMode is static, so each test starts from None.
        BugReporter.ReportMode = BugReporter.Mode.None;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void customModeSendsOneGetAndNothingBeforeInit() throws Exception {
        BugReporter.logurl = url;
        // Setting logurl alone is not enough: before Init, nothing is sent within half a second.
        BugReporter.PushClientLog(BugReporter.huError, "early");
        assertNull(requests.poll(500, TimeUnit.MILLISECONDS));

        BugReporter.Init(url, "imei-1");
        BugReporter.PushClientLog(BugReporter.huError, "a b");
        // huError goes out as optid 1003 and the space is encoded as %20; the second poll shows
        // there is no second request.
        assertEquals("GET imei=imei-1&optid=1003&optvalue=a%20b&devicename=adnroid", requests.poll(5, TimeUnit.SECONDS));
        assertNull(requests.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void buglyModeSetsUpOnceAndPosts() {
        BugReporter.Init(RuntimeEnvironment.getApplication());
        BugReporter.PushClientLog(BugReporter.huError, "first");
        // Init with a Context hands Bugly its app id.
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        BugReporter.PushClientLog(BugReporter.huError, "second");
        assertEquals("[first, second]", logs("BugReporter").toString());
        assertTrue(requests.isEmpty());
    }
}
