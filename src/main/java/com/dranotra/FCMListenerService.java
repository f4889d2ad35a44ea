/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications. Tapping a
 * notification opens a stack of screens chosen by the alert type. Message and offer alerts are
 * also rebroadcast inside the app. onMessageReceived reads the data map and any notification body,
 * then hands them to sendNotification and sendMessageBroadcast. sendNotification derives one id
 * from the type and target and uses it both as the notification id and as the PendingIntent
 * request code, so a later alert with the same type and target replaces the earlier notification.
 */
package com.dranotra;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dranotra.ui.HomePageType;
import com.dranotra.ui.activity.StartupActivity;
import com.dranotra.ui.model.AlertType;
import com.dranotra.ui.request.GroupOrderDetailFragmentRequest;
import com.dranotra.ui.request.OrderDetailFragmentRequest;
import com.dranotra.ui.request.fragment.BrowseDetailFragmentRequest;
import com.dranotra.ui.request.fragment.InboxFragmentRequest;
import com.dranotra.ui.request.fragment.PrivateMessageFragmentRequest;
import com.dranotra.ui.request.fragment.ProfileHolderFragmentRequest;
import com.dranotra.ui.request.fragment.SearchFragmentRequest;
import com.dranotra.ui.request.fragment.ShopProfileFragmentRequest;
import com.dranotra.ui.request.fragment.StuffDetailFragmentRequest;
import com.dranotra.ui.request.fragment.cart.SellerHistoryFragmentRequest;
import com.dranotra.util.NotificationUtil;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class FCMListenerService extends FirebaseMessagingService {

    /**
     * Action of the in-process broadcast sent for MESSAGE and OFFER alerts. LocalBroadcastManager
     * delivers it only to receivers registered in this process.
     */
    public static final String INTENT_FILTER_MESSAGE = "dranotra.message";
    /**
     * These three keys name the fields read from the data payload. ALERT_MESSAGE and ALERT_TARGET
     * are reused as the extra names of the local broadcast.
     */
    public static final String ALERT_MESSAGE = "message";
    public static final String ALERT_TYPE = "type";
    public static final String ALERT_TARGET = "target";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // A message that carries only a notification part has an empty data map and takes the else
        // branch below.
        Map<String, String> data = message.getData();
        String notificationBody = null;

        if (message.getNotification() != null) {
            notificationBody = message.getNotification().getBody();
        }

        // With data present, the notification text comes from the notification body when one
        // exists, and from the "message" field otherwise. The broadcast always carries the data
        // field.
        if (data != null && data.size() > 0) {
            String messageData = data.get(ALERT_MESSAGE);
            String target = data.get(ALERT_TARGET);
            AlertType type = AlertType.getType(data.get(ALERT_TYPE));
            sendNotification(type, target, messageData, notificationBody);
            sendMessageBroadcast(type, target, messageData);
        } else {
            // A notification-only message without a body shows nothing. One with a body is shown
            // as OTHER with a null target, so its id comes from the text OTHER's ordinal followed
            // by "null".
            if (notificationBody != null) {
                sendNotification(AlertType.OTHER, null, null, notificationBody);
            }
        }
    }

    private void sendMessageBroadcast(AlertType type, String target, String messageData) {
        // Every other type only produces the notification, with no broadcast.
        if (AlertType.MESSAGE == type || AlertType.OFFER == type) {
            Intent causedIntent = new Intent(INTENT_FILTER_MESSAGE);
            causedIntent.putExtra(ALERT_TARGET, target);
            causedIntent.putExtra(ALERT_MESSAGE, messageData);
            LocalBroadcastManager.getInstance(this).sendBroadcast(causedIntent);
        }
    }

    private void sendNotification(AlertType type, String target, String messageData, String body) {
        // The same id is later passed to createPendingIntent and notify, which ties the tap action
        // to this notification.
        int id = getUniqueIntegerID(type.ordinal(), target);
        String title = getString(R.string.app_name);
        PendingIntent pendingIntent = createPendingIntent(id, type, target);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder;
        // The two builders differ only in the content text: messageData when the body is null or
        // empty, the body otherwise. The title and info are always the app name.
        if (TextUtils.isEmpty(body)) {
            notificationBuilder = new NotificationCompat.Builder(this)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setSmallIcon(getNotificationIcon())
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentInfo(title)
                    .setContentText(messageData)
                    .setSound(soundUri)
                    .setContentIntent(pendingIntent);
        } else {
            notificationBuilder = new NotificationCompat.Builder(this)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setSmallIcon(getNotificationIcon())
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentInfo(title)
                    .setContentText(body)
                    .setSound(soundUri)
                    .setContentIntent(pendingIntent);
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // notify with an id that is already showing replaces that notification instead of adding a
        // second one.
        notificationManager.notify(id, notificationBuilder.build());
    }

    // Derives a notification id from the alert type and its target.
    private int getUniqueIntegerID(int number, String id) {
        // String concatenation of the ordinal and the target. Ordinal 3 and target "abc" give
        // "3abc", and a null target gives "3null".
        String code = number + id;
        int hashcode = code.hashCode();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            // getBytes uses the platform default charset, so the digest depends on that charset
            // for non-ASCII targets.
            digest.update(code.getBytes());
            byte[] byteData = digest.digest();
            // Signum 1 reads the 16 digest bytes as an unsigned 128-bit number, so its decimal
            // form is never negative.
            BigInteger bigInteger = new BigInteger(1, byteData);
            StringBuilder sb = new StringBuilder(bigInteger.toString(10));
            while (sb.length() < 32) {
                sb.insert(0, "0");
            }
            int digitCodeSum = 0;
            // Adds the character codes of the digits, not their values. With 32 to 39 digits of
            // 48..57 each, digitCodeSum lies in 1536..2223. It is then added to the string hash with int
            // wraparound.
            for (int i = 0; i < sb.length(); i++) {
                digitCodeSum += sb.charAt(i);
            }
            hashcode += digitCodeSum;
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            // MD5 is unavailable only on this path, which returns the absolute plain string hash.
            // The normal path returns the wrapped sum without Math.abs, so its ids can be
            // negative.
            return Math.abs(hashcode);
        }
        return hashcode;
    }

    private int getNotificationIcon() {
        // From Lollipop on, a separate notification drawable is used as the small icon. Earlier
        // versions use the launcher icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return R.drawable.ic_notification;
        }
        return R.mipmap.ic_launcher;
    }

    /**
     * Every branch first adds StartupActivity on a home tab, then the detail screens in order. The
     * last intent added is the one shown, and Back walks down through the earlier ones. For
     * example, MESSAGE opens the private message for target, with the inbox and the profile tab
     * beneath it. OTHER and any type not listed fall to the final else, which opens only the
     * market tab.
     */
    private PendingIntent createPendingIntent(int id, AlertType type, String target) {
        TaskStackBuilder builder = TaskStackBuilder.create(this);
        if (AlertType.MESSAGE == type) {
            builder.addNextIntent(StartupActivity.createIntent(this, HomePageType.PROFILE));
            builder.addNextIntent(new InboxFragmentRequest().buildIntent(this));
            builder.addNextIntent(new PrivateMessageFragmentRequest(target).buildIntent(this));
        } else if (AlertType.OFFER == type) {
            builder.addNextIntent(StartupActivity.createIntent(this, HomePageType.INBOX));
            builder.addNextIntent(new InboxFragmentRequest().buildIntent(this));
        } else if (AlertType.COMMENT == type) {
            builder.addNextIntent(StartupActivity.createIntent(this, HomePageType.MARKET));
            builder.addNextIntent(new StuffDetailFragmentRequest(target).buildIntent(this));
        } else if (AlertType.WISH == type) {
            builder.addNextIntent(StartupActivity.createIntent(this, HomePageType.MARKET));
            builder.addNextIntent(new StuffDetailFragmentRequest(target).buildIntent(this));
        } else if (AlertType.LIKE == type) {
            builder.addNextIntent(StartupActivity.createIntent(this, HomePageType.MARKET));
            builder.addNextIntent(new StuffDetailFragmentRequest(target).buildIntent(this));
        } else if (AlertType.FOLLOW_USER == type) {
            builder.addNextIntent(StartupActivity.createIntent(this, HomePageType.PROFILE));
            builder.addNextIntent(new ProfileHolderFragmentRequest(target).buildIntent(this));
        } else if (AlertType.FOLLOW_SHOP == type) {
            builder.addNextIntent(StartupActivity.createIntent(this, HomePageType.PROFILE));
            builder.addNextIntent(new ShopProfileFragmentRequest(target).buildIntent(this));
        } else if (AlertType.VIEW_TAG == type) {
            builder.addNextIntent(StartupActivity.createIntent(this, HomePageType.MARKET));
            builder.addNextIntent(new SearchFragmentRequest().buildIntent(this));
        } else if (AlertType.VIEW_PROFILE == type) {
            builder.addNextIntent(StartupActivity.createIntent(this, HomePageType.MARKET));
            builder.addNextIntent(new ProfileHolderFragmentRequest(target).buildIntent(this));
        } else if (AlertType.VIEW_STUFF == type) {
            builder.addNextIntent(StartupActivity.createIntent(this, HomePageType.MARKET));
            builder.addNextIntent(new StuffDetailFragmentRequest(target).buildIntent(this));
        } else if (AlertType.VIEW_CATEGORY == type) {
            builder.addNextIntent(StartupActivity.createIntent(this, HomePageType.MARKET));
        } else if (AlertType.VIEW_RECOMMEND == type) {
            builder.addNextIntent(StartupActivity.createIntent(this, HomePageType.BROWSE));
            // With an empty or null target, this alert stops at the browse tab with no detail
            // screen.
            if (!TextUtils.isEmpty(target)) {
                builder.addNextIntent(new BrowseDetailFragmentRequest(target).buildIntent(this));
            }
        } else if (AlertType.ORDER_CONFIRM_ITEM_RECEIVE == type || AlertType.ORDER_CONFIRM_PAID == type || AlertType.ORDER_SELLER_TRANSFER_PENDING == type) {
            builder.addNextIntent(StartupActivity.createIntent(this, HomePageType.MARKET));
            builder.addNextIntent(new InboxFragmentRequest().buildIntent(this));
            builder.addNextIntent(new OrderDetailFragmentRequest(target, true).buildIntent(this));
        } else if (AlertType.ORDER_CUSTOMER_TRANSFER_PENDING == type || AlertType.ORDER_CUSTOMER_CONFIRM_PENDING == type || AlertType.ORDER_SHIPPING_PENDING == type || AlertType.ORDER_CANCELLED == type) {
            builder.addNextIntent(StartupActivity.createIntent(this, HomePageType.MARKET));
            builder.addNextIntent(new InboxFragmentRequest().buildIntent(this));
            builder.addNextIntent(new OrderDetailFragmentRequest(target, false).buildIntent(this));
        } else if (AlertType.GROUP_ORDER == type) {
            builder.addNextIntent(StartupActivity.createIntent(this, HomePageType.MARKET));
            builder.addNextIntent(new InboxFragmentRequest().buildIntent(this));
            builder.addNextIntent(new GroupOrderDetailFragmentRequest(target).buildIntent(this));
        } else if (AlertType.ADMIN_PAY_TO_SELLER == type) {
            builder.addNextIntent(StartupActivity.createIntent(this, HomePageType.MARKET));
            builder.addNextIntent(new SellerHistoryFragmentRequest(true).buildIntent(this));
        } else if (AlertType.MARKETING_OPEN_RECOMMENDED == type) {
            builder.addNextIntent(StartupActivity.createIntent(this, HomePageType.MARKET));
            if (!TextUtils.isEmpty(target)) {
                builder.addNextIntent(new BrowseDetailFragmentRequest(target).buildIntent(this));
            }

        } else if (AlertType.MARKETING_OPEN_SHOP_PROFILE == type) {
            // Here the target is used as a shop name set on the request. The FOLLOW_SHOP branch
            // instead passes it to the constructor.
            ShopProfileFragmentRequest request = new ShopProfileFragmentRequest();
            request.setShopName(target);
            builder.addNextIntent(StartupActivity.createIntent(this, HomePageType.MARKET));
            builder.addNextIntent(request.buildIntent(this));
        } else {
            builder.addNextIntent(StartupActivity.createIntent(this, HomePageType.MARKET));
        }

        // Runs on every notification, whatever the type.
        NotificationUtil.increaseUnreadAmount(this, 0);
        // The request code id keeps the PendingIntents for different type and target pairs apart.
        // FLAG_UPDATE_CURRENT makes an existing one with the same id take these new intents.
        return builder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
