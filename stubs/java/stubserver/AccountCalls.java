package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Part of the replacement server, the stand-in for the app's REST server (see StubServer).
 * Sign-in, password reminder, push token, badge counts and sign-out.
 * Tables: Users (UserId, UserTypeId, Username, Password, Email, ...), Devices (DeviceId, FCMToken,
 * UserId), Messages (MsgId, CId, SenderId, RecipientId, Read, ...), CalendarEvents (CalendarId,
 * UserId, FromDate, ToDate as "MM/dd/yyyy hh:mm:ss aa", Active), Notifications (NotifyLogId,
 * UserId, IsRead, ...).
 */
class AccountCalls {
    static void register(StubServer server) {
        Store store = server.store;
        server.on("LoginUser", request -> {
            JsonObject user = store.find("Users", "Username", text(request, "Username"));
            if (user == null || !user.get("Password").getAsString().equals(text(request, "Password"))) {
                return status("Failed", "Invalid username or password.");
            }
            device(store, request, user.get("UserId").getAsString());
            JsonObject reply = status("Success", "");
            reply.addProperty("UserId", user.get("UserId").getAsString());
            reply.addProperty("UserTypeId", user.get("UserTypeId").getAsString());
            reply.addProperty("NewMessages", unreadMessages(store, user.get("UserId").getAsString()));
            reply.addProperty("TodayCalendarEvent", todayEvents(store, user.get("UserId").getAsString()));
            return reply;
        });
        server.on("ForgotPassword", request -> store.find("Users", "Email", text(request, "Email")) == null
                ? status("Failed", "No user has this email address.")
                : status("Success", "Your password has been sent to your email address."));
        server.on("UpdateFCMToken", request -> {
            device(store, request, null);
            return status("Success", "");
        });
        server.on("GetCalenderMsgCount", request -> {
            String userId = text(request, "UserId");
            JsonObject reply = status("Success", "");
            reply.addProperty("MessageCount", unreadMessages(store, userId));
            reply.addProperty("TodayCalendarEvent", todayEvents(store, userId));
            reply.addProperty("UnreadNotificationCount", store.rows("Notifications",
                    row -> row.get("UserId").getAsString().equals(userId) && !row.get("IsRead").getAsBoolean()).size());
            return reply;
        });
        server.on("LogOut", request -> {
            JsonObject device = store.find("Devices", "DeviceId", text(request, "DeviceId"));
            if (device != null) {
                device.addProperty("UserId", "");
            }
            return status("Success", "You are signed out.");
        });
    }

    /** The row's value under key as text; "" for a missing row, key or JSON null. */
    static String text(JsonObject row, String key) {
        return row != null && row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    static JsonObject status(String status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", status);
        reply.addProperty("Message", message);
        return reply;
    }

    /** Records the device's push token, and its user when one is given. */
    private static void device(Store store, JsonObject request, String userId) {
        String deviceId = request.has("DeviceID") ? text(request, "DeviceID") : text(request, "DeviceId");
        JsonObject device = store.find("Devices", "DeviceId", deviceId);
        if (device == null) {
            device = new JsonObject();
            device.addProperty("DeviceId", deviceId);
            device.addProperty("UserId", "");
            store.table("Devices").add(device);
        }
        device.addProperty("FCMToken", text(request, "FCMToken"));
        if (userId != null) {
            device.addProperty("UserId", userId);
        }
    }

    private static int unreadMessages(Store store, String userId) {
        return store.rows("Messages", row -> row.get("RecipientId").getAsString().equals(userId) && !row.get("Read").getAsBoolean()).size();
    }

    private static int todayEvents(Store store, String userId) {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
        return store.rows("CalendarEvents", row -> row.get("UserId").getAsString().equals(userId)
                && row.get("Active").getAsBoolean()
                && day(row.get("FromDate").getAsString()).compareTo(today) <= 0
                && day(row.get("ToDate").getAsString()).compareTo(today) >= 0).size();
    }

    /** "MM/dd/yyyy ..." as "yyyyMMdd". */
    static String day(String date) {
        return date.substring(6, 10) + date.substring(0, 2) + date.substring(3, 5);
    }
}
