/*
 * Stand-in for the notification helper library, which cannot be had here. It hands on to the
 * platform's Notification.Builder.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationBuilder {
    public final Context context;
    public final String channelId;
    /** Its icon is the small icon of the built notification. */
    public Notification notification = new Notification();
    public PendingIntent contentIntent;
    public CharSequence title;
    public CharSequence text;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    /** Without a channel id, the notification goes to a default channel, made when missing. */
    public Notification build() {
        String channel = this.channelId;
        if (channel == null) {
            channel = "default";
            NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(channel,
                    this.context.getApplicationInfo().loadLabel(this.context.getPackageManager()),
                    NotificationManager.IMPORTANCE_LOW));
        }
        return new Notification.Builder(this.context, channel)
                .setSmallIcon(this.notification.icon)
                .setContentTitle(this.title)
                .setContentText(this.text)
                .setTicker(this.title)
                .setContentIntent(this.contentIntent)
                .build();
    }
}
