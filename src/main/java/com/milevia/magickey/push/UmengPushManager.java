package com.milevia.magickey.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.milevia.magickey.R;
import com.milevia.magickey.entity.EventMessage;
import com.milevia.magickey.entity.MessageEntity_;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets up the notification channel, the message handler and the click handler on the given
 * PushAgent.
 */
public class UmengPushManager {

    /**
     * 友盟push初始化
     */
    public static void initUMPushAgent(PushAgent mPushAgent, Context context) {
        long timestampEnd = System.currentTimeMillis();

        //创建一个渠道，参数分别是渠道id，渠道名，优先级
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id "channelId" must match the one passed to NotificationCompat.Builder below; on
            // Android 8.0+ a notification posted to an unregistered channel is not shown.
            NotificationChannel channel = new NotificationChannel("channelId", "channelName", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(channel);
        }
        // Caps the number of push notifications the agent keeps displayed at 10.
        mPushAgent.setDisplayNotificationNumber(10);

        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            /**
             * 通知送达时的回调方法
             */
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                // The super call keeps the library's default handling; everything after it only
                // adds side effects.
                super.dealWithNotificationMessage(context, msg);
                Log.e("umengmessagesreceiver", "收到一条push消息" + msg.message_id);

                // Only msg_action "1" does extra work, sending what=4, arg1=0, arg2=50 to the main
                // handler; any other value only refreshes the UI.
                String msgAction = msg.extra.get("msg_action");
                if (ObjectUtils.isNotEmpty(msgAction)) {
                    switch (msgAction) {
                        case "1":
                            Message message = Message.obtain();
                            message.what = Constant.MSG_GetPermissions;
                            message.arg1 = 0;
                            message.arg2 = Constant.PermissionLimit;
                            Constant.mainHandler.sendMessage(message);
                            break;
                    }
                }
                //刷新ui
                EventBus.getDefault().post(new EventMessage("havenewmessage"));
            }

            /**
             * 自定义消息的回调方法
             */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
            }

            /**
             * 自定义通知栏样式的回调方法
             */
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // Only builder_id 1 uses the custom layout; every other id falls back to the
                // library's default notification.
                if (msg.builder_id == 1) {
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channelId");
                    RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),
                            R.layout.notification_view);
                    myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                    myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                    myNotificationView.setImageViewBitmap(R.id.notification_large_icon,
                            getLargeIcon(context, msg));
                    myNotificationView.setImageViewResource(R.id.notification_small_icon,
                            getSmallIconId(context, msg));
                    builder.setContent(myNotificationView);
                    builder.setAutoCancel(true);
                    Notification mNotification = builder.build();
                    // Sets the custom view on the built notification as well, so the layout built
                    // above is the one it carries.
                    mNotification.contentView = myNotificationView;
                    //应用角标
                    long unReadNum = ObjectBoxDBHelper.INSTANCE.messageEntityBox.query()
                            .equal(MessageEntity_.read, false).build().count();
                    // The badge shows the count of unread MessageEntity rows, queried each time a
                    // notification is built. On Xiaomi devices the count goes through reflection
                    // on the notification's extraNotification field. Any failure is only printed,
                    // and the badge is left unchanged.
                    if (DeviceUtils.getManufacturer().contains("Xiaomi")) {
                        try {
                            Field field = mNotification.getClass().getDeclaredField("extraNotification");
                            Object extraNotification = field.get(mNotification);
                            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
                            // The long count is cast to int and would wrap above
                            // Integer.MAX_VALUE.
                            method.invoke(extraNotification, (int) unReadNum);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A count of zero removes the badge instead of showing 0.
                        if (unReadNum == 0) {
                            ShortcutBadger.removeCount(Utils.getApp());
                        } else {
                            ShortcutBadger.applyCount(Utils.getApp(), (int) unReadNum);
                        }
                    }
                    return mNotification;
                } else {
                    return super.getNotification(context, msg);
                }
            }
        });

        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // Without extras, a click does nothing.
                if (msg.extra != null) {
                    // Any exception in this block is swallowed, so a bad payload opens nothing.
                    try {
                        String msg_skip = msg.extra.get("msg_skip");
                        String msg_url = msg.extra.get("msg_url");
                        String tts = msg.extra.get("tts");

                        String taskId = msg.extra.get("task_id");
                        // task_id is reported to the server without waiting for the reply; both
                        // outcomes are only logged and never block navigation.
                        if (ObjectUtils.isNotEmpty(taskId)) {
                            KFHttp.openNum(context, taskId, new IKFHttpCompletedListener<ResultBase>() {
                                @Override
                                public void onSuccess(ResultBase result) {
                                    LogUtils.iTag(this.getClass().getSimpleName(), "openNum onSuccess");
                                }

                                @Override
                                public void onFailure() {
                                    LogUtils.iTag(this.getClass().getSimpleName(), "openNum onFailure");
                                }
                            });
                        }

                        // A missing msg_skip falls back to the fixed default URI.
                        if (null == msg_skip) {
                            msg_skip = "keyfree://ab";
                        }
                        Uri uri = Uri.parse(msg_skip);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        // url and tts are passed on as-is and may be null.
                        intent.putExtra("url", msg_url);
                        intent.putExtra("tts", tts);
                        ActivityUtils.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

    }

}
