package io.onemore.h5.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.Request;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.helper.CameraUtils;
import app.jsbridge.JavaScriptAppFunction;
import io.onemore.h5.PageHarness;
import io.onemore.h5.R;

import static io.onemore.h5.PageHarness.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    /**
     * Each test gets a fresh folder outside the app's own directories, so files in it stand for
     * paths the page must not reach.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MainActivity activity;
    private JavaScriptAppFunction app;

    @Before
    public void start() throws Exception {
        // A fresh activity is built for every test. Intents queued while the page starts are
        // cleared, so started() sees only the ones the test causes.
        activity = PageHarness.start("http://localhost/page.html");
        app = PageHarness.app(activity);
        shadowOf(activity).clearNextStartedActivities();
    }

    /**
     * Writes a solid red w×h bitmap in the given format and returns the same file, so calls can be
     * nested inside others. The quality of 90 only affects JPEG.
     */
    private static File image(File file, int w, int h, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        }
        return file;
    }

    private static byte[] bytes(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at end of stream, which stops the loop.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * A toast built with a custom view has no plain text, so the helper falls back to the
     * toast_content TextView inside that view.
     */
    private static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content)).getText().toString();
    }

    /**
     * Idles first so posted starts have run, then takes the next activity started for result and
     * checks its request code.
     */
    private ShadowActivity.IntentForResult started(int requestCode) {
        idle();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, next.requestCode);
        return next;
    }

    private String selectImage(String params) {
        app.selectImage("{\"callback\":\"onImg\",\"params\":" + params + "}");
        return "javascript:try{onImg('http://androidlocalimg%s');}catch(e){}";
    }

    /**
     * The output uri must be a FileProvider content uri under the "files" root. Its last segment
     * is mapped onto getFilesDir, so the test writes exactly where the activity will read.
     */
    private File output(Intent intent) throws Exception {
        Uri uri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://io.onemore.h5.fileprovider/files/" + uri.getLastPathSegment(), uri.toString());
        return new File(activity.getFilesDir(), uri.getLastPathSegment());
    }

    @Test
    public void cameraAutoCropSavesUprightScaledPhotoServedToThePage() throws Exception {
        // Request code 2000 is the camera capture. With autoCrop the photo is processed in place
        // rather than sent to a crop activity.
        String script = selectImage("{\"srcType\":\"camera\",\"autoCrop\":true,\"cropWith\":50,\"cropHeight\":30}");
        Intent camera = started(2000).intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = image(output(camera), 400, 200, Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(photo.getPath());
        // The orientation tag is added after the pixels are written, so the code must turn the
        // picture upright. The 400×200 photo becomes 200×400, and shrinking it by four gives the
        // 50×100 checked below.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The data intent is null because the camera writes only to EXTRA_OUTPUT.
        activity.onActivityResult(2000, Activity.RESULT_OK, null);
        assertEquals(String.format(script, photo.getPath()), PageHarness.lastScript(activity));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.getPath(), size);
        assertEquals(50, size.outWidth);
        assertEquals(100, size.outHeight);

        WebView webView = PageHarness.webView(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The WebViewClient answers androidlocalimg URLs with the bytes of the file at that path.
        // A missing file still gets a response object, with null data.
        WebResourceResponse served = client.shouldInterceptRequest(webView, request("http://androidlocalimg" + photo.getPath()));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), bytes(served.getData()));
        assertNull(client.shouldInterceptRequest(webView, request("http://androidlocalimg/none.jpg")).getData());
    }

    /**
     * Minimal request for shouldInterceptRequest; only the URL carries test data and the rest are
     * fixed values.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void albumPickIsCroppedAndTheCropSentToThePage() throws Exception {
        // An album pick (2002) is followed by a crop request (2001). The crop gets the picked uri
        // as its data and outputX/outputY taken from cropWith and cropHeight. Its output is the
        // file CameraUtils.getCropFile names.
        String script = selectImage("{\"srcType\":\"album\",\"cropWith\":50,\"cropHeight\":40}");
        assertEquals(Intent.ACTION_PICK, started(2002).intent.getAction());
        Uri picked = Uri.fromFile(image(tmp.newFile("p.png"), 80, 60, Bitmap.CompressFormat.PNG));
        activity.onActivityResult(2002, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = started(2001).intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        assertEquals(50, crop.getIntExtra("outputX", 0));
        assertEquals(40, crop.getIntExtra("outputY", 0));
        File cropped = image(output(crop), 50, 40, Bitmap.CompressFormat.JPEG);
        assertEquals(CameraUtils.getCropFile(activity), cropped);
        activity.onActivityResult(2001, Activity.RESULT_OK, null);
        assertEquals(String.format(script, cropped.getPath()), PageHarness.lastScript(activity));
    }

    /**
     * Content provider that answers every query with one row whose only value is path. Registered
     * under the "media" authority, it lets a MediaStore image uri resolve to a file made by the
     * test.
     */
    public static class Album extends ContentProvider {
        String path;

        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void cameraWithoutAutoCropCropsThePhotoAndAlbumAutoCropSavesACopy() throws Exception {
        selectImage("{\"srcType\":\"camera\"}");
        File photo = output(started(2000).intent);
        activity.onActivityResult(2000, Activity.RESULT_OK, null);
        Intent crop = started(2001).intent;
        assertEquals(photo.getName(), crop.getData().getLastPathSegment());
        assertEquals(960, crop.getIntExtra("outputX", 0));

        String script = selectImage("{\"srcType\":\"album\",\"autoCrop\":true,\"cropWith\":20,\"cropHeight\":20}");
        started(2002);
        // The MediaStore external images uri has the "media" authority, so the query for
        // .../media/7 reaches Album and yields the temp PNG's path.
        Robolectric.setupContentProvider(Album.class, "media").path = image(tmp.newFile("p.png"), 80, 60, Bitmap.CompressFormat.PNG).getPath();
        activity.onActivityResult(2002, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        String path = PageHarness.lastScript(activity).replaceAll(".*androidlocalimg(.*)'\\).*", "$1");
        assertEquals(String.format(script, path), PageHarness.lastScript(activity));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(40, saved.getWidth());
        assertEquals(30, saved.getHeight());
    }

    @Test
    public void localFilesAreReadEncodedCheckedAndDeleted() throws Exception {
        File png = image(new File(activity.getFilesDir(), "a.png"), 30, 20, Bitmap.CompressFormat.PNG);
        String read = app.readFile("http://androidlocalimg" + png.getPath());
        assertTrue(read, read.startsWith("'data:") && read.endsWith("'"));
        // The offset 8 skips ";base64,", and length - 1 drops the closing quote.
        byte[] jpeg = Base64.decode(read.substring(read.indexOf(";base64,") + 8, read.length() - 1), Base64.DEFAULT);
        assertEquals(30, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        assertEquals("", app.readFile(png.getPath()));
        assertEquals("", app.readFile("http://androidlocalimg/none.png"));

        assertArrayEquals(Files.readAllBytes(png.toPath()), Base64.decode(app.base64File(png.getPath()), Base64.DEFAULT));
        assertTrue(app.fileExist("http://androidlocalimg" + png.getPath()));
        app.deleteFile(png.getPath());
        assertFalse(png.exists());
        assertFalse(app.fileExist("http://androidlocalimg" + png.getPath()));
        assertEquals("", app.base64File(png.getPath()));
    }

    @Test
    public void onlyFilesInTheAppsOwnFoldersReachThePage() throws Exception {
        File memo = new File(activity.getCacheDir(), "memo.amr");
        Files.write(memo.toPath(), new byte[]{1, 2, 3});
        assertArrayEquals(new byte[]{1, 2, 3}, Base64.decode(app.base64File(memo.getPath()), Base64.DEFAULT));
        File other = image(tmp.newFile("other.png"), 30, 20, Bitmap.CompressFormat.PNG);
        assertEquals("", app.base64File(other.getPath()));
        assertEquals("", app.readFile("http://androidlocalimg" + other.getPath()));
        WebView webView = PageHarness.webView(activity);
        assertNull(shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, request("http://androidlocalimg" + other.getPath())).getData());
        app.deleteFile(other.getPath());
        assertTrue(other.exists());
        app.deleteFile(memo.getPath());
        assertFalse(memo.exists());
    }

    /**
     * Builds the {"images":...,"current":...} argument, idles so the popup is shown, and returns
     * the latest popup window from the application shadow.
     */
    private PopupWindow viewPic(String images, int current) {
        app.viewPic("{\"images\":" + images + ",\"current\":" + current + "}");
        idle();
        return shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    /**
     * Reads the page counter, shown as 1-based "n/total".
     */
    private static String counter(PopupWindow popup) {
        return ((TextView) popup.getContentView().findViewById(R.id.previewIndex)).getText().toString();
    }

    /**
     * An empty pager counts as not loaded; otherwise every child ImageView must hold a drawable.
     */
    private static boolean loaded(ViewPager pager) {
        if (pager.getChildCount() == 0) {
            return false;
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((ImageView) pager.getChildAt(i)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void viewPicPagesThroughImagesAndSavesTheShownOne() throws Exception {
        // The list mixes an androidlocalimg URL with bare paths to the same file. current 1 shows
        // "2/3".
        File png = image(tmp.newFile("a.png"), 30, 20, Bitmap.CompressFormat.PNG);
        String images = "[\"http://androidlocalimg" + png.getPath() + "\",\"" + png.getPath() + "\",\"" + png.getPath() + "\"]";
        PopupWindow popup = viewPic(images, 1);
        assertTrue(popup.isShowing());
        assertEquals("2/3", counter(popup));
        ViewPager pager = popup.getContentView().findViewById(R.id.previewPager);
        pager.setCurrentItem(2);
        assertEquals("3/3", counter(popup));
        // Glide loads off the main thread, so real sleeps are mixed with main-looper idling, for
        // up to 200 rounds of 50 ms.
        for (int i = 0; i < 200 && !loaded(pager); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        popup.getContentView().findViewById(R.id.previewSave).performClick();
        // With external storage not mounted, saving only toasts that the device's own storage is
        // unavailable.
        assertEquals("设备自带的存储不可用", ShadowToast.getTextOfLatestToast());

        // Saving needs mounted storage and an existing DCIM directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dcim = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        popup.getContentView().findViewById(R.id.previewSave).performClick();
        // Saving finishes asynchronously, so the test polls until the "saved" toast appears.
        for (int i = 0; i < 200 && !"保存成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = dcim.listFiles();
        assertEquals(1, saved.length);
        Bitmap shown = BitmapFactory.decodeFile(saved[0].getPath());
        // The source is 30×20, so the height equals width * 2 / 3 in integer math: 30 * 2 / 3 =
        // 20.
        assertEquals(shown.getWidth() * 2 / 3, shown.getHeight());

        // current 5 is out of range for three images and falls back to the first page, "1/3".
        assertEquals("1/3", counter(viewPic(images, 5)));
    }

    /** Waits until Glide has finished, loaded or failed, every page the pager holds, moving the clock a frame a round. */
    private static void settle(ViewPager pager) throws Exception {
        // Each page's Glide Request is read from its view tag. If 200 rounds pass without every
        // page finishing, the method simply returns and the caller's assertions decide.
        for (int i = 0; i < 200; i++) {
            boolean done = pager.getChildCount() > 0;
            for (int c = 0; c < pager.getChildCount(); c++) {
                Request request = (Request) pager.getChildAt(c).getTag();
                done &= request != null && (request.isComplete() || request.isFailed());
            }
            if (done) {
                return;
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /** The indicator no longer turns. */
    private static void assertStill(ImageView indicator) {
        // Records the rotation, moves the clock 500 ms and expects the same angle, which a running
        // rotation animation would change.
        float rotation = indicator.getRotation();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(rotation, indicator.getRotation(), 0f);
    }

    @Test
    public void viewPicShowsTheErrorOnlyOnTheFailedPage() throws Exception {
        // With the Choreographer paused, frames and animations only move when the test idles the
        // looper, so the rotation checks below are deterministic.
        ShadowChoreographer.setPaused(true);
        File png = image(tmp.newFile("a.png"), 30, 20, Bitmap.CompressFormat.PNG);
        // The first image exists and the second does not; the preview opens on the first.
        PopupWindow popup = viewPic("[\"" + png.getPath() + "\",\"" + tmp.getRoot() + "/none.png\"]", 0);
        ViewPager pager = popup.getContentView().findViewById(R.id.previewPager);
        ImageView indicator = popup.getContentView().findViewById(R.id.previewLoading);
        settle(pager);
        assertEquals(View.GONE, indicator.getVisibility());
        assertStill(indicator);
        // On the failed page the indicator shows again, with the load_failed drawable, and stays
        // still.
        pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertEquals(R.drawable.load_failed, shadowOf(indicator.getDrawable()).getCreatedFromResId());
        assertStill(indicator);
    }

    @Test
    public void imageBrowserPagesWithCounter() {
        Intent intent = new Intent(activity, ImageBrowserActivity.class)
                .putExtra("images", new String[]{"/a.png", "/b.png", "/c.png"}).putExtra("current", 1);
        ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, intent).setup().get();
        TextView counter = browser.findViewById(R.id.x);
        assertEquals("2/3", counter.getText().toString());
        ((ViewPager) browser.findViewById(R.id.w)).setCurrentItem(0);
        assertEquals("1/3", counter.getText().toString());
        intent.putExtra("current", 3);
        browser = Robolectric.buildActivity(ImageBrowserActivity.class, intent).setup().get();
        assertEquals("1/3", ((TextView) browser.findViewById(R.id.x)).getText().toString());
    }

    @Test
    public void imageBrowserStopsItsSpinnerOnceTheImageLoads() throws Exception {
        ShadowChoreographer.setPaused(true);
        File png = image(tmp.newFile("a.png"), 30, 20, Bitmap.CompressFormat.PNG);
        Intent intent = new Intent(activity, ImageBrowserActivity.class).putExtra("images", new String[]{png.getPath()});
        ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, intent).setup().get();
        ImageView spinner = browser.findViewById(R.id.d);
        settle((ViewPager) browser.findViewById(R.id.w));
        assertEquals(View.GONE, spinner.getVisibility());
        assertStill(spinner);
    }

    /**
     * Copies the pixels into an int array and runs the ZXing QR reader on a binarized luminance
     * source. It throws if no code is found.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    @Test
    public void show2dCodeShowsTheQrCodeOfTheText() throws Exception {
        app.show2dCode("会议室 A-301");
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        QRImageActivity qr = Robolectric.buildActivity(QRImageActivity.class, intent).setup().get();
        ImageView view = qr.findViewById(R.id.l);
        assertEquals("会议室 A-301", decode(((BitmapDrawable) view.getDrawable()).getBitmap()));
        app.show2dCode("");
        idle();
        assertEquals("无效参数", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Writes a 200×200 QR image of text to capture.png in the cache directory, or deletes that
     * file when text is null. It then runs the CaptureActivity started with request code 3000 and
     * hands its result code and intent back to the activity.
     */
    private void scan(String text) throws Exception {
        File frame = new File(activity.getCacheDir(), "capture.png");
        if (text == null) {
            frame.delete();
        } else {
            try (OutputStream out = new FileOutputStream(frame)) {
                CodeUtils.createImage(text, 200, 200, null).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        app.QRScan();
        ShadowActivity capture = shadowOf(Robolectric.buildActivity(CaptureActivity.class, started(3000).intent).setup().get());
        activity.onActivityResult(3000, capture.getResultCode(), capture.getResultIntent());
    }

    @Test
    public void qrScanOpensLinksAndToastsTextOrFailure() throws Exception {
        scan("http://localhost/next.html");
        Intent page = started(1000).intent;
        assertEquals("http://localhost/next.html", page.getStringExtra("url"));
        assertEquals(activity.getPageId(), page.getStringExtra("parentId"));
        scan("http://127.0.0.1/next.html");
        assertEquals("解析结果:http://127.0.0.1/next.html", toast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        scan("hello");
        assertEquals("解析结果:hello", toast());
        scan(null);
        assertEquals("解析二维码失败", toast());
    }

    @Test
    public void speakRecordsIntoCacheUnderPopupUntilCancelled() throws Exception {
        app.startSpeak("memo.amr");
        // The recorder is a private field of the bridge, so it is read by reflection to inspect
        // its shadow.
        Field field = JavaScriptAppFunction.class.getDeclaredField("recorder");
        field.setAccessible(true);
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) field.get(app));
        // The name passed to startSpeak becomes a file in the cache directory, recorded from the
        // microphone while a popup is shown. cancelSpeak closes the popup and releases the
        // recorder.
        assertEquals(new File(activity.getCacheDir(), "memo.amr").getAbsolutePath(), recorder.getOutputPath());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        app.cancelSpeak();
        assertFalse(popup.isShowing());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
    }

    @Test
    public void playVideoViewsFilesAndUrls() throws Exception {
        File video = new File(activity.getFilesDir(), "v.mp4");
        app.playVideo(video.getPath());
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("video/*", intent.getType());
        assertEquals("content://io.onemore.h5.fileprovider/files/v.mp4", intent.getData().toString());
        app.playVideo("http://127.0.0.1/v.mp4");
        idle();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1/v.mp4", intent.getData().toString());
        assertEquals("video/*", intent.getType());
    }

    @Test
    public void selectVideoStartsThePluginAndSendsItsVideo() throws Exception {
        // Installing a package with this name lets selectVideo find the plugin. It starts a
        // component in that package with request code 100 and passes duration on as "mduration".
        PackageInfo plugin = new PackageInfo();
        plugin.packageName = "cc.juicyshare.mm.plugin.video";
        plugin.applicationInfo = new ApplicationInfo();
        plugin.applicationInfo.packageName = plugin.packageName;
        shadowOf(activity.getPackageManager()).installPackage(plugin);
        app.selectVideo("{\"callback\":\"onVideo\",\"params\":{\"duration\":15}}");
        Intent intent = started(100).intent;
        assertEquals(plugin.packageName, intent.getComponent().getPackageName());
        assertEquals(15, intent.getIntExtra("mduration", 0));
        File video = tmp.newFile("v.mp4");
        Files.write(video.toPath(), new byte[1536]);
        // The plugin's result code is 100, and the sent JSON adds the file size: 1536 bytes / 1024
        // gives wrapSize "1.5KB".
        activity.onActivityResult(100, 100, new Intent().putExtra("videoPath", video.getPath())
                .putExtra("thumbPath", "/t.jpg").putExtra("duration", 12));
        String script = PageHarness.lastScript(activity);
        assertTrue(script, script.startsWith("javascript:try{onVideo({"));
        // 23 skips "javascript:try{onVideo(" and 13 drops ");}catch(e){}", leaving only the JSON
        // object.
        JSONObject sent = JSON.parseObject(script.substring(23, script.length() - 13));
        assertEquals(video.getPath(), sent.getString("videoPath"));
        assertEquals("/t.jpg", sent.getString("thumbPath"));
        assertEquals(12, sent.getIntValue("duration"));
        assertEquals(1536, sent.getLongValue("size"));
        assertEquals("1.5KB", sent.getString("wrapSize"));
    }
}
