/*
 * Base activity for scan pages: subclasses supply the preview size through initScreen and receive
 * decoded codes through handlerDecode. onCreate builds an inner DecodeCallBack that forwards to
 * handlerDecode, fills the format list with the 1D and QR formats, and stores the screen point.
 * The preview surface's lifecycle drives a CaptureActivityHandler. It is created in
 * surfaceCreated, started in onResume and restart, stopped in onPause, and stopped and dropped in
 * surfaceDestroyed. If initScreen returns null, no handler is ever built and scanning never
 * starts.
 */
package cn.quanonix.common.barcode;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.view.SurfaceHolder;

import cn.lanrato.barcode.CaptureActivityHandler;
import cn.lanrato.barcode.DecodeCallBack;
import cn.lanrato.barcode.DecodeFormatManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * @describe 供业务扫码页面继承的Base页面
 */
public abstract class BarcodeBaseActivity extends Activity implements SurfaceHolder.Callback {
    private Vector<BarcodeFormat> decodeFormats = new Vector<>();
    private Point screen;
    private DecodeCallBack decodeCallBack;
    private SurfaceHolder surfaceHolder;
    private CaptureActivityHandler captureActivityHandler;
    private boolean isCreated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDecodeCallBack();
        initDecodeFormats();
        // Runs after the callback and formats are ready; a null result disables scanning, because
        // surfaceCreated, onResume and restart all check screen.
        screen = initScreen();
    }

    /**
     * 将当前页面设置成扫描结果回调接口
     */
    private void initDecodeCallBack() {
        decodeCallBack = new DecodeCallBack() {
            @Override
            public void handlerDecode(Result code) {
                BarcodeBaseActivity.this.handlerDecode(code);
            }
        };
    }

    /**
     * 初始化扫描的格式
     */
    private void initDecodeFormats() {
        decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
    }

    /**
     * 初始化扫描窗口
     */
    public abstract Point initScreen();


    /**
     * 扫描结果回调
     *
     * @param code
     */
    public abstract void handlerDecode(Result code);

    @Override
    public void onResume() {
        super.onResume();
        if (captureActivityHandler != null && screen != null) {
            // Runs only after surfaceCreated has built the handler; after surfaceDestroyed it is
            // null, so resuming does nothing until a new surface arrives.
            captureActivityHandler.start(surfaceHolder, isCreated, screen);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (captureActivityHandler != null) {
            // The handler is stopped but kept, so the next onResume can start it again with the
            // stored holder.
            captureActivityHandler.quitSynchronously();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (screen != null) {
            isCreated = true;
            surfaceHolder = holder;
            // The handler receives the forwarding callback and the format list built in onCreate.
            captureActivityHandler = new CaptureActivityHandler(decodeCallBack, decodeFormats, null, holder, true, screen);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isCreated = false;
        if (captureActivityHandler != null) {
            captureActivityHandler.quitSynchronously();
            // With the handler null, onResume, onPause and restart do nothing until the next
            // surfaceCreated.
            captureActivityHandler = null;
        }
    }

    /**
     * Same guarded start as onResume, callable by subclasses to start the handler again without a
     * pause and resume cycle.
     */
    public void restart() {
        if (captureActivityHandler != null && screen != null) {
            captureActivityHandler.start(surfaceHolder, isCreated, screen);
        }
    }

}
