package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Part of the replacement server, the stand-in for the app's REST server (see StubServer).
 * Users list and chat: users with their unread counts, conversations, their messages (paged by
 * MsgId) and sending. Tables: Users (shared, read only), UserTypeNames (UserTypeId, UserType),
 * UserPictures (UserId, Pic: a seed file path or URL, used when Users has no ProfilePic),
 * Conversations (CId, UserIds: the two users), Messages (MsgId, CId, SenderId, RecipientId, Read,
 * Msg: base64 as the app sends it, MsgFile: URL or seed file path, FileType, MsgDate as
 * "MM/dd/yyyy hh:mm:ss aa" UTC). Listing a conversation's messages marks those sent to the lister
 * read.
 */
class MessageCalls {
    static void register(StubServer server) {
        Store store = server.store;
        server.on("ListUsersForApp", request -> {
            String userId = AccountCalls.text(request, "UserId");
            JsonArray users = new JsonArray();
            for (JsonObject user : store.rows("Users", row -> true)) {
                String otherId = user.get("UserId").getAsString();
                JsonObject conversation = conversation(store, userId, otherId);
                JsonObject item = new JsonObject();
                for (String key : new String[]{"Address", "City", "ContactNo", "Email", "FirstName", "LastName", "State", "Username", "Zip"}) {
                    item.add(key, user.get(key));
                }
                item.addProperty("UserId", user.get("UserId").getAsInt());
                item.addProperty("UserTypeId", user.get("UserTypeId").getAsInt());
                item.addProperty("UserType", typeName(store, user.get("UserTypeId").getAsString()));
                item.addProperty("Pic", pic(server, otherId));
                item.addProperty("CId", conversation == null ? -1 : conversation.get("CId").getAsInt());
                item.addProperty("UnReadmsgCount", store.rows("Messages", row -> row.get("SenderId").getAsString().equals(otherId)
                        && row.get("RecipientId").getAsString().equals(userId) && !row.get("Read").getAsBoolean()).size());
                users.add(item);
            }
            JsonObject reply = AccountCalls.status("Success", "");
            reply.add("UsersData", users);
            return reply;
        });
        server.on("ListAllConversationsForApp", request -> {
            String userId = AccountCalls.text(request, "UserId");
            JsonArray conversations = new JsonArray();
            List<JsonObject> mine = store.rows("Conversations", row -> other(row, userId) != null);
            mine.sort(Comparator.comparingInt(row -> -latest(store, row.get("CId").getAsString()).get("MsgId").getAsInt()));
            for (JsonObject row : mine) {
                String cId = row.get("CId").getAsString();
                JsonObject last = latest(store, cId);
                if (last.get("MsgId").getAsInt() < 0) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("CId", cId);
                item.addProperty("LatestMsg", AccountCalls.text(last, "MsgFile").isEmpty() ? AccountCalls.text(last, "Msg") : "Sent a file");
                item.addProperty("LatestMsgDate", AccountCalls.utc("MMM dd yyyy hh:mma").format(AccountCalls.utc("MM/dd/yyyy hh:mm:ss aa").parse(last.get("MsgDate").getAsString())));
                item.addProperty("UnreadCount", String.valueOf(store.rows("Messages", message -> message.get("CId").getAsString().equals(cId)
                        && message.get("RecipientId").getAsString().equals(userId) && !message.get("Read").getAsBoolean()).size()));
                item.add("OtherUserDetails", otherUser(server, other(row, userId)));
                conversations.add(item);
            }
            JsonObject reply = AccountCalls.status("Success", "");
            reply.addProperty("Timestamp", AccountCalls.utc("MM/dd/yyyy hh:mm:ss aa").format(new Date()));
            reply.add("Conversations", conversations);
            return reply;
        });
        server.on("ListAllConversationMessages", request -> messages(server, request, AccountCalls.text(request, "UserId"), false));
        server.on("ListAllConversationMessagesAjax", request -> messages(server, request, AccountCalls.text(request, "UserId"), true));
        server.on("SendMessage2", request -> {
            String senderId = AccountCalls.text(request, "SenderId");
            String recipientId = AccountCalls.text(request, "RecipientId");
            if (store.find("Users", "UserId", recipientId) == null || recipientId.equals(senderId)) {
                return AccountCalls.status("Failed", "Unknown recipient.");
            }
            JsonObject conversation = store.find("Conversations", "CId", AccountCalls.text(request, "CId"));
            if (conversation == null) {
                conversation = conversation(store, senderId, recipientId);
            } else if (!recipientId.equals(other(conversation, senderId))) {
                return AccountCalls.status("Failed", "The recipient is not in this conversation.");
            }
            if (conversation == null) {
                conversation = new JsonObject();
                conversation.addProperty("CId", store.nextId("Conversations", "CId"));
                JsonArray userIds = new JsonArray();
                userIds.add(Integer.parseInt(senderId));
                userIds.add(Integer.parseInt(recipientId));
                conversation.add("UserIds", userIds);
                store.table("Conversations").add(conversation);
            }
            JsonObject message = new JsonObject();
            message.addProperty("MsgId", store.nextId("Messages", "MsgId"));
            message.add("CId", conversation.get("CId"));
            message.addProperty("SenderId", Integer.parseInt(senderId));
            message.addProperty("RecipientId", Integer.parseInt(recipientId));
            message.addProperty("Read", false);
            message.addProperty("Msg", AccountCalls.text(request, "Msg"));
            message.addProperty("MsgFile", AccountCalls.text(request, "MsgFile"));
            message.addProperty("FileType", AccountCalls.text(request, "MsgFileType"));
            message.addProperty("MsgDate", AccountCalls.utc("MM/dd/yyyy hh:mm:ss aa").format(new Date()));
            store.table("Messages").add(message);
            JsonObject list = new JsonObject();
            list.add("CId", conversation.get("CId"));
            list.add("LatestMsgId", request.get("LatestMsgId"));
            list.addProperty("ChunkSize", Integer.MAX_VALUE);
            JsonObject reply = messages(server, list, senderId, true);
            reply.addProperty("ID", conversation.get("CId").getAsString());
            return reply;
        });
    }

