/*
 * Scan screen that opens the camera only once the camera permission is held, then hooks its
 * preview SurfaceView to the surface callbacks inherited from the base class. initSurface is
 * called from onCreate when the permission is already granted, or from onRequestPermissionsResult
 * after a grant.
 */
package cn.quanonix.common.barcode;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.lanrato.common.R;
import cn.quanonix.common.util.PermissionsChecker;

import com.google.zxing.Result;

/**
 * 扫码页面：扫到的条码内容以 KEY_BAR_CODE_RESULT 返回给调用方
 */
public class BarcodeActivity extends BarcodeBaseActivity {

    private static final int REQUEST_CODE_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode);
        // When checkCameraPermission returns false, the surface is set up only later, from
        // onRequestPermissionsResult with the same request code.
        if (PermissionsChecker.getInstance().checkCameraPermission(this, REQUEST_CODE_CAMERA)) {
            initSurface();
        }
    }

    /**
     * The scan window is the whole screen.
     */
    @Override
    public Point initScreen() {
        Point screen = new Point();
        // getSize writes the display's width to x and its height to y, in pixels.
        getWindowManager().getDefaultDisplay().getSize(screen);
        return screen;
    }

    private void initSurface() {
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.sv_barcode_preview)).getHolder();
        holder.addCallback(this);
        // While the permission was being asked the surface may have been created already, and a
        // callback added afterwards is not told about it.
        Surface surface = holder.getSurface();
        if (surface != null && surface.isValid()) {
            surfaceCreated(holder);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (PermissionsChecker.getInstance().hasAllPermissionsGranted(grantResults)) {
                initSurface();
            } else {
                // After a refusal the surface is never set up, so no camera is opened and the
                // dialog is the only response.
                PermissionsChecker.getInstance().showMissingPermissionDialog(this);
            }
        }
    }

    @Override
    public void handlerDecode(Result code) {
        Intent intent = new Intent();
        // Only the decoded text is returned; the rest of the Result is dropped.
        intent.putExtra("KEY_BAR_CODE_RESULT", code.getText());
        setResult(RESULT_OK, intent);
        finish();
    }
}
