/*
 * Receives the decoded zxing Result from the scanning pipeline.
 */
package cn.lanrato.barcode;

import com.google.zxing.Result;

public interface DecodeCallBack {
	
    /**
     * 扫描条码结果处理
     * @param code
     */
	public void handlerDecode(Result code);
	
}
