/*
 * Handles Firebase Cloud Messaging callbacks: each incoming message becomes a notification that
 * opens SplashActivity, and each new token is posted to the server. showNotification numbers
 * notifications with a counter kept in preferences under pref_noti_count. It reads the counter for
 * the PendingIntent request code and the notification id, then stores it plus one. The token
 * upload builds a JSON body and sends it through ApiClient, separate from the notification path.
 */
package com.belnerel.admin.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.gson.JsonObject;

import com.belnerel.admin.R;
import com.belnerel.admin.ui.SplashActivity;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.ApiClient;
import com.belnerel.admin.utils.PreferencesUtils;
import com.belnerel.admin.utils.ServiceUrls;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import okhttp3.Response;

import java.io.IOException;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    // Android 8 and later show a notification only on a channel the app has created.
    private static final String CHANNEL_ID = "messages";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // A missing "heading" or "type" becomes an empty string, while a missing "id" stays null
        // and is passed on as it is.
        if (data != null) {
            String message = data.get("heading") != null ? data.get("heading") : "";
            String id = data.get("id");
            String type = data.get("type") != null ? data.get("type") : "";
            showNotification(message, type, id);
        } else
            showNotification("", "", "");
    }

    /**
     * Called with a refreshed FCM token; sends it to the server.
     */
    @Override
    public void onNewToken(String token) {
        Log.d("MyFirebaseMsgService", "Refreshed token");
        uploadFcmToken(token);
    }

    private void showNotification(String msg, String type, String id) {
        // The message id is stored under the "heading" extra and the type under "type" for
        // SplashActivity to read.
        Intent notificationIntent = new Intent(this, SplashActivity.class);
        notificationIntent.putExtra("heading", id);
        notificationIntent.putExtra("type", type);

        TaskStackBuilder stackBuilder =
                TaskStackBuilder.create(getApplicationContext());
        // Adds SplashActivity together with its declared parent activities, so Back from the
        // opened screen leads through them.
        stackBuilder.addNextIntentWithParentStack(notificationIntent);

        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // request code and notification id come from a running counter kept in preferences
        // Android 12 and later refuse a PendingIntent that doesn't say whether it is mutable.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(PreferencesUtils.getInt(getApplicationContext(), "pref_noti_count", 0), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Uri notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.notification)
                        .setContentTitle(getString(R.string.noti_title))
                        .setContentText(msg == null ? "" : msg)
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setSound(notificationSoundUri)
                        .setContentIntent(pendingIntent);
        notificationBuilder.setChannelId(CHANNEL_ID);
        // Runs on every message; re-creating an existing channel keeps its settings and can only
        // update its name, and before Android 8 the compat call does nothing.
        NotificationManagerCompat.from(this).createNotificationChannel(new NotificationChannelCompat.Builder(
                CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(getString(R.string.noti_title)).build());
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(PreferencesUtils.getInt(getApplicationContext(), "pref_noti_count", 0), notificationBuilder.build());

        // If this message used 3, the next one uses 4, so it neither replaces this notification
        // nor rewrites this pending intent's extras through FLAG_UPDATE_CURRENT.
        PreferencesUtils.putInt(getApplicationContext(), "pref_noti_count", PreferencesUtils.getInt(getApplicationContext(), "pref_noti_count", 0) + 1);
    }

    private void uploadFcmToken(String token) {
        JsonObject json = new JsonObject();
        // The body carries the device id, a device type of 1 and the new token; ServiceUrls builds
        // the endpoint from 1 and "UpdateFCMToken".
        json.addProperty("DeviceID", AppUtils.getDeviceId(getApplicationContext()));
        json.addProperty("DeviceTypeId", 1);
        json.addProperty("FCMToken", token);
        ApiClient client = new ApiClient();
        client.postJson(this, ServiceUrls.buildServiceUrl(1, "UpdateFCMToken"), json.toString(), new ApiClient.ResultCallback() {
            @Override
            public void onResult(boolean result, IOException e, Response response) {
                if (result)
                    response.isSuccessful();
            }
        });
    }
}
