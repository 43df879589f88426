/*
 * A HandlerThread whose looper runs a DecodeHandler built from hints fixed in the constructor.
 * CaptureActivityHandler starts it, then passes getHandler() to CameraManager, so each preview
 * frame is decoded here and not on the main thread.
 */
package cn.lanrato.barcode;

import android.os.Handler;
import android.os.HandlerThread;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * The background thread preview frames are decoded on.
 */
final class DecodeThread extends HandlerThread {

    private final CaptureActivityHandler activityHandler;
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private Handler handler;

    DecodeThread(CaptureActivityHandler activityHandler, Vector<BarcodeFormat> decodeFormats,
            String characterSet) {
        super("DecodeThread");
        this.activityHandler = activityHandler;
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        // Without a character set the hint is left out, and the choice is left to the reader.
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultPointCallback());
    }

    /**
     * The handler on this thread; call it after start().
     */
    Handler getHandler() {
        // getLooper() waits until the started thread has its looper, so the handler is bound to
        // this thread and its decodes run here; before start() the looper is null.
        if (handler == null) {
            handler = new DecodeHandler(getLooper(), activityHandler, hints);
        }
        return handler;
    }
}
