/*
 * Runs the app's HTTP paths against a local HttpServer on a free loopback port. startServer points
 * NetClient.SERVER_PROPERTY at that server, so requests meant for other hosts arrive there with
 * their path and query, and their original host travels in the X-Original-Host header. The handler
 * records the URI and that host, the app number header, and the request body. It answers a fixed
 * JSON body, with status 404 for /missing and 200 otherwise. Each test calls ApiClient, NetClient
 * or HttpClientUtil, pumps the main looper through waitFor until a callback fills a slot, then
 * checks the recorded request. stopServer clears the property so later tests are not redirected.
 */
package cn.dorreza.library.lib.http;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.net.HttpClientUtil;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.apache.http.Header;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = FFApp.class)
public class NetClientTest {
    /**
     * The handler fills seen, appNo and body on the server's thread. The test reads them only
     * after waitFor has seen a callback, and the callback comes after the handler has answered.
     */
    private HttpServer server;
    private String seen;
    private String appNo;
    private String body;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // seen holds the path with its query, a space, then the host the app meant to
                // reach.
                seen = exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("X-Original-Host");
                appNo = exchange.getRequestHeaders().getFirst("X-FANCY-APPNO");
                body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
                byte[] body = "{\"Code\":\"OK\"}".getBytes("UTF-8");
                // The length given is the exact byte count of the answer, and only the path
                // /missing gets 404.
                exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        // From here on, every redirected app request goes to this server.
        System.setProperty(NetClient.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty(NetClient.SERVER_PROPERTY);
        server.stop(0);
    }

    @Test
    public void theAppsRequestReachesTheServerAndItsAnswerTheMainThread() throws Exception {
        // Slot 0 is for success and slot 1 for failure; waitFor stops on whichever is filled
        // first.
        final String[] got = new String[2];
        final Thread[] thread = new Thread[1];
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("time", "1");
        map.put("libraryNo", "12");
        // The map holds time and libraryNo, yet only libraryNo=12 reaches the body, and the app
        // number header arrives as 1001.
        ApiClient.postBusinessWithToken(RuntimeEnvironment.getApplication(), "AppConfig/CurrentTime",
                RequestUtil.generateRequestNameValuePair(map), RequestUtil.generateRequestJson(map), "1",
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        got[0] = statusCode + " " + responseString;
                        thread[0] = Thread.currentThread();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        got[1] = statusCode + " " + responseString;
                    }
                });
        waitFor(got);
        assertEquals("200 {\"Code\":\"OK\"}", got[0]);
        // The answer is delivered on the main looper's thread, which is why waitFor has to idle
        // the main looper.
        assertSame(Looper.getMainLooper().getThread(), thread[0]);
        // The business path gains an /api prefix on its way to the server.
        assertEquals("/api/AppConfig/CurrentTime gateway.service.example", seen);
        assertEquals("1001 libraryNo=12", appNo + " " + body);
    }

    @Test
    public void errorStatusGoesToOnFailure() throws Exception {
        final String[] got = new String[2];
        // The https address is still redirected to the local http server, keeping the /missing
        // path.
        new NetClient().post("https://gateway.service.example/missing", new RequestParams(), new TextResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                got[0] = content;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                got[1] = statusCode + " " + content;
            }
        });
        waitFor(got);
        assertNull(got[0]);
        // A 404 goes to onFailure with both status and body, and onSuccess is never called.
        assertEquals("404 {\"Code\":\"OK\"}", got[1]);
        assertEquals("/missing gateway.service.example", seen);
    }

    @Test
    public void redirectKeepsPathAndQueryOnlyWhenTheServerIsSet() {
        String port = System.getProperty(NetClient.SERVER_PROPERTY);
        // redirect swaps the scheme, host and port for the server's, and keeps the path and query.
        assertEquals(port + "/a/b?c=1", NetClient.redirect("http://203.0.113.10:8080/a/b?c=1"));
        // An address with no path gets a / before its query.
        assertEquals(port + "/?q", NetClient.redirect("https://host.example?q"));
        // A file address is left as it is.
        assertEquals("file:///x.png", NetClient.redirect("file:///x.png"));
        // originalHost drops the user info and path but keeps the port.
        assertEquals("h.example:81", NetClient.originalHost("http://u@h.example:81/p"));
        System.clearProperty(NetClient.SERVER_PROPERTY);
        // With the property cleared, redirect returns its input unchanged.
        assertEquals("http://203.0.113.10:8080/a", NetClient.redirect("http://203.0.113.10:8080/a"));
    }

    @Test
    public void theReadAloudSearchAsksForTheSearchList() throws Exception {
        final String[] got = new String[2];
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("name", "佩奇");
        HttpClientUtil.getInstance().SearchDubShow(map, recorder(got));
        waitFor(got);
        // The trailing space in the prefix means the URI carried no query string; the host after
        // it is not checked, and seen is the failure message.
        assertTrue(seen, seen.startsWith("/fl-sc-web/api/dubbing/resource/read/search/list "));
    }

    @Test
    public void theCommonTopAsksForTheSubChannelList() throws Exception {
        final String[] got = new String[2];
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("parentChannelId", "1");
        HttpClientUtil.getInstance().getCommonTop(map, recorder(got));
        waitFor(got);
        assertTrue(seen, seen.startsWith("/fl-sc-web/api/channel/sub/list "));
    }

    /**
     * Writes onNext's value to slot 0 and onError's to slot 1, as text; subscribing and completing
     * record nothing.
     */
    private static Observer<Object> recorder(final String[] got) {
        return new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                got[0] = String.valueOf(o);
            }

            @Override
            public void onError(Throwable e) {
                got[1] = String.valueOf(e);
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /**
     * Runs up to 200 rounds, about 4 s in all. Each round runs main-looper tasks due within 20 ms,
     * then sleeps so the server and network threads can answer. On timeout it returns quietly, and
     * the asserts then fail on the empty slots.
     */
    private static void waitFor(String[] got) throws InterruptedException {
        for (int i = 0; i < 200 && got[0] == null && got[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
