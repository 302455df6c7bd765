package com.milevia.magickey.camera;

import android.graphics.Rect;
import android.hardware.Camera;

import com.google.zxing.common.BitMatrix;

/**
 * Stand-in camera picture (no camera can be had here): a run shows it a picture, for example a QR code made with
 * zxing's QRCodeWriter, and it makes the preview frame a back camera held in portrait would give of that picture,
 * in the camera's preview size and format (NV21, landscape). Under Robolectric the run hands this frame to the
 * scanner's preview callback (ShadowCamera.invokePreviewCallback), so the scanner's own decoding finds the code.
 */
public final class StandInCamera {
    private static BitMatrix picture;

    private StandInCamera() {
    }

    /** The picture in front of the camera from now on (null: nothing). */
    public static void show(BitMatrix shown) {
        picture = shown;
    }

    /** The next preview frame of camera: the picture on a white ground, filling the scanner's frame (portrait preview
     *  pixels; null: the whole preview) as far as its short side allows, upright for a portrait screen. */
    public static byte[] previewFrame(Camera camera, Rect scannerFrame) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width, height = size.height;
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, 0, width * height, (byte) 235);
        java.util.Arrays.fill(frame, width * height, frame.length, (byte) 128);
        if (picture == null) {
            return frame;
        }
        // Portrait (px, py) is landscape (x = py, y = height - 1 - px).
        int portraitWidth = height, portraitHeight = width;
        // Held so that it fills the scanner's frame: a bar code's 95 modules (EAN-13) need all of it here.
        Rect fill = scannerFrame == null ? new Rect(0, 0, portraitWidth, portraitHeight) : scannerFrame;
        int side = Math.min(fill.width(), fill.height());
        int left = fill.left + (fill.width() - side) / 2;
        int top = fill.top + (fill.height() - side) / 2;
        for (int py = 0; py < side; py++) {
            for (int px = 0; px < side; px++) {
                if (picture.get(px * picture.getWidth() / side, py * picture.getHeight() / side)) {
                    int x = top + py, y = height - 1 - (left + px);
                    frame[y * width + x] = 16;
                }
            }
        }
        return frame;
    }
}
