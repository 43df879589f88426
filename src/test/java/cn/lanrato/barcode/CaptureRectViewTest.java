/*
 * Checks that the scan frame view draws nothing until the camera driver is open, and then draws a
 * fixed number of rectangles and lines, counted by a Canvas subclass.
 */
package cn.lanrato.barcode;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CaptureRectViewTest {

    /** Counts what is drawn on it. */
    static class CountingCanvas extends Canvas {
        /**
         * Tallies of drawRect and drawLine calls only; every other draw call goes to Canvas
         * uncounted.
         */
        int rects;
        int lines;

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            rects++;
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            lines++;
        }
    }

    @Test
    public void drawsFrameCornersAndShadeOnlyOnceTheCameraIsConfigured() throws Exception {
        // Clears the CameraManager singleton so that CameraManager.get() yields a manager with no
        // open driver and the first draw has nothing to size its frame from.
        ReflectionHelpers.setStaticField(CameraManager.class, "cameraManager", null);
        CaptureRectView view = new CaptureRectView(RuntimeEnvironment.getApplication(), null);
        CountingCanvas canvas = new CountingCanvas();
        view.onDraw(canvas);
        assertEquals(0, canvas.rects + canvas.lines);

        // Opening the driver with a null-proxy holder and a 480x800 screen size is what gives the
        // view a frame to draw.
        CameraManager.get().openDriver(ReflectionHelpers.createNullProxy(SurfaceHolder.class), new Point(480, 800));
        view.onDraw(canvas);
        // The driver is closed right after the draw so the singleton is not left open; the counts
        // were already taken.
        CameraManager.get().closeDriver();
        // Eight rectangles and eight lines in total from the single configured draw.
        assertEquals(4 + 4, canvas.rects);
        assertEquals(8, canvas.lines);
    }
}
