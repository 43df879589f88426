/*
 * Fixed lists of barcode formats to ask the decoder for: nine one-dimensional symbologies, and QR
 * code on its own.
 */
package cn.lanrato.barcode;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.List;

/**
 * The barcode formats a scan screen can ask the decoder for.
 */
public final class DecodeFormatManager {

    /**
     * Arrays.asList gives a fixed-size list, so add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<BarcodeFormat> ONE_D_FORMATS = Arrays.asList(
            BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E,
            BarcodeFormat.EAN_13,
            BarcodeFormat.EAN_8,
            BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128,
            BarcodeFormat.ITF,
            BarcodeFormat.CODABAR);

    public static final List<BarcodeFormat> QR_CODE_FORMATS = Arrays.asList(
            BarcodeFormat.QR_CODE);

    private DecodeFormatManager() {
    }
}
