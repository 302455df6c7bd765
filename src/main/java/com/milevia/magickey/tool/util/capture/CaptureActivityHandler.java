/*
 * Drives barcode scanning for KeyFreeScanActivity with two handlers: this one on the main looper,
 * and decodeHandler on its own HandlerThread. Frames requested with
 * requestPreviewFrame(decodeHandler, DECODE) are decoded there, and decode posts DECODE_SUCCEEDED
 * or DECODE_FAILED back here. A failure requests the next frame while running is set, so at most
 * one frame request is in flight. quitSynchronously ends both the loop and the thread.
 */
package com.milevia.magickey.tool.util.capture;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.milevia.magickey.KeyFreeScanActivity;
import com.milevia.magickey.R;
import com.milevia.magickey.camera.CameraManager;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the scan loop of KeyFreeScanActivity: preview frames are decoded one at a time on a decode
 * thread; a decoded code goes to activity.handleDecode and stops the loop until R.id.restart_preview
 * asks for the next code. Decode mode 256 reads bar codes, 512 QR codes, anything else both.
 */
public class CaptureActivityHandler extends Handler {

    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private final KeyFreeScanActivity activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Set from the first frame request until a decode succeeds or the handler quits.
     * restartPreviewAndDecode requests a frame only while it is false.
     */
    private boolean running;

    public CaptureActivityHandler(KeyFreeScanActivity activity, CameraManager cameraManager, int decodeMode) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        List<BarcodeFormat> formats = new ArrayList<>();
        // Mode 512 leaves out the one-dimensional formats and mode 256 leaves out QR_CODE, so any
        // other value keeps both groups.
        if (decodeMode != 512) {
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.CODE_39);
            formats.add(BarcodeFormat.CODE_93);
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.UPC_A);
            formats.add(BarcodeFormat.UPC_E);
            formats.add(BarcodeFormat.ITF);
            formats.add(BarcodeFormat.CODABAR);
        }
        if (decodeMode != 256) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // POSSIBLE_FORMATS limits the reader to the chosen formats, and CHARACTER_SET reads the
        // payload bytes as UTF-8.
        reader.setHints(hints);
        // Decoding runs on this thread, which keeps the work on each frame off the main thread.
        decodeThread = new HandlerThread("DecodeThread");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == DECODE) {
                    // The frame bytes arrive in obj, the width in arg1 and the height in arg2.
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                }
            }
        };
        // The preview starts before the first frame request, which restartPreviewAndDecode makes
        // because running is still false.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == DECODE_SUCCEEDED) {
            // Clearing running before the hand-over stops further frame requests until an
            // R.id.restart_preview message arrives. getData is an empty Bundle here, because
            // decode attaches none.
            running = false;
            activity.handleDecode((Result) message.obj, message.getData());
        } else if (message.what == DECODE_FAILED && running) {
            // Another frame is requested only while running, so a late failure after a success or
            // after quitting does not restart the loop.
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    public void quitSynchronously() {
        running = false;
        cameraManager.stopPreview();
        // quit drops frames still queued on the decode looper, and join waits at most 500 ms for a
        // decode in progress. Results already posted are then removed, so they never reach
        // handleDecode.
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException ignored) {
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        if (!running) {
            running = true;
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    /** Runs on the decode thread; the landscape frame is turned to portrait to match the crop. */
    private void decode(byte[] data, int width, int height) {
        // Rotates the landscape luminance plane 90 degrees clockwise, so pixel (x, y) moves to row
        // x, column height - 1 - y. With width 4 and height 3, the top-left pixel goes to index 0
        // * 3 + 3 - 0 - 1 = 2, the end of the first portrait row. Only the first width * height
        // bytes are read.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int portraitWidth = height;
        int portraitHeight = width;
        Rect crop = activity.getCropRect();
        Rect area = new Rect(0, 0, portraitWidth, portraitHeight);
        // intersect clips area to the crop rectangle in place. With no crop or no overlap, the
        // whole portrait frame is decoded.
        if (crop == null || !area.intersect(crop)) {
            area.set(0, 0, portraitWidth, portraitHeight);
        }
        Result result = null;
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, portraitWidth, portraitHeight,
                area.left, area.top, area.width(), area.height(), false);
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException ignored) {
        } finally {
            // reset clears the state that decodeWithState keeps, so each frame is decoded on its
            // own.
            reader.reset();
        }
        if (result != null) {
            obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }
}
