package stubserver;

import com.google.gson.JsonObject;

import static stubserver.AccountCalls.status;
import static stubserver.AccountCalls.text;

/**
 * Part of the replacement server, the stand-in for the app's REST server (see StubServer).
 * The signed-in user's own profile and password, kept in the shared Users table (ProfilePic holds
 * the picture's address). Table ProfileChanges (UserId, ChangedAt in milliseconds) records when a
 * user's profile last changed; the ServerTime handed out is such a time, and a fetch that sends it
 * back as TimeStamp gets UserDetailsById only when the profile changed since.
 */
class ProfileCalls {
    static void register(StubServer server) {
        Store store = server.store;
        server.on("RetreiveProfileForApp", request -> {
            JsonObject user = store.find("Users", "UserId", text(request, "UserId"));
            if (user == null) {
                return status("Failed", "No such user.");
            }
            JsonObject reply = status("Success", "");
            String since = text(request, "TimeStamp");
            boolean changed = since.isEmpty() || changedAt(store, text(request, "UserId")) >= Long.parseLong(since);
            reply.add("UserDetailsById", changed ? details(user) : null);
            reply.addProperty("ServerTime", String.valueOf(System.currentTimeMillis()));
            return reply;
        });
        server.on("UpdateProfile", request -> {
            JsonObject user = store.find("Users", "UserId", text(request, "UserId"));
            if (user == null) {
                return status("Failed", "No such user.");
            }
            JsonObject holder = store.find("Users", "Username", text(request, "UserName"));
            if (holder != null && holder != user) {
                return status("Failed", "This username is taken.");
            }
            for (String key : new String[]{"Address", "City", "ContactNo", "Email", "FirstName", "LastName", "State", "Zip"}) {
                user.addProperty(key, text(request, key));
            }
            user.addProperty("Username", text(request, "UserName"));
            user.addProperty("ProfilePic", text(request, "Pic"));
            changed(store, user);
            return status("Success", "Your profile has been updated.");
        });
        server.on("ChangePassword", request -> {
            JsonObject user = store.find("Users", "UserId", text(request, "UserId"));
            if (user == null || !user.get("Password").getAsString().equals(text(request, "PrevPassword"))) {
                return status("Failed", "The old password is wrong.");
            }
            user.addProperty("Password", text(request, "NewPassword"));
            changed(store, user);
            return status("Success", "SUCCESS");
        });
    }

    /** The user under the keys the app's User2 reads. */
    private static JsonObject details(JsonObject user) {
        JsonObject details = new JsonObject();
        details.addProperty("UserId", user.get("UserId").getAsInt());
        details.addProperty("UserTypeId", user.get("UserTypeId").getAsInt());
        details.addProperty("Username", user.get("Username").getAsString());
        details.addProperty("Password", user.get("Password").getAsString());
        details.addProperty("Pic", user.get("ProfilePic").getAsString());
        for (String key : new String[]{"Address", "City", "ContactNo", "Email", "FirstName", "LastName", "State", "Zip"}) {
            details.addProperty(key, user.get(key).getAsString());
        }
        return details;
    }

    private static long changedAt(Store store, String userId) {
        JsonObject row = store.find("ProfileChanges", "UserId", userId);
        return row == null ? 0 : row.get("ChangedAt").getAsLong();
    }

    private static void changed(Store store, JsonObject user) {
        JsonObject row = store.find("ProfileChanges", "UserId", user.get("UserId").getAsString());
        if (row == null) {
            row = new JsonObject();
            row.addProperty("UserId", user.get("UserId").getAsInt());
            store.table("ProfileChanges").add(row);
        }
        row.addProperty("ChangedAt", System.currentTimeMillis());
    }
}
