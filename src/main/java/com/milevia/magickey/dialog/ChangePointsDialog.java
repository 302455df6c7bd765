/*
 * Shows a points-exchange dialog whose background and code images Glide loads from URLs passed to
 * setImageUrl. A long press on the code image reloads it as a 200 by 200 bitmap on a new thread.
 * The bitmap is written as a JPEG into a points_code folder under the public Pictures directory.
 * After a successful write, a handler shows a toast and a broadcast asks the media scanner to
 * index the file. currentFile keeps the most recently written file.
 */
package com.milevia.magickey.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.milevia.magickey.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * 兑换积分
 */
public class ChangePointsDialog extends Dialog {



    private Activity context;
    private ImageView iv_bacg, iv_code;
    private String bacgUrl,codeUrl;
    private File currentFile;

    /**
     * Created without a Looper argument, so it uses the looper of the thread that builds the
     * dialog; the save thread posts here so the toast runs on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(context, "图片已保存", Toast.LENGTH_SHORT).show();

        }
    };


    public ChangePointsDialog(@NonNull Activity context) {
        super(context, R.style.change_points_style);
        this.context=context;
        initView();
    }

    private void initView() {
        // The content view must be set before findViewById, which finds nothing until then.
        setContentView(R.layout.dialog_exchange_point);
        iv_bacg = findViewById(R.id.iv_dialog_changepoints_bacg);
        iv_code = findViewById(R.id.iv_dialog_changepoints_code);
        iv_code.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The Glide future's get blocks until the image loads, so each long press starts
                // its own background thread instead of blocking the UI.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = null;
                        try {
                            bitmap = Glide.with(context)
                                    .asBitmap()
                                    .load(codeUrl)
                                    .into(200, 200)
                                    .get();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                        // 图片加载失败时不保存
                        if (bitmap != null) {
                            saveImageToGallery(context, bitmap,"points_code");
                        }
                    }
                }).start();
                // Returning false leaves the long press unconsumed, so a click listener on the
                // view may also fire when the finger lifts.
                return false;
            }
        });
    }

    /**
     * Null URLs are stored but skip loading, which leaves that image view showing whatever it
     * showed before.
     */
    public void setImageUrl(String bacgUrl, String codeUrl) {
        this.bacgUrl=bacgUrl;
        this.codeUrl=codeUrl;
        if (bacgUrl!=null){
            Glide.with(context).load(bacgUrl).into(iv_bacg);
        }
        if (codeUrl!=null){
            Glide.with(context).load(codeUrl).into(iv_code);
        }


    }
    /**
     * 保存图片到图库
     */
    public void saveImageToGallery(Context context, Bitmap bmp, String pathName) {
        // 首先保存图片
        File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        // If mkdirs cannot create the folder, the FileOutputStream below fails and the method
        // returns before any toast or broadcast.
        File appFile = new File(appDir, pathName);
        if (!appFile.exists()) {
            appFile.mkdirs();
        }
        // The name is the current time in milliseconds plus .jpg, so successive saves get separate
        // files unless two happen within the same millisecond.
        String fileName = System.currentTimeMillis() + ".jpg";
        currentFile = new File(appFile, fileName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(currentFile);
            // 100 is the highest JPEG quality setting, so the image is stored with the least
            // compression loss.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            // The finally block runs for both the success path and the early returns, so the
            // stream is closed whenever it was opened.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //发送通告
        handler.sendEmptyMessage(0);
        // Tells the media scanner about the new file so it shows in the gallery. This is sent only
        // when writing succeeded.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, UriUtils.file2Uri(new File(currentFile.getPath())));
        // The read grant lets the scanner open the URI in case file2Uri returns a content URI
        // rather than a file URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.sendBroadcast(intent);
    }
}
