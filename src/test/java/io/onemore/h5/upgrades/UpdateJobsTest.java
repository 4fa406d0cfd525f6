/*
 * Tests for the update check, the plugin launch and install flow, and attachment downloads. Files
 * are served by a local AppServer over a temporary folder that each test fills with serve and
 * serveXml. Downloads finish off the main thread, so tests poll with await, which idles the main
 * looper and sleeps until a condition holds or 20 s pass. Each test gets a fresh server and
 * activity, and the activity's start queue is emptied so only intents from the test remain.
 */
package io.onemore.h5.upgrades;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.jsbridge.JavaScriptAppFunction;
import io.onemore.h5.PageHarness;
import io.onemore.h5.R;
import io.onemore.h5.activity.MainActivity;
import io.onemore.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {
    /**
     * The temporary folder is the server's document root and is removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppServer server;
    private String base;
    private MainActivity activity;
    private JavaScriptAppFunction app;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port, which getPort then reports for building base.
        server = new AppServer(folder.getRoot(), 0);
        server.start();
        base = "http://127.0.0.1:" + server.getPort() + "/";
        activity = PageHarness.start("http://127.0.0.1/page.html");
        app = PageHarness.app(activity);
        // Drops intents started during setup so awaitStarted only sees those the test causes.
        shadowOf(activity).clearNextStartedActivities();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void serve(String name, String text) throws Exception {
        Files.write(new File(folder.getRoot(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The description is HTML-escaped inside the XML. The package body "package <version>" lets
     * tests check which file was downloaded.
     */
    private void serveXml(String name, String version, String pkg) throws Exception {
        serve(name, "<?xml version=\"1.0\" encoding=\"utf-8\"?><update><version>" + version + "</version><url>" + base + pkg
                + "</url><description>&lt;b&gt;new&lt;/b&gt;</description></update>");
        serve(pkg, "package " + version);
    }

    /**
     * idle runs main-thread work posted by background downloads; the 10 ms sleep gives those
     * threads time between polls.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            PageHarness.idle();
            Thread.sleep(10);
        }
    }

    private Intent awaitStarted() throws InterruptedException {
        final Intent[] started = new Intent[1];
        // Each poll takes an intent off the queue, so the array keeps the one found, since a
        // lambda cannot assign a local variable.
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static AlertDialog awaitDialog(final String title) throws InterruptedException {
        // Waits for the title as well, because an earlier alert dialog may still be the latest
        // one.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content)).getText().toString();
    }

    /**
     * The installed app is signed "0a0b0c", and the archive at pkg_9.9.apk reports the given
     * signature, so the argument decides whether the signatures match. The method returns once the
     * progress dialog has closed.
     */
    private File checkAndUpgrade(Signature signature) throws Exception {
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[]{new Signature("0a0b0c")};
        PackageInfo archive = new PackageInfo();
        archive.packageName = activity.getPackageName();
        archive.signatures = new Signature[]{signature};
        File pkg = new File(activity.getFilesDir(), "pkg_9.9.apk");
        shadowOf(activity.getPackageManager()).setPackageArchiveInfo(pkg.getPath(), archive);
        serveXml("version.xml", "9.9", "app.apk");
        app.checkNewVersion(base + "version.xml", true);
        // The checking toast appears at once, before any network reply.
        assertEquals("检查版本...", ShadowToast.getTextOfLatestToast());
        awaitDialog("版本升级").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PageHarness.idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return pkg;
    }

    @Test
    public void newVersionDownloadsAndOpensPackageSignedLikeApp() throws Exception {
        File pkg = checkAndUpgrade(new Signature("0a0b0c"));
        Intent open = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/vnd.android.package-archive", open.getType());
        // The package is saved as pkg_9.9.apk in the files directory and opened through a
        // FileProvider content URI; its body proves app.apk was the file fetched.
        assertEquals("content://io.onemore.h5.fileprovider/files/pkg_9.9.apk", open.getData().toString());
        assertEquals("package 9.9", new String(Files.readAllBytes(pkg.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void packageSignedOtherwiseIsDeletedNotOpened() throws Exception {
        File pkg = checkAndUpgrade(new Signature("0d0e0f"));
        // With a different signature, the downloaded file is deleted and nothing is started.
        PageHarness.idle();
        assertFalse(pkg.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sameVersionToastsLatestAndRecheckWithinIntervalFetchesNothing() throws Exception {
        // Version 1.0 gets the latest-version toast. A recheck right after gets the no-new-version
        // toast and no dialog, even with 9.9 served, so the second call fetches nothing.
        serveXml("version.xml", "1.0", "app.apk");
        app.checkNewVersion(base + "version.xml", true);
        await(() -> "已是最新版".equals(ShadowToast.getTextOfLatestToast()));
        serveXml("version.xml", "9.9", "app.apk");
        app.checkNewVersion(base + "version.xml", true);
        await(() -> "未发现新版本，请稍后再试。".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * All three bridges get the same JSON; selectVideo takes it as an escaped string inside the
     * params of a callback object.
     */
    private void callPlugin(String bridge, String srcUrl) {
        String json = "{\"srcUrl\":\"" + srcUrl + "\",\"clzName\":\"p.Main\",\"userId\":\"u1\",\"callbackMethod\":\"onFace\",\"jsonUser\":\"{}\"}";
        if ("baiduFace".equals(bridge)) {
            app.baiduFace(json);
        } else if ("openQChat".equals(bridge)) {
            app.openQChat(json);
        } else {
            app.selectVideo("{\"callback\":\"onVideo\",\"params\":\"" + json.replace("\"", "\\\"") + "\"}");
        }
    }

    /**
     * For a plugin that is not installed, its XML is fetched and a dialog titled with the plugin's
     * name offers the install. Confirming downloads the package and opens a file whose name ends
     * in "_2.1.apk".
     */
    @Test
    public void missingPluginsFetchTheirXmlAndInstallDownloadedPackage() throws Exception {
        String[][] plugins = {{"baiduFace", "人脸识别引擎"}, {"openQChat", "对讲引擎"}, {"selectVideo", "视频引擎"}};
        for (String[] plugin : plugins) {
            serveXml(plugin[0] + ".xml", "2.1", plugin[0] + ".apk");
            callPlugin(plugin[0], base + plugin[0] + ".xml");
            awaitDialog(plugin[1]).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            PageHarness.idle();
            Intent open = awaitStarted();
            assertEquals("application/vnd.android.package-archive", open.getType());
            File pkg = new File(activity.getFilesDir(), open.getData().getLastPathSegment());
            assertTrue(pkg.getName().endsWith("_2.1.apk"));
            assertEquals("package 2.1", new String(Files.readAllBytes(pkg.toPath()), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void missingPluginWithoutSourceToastsInvalidParameter() {
        String[][] plugins = {{"baiduFace", "无效的参数：人脸识别引擎地址为空"}, {"openQChat", "无效的参数：引擎地址为空"},
                {"selectVideo", "无效的参数：视频引擎地址为空"}};
        for (String[] plugin : plugins) {
            // An empty srcUrl gives an invalid-parameter toast at once, with no download.
            callPlugin(plugin[0], "");
            assertEquals(plugin[1], toast());
        }
    }

    @Test
    public void installedPluginsStartTheirActivitiesWithExtras() {
        // Installing these package names makes the bridges start the plugins directly instead of
        // fetching them.
        for (String name : new String[]{"cn.ahyf.oa.plugin.baiduface", "cc.juicyshare.mm.plugin.qchat"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        callPlugin("baiduFace", "http://127.0.0.1/face.xml");
        // The component is the package plus clzName. srcUrl is passed along as upgradeUrl, and
        // this plugin is started for result.
        Intent face = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("cn.ahyf.oa.plugin.baiduface/p.Main", face.getComponent().flattenToString());
        assertEquals("onFace", face.getStringExtra("callbackMethod"));
        assertEquals("u1", face.getStringExtra("userId"));
        assertEquals("http://127.0.0.1/face.xml", face.getStringExtra("upgradeUrl"));
        // An installed plugin starts even with an empty srcUrl, here as a plain start.
        callPlugin("openQChat", "");
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("cc.juicyshare.mm.plugin.qchat/p.Main", chat.getComponent().flattenToString());
        assertEquals("{}", chat.getStringExtra("jsonUser"));
    }

    @Test
    public void openAttachmentDownloadsOnceIntoFilesAndOpensByType() throws Exception {
        serve("a.pdf", "pdf body");
        // The folder part of the name is dropped, so the file is saved as report.pdf, and its type
        // comes from the extension.
        app.openAttachment(base + "a.pdf", "docs/report.pdf");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Intent open = awaitStarted();
        assertEquals("application/pdf", open.getType());
        assertEquals("content://io.onemore.h5.fileprovider/files/report.pdf", open.getData().toString());
        assertEquals("pdf body", new String(Files.readAllBytes(new File(activity.getFilesDir(), "report.pdf").toPath()), StandardCharsets.UTF_8));
        // With the server stopped, opening the same name again starts at once from the saved file,
        // so no second download happens.
        server.stop();
        app.openAttachment(base + "a.pdf", "report.pdf");
        assertEquals(open.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void failedAttachmentDownloadToastsAndKeepsNothing() throws Exception {
        // The server has no such file; the download fails with the failure toast and leaves no
        // file behind.
        app.openAttachment(base + "missing.pdf", "missing.pdf");
        await(() -> ShadowToast.getLatestToast() != null && "下载文件失败.".equals(toast()));
        assertFalse(new File(activity.getFilesDir(), "missing.pdf").exists());
    }

    @Test
    public void attachmentNameWithoutDotIsKeptWhole() throws Exception {
        serve("notes", "plain notes");
        // A name with no dot is kept whole and still opened.
        app.openAttachment(base + "notes", "README");
        assertEquals("content://io.onemore.h5.fileprovider/files/README", awaitStarted().getData().toString());
        assertEquals("plain notes", new String(Files.readAllBytes(new File(activity.getFilesDir(), "README").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void attachmentCutOffMidwayIsDownloadedAgainOnNextOpen() throws Exception {
        // A bare socket on loopback promises a chunked reply, sends a single 4-byte chunk and
        // closes without the final chunk, so the download fails partway through.
        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                try (Socket s = cut.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
                    // Reads the request headers up to the blank line before replying.
                    while (!in.readLine().isEmpty()) {
                    }
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n4\r\npart\r\n".getBytes(StandardCharsets.US_ASCII));
                } catch (IOException ignored) {
                }
            }).start();
            app.openAttachment("http://127.0.0.1:" + cut.getLocalPort() + "/a.pdf", "report.pdf");
            await(() -> ShadowToast.getLatestToast() != null && "下载文件失败.".equals(toast()));
        }
        serve("a.pdf", "pdf body");
        // The next open of the same name downloads the full body again instead of reusing the
        // cut-off file.
        app.openAttachment(base + "a.pdf", "report.pdf");
        awaitStarted();
        assertEquals("pdf body", new String(Files.readAllBytes(new File(activity.getFilesDir(), "report.pdf").toPath()), StandardCharsets.UTF_8));
    }
}
