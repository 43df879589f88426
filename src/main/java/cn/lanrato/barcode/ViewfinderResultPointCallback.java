/*
 * Implements zxing's ResultPointCallback with an empty handler, so candidate points found during
 * decoding are ignored.
 */
package cn.lanrato.barcode;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * 识别回调
 */
public final class ViewfinderResultPointCallback implements ResultPointCallback {

  public ViewfinderResultPointCallback() {
  }
  
  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
  }

}
