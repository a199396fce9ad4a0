/*
 * Stand-in for the AppLog analytics SDK's game events (not served by any registry): each call is
 * recorded through AppLog as one event, its arguments as params.
 */
package com.bytedance.applog.game;

import com.bytedance.applog.AppLog;

public class GameReportHelper {
    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.onEvent("register", null, "method", method, "is_success", isSuccess);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        AppLog.onEvent("log_in", null, "method", method, "is_success", isSuccess);
    }

    public static void onEventAccessAccount(String accountType, boolean isSuccess) {
        AppLog.onEvent("access_account", null, "account_type", accountType, "is_success", isSuccess);
    }

    public static void onEventCreateGameRole(String gameRoleId) {
        AppLog.onEvent("create_gamerole", null, "gamerole_id", gameRoleId);
    }

    public static void onEventViewContent(String contentType, String contentName, String contentId) {
        AppLog.onEvent("view_content", null, "content_type", contentType, "content_name", contentName,
                "content_id", contentId);
    }

    public static void onEventAddToFavorite(String contentType, String contentName, String contentId,
                                            int contentNumber, boolean isSuccess) {
        AppLog.onEvent("add_to_favourite", null, "content_type", contentType, "content_name", contentName,
                "content_id", contentId, "content_num", contentNumber, "is_success", isSuccess);
    }

    public static void onEventAddCart(String contentType, String contentName, String contentId,
                                      int contentNumber, boolean isSuccess) {
        AppLog.onEvent("add_cart", null, "content_type", contentType, "content_name", contentName,
                "content_id", contentId, "content_num", contentNumber, "is_success", isSuccess);
    }

    public static void onEventQuest(String questId, String questType, String questName, int questNo,
                                    boolean isSuccess, String description) {
        AppLog.onEvent("quest", null, "quest_id", questId, "quest_type", questType, "quest_name", questName,
                "quest_no", questNo, "is_success", isSuccess, "description", description);
    }

    public static void onEventUpdateLevel(int level) {
        AppLog.onEvent("update_level", null, "level", level);
    }

    public static void onEventAccessPaymentChannel(String paymentChannel, boolean isSuccess) {
        AppLog.onEvent("access_payment_channel", null, "payment_channel", paymentChannel, "is_success", isSuccess);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        AppLog.onEvent("purchase", null, "content_type", contentType, "content_name", contentName,
                "content_id", contentId, "content_num", contentNumber, "payment_channel", paymentChannel,
                "currency", currency, "is_success", isSuccess, "currency_amount", currencyAmount);
    }

    public static void onEventCheckOut(String contentType, String contentName, String contentId, int contentNumber,
                                       boolean isVirtualCurrency, String virtualCurrency, String currency,
                                       boolean isSuccess, int currencyAmount) {
        AppLog.onEvent("check_out", null, "content_type", contentType, "content_name", contentName,
                "content_id", contentId, "content_num", contentNumber, "is_virtual_currency", isVirtualCurrency,
                "virtual_currency", virtualCurrency, "currency", currency, "is_success", isSuccess,
                "currency_amount", currencyAmount);
    }
}
