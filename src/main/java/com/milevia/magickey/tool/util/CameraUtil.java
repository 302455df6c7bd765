/*
 * setCameraDisplayOrientation combines the display rotation with the camera's mounting angle and
 * passes the result to setDisplayOrientation. getOptimalSize scans the supported preview sizes
 * once and keeps the size whose shape and short side best match the view.
 */
package com.milevia.magickey.tool.util;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

/**
 * 相机预览方向与预览尺寸
 */
public class CameraUtil {

    /**
     * 按屏幕旋转与相机安装角度设置预览方向（前置摄像头做镜像补偿）
     */
    public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        // A null camera is skipped. The cameraId must still be valid for getCameraInfo.
        if (camera == null) return;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera's image is mirrored, so the angle is reversed. For example,
            // orientation 270 at rotation 90 gives (270+90)%360 = 0, then (360-0)%360 = 0. The
            // back camera with orientation 90 at rotation 0 gives 90.
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * 选与视图宽高比最接近（相机尺寸为横向，故按长边/短边比较）、其次短边最接近视图短边的预览尺寸；列表为空时返回 null
     */
    public static Camera.Size getOptimalSize(List<Camera.Size> sizes, int w, int h) {
        if (sizes == null || sizes.isEmpty()) return null;
        int longSide = Math.max(w, h), shortSide = Math.min(w, h);
        // If the view has a zero side, the target ratio is 0, and the smallest size ratio then
        // wins.
        double targetRatio = shortSide == 0 ? 0 : (double) longSide / shortSide;
        Camera.Size best = null;
        double bestRatioDiff = Double.MAX_VALUE, bestSideDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratioDiff = Math.abs((double) Math.max(size.width, size.height) / Math.min(size.width, size.height) - targetRatio);
            double sideDiff = Math.abs(Math.min(size.width, size.height) - shortSide);
            // Ratio differences within 0.01 count as a tie, and the tie goes to the closer short
            // side. For a 1080x1920 view (target 1.778), 1280x720 and 1920x1080 both match the
            // ratio, and 1920x1080 wins because its short side differs by 0 instead of 360.
            if (ratioDiff < bestRatioDiff - 0.01 || (Math.abs(ratioDiff - bestRatioDiff) <= 0.01 && sideDiff < bestSideDiff)) {
                best = size;
                bestRatioDiff = ratioDiff;
                bestSideDiff = sideDiff;
            }
        }
        return best;
    }
}
