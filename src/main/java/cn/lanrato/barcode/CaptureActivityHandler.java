package cn.lanrato.barcode;

import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

/**
 * Runs the scan on the main thread: opens the camera, asks for one preview frame at a time for the
 * decode thread and hands each decoded result to the callback. A frame without a code asks for the
 * next one.
 */
public final class CaptureActivityHandler extends Handler {

    public static final int AUTO_FOCUS = 1;
    public static final int DECODE = 2;
    public static final int DECODE_SUCCEEDED = 3;
    public static final int DECODE_FAILED = 4;

    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    private final DecodeCallBack decodeCallBack;
    private final Vector<BarcodeFormat> decodeFormats;
    private final String characterSet;
    private DecodeThread decodeThread;
    private State state = State.DONE;

    public CaptureActivityHandler(DecodeCallBack decodeCallBack, Vector<BarcodeFormat> decodeFormats,
            String characterSet, SurfaceHolder surfaceHolder, boolean isCreated, Point screen) {
        this.decodeCallBack = decodeCallBack;
        this.decodeFormats = decodeFormats;
        this.characterSet = characterSet;
        start(surfaceHolder, isCreated, screen);
    }

    /**
     * Opens the camera on the surface (once it exists) and starts scanning. After a result or after
     * quitSynchronously it scans again.
     */
    public void start(SurfaceHolder surfaceHolder, boolean isCreated, Point screen) {
        if (!isCreated) {
            return;
        }
        try {
            CameraManager.get().openDriver(surfaceHolder, screen);
        } catch (IOException e) {
            return;
        }
        if (decodeThread == null) {
            decodeThread = new DecodeThread(this, decodeFormats, characterSet);
            decodeThread.start();
        }
        CameraManager.get().startPreview();
        if (state != State.PREVIEW) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
            CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case AUTO_FOCUS:
                // Focus again and again while scanning.
                if (state == State.PREVIEW) {
                    CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
                }
                break;
            case DECODE_SUCCEEDED:
                state = State.SUCCESS;
                decodeCallBack.handlerDecode((Result) message.obj);
                break;
            case DECODE_FAILED:
                if (state == State.PREVIEW) {
                    CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
                }
                break;
        }
    }

    /**
     * Stops the preview, waits for the decode thread to end and releases the camera.
     */
    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        if (decodeThread != null) {
            decodeThread.quit();
            try {
                decodeThread.join();
            } catch (InterruptedException e) {
                // carry on with the shutdown
            }
            decodeThread = null;
        }
        CameraManager.get().closeDriver();
        removeMessages(AUTO_FOCUS);
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
