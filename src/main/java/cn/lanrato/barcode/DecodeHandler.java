package cn.lanrato.barcode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * Decodes the preview frames sent to the decode thread and reports each outcome to the
 * CaptureActivityHandler.
 */
final class DecodeHandler extends Handler {

    private final CaptureActivityHandler activityHandler;
    private final MultiFormatReader multiFormatReader;

    DecodeHandler(Looper looper, CaptureActivityHandler activityHandler,
            Map<DecodeHintType, Object> hints) {
        super(looper);
        this.activityHandler = activityHandler;
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == CaptureActivityHandler.DECODE) {
            Result result = decode(multiFormatReader, (byte[]) message.obj, message.arg1,
                    message.arg2, CameraManager.get().getConfigManager().isPortrait());
            if (result != null) {
                Message.obtain(activityHandler, CaptureActivityHandler.DECODE_SUCCEEDED, result)
                        .sendToTarget();
            } else {
                Message.obtain(activityHandler, CaptureActivityHandler.DECODE_FAILED)
                        .sendToTarget();
            }
        }
    }

    /**
     * Decodes the luminance (Y) plane of a whole NV21 frame; null when it holds no code. On a
     * portrait screen the landscape frame is first turned by 90 degrees so that one-dimensional
     * codes held level with the screen lie along the rows.
     */
    static Result decode(MultiFormatReader reader, byte[] data, int width, int height,
            boolean portrait) {
        if (portrait) {
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            data = rotated;
            int tmp = width;
            width = height;
            height = tmp;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            return reader.decodeWithState(bitmap);
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
