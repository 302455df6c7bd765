/*
 * Presents a bottom sheet of share targets for content carried in an android.os.Message: WeChat
 * chat, QQ, SMS, clipboard copy and a QR code popup. Callers set the Message with setMessage and
 * may hide entries with setHideItem before the sheet is built. onCreateView finds the entry views
 * and hides the chosen ones, and setUiBeforShow wires each entry's click handler. The handlers
 * read title, description, url, imageUrl and image from the Message's Bundle, branch on its what
 * code, and hand off to the static sendToWX, sendToSMS and copyUrlToClipboard helpers. The WeChat
 * path also caches the downloaded thumbnail in a local table and in shared preferences.
 */
package com.milevia.magickey.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbBinaryHttpResponseListener;
import com.ab.http.AbHttpUtil;
import com.ab.util.AbToastUtil;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.milevia.magickey.R;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.model.DataDic;
import com.milevia.magickey.tool.util.ViewHolderUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class ShareBottomDialog extends BottomBaseDialog{
    /**
     * Supplies the shared content: what is compared with MSG_ShareVisitorKey and
     * MSG_SharePushMessage, and its Bundle holds the strings and optional thumbnail bytes; each
     * handler returns or warns when it is null.
     */
    private android.os.Message message;
    /**
     * Positions of entries to hide, empty by default, so nothing is hidden unless setHideItem is
     * called.
     */
    private int[] hideItems = {};
    private Context context;
    private Tencent mTencent;

    public ShareBottomDialog(Context context) {
        super(context);
        this.context = context;
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
    }
    /**
     * This constructor leaves mTencent null, so the QQ entry's handler builds its Bundle but makes
     * no share call.
     */
    public ShareBottomDialog(Context context, View animateView) {
        super(context, animateView);
        this.context = context;
    }

    /**
     * @param itemPosition
     *            0 二维码，1 微信，2 QQ，3 短信，4 复制
     */
    public void setHideItem(int... itemPosition)
    {
        // The array is only read by hideItem, which runs inside onCreateView, so positions set
        // after the view is built take effect only if the view is built again.
        hideItems = itemPosition;
    }

    private void hideItem()
    {
        // Unknown positions fall to default and are ignored, and a repeated position just hides
        // the same entry again.
        for (int position : hideItems)
        {
            switch (position)
            {
                case 0:
                    ll_scan.setVisibility(View.GONE);
                    break;
                case 1:
                    ll_wechat_friend.setVisibility(View.GONE);
                    break;
                case 2:
                    ll_qq.setVisibility(View.GONE);
                    break;
                case 3:
                    ll_sms.setVisibility(View.GONE);
                    break;
                case 4:
                    ll_copy.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    private LinearLayout ll_wechat_friend; // 微信好友
    private LinearLayout ll_sms;    // 短信
    private LinearLayout ll_copy;   // 复制
    private LinearLayout ll_qq;     // QQ
    private LinearLayout ll_scan;   // 二维码
    private TextView btn_share_quit;

    public void setMessage(android.os.Message message){
        this.message=message;
    }
    @Override
    public View onCreateView() {
        View view = View.inflate(context, R.layout.share_dialog, null);
        ll_wechat_friend = (LinearLayout) ViewHolderUtil.find(view, R.id.ll_wechat_friend);
        ll_sms = (LinearLayout) ViewHolderUtil.find(view, R.id.ll_sms);
        ll_copy = (LinearLayout) ViewHolderUtil.find(view, R.id.ll_copy);
        ll_qq = (LinearLayout) ViewHolderUtil.find(view, R.id.ll_share_qq);
        ll_scan = (LinearLayout) ViewHolderUtil.find(view, R.id.ll_share_scan);
        btn_share_quit = (TextView) ViewHolderUtil.find(view, R.id.btn_share_quit);
        // Hiding must follow the lookups above, since hideItem dereferences these layout fields.
        hideItem();
        return view;
    }

    @Override
    public boolean setUiBeforShow() {
        ll_wechat_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without content nothing is sent and the sheet stays open.
                if(message==null){
                    return;
                }
                if(message.what == Constant.MSG_ShareVisitorKey){
                    String imageUrl = message.getData().getString("imageUrl");
                    // A cache hit means the image URL equals the one saved after the last
                    // successful download, so the stored bytes are reused instead of fetched
                    // again.
                    if (!ObjectUtils.isEmpty(imageUrl) && imageUrl.equals(Constant.userAccount.getWxImageUrl())) {
                        Constant.dataDicDao.startReadableDatabase();
                        // Reads rows whose realid is 11, ordered by realid, and uses the first as
                        // the cached thumbnail.
                        List<DataDic> datas = Constant.dataDicDao.queryList(null, " realid =11", null, null, null, "realid", null);
                        Constant.dataDicDao.closeDatabase();
                        if (datas.size() != 0) {
                            try {
                                // ISO-8859-1 maps each char from 0 to 255 to one byte, so this
                                // reverses the encoding used when the bytes were stored; for
                                // example, bytes 0xFF and 0x10 were saved as chars U+00FF and
                                // U+0010 and come back as the same two bytes.
                                byte[] binaryData = datas.get(0).get_content().getBytes("ISO-8859-1");
                                sendToWX(context, message.getData().getString("title"), message.getData().getString("description"), message.getData().getString("url"), binaryData);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // With no cached row the saved URL is cleared, so the next share
                            // downloads the image again, and this share goes out without a
                            // thumbnail.
                            Constant.userAccount.setWxImageUrl("");
                            sendToWX(context, message.getData().getString("title"), message.getData().getString("description"), message.getData().getString("url"), null);
                        }
                    } else {
                        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);

                        // The download gets 2000 ms; on failure the share still goes out, only
                        // without a thumbnail.
                        mAbHttpUtil.setTimeout(2000);
                        mAbHttpUtil.get(imageUrl,new AbBinaryHttpResponseListener(){

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(int statusCode, byte[] binaryData) {
                                // The share is sent first, so a failure while caching below cannot
                                // stop it.
                                sendToWX(context, message.getData().getString("title"), message.getData().getString("description"), message.getData().getString("url"), binaryData);
                                try {
                                    DataDic dataDic = new DataDic();
                                    dataDic.set_realid(Constant.DATA_SHARE_WEIXIN_IMAGE);
                                    dataDic.set_content(new String(binaryData, "ISO-8859-1"));
                                    Constant.dataDicDao.startWritableDatabase(false);
                                    // An update result of zero or less means no row was changed,
                                    // so the row is inserted instead.
                                    if (Constant.dataDicDao.update(dataDic)<=0) {
                                        Constant.dataDicDao.insert(dataDic);
                                    }
                                    Constant.dataDicDao.closeDatabase();
                                    Constant.userAccount.setWxImageUrl(imageUrl);
                                    // The URL is saved both on the account object and in
                                    // preferences, so the cache check above can match it on a
                                    // later share.
                                    SharedPreferences.Editor editor=context.getSharedPreferences("keyfree_prefs.xml", Context.MODE_PRIVATE).edit();
                                    editor.putString("wxImageUrl", imageUrl);
                                    editor.apply();
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, String content, Throwable error) {
                                sendToWX(context, message.getData().getString("title"), message.getData().getString("description"), message.getData().getString("url"), null);
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
                    }
                }else if(message.what == Constant.MSG_SharePushMessage){
                    // Push messages carry their thumbnail bytes in the Bundle, so no download or
                    // cache step is needed.
                    sendToWX(context, message.getData().getString("title"), message.getData().getString("description"), message.getData().getString("url"), message.getData().getByteArray("image"));
                }
                // Dismisses right after starting the share; on the download branch the WeChat
                // request is sent later from the listener callbacks.
                dismiss();
            }
        });

        ll_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(message==null){
                    return;
                }
                // Both kinds build the same SMS; any other what code just closes the sheet.
                if(message.what == Constant.MSG_ShareVisitorKey){
                    sendToSMS(context, message.getData().getString("title"), message.getData().getString("description"), message.getData().getString("url"));
                }else if(message.what == Constant.MSG_SharePushMessage){
                    sendToSMS(context, message.getData().getString("title"), message.getData().getString("description"), message.getData().getString("url"));
                }
                dismiss();
            }
        });

        ll_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(message==null){
                    // Unlike the other entries, copy tells the user when there is no content
                    // instead of returning silently.
                    AbToastUtil.showToast(getContext(),"链接不存在，请再次进入页面后重试");
                    return;
                }
                if(message.what == Constant.MSG_ShareVisitorKey){
                    copyUrlToClipboard(context, message.getData().getString("url"));
                    AbToastUtil.showToast(getContext(),"链接已复制到剪贴板");
                }else if(message.what == Constant.MSG_SharePushMessage){
                    copyUrlToClipboard(context, message.getData().getString("url"));
                    AbToastUtil.showToast(getContext(),"链接已复制到剪贴板");
                }
                dismiss();
            }
        });

        btn_share_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ll_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(message==null){
                    return;
                }
                Bundle bundle = new Bundle();
                String imageUrl = message.getData().getString("imageUrl");
                String title = message.getData().getString("title");
                String description = message.getData().getString("description");
                String targetUrl = message.getData().getString("url");
                bundle.putInt("req_type", 1);
                bundle.putString("title", title);
                bundle.putString("summary", description);
                bundle.putString("targetUrl", targetUrl);

                if (imageUrl != null) {
                    bundle.putString("imageUrl", imageUrl);
                } else {
                    // Without an imageUrl in the Bundle, a fixed default image URL is sent.
                    bundle.putString("imageUrl", "http://cdn.example/share/default.png");
                }
                bundle.putString("appName", context.getResources().getString(R.string.app_name));
                bundle.putInt("cflag", 2);
                if(mTencent!=null){
                    // The cast needs the dialog's context to be an Activity, or a
                    // ClassCastException is thrown. This handler does not dismiss the sheet.
                    mTencent.shareToQQ((Activity) context, bundle, new MyIUiListener());
                }
            }
        });

        // This listener replaces the empty one set on the same view above.
        ll_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The sheet closes before the QR code popup opens, and a missing Message passes a
                // null URL to it.
                CodeDialog codeDialog = new CodeDialog(context, message == null ? null : message.getData().getString("url"));
                codeDialog.show();
            }
        });
        return false;
    }
    /**
     * All QQ callbacks are empty, so the share's outcome is ignored.
     */
    class MyIUiListener implements IUiListener {
        @Override
        public void onCancel() {
        }
        @Override
        public void onComplete(Object response) {
        }
        @Override
        public void onError(UiError uiError) {

        }
    }
    /**
     * Returns the type followed by the current time in milliseconds, or the time alone when type
     * is null; for example, type "web" at 1000 ms gives "web1000".
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }
    /**
     * 分享到微信
     * @param context
     */
    private static void sendToWX(Context context,String title, String description, String url, byte[] binaryData){
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXMediaMessage.IMediaObject mediaObject;
        // A non-empty string that RegexUtils accepts as a URL is shared as a web page; anything
        // else is shared as plain text.
        if(!ObjectUtils.isEmpty(url)&&RegexUtils.isURL(url)){
            WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = url;
            mediaObject=wxWebpageObject;
        }else{
            WXTextObject textObject = new WXTextObject();
            StringBuffer stringBuffer = new StringBuffer();
            // The parts are joined with no separators, and a null part appends the word null; for
            // example, title "Key", description "Door 3" and url "" give "KeyDoor 3".
            stringBuffer.append(title);
            stringBuffer.append(description);
            stringBuffer.append(url);
            textObject.text = stringBuffer.toString();
            mediaObject = textObject;
        }
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = mediaObject;
        // Only a web page share gets a title; a text share carries its text in the text object
        // alone.
        if(!ObjectUtils.isEmpty(url)&&RegexUtils.isURL(url)){
            mediaMessage.title= title ;
        }
        // An empty description falls back to the title.
        mediaMessage.description = ObjectUtils.isEmpty(description)?title:description;
        if (ObjectUtils.isNotEmpty(binaryData)) {
            mediaMessage.thumbData = binaryData;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = mediaMessage;
        // The session scene sends the share to a single WeChat chat.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        api.sendReq(req);
    }
    /**
     * 分享到短信
     * @param context
     */
    private static void sendToSMS(Context context,String title, String description, String url){
        StringBuffer stringBuffer = new StringBuffer();
        // Only the title gets a newline, and the description and url run together; for example,
        // title "Key", description "Open " and url "u1" give "Key", a newline, then "Open u1".
        stringBuffer.append(title+"\n");
        stringBuffer.append(description);
        stringBuffer.append(url);
        // A bare smsto: URI opens the messaging app with no recipient, and sms_body prefills the
        // text.
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", stringBuffer.toString());
        context.startActivity(intent);
    }

    /**
     * 复制链接
     * @param context
     * @param url
     */
    private static void copyUrlToClipboard(Context context, String url){
        // Uses the older android.text ClipboardManager, whose setText puts the plain url on the
        // clipboard.
        android.text.ClipboardManager cm = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(url);
    }
}
