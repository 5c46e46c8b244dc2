/*
 * Robolectric tests for the SDK glue. What reached each SDK is read from the log lines under that
 * SDK's tag, and what reached the game is read from the scripts log. Each test logs out of
 * Facebook, launches the activity, keeps the analytics lines from launch, then clears the log.
 * Later assertions therefore see only what the test itself caused. Facebook and billing flows are
 * driven through activity results and paid-purchase flags, and their outcomes are parsed back out
 * of the scripts handed to the game.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;

import com.android.billingclient.api.BillingClient;
import com.cocos.game.billing.GoogleBilling;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
    private AppActivity activity;
    private List<String> umengAtStart;

    @Before
    public void launch() {
        // Logging out before launch makes every test start without a Facebook session.
        FacebookSDK.logout();
        activity = Launch.app();
        // Captured before the clear, so the install-channel event sent during launch can still be
        // checked.
        umengAtStart = Launch.logs("MobclickAgent");
        ShadowLog.clear();
    }

    private static String last(String tag) {
        List<String> logs = Launch.logs(tag);
        // The newest message under the tag, or null when nothing was logged since the last clear.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1);
    }

    @Test
    public void appsFlyerPurchaseEvent() {
        // Revenue 499 must arrive as af_revenue=499, with quantity fixed at 1 and the order id
        // used as the content id.
        AppsFlyerUtil.notifyAppsFlyerRevenue("ord-9", 499, "USD");
        String event = last("AppsFlyerLib");
        assertTrue(event, event.startsWith("logEvent af_purchase {"));
        for (String value : new String[]{"af_revenue=499", "af_quantity=1", "af_content_id=ord-9", "af_currency=USD"}) {
            assertTrue(event, event.contains(value));
        }
    }

    @Test
    public void appsFlyerEvents() {
        AppsFlyerUtil.reportEvent("level_up");
        // An event without params is logged with a null map.
        assertEquals("logEvent level_up null", last("AppsFlyerLib"));
        AppsFlyerUtil.reportEventWithParams("bet", "{\"chips\":5,\"table\":\"vip\",\"price\":3.7}");
        String event = last("AppsFlyerLib");
        assertTrue(event, event.startsWith("logEvent bet {") && event.contains("chips=5") && event.contains("table=vip"));
        // Decimal values keep their value: price 3.7 stays 3.7.
        assertTrue(event, event.contains("price=3.7"));
        ShadowLog.clear();
        // Malformed JSON sends no event at all.
        AppsFlyerUtil.reportEventWithParams("bet", "{not json");
        assertNull(last("AppsFlyerLib"));
    }

    @Test
    public void installChannelFromFirstStartThenFromLink() {
        // Without a link the channel is Organic, and launch has already reported it to the
        // analytics SDK exactly once.
        assertEquals("Organic", Native.getOrganic());
        assertEquals(List.of("onEvent INSTALL_CHANNEL Organic"), umengAtStart);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("domino://open?af_channel=tiktok&pid=x"));
        // A second launch through a link whose af_channel is tiktok switches the channel and
        // reports it again.
        Robolectric.buildActivity(AppActivity.class, link).setup();
        assertEquals("tiktok", Native.getOrganic());
        assertEquals("onEvent INSTALL_CHANNEL tiktok", last("MobclickAgent"));
    }

    @Test
    public void signInAndOutReachEveryService() {
        // One sign-in call fans out to attribution, analytics and crash reporting with the same
        // user id.
        Native.reportSignIn("facebook", "u-77");
        assertEquals("setCustomerUserId u-77", last("AppsFlyerLib"));
        assertEquals("onProfileSignIn provider=facebook id=u-77", last("MobclickAgent"));
        assertEquals("setDeviceId u-77", last("CrashReport"));
        Native.reportSignOut();
        assertEquals("onProfileSignOff", last("MobclickAgent"));
    }

    @Test
    public void umengEventsErrorsAndVersion() {
        // Empty JSON params send a plain event. Non-empty params send an event object carrying the
        // parsed map.
        UmengReport.eventReport("spin", "{}");
        assertEquals("onEvent spin", last("MobclickAgent"));
        UmengReport.eventReport("spin", "{\"bet\":10}");
        assertEquals("onEventObject spin {bet=10}", last("MobclickAgent"));
        UmengReport.errorReport("table lost");
        // One error report goes both to the Umeng crash log and to Bugly as a caught exception.
        assertEquals("generateCustomLog UmengException table lost", Launch.logs("UMCrash").get(0));
        assertTrue(Launch.logs("CrashReport").contains("postCatchedException table lost"));
        UmengReport.setVersion("1.4.2");
        assertEquals("setAppVersion 1.4.2", last("UMCrash"));
    }

    @Test
    public void buglyErrorReport() {
        ShadowBuild.setModel("Pixel 9");
        Bugly.errorReport("hand lost");
        // Bugly receives the exception first and the device model second, in that order.
        assertEquals(List.of("postCatchedException hand lost", "setDeviceModel Pixel 9"), Launch.logs("CrashReport"));
    }

    private JSONObject signIn(String name) throws Exception {
        // While signed out, getAuthInfo starts the login activity for a result. The test answers
        // it with an id and a name.
        FacebookSDK.getAuthInfo();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.facebook.LOGIN", login.intent.getAction());
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK,
                new Intent().putExtra("id", "1001").putExtra("name", name));
        return authInfo();
    }

    /** The profile handed to the game's first script. */
    private static JSONObject authInfo() throws Exception {
        String script = Launch.scripts().get(0);
        String prefix = "window.onGetFbAuthInfoCallback('";
        assertTrue(script, script.startsWith(prefix) && script.endsWith("')"));
        // The profile JSON arrives inside a single-quoted script string. Escaped single quotes and
        // doubled backslashes are turned back before parsing.
        String text = script.substring(prefix.length(), script.length() - 2).replace("\\'", "'").replace("\\\\", "\\");
        return new JSONObject(text);
    }

    @Test
    public void facebookLoginHandsTheProfileToTheGame() throws Exception {
        // The name mixes double and single quotes, so both the JSON escaping and the script
        // escaping are exercised.
        JSONObject info = signIn("Ann \"Ace\" O'Neil");
        assertEquals("1001", info.getString("id"));
        assertEquals("Ann \"Ace\" O'Neil", info.getString("name"));
        // The avatar address is built from the user id 1001.
        assertEquals("https://graph.facebook.com/1001/picture?type=large", info.getString("avatar"));
        assertFalse(info.getString("token").isEmpty());
    }

    @Test
    public void facebookLoginCancelledTellsTheGameNothing() {
        FacebookSDK.getAuthInfo();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled login hands the game no script.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(Launch.scripts().isEmpty());
    }

    @Test
    public void facebookSignedInGoesStraightToProfileUntilLogout() throws Exception {
        String token = signIn("Bo").getString("token");
        ShadowLog.clear();
        FacebookSDK.getAuthInfo();
        // Once signed in, no login activity starts and the same token is handed back.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(token, authInfo().getString("token"));

        // signed out while the profile request is on its way: it fails and the game hears nothing
        ShadowLog.clear();
        FacebookSDK.getAuthInfo();
        FacebookSDK.logout();
        assertTrue(Launch.scripts().isEmpty());

        FacebookSDK.getAuthInfo();
        // After logout, the next request goes through the login activity again.
        assertEquals("com.facebook.LOGIN", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void facebookKeyHashIsBase64ShaOfFirstSignature() throws Exception {
        byte[] certificate = {3, 1, 4, 1, 5, 9};
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        // Only the first of the two signatures counts. Six bytes give a 20-byte SHA-1 digest,
        // which is 28 Base64 characters, and the expected hash adds a newline after them.
        info.signatures = new Signature[]{new Signature(certificate), new Signature(new byte[]{2, 7})};
        String expected = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(certificate));
        assertEquals(expected + "\n", FacebookSDK.getKeyHash());
    }

    @Test
    public void facebookSharesLink() {
        new FaceBookShareUtils(activity).share("https://example.com/table/7");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://example.com/table/7", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static JSONObject paidPurchase(String sku, String order) throws Exception {
        // Marks the next purchase as paid, then reads the purchase JSON out of the single
        // googlePayCallback script and clears the log for the caller.
        BillingClient.setNextPurchasePaid();
        GoogleBilling.getInstance().startBilling(sku, order, "payload-" + order);
        String script = Launch.scripts().get(0);
        assertTrue(script, script.startsWith("window.googlePayCallback({") && script.endsWith("})"));
        ShadowLog.clear();
        return new JSONObject(script.substring("window.googlePayCallback(".length(), script.length() - 1));
    }

    @Test
    public void unpaidPurchaseIsCancelled() {
        GoogleBilling.getInstance().startBilling("gems_100", "ord-1", "p");
        Launch.idle();
        // Without a paid flag the flow ends cancelled: the toast shows Membatalkan and the game
        // gets nothing.
        assertEquals("Membatalkan", ShadowToast.getTextOfLatestToast());
        assertTrue(Launch.scripts().isEmpty());
    }

    @Test
    public void paidPurchaseReachesTheGame() throws Exception {
        JSONObject purchase = paidPurchase("gems_500", "ord-2");
        assertEquals("gems_500", purchase.getString("productId"));
        assertEquals("ord-2", purchase.getString("obfuscatedProfileId"));
        assertEquals("payload-ord-2", purchase.getString("obfuscatedAccountId"));
        assertEquals(1, purchase.getInt("purchaseState"));
    }

    @Test
    public void purchaseBeforeConnectionReconnectsAndAsksToRetry() {
        // A fresh instance rather than the singleton, so its connection is not yet up when the
        // first purchase starts.
        GoogleBilling billing = new GoogleBilling();
        billing.init(activity);
        billing.startBilling("gems_100", "ord-3", "p");
        assertEquals("Silakan coba lagi nanti", ShadowToast.getTextOfLatestToast());
        // The first attempt shows a retry toast and reconnects, which gives two connected lines.
        // The second attempt then reaches the unpaid, cancelled flow.
        assertEquals(List.of("connected", "connected"), Launch.logs("BillingClient"));
        billing.startBilling("gems_100", "ord-3", "p");
        assertEquals("Membatalkan", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownedPurchasesReachTheGameUntilConsumed() throws Exception {
        String token = paidPurchase("gems_900", "ord-4").getString("purchaseToken");
        // Until it is consumed, a query hands the purchase back to the game.
        GoogleBilling.getInstance().queryPurchases();
        assertTrue(Launch.scripts().stream().anyMatch(script -> script.contains(token)));

        ShadowLog.clear();
        GoogleBilling.getInstance().consume(token);
        assertEquals("consume success", last("GoogleBilling"));
        GoogleBilling.getInstance().queryPurchases();
        assertFalse(Launch.scripts().stream().anyMatch(script -> script.contains(token)));
        GoogleBilling.getInstance().consume(token);
        // Consuming the same token again fails with response code 8, item not owned in the billing
        // library.
        assertEquals("consume error8", last("GoogleBilling"));
    }

    @Test
    public void pushDataRunsTheWorker() throws Exception {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // A data-only message schedules the worker and shows no notification.
        service.onMessageReceived(new RemoteMessage("sender-1", Map.of("table", "7"), null));
        for (int i = 0; i < 100 && Launch.logs("MyWorker").isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(List.of("Performing long running task in scheduled job"), Launch.logs("MyWorker"));
        assertTrue(shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void pushNotificationIsShown() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // A message with a body and no data shows a notification titled Domino with that body, and
        // starts no work.
        service.onMessageReceived(new RemoteMessage("sender-1", Map.of(), "Your chips are ready"));
        Notification notification = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Your chips are ready", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Domino", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(Launch.logs("WorkManager").isEmpty());
    }
}
