package com.milevia.magickey.camera;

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

    /** The next preview frame of camera: the picture centred on a white ground, half the short side wide, upright for a portrait screen. */
    public static byte[] previewFrame(Camera camera) {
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
        // Held at arm's length: the picture fills half the short side, well inside the scanner's frame.
        int side = Math.min(portraitWidth, portraitHeight) / 2;
        int left = (portraitWidth - side) / 2;
        int top = (portraitHeight - side) / 2;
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
