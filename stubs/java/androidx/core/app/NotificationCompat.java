// Stand-in for AndroidX's NotificationCompat: its Builder makes a platform Notification.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class bbd2bld2n {
    public static class bnnaadlb_2 {
        private final Notification.Builder builder;

        public bnnaadlb_2(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        // setSmallIcon
        public bnnaadlb_2 bb22bl2da(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        // setContentTitle
        public bnnaadlb_2 blbl2(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        // setContentText
        public bnnaadlb_2 bbd2bld2n(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        // setAutoCancel
        public bnnaadlb_2 bnabla(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        // setSound
        public bnnaadlb_2 bdbba(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        // setContentIntent
        public bnnaadlb_2 bdddd2ad(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        // build
        public Notification baa2lb() {
            return builder.build();
        }
    }
}
