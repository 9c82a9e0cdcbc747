package com.ew.sdk.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotifyUtil {

    public static final String PRIMARY_CHANNEL = "default";
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;

    public NotifyUtil(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chan = new NotificationChannel(
                    PRIMARY_CHANNEL,
                    PRIMARY_CHANNEL,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(chan);
            builder = new NotificationCompat.Builder(context, PRIMARY_CHANNEL);
        } else {
            builder = new NotificationCompat.Builder(context, null);
        }
    }

    private void postNotification() {
        try {
            Notification notification = builder.a();
            int notifyId = (int) System.currentTimeMillis() / 1000;
            notificationManager.notify(notifyId, notification);
        } catch (Exception e) {
        }
    }

    /**
     * @param intent        通知启动的Intent
     * @param icon          small图标，在通知条显示的图标
     * @param content       通知里面的图标
     * @param title         通知的标题?
     * @param content_title 通知的内容
     * @param tick          在通知条提醒喇叭的文字
     * @param isAlarm       闹钟类型
     * @param isOnGoing     是否不能轻易清除
     * @param isShow        未使用
     */
    private void applyContent(PendingIntent intent, int icon, Bitmap content, String title, String content_title, String tick,
                              boolean isAlarm, boolean isOnGoing, boolean isShow) {
        builder.a(intent);
        builder.setLargeIcon(content);

        builder.c(icon);// 包括状态条和消息栏的小图标
        builder.d(title);// 状态条显示的文字
        builder.c(content_title);// 消息栏上显示的文字
        builder.b(tick);// 提醒位置的文字
        builder.a(System.currentTimeMillis());


        builder.a(true);
        builder.b(2);
        int defoyl_alarm = 0;
        if (isAlarm) {
            defoyl_alarm = 1;
        }
        if (isOnGoing) {
            defoyl_alarm |= 2;
        }
        builder.a(defoyl_alarm);
    }

    public void clear() {
        notificationManager.cancelAll();
    }

    public void notifyProgress(PendingIntent intent, int icon, Bitmap content, String title, String content_title, String tick,
                               boolean isAlarm, boolean isOnGoing, boolean isShow) {
        applyContent(intent, icon, content, title, content_title, tick, isAlarm, isOnGoing, isShow);
        postNotification();
    }

    public void sendMessage(PendingIntent intent, int icon, Bitmap content, String title, String content_title, String tick,
                            boolean isAlarm, boolean isOnGoing, boolean isShow) {
        applyContent(intent, icon, content, title, content_title, tick, isAlarm, isOnGoing, isShow);
        postNotification();
    }

    public void sendMessageBigPic(PendingIntent intent, int icon, Bitmap content, Bitmap bitmapForbigPic, String title, String content_title, String tick,
                                  boolean isAlarm, boolean isOnGoing, boolean isShow) {

        applyContent(intent, icon, content, title, content_title, tick, isAlarm, isOnGoing, isShow);
        NotificationCompat.BigPictureStyle pic = new NotificationCompat.BigPictureStyle();
        BitmapFactory.Options getBound = new BitmapFactory.Options();
        getBound.inScaled = true;
        getBound.inSampleSize = 2;//缩放2倍
        pic.b(bitmapForbigPic);
        pic.a(content);
        pic.a(content_title);
        pic.b(tick);
        builder.setStyle(pic);
        postNotification();
    }
}
