/*
 * Tests HttpRpc, the page's postData and HttpPostUtils against an AppServer. The server is started
 * on a free port in a fresh temporary folder before each test and stopped after it. Replies reach
 * the page as a javascript:try{callback(...)} script, which the tests read back through
 * PageHarness.
 */
package io.onemore.protos;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.onemore.h5.PageHarness;
import io.onemore.h5.activity.MainActivity;
import io.onemore.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SessionRpcTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port.
        server = new AppServer(folder.getRoot(), 0);
        server.start();
        // AppServer answers any POST as the RPC, so the path only has to be a POST target.
        url = "http://127.0.0.1:" + server.getPort() + "/rpc";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Calls HttpRpc on this thread and hands back the response it delivered. */
    private static AppSessionBoard.AppSessionResponse call(String url) throws Exception {
        final AtomicReference<AppSessionBoard.AppSessionResponse> got = new AtomicReference<>();
        call(url, new HttpRpcCallback() {
            @Override
            public void callBack(AppSessionBoard.AppSessionResponse response) {
                got.set(response);
            }
        });
        // This returns right after the call, so it relies on HttpRpc delivering the response
        // before call returns; otherwise it gives null.
        return got.get();
    }

    private static void call(String url, HttpRpcCallback callback) {
        // The fixed sequence s1 lets the tests check that the response carries the request's
        // sequence.
        HttpRpc.call(url, AppSessionBoard.AppSessionRequest.newBuilder().setSequence("s1").setRequestMapping("m")
                .setContent("c").setAuthToken("d").build(), callback);
    }

    @Test
    public void postDataSendsFramedRequestWithExistingFilesAndCallsBackWithServerReply() throws Exception {
        MainActivity activity = PageHarness.start("http://127.0.0.1/page.html");
        File photo = new File(activity.getFilesDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[1234]);
        File other = folder.newFile("other.jpg");
        Files.write(other.toPath(), new byte[99]);
        // Of the three items, the reply expects only the 1234-byte photo named through the
        // androidlocalimg prefix. Neither /no/such.jpg nor the 99-byte other.jpg is sent.
        String files = "[{\"fieldName\":\"photos\",\"items\":[{\"file\":\"http://androidlocalimg" + photo.getPath()
                + "\",\"type\":\"jpg\"},{\"file\":\"/no/such.jpg\",\"type\":\"jpg\"},{\"file\":\"" + other.getPath()
                + "\",\"type\":\"jpg\"}]}]";
        PageHarness.app(activity).postData(url, "dev1", "order/save", "{\"callback\":\"onPosted\"}", "hello", files);
        String prefix = "javascript:try{onPosted(";
        // The reply arrives off the main thread, so the loop idles the main looper every 10 ms
        // until the callback script shows up, for at most 20 seconds.
        long deadline = System.currentTimeMillis() + 20000;
        while (!PageHarness.lastScript(activity).startsWith(prefix)) {
            assertTrue("no callback", System.currentTimeMillis() < deadline);
            PageHarness.idle();
            Thread.sleep(10);
        }
        String script = PageHarness.lastScript(activity);
        JSONObject reply = JSON.parseObject(script.substring(prefix.length(), script.length() - ");}catch(e){}".length()));
        assertEquals("200", reply.getString("responseCode"));
        assertEquals("order/save", reply.getString("requestMapping"));
        // postData sends a 36-character sequence of its own, not a fixed one.
        assertEquals(36, reply.getString("sequence").length());
        // The two sides are compared as parsed JSON, so key order does not matter.
        assertEquals(JSON.parseObject("{\"content\":\"hello\",\"files\":[{\"fieldName\":\"photos\",\"sizes\":[1234]}]}"),
                JSON.parseObject(reply.getString("responseResult")));
    }

    @Test
    public void rpcGivesHttpStatusWithRequestSequenceAnd400WhenUnreachable() throws Exception {
        // With 503 the server sends only the status, and the response still carries the request's
        // sequence.
        server.setRpcCode(503);
        AppSessionBoard.AppSessionResponse status = call(url);
        assertEquals("503", status.getResponseCode());
        assertEquals("s1", status.getSequence());
        server.stop();
        // With the server stopped the call cannot connect, and the response code is 400.
        AppSessionBoard.AppSessionResponse down = call(url);
        assertEquals("400", down.getResponseCode());
        assertEquals("s1", down.getSequence());
    }

    @Test
    public void callbackThatThrowsIsCalledOnceForReplyAndForStatus() {
        // Both the normal reply path and the status-only path are run.
        for (int code : new int[]{200, 503}) {
            server.setRpcCode(code);
            final AtomicInteger calls = new AtomicInteger();
            call(url, new HttpRpcCallback() {
                @Override
                public void callBack(AppSessionBoard.AppSessionResponse response) {
                    if (calls.incrementAndGet() == 1) {
                        throw new IllegalStateException("page gone");
                    }
                }
            });
            // The callback throws on its first call, and it must still be called exactly once.
            assertEquals(1, calls.get());
        }
    }

    @Test
    public void postDataWithoutActionIdOrTitleSendsNothing() throws Exception {
        MainActivity activity = PageHarness.start("http://127.0.0.1/page.html");
        // One post has an empty third argument and the other an empty fifth one, and neither
        // should reach the page.
        PageHarness.app(activity).postData(url, "dev1", "", "{\"callback\":\"noAction\"}", "hello", null);
        PageHarness.app(activity).postData(url, "dev1", "order/save", "{\"callback\":\"noTitle\"}", "", null);
        final CountDownLatch drained = new CountDownLatch(1);
        // This request is submitted after the two posts, and the test waits up to 20 seconds for
        // its callback before checking the page.
        HttpPostUtils.getInstance().submit(url, AppSessionBoard.AppSessionRequest.newBuilder().setSequence("s")
                .setRequestMapping("m").setContent("c").setAuthToken("d").build(), new HttpRpcCallback() {
            @Override
            public void callBack(AppSessionBoard.AppSessionResponse response) {
                drained.countDown();
            }
        });
        assertTrue(drained.await(20, TimeUnit.SECONDS));
        PageHarness.idle();
        assertFalse(PageHarness.lastScript(activity).contains("noAction"));
        assertFalse(PageHarness.lastScript(activity).contains("noTitle"));
    }
}
