/*
 * Bottom-sheet dialog offering WeChat friend and WeChat Moments sharing through OnekeyShare. Each
 * tile's click handler passes the platform name to share, which attaches imgFile when one is set
 * and opens the share UI. share reads the field at click time, so setImgFile must be called before
 * the user taps a tile.
 */
package com.milevia.magickey.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ObjectUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.milevia.magickey.R;

import java.io.File;

public class ShareSDKDialog extends BottomSheetDialog {


    /**
     * Image to attach to the share; when it is null, the share goes out without an image path.
     */
    private File imgFile;

    public ShareSDKDialog(@NonNull Context context) {
        super(context);
        // The content view must be set before findViewById, otherwise the lookups below return
        // null.
        setContentView(R.layout.share_sdk_dialog);
        View wechat_friend_view = findViewById(R.id.ll_wechat_friend);
        View wechat_circle_view = findViewById(R.id.ll_wechat_circle);
        View quit_view = findViewById(R.id.btn_share_quit);
        wechat_friend_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(Wechat.NAME);
            }
        });

        wechat_circle_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(WechatMoments.NAME);
            }
        });

        quit_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Builds a fresh OnekeyShare per tap, limited to the given platform, and shows it with the
     * dialog's context. The dialog itself stays open.
     */
    public void share(String platform) {
        OnekeyShare oks = new OnekeyShare();
        oks.setPlatform(platform);

        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // Only checks that the File reference is present; whether the file exists on disk is not
        // checked here.
        if (ObjectUtils.isNotEmpty(imgFile)) {
            oks.setImagePath(imgFile.getAbsolutePath());//图片文件路径
        }

        oks.show(getContext());
    }

    public File getImgFile() {
        return imgFile;
    }

    public void setImgFile(File imgFile) {
        this.imgFile = imgFile;
    }
}
