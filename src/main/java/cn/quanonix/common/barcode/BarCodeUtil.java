/*
 * Opens the scan page through the implicit action "cn.common.barCode" with request code 1001,
 * which the caller's onActivityResult matches; a null activity does nothing.
 */
package cn.quanonix.common.barcode;

import android.app.Activity;
import android.content.Intent;

/**
 * @describe 跳转到扫码页面工具
 */
public class BarCodeUtil {
    public static final int REQUEST_CODE_CALL_BARCODE = 1001;

    public static void callBarCodeScreen(Activity context) {
        if (null != context) {
            // 跳转UI界面扫描二维码
            Intent intent = new Intent("cn.common.barCode");
            context.startActivityForResult(intent, REQUEST_CODE_CALL_BARCODE);
        }
    }
}
