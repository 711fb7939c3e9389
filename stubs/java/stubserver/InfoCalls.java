package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Part of the replacement server, the stand-in for the app's REST server (see StubServer).
 * Advertisements, notifications and how-to's.
 * Tables: Advertisements (AdvertisementId, Title, Link, ImageName as a file in stubs/files/Advertisement/,
 * DateFrom, DateTill as "MM/dd/yyyy hh:mm:ss aa", Priority, ClicksCount, UserTypeIds, IsActive,
 * Description), Notifications (NotifyLogId, UserId, IsRead, NotifyDate in UTC as "MM/dd/yyyy hh:mm:ss aa",
 * NotifyText), HelpOptions (HelpOptionId, Title, Description, FileName as a file in
 * stubs/files/HelpFiles/ or "", Link, UserTypeIds).
 */
class InfoCalls {
    static void register(StubServer server) {
        Store store = server.store;
        server.on("ListAdvertisement", request -> {
            String search = AccountCalls.text(request, "SearchString").toLowerCase(Locale.ENGLISH);
            List<JsonObject> rows = store.rows("Advertisements", row -> row.get("Title").getAsString().toLowerCase(Locale.ENGLISH).contains(search));
            rows.sort(Comparator.comparingInt(row -> row.get("AdvertisementId").getAsInt()));
            int start = request.get("ChunkStart").getAsInt();
            int size = request.get("ChunkSize").getAsInt();
            JsonArray page = new JsonArray();
            // RowId is the row's place in the whole list, so ChunkStart (the last RowId received) starts the next page.
            for (int i = Math.max(start, 0); i < rows.size() && page.size() < size; i++) {
                JsonObject ad = rows.get(i).deepCopy();
                ad.addProperty("RowId", String.valueOf(i + 1));
                ad.addProperty("ImageName", server.fileUrl("Advertisement/" + ad.get("ImageName").getAsString()));
                page.add(ad);
            }
            JsonObject reply = AccountCalls.status("Success", "");
            reply.add("ListAdvertisement", page);
            return reply;
        });
        server.on("ListOfNotificationLog", request -> {
            String userId = AccountCalls.text(request, "UserId");
            List<JsonObject> rows = store.rows("Notifications", row -> row.get("UserId").getAsString().equals(userId));
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.ENGLISH);
            rows.sort(Comparator.comparing((JsonObject row) -> {
                try {
                    return format.parse(row.get("NotifyDate").getAsString());
                } catch (java.text.ParseException e) {
                    throw new IllegalStateException(e);
                }
            }).reversed());
            int start = request.get("ChunkStart").getAsInt();
            int size = request.get("ChunkSize").getAsInt();
            JsonArray page = new JsonArray();
            // ChunkStart is the NotifyLogId of the last entry received; the next page follows it.
            boolean after = start == -1;
            for (JsonObject row : rows) {
                if (after && page.size() < size) {
                    page.add(row);
                }
                after = after || row.get("NotifyLogId").getAsInt() == start;
            }
            JsonObject reply = AccountCalls.status("Success", "");
            reply.add("NotificationLog", page);
            return reply;
        });
        server.on("ListHelpOption", request -> {
            // A GET: the app sends no user, so every help item goes out with its UserTypeIds.
            JsonArray items = new JsonArray();
            for (JsonObject row : store.rows("HelpOptions", row -> true)) {
                JsonObject item = row.deepCopy();
                if (!item.get("FileName").getAsString().isEmpty()) {
                    item.addProperty("FileName", server.fileUrl("HelpFiles/" + item.get("FileName").getAsString()));
                }
                items.add(item);
            }
            JsonObject reply = AccountCalls.status("Success", "");
            reply.add("ListHelpOption", items);
            return reply;
        });
    }
}
