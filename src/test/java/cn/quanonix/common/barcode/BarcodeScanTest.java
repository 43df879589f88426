/*
 * Drives the barcode scan screen end to end under Robolectric. A synthetic NV21 preview frame with
 * a QR or Code 128 symbol is handed to the shadow camera's preview callback, and every looper is
 * idled until the decoder answers. The result is then checked on the calling page's loaded URL or
 * on the scanner's result intent. The helpers depend on order: openScanScreen grants the camera
 * and raises the preview surface, which opens the camera that camera() reads from the
 * CameraManager singleton; only after that can preview deliver frames. Other tests cover a refused
 * camera permission and the release of the camera on pause, loss of the surface and restart.
 */
package cn.quanonix.common.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.weldelor.larkmobile.activity.Pages;

import cn.lanrato.barcode.CameraManager;
import cn.lanrato.common.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.weldelor.larkmobile.activity.MainActivity;
import com.weldelor.larkmobile.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScanTest {

    /** A 640x480 NV21 preview frame, white, with the code drawn in; transposed turns it a quarter. */
    private static byte[] frame(String text, BarcodeFormat format, boolean transposed) throws Exception {
        // NV21 stores a full-size luma plane, 640*480 = 307200 bytes, followed by interleaved
        // chroma at half that size, 153600 bytes, for 460800 bytes in all.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        // Luma 255 turns the whole picture white.
        Arrays.fill(nv21, 0, 640 * 480, (byte) 255);
        // Chroma 128 is neutral, so the frame carries no colour.
        Arrays.fill(nv21, 640 * 480, nv21.length, (byte) 128);
        if (text != null) {
            // The code is rendered into a 300x200 matrix, and only its dark cells are written, as
            // luma 0.
            BitMatrix code = new MultiFormatWriter().encode(text, format, 300, 200);
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        // Upright, the matrix starts at row 140 and column 170, so a 300x200
                        // matrix sits centred in 640x480. Transposed, matrix x becomes the row
                        // counted from 90 and y the column counted from 200, which turns the
                        // symbol a quarter.
                        nv21[transposed ? (90 + x) * 640 + 200 + y : (140 + y) * 640 + 170 + x] = 0;
                    }
                }
            }
        }
        return nv21;
    }

    private static ActivityController<BarcodeActivity> openScanScreen(Intent intent) {
        // The camera permission is granted before setup so the screen skips the refusal path
        // tested below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<BarcodeActivity> controller = Robolectric.buildActivity(BarcodeActivity.class, intent).setup();
        // surfaceCreated is delivered by hand. The tests below show the camera opens only once
        // that call arrives.
        createSurface(controller.get());
        return controller;
    }

    /** The preview's surface comes up and tells the callbacks the scan screen has added. */
    private static void createSurface(BarcodeActivity scanner) {
        SurfaceView surface = (SurfaceView) scanner.findViewById(R.id.sv_barcode_preview);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(shadowOf(surface).getFakeSurfaceHolder());
        }
    }

    private static Camera camera() {
        // Reads the private camera field of the CameraManager singleton; the tests treat null as
        // no open camera.
        return ReflectionHelpers.getField(CameraManager.get(), "camera");
    }

    /** Hands the camera's waiting preview callback a frame and lets the decoder answer. */
    private static void preview(byte[] frame) throws Exception {
        // Hands the frame to the preview callback that the scan screen set on the shadow camera.
        shadowOf(camera()).invokePreviewCallback(frame);
        // Runs 20 rounds of 20 ms, 400 ms in all, for the decoder to answer. Every looper is idled
        // each round, so messages posted to any thread get run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }
    }

    /** The caller opens the scan screen, a frame without a code and then one with it are previewed. */
    private static void scan(Activity caller, byte[] frame) throws Exception {
        // Robolectric records the started intent instead of launching it. The test resolves the
        // intent to confirm it targets BarcodeActivity, then builds the screen from a copy of it.
        BarCodeUtil.callBarCodeScreen(caller);
        Intent request = shadowOf(caller).getNextStartedActivity();
        assertEquals(BarcodeActivity.class.getName(), caller.getPackageManager().resolveActivity(request, 0).activityInfo.name);
        ActivityController<BarcodeActivity> controller = openScanScreen(new Intent(request));
        BarcodeActivity scanner = controller.get();
        // A blank frame must not finish the screen, which shows that it keeps waiting for a
        // readable code.
        preview(frame(null, null, false));
        assertFalse(scanner.isFinishing());
        preview(frame);
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The scanner's result intent is delivered back as the result of the recorded request,
        // which makes the caller pass the code on to its page.
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        // Pausing releases this screen's camera, as the last test checks, so the next scan opens a
        // fresh one.
        controller.pause().stop().destroy();
    }

    @Test
    public void mainPageGetsTheDecodedQrAndOneDimensionalCodes() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The text holds a quote and a backslash. The expected URL has the quote escaped as \' and
        // the backslash doubled inside the single-quoted transferData argument.
        scan(main, frame("it's C:\\lark", BarcodeFormat.QR_CODE, false));
        assertEquals("javascript:transferData('it\\'s C:\\\\lark')", Pages.lastUrl(main));
        // A transposed Code 128 frame checks that one-dimensional codes are still read when turned
        // a quarter.
        scan(main, frame("LARK-2026", BarcodeFormat.CODE_128, true));
        assertEquals("javascript:transferData('LARK-2026')", Pages.lastUrl(main));
    }

    @Test
    public void webViewPageGetsTheCodeAsJsMessage() throws Exception {
        // WebViewActivity takes its page URL from the H5URL extra.
        Intent intent = new Intent("cn.showtime.WebView").putExtra("H5URL", "http://127.0.0.1:8090/a.html");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        scan(page, frame("6901234567892", BarcodeFormat.QR_CODE, false));
        // Here the code arrives as JsMessageEntity JSON through TransferData with a capital T, not
        // as the bare string the main page gets.
        assertEquals("javascript:TransferData('{\"action\":\"4\",\"key\":\"barCode\",\"result\":\"S\",\"data\":\"6901234567892\"}')",
                Pages.lastUrl(page));
    }

    @Test
    public void scanScreenAsksForTheCameraAndScansOnlyWhenAllowed() throws Exception {
        // Without a granted camera, the screen requests CAMERA during setup.
        BarcodeActivity refused = Robolectric.setupActivity(BarcodeActivity.class);
        assertEquals(Manifest.permission.CAMERA, shadowOf(refused).getLastRequestedPermission().requestedPermissions[0]);
        // Refusal, sent back under request code 1, leaves a dialog showing, and no camera opens
        // even after the surface comes up.
        refused.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        createSurface(refused);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(camera());

        BarcodeActivity allowed = Robolectric.setupActivity(BarcodeActivity.class);
        // A grant delivered through the result callback is enough for the surface to open the
        // camera and scan.
        allowed.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        createSurface(allowed);
        preview(frame("allowed", BarcodeFormat.QR_CODE, false));
        // The decoded text comes back in the KEY_BAR_CODE_RESULT extra.
        assertEquals("allowed", shadowOf(allowed).getResultIntent().getStringExtra("KEY_BAR_CODE_RESULT"));
        // onPause is called directly to release the camera opened here, as pause does in the next
        // test.
        allowed.onPause();
    }

    @Test
    public void pauseResumeSurfaceDestroyedAndRestart() throws Exception {
        ActivityController<BarcodeActivity> controller = openScanScreen(new Intent("cn.common.barCode"));
        BarcodeActivity scanner = controller.get();
        Camera first = camera();
        // Pause releases the camera, and resume opens a new one that previews again without a new
        // surface callback.
        assertTrue(shadowOf(first).isPreviewing());
        controller.pause();
        assertTrue(shadowOf(first).isReleased());
        controller.resume();
        assertNotSame(first, camera());
        assertTrue(shadowOf(camera()).isPreviewing());

        SurfaceHolder holder = shadowOf((SurfaceView) scanner.findViewById(R.id.sv_barcode_preview)).getFakeSurfaceHolder();
        Camera second = camera();
        // Losing the surface releases the camera too, and restart does not reopen it while there
        // is no surface.
        scanner.surfaceDestroyed(holder);
        assertTrue(shadowOf(second).isReleased());
        scanner.restart();
        assertNull(camera());

        // Once a new surface arrives a camera opens, and pause releases it and clears the field.
        // After that, restart with the surface present opens a camera that scans again.
        scanner.surfaceCreated(holder);
        controller.pause();
        assertNull(camera());
        scanner.restart();
        preview(frame("again", BarcodeFormat.QR_CODE, false));
        assertEquals("again", shadowOf(scanner).getResultIntent().getStringExtra("KEY_BAR_CODE_RESULT"));
        // Releases the last camera opened in this test.
        scanner.surfaceDestroyed(holder);
    }
}
