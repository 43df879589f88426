package cn.lanrato.barcode;

import android.graphics.Point;
import android.hardware.Camera;

/**
 * Holds the screen size the scan screen gives and the size of the camera's preview frames.
 */
public final class CameraConfigurationManager {

    private Point screenResolution;
    private Point cameraResolution;

    void initFromCameraParameters(Camera camera, Point screen) {
        screenResolution = screen;
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        cameraResolution = new Point(previewSize.width, previewSize.height);
    }

    /**
     * The sensor delivers landscape frames, so a portrait screen shows them turned by 90 degrees.
     */
    void setDesiredCameraParameters(Camera camera) {
        if (isPortrait()) {
            camera.setDisplayOrientation(90);
        }
    }

    boolean isPortrait() {
        return screenResolution.x < screenResolution.y;
    }

    /**
     * Null until the camera is opened.
     */
    public Point getScreenResolution() {
        return screenResolution;
    }

    Point getCameraResolution() {
        return cameraResolution;
    }
}
