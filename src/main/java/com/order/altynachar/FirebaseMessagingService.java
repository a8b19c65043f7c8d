/*
 * Receives Firebase Cloud Messaging pushes. A notification payload's body is broadcast locally
 * under "pushNotification" with a sound, but only while the app is in the foreground. A data
 * payload is parsed as JSON, and its order id and new status are written into the matching local
 * order. The status name in the current language is then shown as a broadcast plus a system
 * notification in the foreground, or as a tray notification in the background, with a large image
 * when one is given. Any parse or lookup failure is logged and the message is dropped.
 */
package com.order.altynachar;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.order.altynachar.Classes.Order;
import com.order.altynachar.Classes.OrderState;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    private static final String TAG = FirebaseMessagingService.class.getSimpleName();
    /**
     * Replaced on every show call and used only to post that notification.
     */
    private NotificationUtils notificationUtils;
        /**
         * Recreated at the start of each onMessageReceived and used by handleDataMessage, so that
         * method must run only after it is set.
         */
        DatabaseHandler db;

        @Override
        public void onMessageReceived(RemoteMessage remoteMessage) {
            Log.e(TAG, "From: " + remoteMessage.getFrom());
            db = new DatabaseHandler(this);

            if (remoteMessage == null)
                return;

            // Check if message contains a notification payload.
            if (remoteMessage.getNotification() != null) {
                Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
                handleNotification(remoteMessage.getNotification().getBody());
            }

            // Check if message contains a data payload.
            if (remoteMessage.getData().size() > 0) {
                Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());

                try {
                    // Any exception from parsing or handling is only logged.
                    JSONObject json = new JSONObject(remoteMessage.getData().toString());
                    handleDataMessage(json);
                } catch (Exception e) {
                    Log.e(TAG, "Exception: " + e.getMessage());
                }
            }
        }

        /**
         * Does nothing while the app is in the background.
         */
        private void handleNotification(String message) {
            if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
                // app is in foreground, broadcast the push message
                Intent pushNotification = new Intent("pushNotification");
                pushNotification.putExtra("message", message);
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

                // play notification sound
                NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
                notificationUtils.playNotificationSound();
            }
        }

        private void handleDataMessage(JSONObject json) {
            Log.e(TAG, "push json: " + json.toString());

            try {
                // Expects a "data" object holding title, message, is_background, image, timestamp
                // and a payload object. A missing key throws JSONException, and nothing is then
                // updated or shown.
                JSONObject data = json.getJSONObject("data");

                String title = data.getString("title");
                String message = data.getString("message");  //Sargyt barada msg
                boolean isBackground = data.getBoolean("is_background");
                String imageUrl = data.getString("image");
                String timestamp = data.getString("timestamp");
                JSONObject payload = data.getJSONObject("payload");

                // "orderstring" carries the new status id. It must parse as an integer.
                String po_status_id = payload.get("orderstring").toString();
                String po_order_id = payload.get("order_id").toString();

                // The order must already be stored locally under this server id. Its status is
                // replaced and written back before anything is displayed.
                Order order = db.getOrdersByOid(Integer.parseInt(po_order_id));

                order.setOstatus_id(Integer.valueOf(po_status_id));

                db.updateOrder(order);


                Log.e(TAG, "title: " + title);
                Log.e(TAG, "message: " + message);
                Log.e(TAG, "isBackground: " + isBackground);
                Log.e(TAG, "payload: " + payload.toString());
                Log.e(TAG, "imageUrl: " + imageUrl);
                Log.e(TAG, "timestamp: " + timestamp);

                int curlang = ((App) getApplication()).getCurlang();

                // Looks up the display name of the new status in the current language; both
                // notification paths show this text.
                OrderState orderState = db.getOrderStateById(order.getOstatus_id(), curlang);


                // is_background from the payload is only logged; the branch depends on the app's
                // actual state.
                if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
                    // app is in foreground, broadcast the push message
                    Intent pushNotification = new Intent("pushNotification");
                    pushNotification.putExtra("message", orderState.getName());
                    LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);


                    // Here the tap intent carries the server's raw message, while the background
                    // path carries the status name.
                    Intent resultIntent = new Intent(getApplicationContext(), MyOrderActivity.class);
                    resultIntent.putExtra("message", message);

                    showNotificationMessage(getApplicationContext(), title, orderState.getName(), timestamp, resultIntent);

                    // play notification sound
                    NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
                    notificationUtils.playNotificationSound();
                } else {
                    // app is in background, show the notification in notification tray
                    Intent resultIntent = new Intent(getApplicationContext(), MyOrderActivity.class);
                    resultIntent.putExtra("message", orderState.getName());

                    // check for image attachment
                    if (TextUtils.isEmpty(imageUrl)) {
                        showNotificationMessage(getApplicationContext(), title, orderState.getName(), timestamp, resultIntent);
                    } else {
                        // image is present, show notification with image
                        showNotificationMessageWithBigImage(getApplicationContext(), title, orderState.getName(), timestamp, resultIntent, imageUrl);
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "Json Exception: " + e.getMessage());
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }


        /**
         * Sets NEW_TASK and CLEAR_TASK on the tap intent. Starting an activity from a non-activity
         * context needs NEW_TASK, and CLEAR_TASK replaces any existing task for it.
         */
        private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent) {
            notificationUtils = new NotificationUtils(context);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
        }

        /**
         * Same as showNotificationMessage, but passes the image URL on for a large-image
         * notification.
         */
        private void showNotificationMessageWithBigImage(Context context, String title, String message, String timeStamp, Intent intent, String imageUrl) {
            notificationUtils = new NotificationUtils(context);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            notificationUtils.showNotificationMessage(title, message, timeStamp, intent, imageUrl);
        }

}
