/*
 * Stand-in for the Google Play Store's in-app billing service (IInAppBillingService, version 3, which the app's
 * BillingProcessor binds to on a phone), which can't be had here. A billing service: it answers unpaid. It lists the
 * products on sale with their prices, opens its purchase screen for a product the user doesn't own, and that screen
 * answers that nothing was bought (the stand-in takes no payment). Only a test's own call (pay) makes the user's account
 * own a product, paid; then the store lists that purchase and can consume it. Its purchase records carry no signature:
 * the store signs them with Google's key, which isn't here. install puts the service on Robolectric's device (listed by
 * the package manager, reached by binding), as the Play Store is installed on a phone.
 */
package stubs.playstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlayStore {
    private static final String PACKAGE = "com.android.vending";
    private static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String PURCHASE_SCREEN = "com.android.vending.billing.PURCHASE";
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int ITEM_UNAVAILABLE = 4;
    private static final int ITEM_ALREADY_OWNED = 7;
    private static final int ITEM_NOT_OWNED = 8;

    /** The products on sale (the app's listing): id -> title, price, price in micros, currency */
    private static final Map<String, String[]> PRODUCTS = Map.of("photopack", new String[] {"Race photos", "€4.99", "4990000", "EUR"});

    /** The paid purchases by their token, and the tokens of those the user still owns (not consumed) */
    private static final Map<String, JSONObject> PAID = new ConcurrentHashMap<>();
    private static final List<String> OWNED = new CopyOnWriteArrayList<>();
    private static String appPackage;

    private PlayStore() {
    }

    /** Installs the store's billing service on the device for the app, with no purchases */
    public static void install(Application app) throws PackageManager.NameNotFoundException {
        appPackage = app.getPackageName();
        PAID.clear();
        OWNED.clear();
        ComponentName service = new ComponentName(PACKAGE, "com.android.vending.billing.InAppBillingService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(BIND));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(BIND).setPackage(PACKAGE), service, new BillingService(app));
    }

    /** A test's own call: the user paid for the product, which their account now owns */
    public static void pay(String productId) throws JSONException {
        String token = UUID.randomUUID().toString();
        PAID.put(token, new JSONObject().put("orderId", "GPA." + token.substring(0, 13)).put("packageName", appPackage)
                .put("productId", productId).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                .put("developerPayload", "").put("purchaseToken", token));
        OWNED.add(token);
    }

    /** Whether the purchase with the token is of the product and paid (what a seller's server asks Google Play) */
    public static boolean isPaid(String productId, String purchaseToken) {
        JSONObject purchase = PAID.get(purchaseToken);
        return purchase != null && productId.equals(purchase.optString("productId"));
    }

    /** The purchase screen that the app's buy intent opened answers the activity: the user bought nothing */
    public static void answerPurchaseScreen(Activity activity) {
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        if (request == null) {
            throw new AssertionError("The store's purchase screen isn't open");
        }
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", USER_CANCELED));
    }

    private static String ownedToken(String productId) {
        return OWNED.stream().filter(token -> productId.equals(PAID.get(token).optString("productId"))).findFirst().orElse(null);
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    private static final class BillingService extends IInAppBillingService.Stub {
        private final Application app;

        BillingService(Application app) {
            this.app = app;
        }

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return "inapp".equals(type) ? OK : BILLING_UNAVAILABLE;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
            ArrayList<String> details = new ArrayList<>();
            for (String id : skus.getStringArrayList("ITEM_ID_LIST")) {
                String[] product = PRODUCTS.get(id);
                if (product != null && "inapp".equals(type)) {
                    details.add(String.format("{\"productId\":\"%s\",\"type\":\"inapp\",\"title\":\"%s\",\"description\":\"\",\"price\":\"%s\","
                            + "\"price_amount_micros\":%s,\"price_currency_code\":\"%s\"}", id, product[0], product[1], product[2], product[3]));
                }
            }
            Bundle bundle = response(OK);
            bundle.putStringArrayList("DETAILS_LIST", details);
            return bundle;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            if (!PRODUCTS.containsKey(sku) || !"inapp".equals(type)) {
                return response(ITEM_UNAVAILABLE);
            }
            if (ownedToken(sku) != null) {
                return response(ITEM_ALREADY_OWNED);
            }
            Intent screen = new Intent(PURCHASE_SCREEN).setPackage(PACKAGE).putExtra("productId", sku);
            Bundle bundle = response(OK);
            bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(app, 0, screen, PendingIntent.FLAG_IMMUTABLE));
            return bundle;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            ArrayList<String> ids = new ArrayList<>();
            ArrayList<String> data = new ArrayList<>();
            ArrayList<String> signatures = new ArrayList<>();
            for (String token : "inapp".equals(type) ? OWNED : List.<String>of()) {
                ids.add(PAID.get(token).optString("productId"));
                data.add(PAID.get(token).toString());
                signatures.add("");
            }
            Bundle bundle = response(OK);
            bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ids);
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return bundle;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            return OWNED.remove(purchaseToken) ? OK : ITEM_NOT_OWNED;
        }

        @Override
        public int stub(int apiVersion, String packageName, String type) {
            return BILLING_UNAVAILABLE;
        }

        @Override
        public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
            return response(BILLING_UNAVAILABLE);
        }

        @Override
        public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
            return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
        }

        @Override
        public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
            return response(BILLING_UNAVAILABLE);
        }

        @Override
        public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
            return isBillingSupported(apiVersion, packageName, type);
        }
    }
}
