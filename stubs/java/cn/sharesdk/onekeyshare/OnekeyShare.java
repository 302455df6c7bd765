package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Stand-in for ShareSDK's OnekeyShare (not served by any registry): the chosen platform is not
 * contacted; show() hands the image to the system share sheet, where WeChat can be picked.
 */
public class OnekeyShare {

    private String platform;
    private String imagePath;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void show(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (imagePath != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, "");
        }
        Intent chooser = Intent.createChooser(intent, platform);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
