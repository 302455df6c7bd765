/*
 * Displays a QR code built from the constructor's string, and a long press writes that bitmap to a
 * JPEG in a subfolder of the shared Pictures directory. The constructor renders the code once and
 * keeps it in a field, so the saved image is the one on screen. Only when the write finishes
 * without an exception does a handler message show a toast, and a media-scanner broadcast asks the
 * system to index the new file.
 */
package com.milevia.magickey.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.UriUtils;
import com.milevia.magickey.R;
import com.milevia.magickey.tool.util.ZxingCodeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows content (the shared link) as a QR code; a long press on it saves that same bitmap as a JPEG
 * under public Pictures/code.
 */
public class CodeDialog extends Dialog {
    private Context context;
    private TextView tv_cancel;
    private ImageView iv_code;
    private File currentFile;
    private Bitmap bitmap;

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * the dialog and shows the toast there; the message's contents are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(context,"图片已保存！",Toast.LENGTH_SHORT).show();
        }
    };

    public CodeDialog(Context context, String content){
        super(context, R.style.change_points_style);
        this.context = context;
        setContentView(R.layout.dialog_code);

        iv_code = findViewById(R.id.iv_code_content);
        bitmap = ZxingCodeUtils.getInstance().createQRImage(content,200,200);
        iv_code.setImageBitmap(bitmap);

        tv_cancel = findViewById(R.id.tv_code_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CodeDialog.this.dismiss();
            }
        });

        iv_code.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveImageToGallery(context, bitmap, "code");
                // Returning false reports the long press to the view as not consumed.
                return false;
            }
        });
    }

    public void saveImageToGallery(Context context, Bitmap bmp, String picName) {
        // The folder is Pictures/<picName>, here Pictures/code; the mkdirs result is not checked,
        // so a failure appears as FileNotFoundException when the stream opens.
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile(), picName);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // The file is named after the current time in milliseconds, and currentFile is overwritten
        // on each call.
        String fileName = System.currentTimeMillis() + ".jpg";
        currentFile = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(currentFile);
            // Quality 100 is the top of JPEG's 0 to 100 range.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Sent after the stream is closed, only when the write did not throw.
        handler.sendEmptyMessage(0);
        // 其次把文件插入到系统图库
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, UriUtils.file2Uri(new File(currentFile.getPath())));
        // Read permission is granted on the Uri so the receiver can open it if file2Uri yields a
        // content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.sendBroadcast(intent);
    }
}
