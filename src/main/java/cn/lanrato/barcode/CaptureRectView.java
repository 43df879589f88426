/*
 * Draws a scanning viewfinder over the camera preview: a translucent dark shadow outside the
 * framing rectangle, a black border on its edge and white corner brackets just outside it. The
 * framing rectangle and screen resolution come from CameraManager, which the constructor
 * initializes; until both are available nothing is drawn. Every drawing method shares one Paint,
 * so each sets its own colour, style and width before drawing. After drawing, onDraw schedules a
 * redraw of the frame area, so the overlay keeps repainting.
 */
package cn.lanrato.barcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class CaptureRectView extends View {

	
	/**
	 * Re-read on every onDraw; the drawing methods use it directly and depend on onDraw having
	 * checked it is non-null.
	 */
	private Rect frameRect;
	private Paint mpaint = new Paint();
	/**
	 * Screen resolution, read once on the first successful draw while either value is still zero;
	 * drawShadow and drawFocusBox depend on it.
	 */
	private int screanWidth, screanHeight;
	/**
	 * 扫描线基线
	 */
	public int scanLineBase = 1;
	/**
	 * 扫描线速度
	 */
	public static final int scanStep = 5;
	/**
	 * 强制刷新时间
	 */
	public static final long INVALI_DELAY_TIME = 50;
	

	
	public CaptureRectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// CameraManager.init must run here because onDraw calls CameraManager.get() on every
		// frame.
		CameraManager.init(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		// just return if camera not init ok
		frameRect = CameraManager.get().getFramingRect();
		// Returning here also skips postInvalidateDelayed, so no further redraw is scheduled from
		// this path.
		if(frameRect == null ||
				CameraManager.get().getConfigManager().getScreenResolution() == null){
			return;	
		}
		
		//获取屏幕分辨率
		if(screanWidth==0||screanHeight==0){
		screanWidth = CameraManager.get().getConfigManager().getScreenResolution().x;
		screanHeight = CameraManager.get().getConfigManager().getScreenResolution().y;
		}
		
		// Order matters: the shadow goes down first so the border and corner brackets are painted
		// over it.
		drawShadow(canvas);
		drawBox(canvas);
		drawFocusBox(canvas);
		
		// Invalidates only the frame rectangle every INVALI_DELAY_TIME (50 ms), so onDraw repeats
		// about 20 times a second.
		postInvalidateDelayed(INVALI_DELAY_TIME, frameRect.left,frameRect.top, frameRect.right, frameRect.bottom);
		super.onDraw(canvas);
	}

	/***
	 * 绘画边框线
	 * 
	 * @param canvas
	 */
	private void drawBox(Canvas canvas) {
		// The border is four filled strips about 2 px thick; with FILL style the stroke width does
		// not affect drawRect.
		mpaint.setARGB(255, 0, 0, 0);
		mpaint.setStyle(Paint.Style.FILL);
		mpaint.setStrokeWidth(2);
		// 上
		canvas.drawRect(frameRect.left, frameRect.top,
				frameRect.right + 1, frameRect.top + 2, mpaint);
		// 左
		canvas.drawRect(frameRect.left, frameRect.top + 2,
				frameRect.left + 2, frameRect.bottom - 1, mpaint);
		// 右
		canvas.drawRect(frameRect.right - 1, frameRect.top,
				frameRect.right + 1, frameRect.bottom - 1, mpaint);
		// 下
		canvas.drawRect(frameRect.left, frameRect.bottom - 1,
				frameRect.right + 1, frameRect.bottom + 1, mpaint);
	}
	
	/**
	 * 绘制取景框四角的聚焦框
	 * 
	 * @param canvas
	 *            画布
	 */
	private void drawFocusBox(Canvas canvas) {
		int FocusBoxPadding = 16;
		int FocusBoxStrokeWidth = 6;
		mpaint.setARGB(255, 255, 255, 255);
		mpaint.setStyle(Paint.Style.FILL);
		mpaint.setStrokeWidth(FocusBoxStrokeWidth);

		// Brackets sit outside the frame by stroke plus padding, for example left 100 gives 100 -
		// 6 - 16 = 78.
		float left = frameRect.left - FocusBoxStrokeWidth - FocusBoxPadding;
		float right = frameRect.right + FocusBoxStrokeWidth + FocusBoxPadding;
		float top = frameRect.top - FocusBoxStrokeWidth - FocusBoxPadding;
		float buttom = frameRect.bottom + FocusBoxStrokeWidth + FocusBoxPadding;
		// Arm length is 10% of screen width, for example 1080 px gives 108 px per arm.
		float lenght = 0.1f * screanWidth;
		
		// 左上
		canvas.drawLine(left - FocusBoxStrokeWidth / 2, top, left + lenght,top, mpaint);// 横
		// Each arm starts half a stroke (6 / 2 = 3 px) beyond the corner point, so the horizontal
		// and vertical strokes overlap into a square corner.
		canvas.drawLine(left, top - FocusBoxStrokeWidth / 2, left, top + lenght, mpaint);// 纵

		// 右上
		canvas.drawLine(right + FocusBoxStrokeWidth / 2, top, right - lenght,top, mpaint);// 横
		canvas.drawLine(right, top - FocusBoxStrokeWidth / 2, right, top + lenght,mpaint);// 纵

		// 左下
		canvas.drawLine(left - FocusBoxStrokeWidth / 2, buttom, left + lenght,buttom, mpaint);// 横
		// Bottom arms run upward (buttom - lenght) and right-hand arms run leftward, so every
		// bracket points into the frame.
		canvas.drawLine(left, buttom + FocusBoxStrokeWidth / 2, left,buttom - lenght, mpaint);// 纵

		// 右下
		canvas.drawLine(right + FocusBoxStrokeWidth / 2, buttom, right- lenght, buttom, mpaint);// 横
		canvas.drawLine(right, buttom + FocusBoxStrokeWidth / 2, right,buttom - lenght, mpaint);// 纵
	}
	
	/**
	 * The left and right rectangles span the full height, while the top and bottom ones span only
	 * between frameRect.left and frameRect.right. No area is painted twice, so the 150 alpha stays
	 * uniform.
	 */
	private void drawShadow(Canvas canvas){
		mpaint.setARGB(150, 0, 0, 0);
		mpaint.setStyle(Paint.Style.FILL);
		mpaint.setStrokeWidth(4);
		//左、上、右、下分四个矩形绘制，这样中间就空出了扫描框
		// 左
		canvas.drawRect(0, 0, frameRect.left, screanHeight, mpaint);
		// 上
		canvas.drawRect(frameRect.left, 0, frameRect.right, frameRect.top, mpaint);
		// 下
		canvas.drawRect(frameRect.left, frameRect.bottom, frameRect.right, screanHeight, mpaint);
		// 右
		canvas.drawRect(frameRect.right, 0, screanWidth, screanHeight, mpaint);
	}
	
	/**
	 * 扫描线
	 * @param canvas
	 */
	private void drawScanLine(Canvas canvas) {
		int alpha = 255;
		mpaint.setStyle(Paint.Style.FILL);
		//扫描线宽度
		mpaint.setStrokeWidth(1);
		int sacnShadow = 0;
		while (sacnShadow < 51 && scanLineBase - sacnShadow >= 0) {
			mpaint.setARGB(alpha, 0, 255, 0);//变透明度
			// 绘制扫描线
			canvas.drawLine(frameRect.left + 1, frameRect.top+ scanLineBase - sacnShadow, frameRect.right - 1,
					frameRect.top + scanLineBase - sacnShadow, mpaint);
			alpha -= 5;
			sacnShadow++;
		}
		scanLineBase = (scanLineBase + scanStep) % frameRect.height();
	}
}
