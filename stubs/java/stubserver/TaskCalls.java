package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Part of the replacement server, the stand-in for the app's REST server (see StubServer).
 * Tasks, their assignees and their comments.
 * Tables: Tasks (TaskId, EventId, Createdby, Name, Details, DueDate as "MM/dd/yyyy hh:mm:ss aa",
 * Location, IsNotify, TaskStatus "True"/"False", Active, AssignedUserIds [UserId...], Modified: the
 * change number, a task's row gets the next one on every change to it or its comments),
 * TaskComments (TaskCommentId, TaskId, UserId, Comment as base64, CommentDate as
 * "dd/MM/yyyy HH:mm:ss" UTC, FileName: a bare name in Attachments/, FileType, IsImage).
 * A task list's TimeStamp is the highest change number it covers, a comment list's the highest
 * comment id: the next request gets only what came after.
 */
class TaskCalls {
    static void register(StubServer server) {
        Store store = server.store;
        server.on("ListOfTasksForApp", request -> {
            int userId = number(AccountCalls.text(request, "UserId"));
            int since = number(AccountCalls.text(request, "TimeStamp"));
            JsonArray tasks = new JsonArray();
            int timeStamp = since;
            for (JsonObject task : store.rows("Tasks", row -> (row.get("Createdby").getAsInt() == userId
                    || row.getAsJsonArray("AssignedUserIds").contains(new JsonPrimitive(userId)))
                    && row.get("Modified").getAsInt() > since)) {
                timeStamp = Math.max(timeStamp, task.get("Modified").getAsInt());
                // A first list leaves out what is gone; a later one tells of it, so the app drops it.
                if (since > 0 || task.get("Active").getAsBoolean() && !task.get("TaskStatus").getAsString().equals("True")) {
                    tasks.add(task(store, task, userId));
                }
            }
            JsonObject reply = AccountCalls.status("Success", "");
            reply.addProperty("TimeStamp", String.valueOf(timeStamp));
            reply.add("ListOfTasks", tasks);
            return reply;
        });
        server.on("PopulateUserDropDown", request -> {
            JsonArray users = new JsonArray();
            for (JsonObject user : store.rows("Users", row -> true)) {
                JsonObject item = new JsonObject();
                item.addProperty("UserId", user.get("UserId").getAsInt());
                item.addProperty("Name", name(user));
                users.add(item);
            }
            JsonObject reply = AccountCalls.status("Success", "");
            reply.add("PopulateUsercombo", users);
            return reply;
        });
        server.on("AddTask", request -> {
            JsonObject task = new JsonObject();
            task.addProperty("TaskId", store.nextId("Tasks", "TaskId"));
            task.addProperty("EventId", request.has("EventId") ? request.get("EventId").getAsInt() : -1);
            task.addProperty("Createdby", number(AccountCalls.text(request, "Createdby")));
            task.addProperty("TaskStatus", "False");
            task.addProperty("Active", true);
            JsonArray assigned = new JsonArray();
            for (String id : AccountCalls.text(request, "UserIDs").split(",")) {
                if (!id.trim().isEmpty()) {
                    assigned.add(Integer.parseInt(id.trim()));
                }
            }
            task.add("AssignedUserIds", assigned);
            fill(task, request);
            task.addProperty("Modified", store.nextId("Tasks", "Modified"));
            store.table("Tasks").add(task);
            return AccountCalls.status("Success", "The task is added.");
        });
        server.on("EditTask", request -> {
            JsonObject task = store.find("Tasks", "TaskId", AccountCalls.text(request, "TaskId"));
            if (task == null || !task.get("Active").getAsBoolean()) {
                return AccountCalls.status("Failed", "No such task.");
            }
            fill(task, request);
            changed(store, task);
            return AccountCalls.status("Success", "The task is updated.");
        });
        server.on("DeleteTask", request -> {
            JsonObject task = store.find("Tasks", "TaskId", AccountCalls.text(request, "TaskId"));
            if (task == null || !task.get("Active").getAsBoolean()) {
                return AccountCalls.status("Failed", "No such task.");
            }
            task.addProperty("Active", false);
            changed(store, task);
            return AccountCalls.status("Success", "The task is deleted.");
        });
        server.on("MarkTaskAsComplete", request -> {
            JsonObject task = store.find("Tasks", "TaskId", AccountCalls.text(request, "TaskId"));
            if (task == null || !task.get("Active").getAsBoolean()) {
                return AccountCalls.status("Failed", "No such task.");
            }
            task.addProperty("TaskStatus", request.get("TaskStatus").getAsBoolean() ? "True" : "False");
            changed(store, task);
            return AccountCalls.status("Success", "The task is marked as complete.");
        });
        server.on("ListOfTaskCommentForApp", request -> {
            String taskId = AccountCalls.text(request, "TaskId");
            int since = number(AccountCalls.text(request, "TimeStamp"));
            JsonArray comments = comments(server, taskId, since);
            int timeStamp = since;
            for (JsonElement comment : comments) {
                timeStamp = Math.max(timeStamp, comment.getAsJsonObject().get("TaskCommentId").getAsInt());
            }
            JsonObject reply = AccountCalls.status("Success", "");
            reply.addProperty("TimeStamp", String.valueOf(timeStamp));
            reply.add("ListOfTaskComment", comments);
            return reply;
        });
        server.on("AddTaskCommentForApp", request -> {
            String taskId = AccountCalls.text(request, "TaskId");
            JsonObject task = store.find("Tasks", "TaskId", taskId);
            if (task == null) {
                return AccountCalls.status("Failed", "No such task.");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("TaskCommentId", store.nextId("TaskComments", "TaskCommentId"));
            comment.addProperty("TaskId", task.get("TaskId").getAsInt());
            comment.addProperty("UserId", number(AccountCalls.text(request, "UserId")));
            comment.addProperty("Comment", AccountCalls.text(request, "Comment"));
            comment.addProperty("CommentDate", AccountCalls.utc("dd/MM/yyyy HH:mm:ss").format(new Date()));
            comment.addProperty("FileName", AccountCalls.text(request, "FileName"));
            comment.addProperty("FileType", AccountCalls.text(request, "FileType"));
            comment.addProperty("IsImage", AccountCalls.text(request, "IsImage"));
            store.table("TaskComments").add(comment);
            changed(store, task);
            JsonObject reply = AccountCalls.status("Success", "");
            reply.add("ListOfTaskComment", comments(server, taskId, number(AccountCalls.text(request, "lastCommentId"))));
            return reply;
        });
    }

    /** The fields AddTask and EditTask both send; the due date comes as "MM/dd/yyyy hh:mm aa". */
    private static void fill(JsonObject task, JsonObject request) throws ParseException {
        task.addProperty("Name", AccountCalls.text(request, "Name"));
        task.addProperty("Details", AccountCalls.text(request, "Details"));
        task.addProperty("Location", AccountCalls.text(request, "Location"));
        task.addProperty("IsNotify", request.has("IsNotify") && request.get("IsNotify").getAsBoolean());
        task.addProperty("DueDate", AccountCalls.utc("MM/dd/yyyy hh:mm:ss aa").format(AccountCalls.utc("MM/dd/yyyy hh:mm aa").parse(AccountCalls.text(request, "DueDate"))));
    }

    private static void changed(Store store, JsonObject task) {
        task.addProperty("Modified", store.nextId("Tasks", "Modified"));
    }

    /** A task as the app reads it, for the user asking. */
    private static JsonObject task(Store store, JsonObject row, int userId) {
        JsonObject task = new JsonObject();
        for (String key : new String[]{"TaskId", "EventId", "Createdby", "Name", "Details", "DueDate", "Location", "TaskStatus", "Active"}) {
            task.add(key, row.get(key));
        }
        JsonObject creator = store.find("Users", "UserId", row.get("Createdby").getAsString());
        task.addProperty("CreatorName", creator == null ? "" : name(creator));
        task.addProperty("TaskType", row.get("Createdby").getAsInt() == userId ? 1 : 2);
        task.addProperty("CommentCount", store.rows("TaskComments", comment -> comment.get("TaskId").getAsString().equals(row.get("TaskId").getAsString())).size());
        JsonArray assigned = new JsonArray();
        for (JsonElement id : row.getAsJsonArray("AssignedUserIds")) {
            JsonObject user = store.find("Users", "UserId", id.getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("UserId", id.getAsInt());
            item.addProperty("Name", user == null ? "" : name(user));
            assigned.add(item);
        }
        task.add("AssignedUserDetails", assigned);
        return task;
    }

    /** The task's comments after the given id, oldest first, with their authors. */
    private static JsonArray comments(StubServer server, String taskId, int after) {
        List<JsonObject> rows = server.store.rows("TaskComments", row -> row.get("TaskId").getAsString().equals(taskId)
                && row.get("TaskCommentId").getAsInt() > after);
        rows.sort(Comparator.comparingInt(row -> row.get("TaskCommentId").getAsInt()));
        JsonArray comments = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject comment = new JsonObject();
            for (String key : new String[]{"Comment", "TaskCommentId", "UserId", "CommentDate", "FileName", "FileType"}) {
                comment.add(key, row.get(key));
            }
            JsonObject user = server.store.find("Users", "UserId", row.get("UserId").getAsString());
            comment.addProperty("UserName", user == null ? "" : name(user));
            String pic = user == null ? "" : user.get("ProfilePic").getAsString();
            comment.addProperty("UserPic", pic.isEmpty() ? "" : server.fileUrl("Profile/" + pic));
            comments.add(comment);
        }
        return comments;
    }

    private static String name(JsonObject user) {
        return user.get("FirstName").getAsString() + " " + user.get("LastName").getAsString();
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