    /**
     * The conversation's messages for userId, newest first: newer than LatestMsgId (all of them,
     * or the newest ChunkSize while LatestMsgId is -1) when newer is set, otherwise the ChunkSize
     * ones older than ChunkStart (-1: the newest). Marks the conversation's messages to userId read.
     */
    private static JsonObject messages(StubServer server, JsonObject request, String userId, boolean newer) {
        String cId = AccountCalls.text(request, "CId");
        int from = Integer.parseInt(AccountCalls.text(request, newer ? "LatestMsgId" : "ChunkStart"));
        int size = request.get("ChunkSize").getAsInt();
        List<JsonObject> rows = server.store.rows("Messages", row -> row.get("CId").getAsString().equals(cId)
                && (newer ? row.get("MsgId").getAsInt() > from : from < 0 || row.get("MsgId").getAsInt() < from));
        rows.sort(Comparator.comparingInt(row -> -row.get("MsgId").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(0, newer && from >= 0 ? rows.size() : Math.min(size, rows.size()))) {
            JsonObject sender = server.store.find("Users", "UserId", row.get("SenderId").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("AmISender", row.get("SenderId").getAsString().equals(userId));
            item.addProperty("FileType", AccountCalls.text(row, "FileType"));
            item.addProperty("Msg", AccountCalls.text(row, "Msg"));
            item.add("MsgDate", row.get("MsgDate"));
            item.addProperty("MsgFile", server.fileUrl(AccountCalls.text(row, "MsgFile")));
            item.add("MsgId", row.get("MsgId"));
            item.addProperty("SenderName", sender.get("FirstName").getAsString() + " " + sender.get("LastName").getAsString());
            item.addProperty("SenderPic", pic(server, sender.get("UserId").getAsString()));
            item.add("SenderUserTypeId", sender.get("UserTypeId"));
            list.add(item);
        }
        for (JsonObject row : server.store.rows("Messages", row -> row.get("CId").getAsString().equals(cId)
                && row.get("RecipientId").getAsString().equals(userId))) {
            row.addProperty("Read", true);
        }
        JsonObject reply = AccountCalls.status("Success", "");
        reply.add("ConversationMessages", list);
        return reply;
    }

    /** The conversation between the two users, or null. */
    private static JsonObject conversation(Store store, String userId, String otherId) {
        List<JsonObject> rows = store.rows("Conversations", row -> !userId.equals(otherId)
                && other(row, userId) != null && other(row, userId).equals(otherId));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The conversation's user who is not userId, or null when userId is not in it. */
    private static String other(JsonObject conversation, String userId) {
        JsonArray userIds = conversation.get("UserIds").getAsJsonArray();
        for (int i = 0; i < 2; i++) {
            if (userIds.get(i).getAsString().equals(userId)) {
                return userIds.get(1 - i).getAsString();
            }
        }
        return null;
    }

    /** The conversation's newest message, or a row with MsgId -1 when it has none. */
    private static JsonObject latest(Store store, String cId) {
        JsonObject latest = new JsonObject();
        latest.addProperty("MsgId", -1);
        for (JsonObject row : store.rows("Messages", row -> row.get("CId").getAsString().equals(cId))) {
            if (row.get("MsgId").getAsInt() > latest.get("MsgId").getAsInt()) {
                latest = row;
            }
        }
        return latest;
    }

    private static JsonObject otherUser(StubServer server, String userId) {
        JsonObject user = server.store.find("Users", "UserId", userId);
        JsonObject details = new JsonObject();
        details.addProperty("UserId", userId);
        details.addProperty("UserTypeId", user.get("UserTypeId").getAsString());
        details.add("Username", user.get("Username"));
        details.add("Email", user.get("Email"));
        details.addProperty("FranchiseId", "-1");
        details.add("Phone", user.get("ContactNo"));
        details.addProperty("Name", user.get("FirstName").getAsString() + " " + user.get("LastName").getAsString());
        details.addProperty("Pic", pic(server, userId));
        return details;
    }

    private static String typeName(Store store, String userTypeId) {
        JsonObject type = store.find("UserTypeNames", "UserTypeId", userTypeId);
        return type == null ? "" : type.get("UserType").getAsString();
    }

    /** The user's picture URL: Users.ProfilePic, else UserPictures.Pic, else "". */
    private static String pic(StubServer server, String userId) {
        String pic = AccountCalls.text(server.store.find("Users", "UserId", userId), "ProfilePic");
        JsonObject extra = server.store.find("UserPictures", "UserId", userId);
        return server.fileUrl(pic.isEmpty() && extra != null ? extra.get("Pic").getAsString() : pic);
    }
}
