/*
 * Handles incoming Umeng push messages for the app. Custom messages are not shown; instead each
 * one is reported as clicked by posting a MessageClickTracker. Normal notifications are drawn with
 * the notification_view layout and filled with the message title, text and icons.
 */
package com.soltano.bang.presenter;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.widget.RemoteViews;

import com.soltano.bang.R;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

/**
 *@描述： 友盟消息处理器
 */
class PushMessageHandler extends UmengMessageHandler {

    final KJApplication application;

    PushMessageHandler(KJApplication application){
        this.application = application;
    }
    /**
     * 自定义消息，统计点击
     */
    @Override
    public void dealWithCustomMessage(final Context context,
                                      final UMessage msg) {
        // new Handler() binds to the Looper of the thread calling this method, so the tracking
        // runs on a later pass of that loop rather than inline.
        new Handler().post(new MessageClickTracker(this,msg));
    }

    @Override
    public Notification getNotification(Context context,
                                        UMessage msg) {
        Notification.Builder builder = new Notification.Builder(context);
        RemoteViews myNotificationView = new RemoteViews(
                context.getPackageName(), R.layout.notification_view);
        myNotificationView.setTextViewText(R.id.notification_title,
                msg.title);
        myNotificationView.setTextViewText(R.id.notification_text,
                msg.text);
        // The bitmap fills notification_large_icon and the resource fills
        // notification_small_icon.
        myNotificationView.setImageViewBitmap(
                R.id.notification_large_icon,
                getLargeIcon(context, msg));
        myNotificationView.setImageViewResource(
                R.id.notification_small_icon,
                getSmallIconId(context, msg));
        // setAutoCancel(false) keeps the notification in the tray after it is tapped. The small
        // icon is set both in the layout and on the builder, because the status bar needs it on
        // the builder.
        builder.setContent(myNotificationView)
                .setSmallIcon(getSmallIconId(context, msg))
                .setTicker(msg.ticker)
                .setAutoCancel(false);

        return builder.getNotification();
    }
}
