package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Part of the replacement server, the stand-in for the app's REST server (see StubServer).
 * Calendar types, a user's events and adding an event.
 * Tables: CalendarTypes (CalendarTypeId, Title, Color, Active, DateCreated), CalendarEvents
 * (CalendarId, UserId, CalendarTypeId, Title, Location, Notes, FromDate, ToDate as
 * "MM/dd/yyyy hh:mm:ss aa", IsAllDay, Active). A seeded event may give DayOffset (days from
 * today) with FromTime and ToTime ("hh:mm:ss aa") instead of dates: its dates are set when the
 * server starts.
 */
class CalendarCalls {
    private static final String DATE = "MM/dd/yyyy hh:mm:ss aa";

    static void register(StubServer server) {
        Store store = server.store;
        for (JsonObject event : store.rows("CalendarEvents", row -> row.has("DayOffset"))) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_YEAR, event.get("DayOffset").getAsInt());
            String date = format("MM/dd/yyyy").format(day.getTime());
            event.addProperty("FromDate", date + " " + event.get("FromTime").getAsString());
            event.addProperty("ToDate", date + " " + event.get("ToTime").getAsString());
        }
        server.on("ListCalendarTypesForApp", request -> {
            JsonArray types = new JsonArray();
            store.table("CalendarTypes").forEach(types::add);
            JsonObject reply = AccountCalls.status("Success", "");
            reply.addProperty("TimeStamp", format(DATE).format(new Date()));
            reply.add("ListOfCalenderTypes", types);
            return reply;
        });
        server.on("ListCalendarDataForApp", request -> {
            String userId = AccountCalls.text(request, "UserId");
            JsonArray events = new JsonArray();
            for (JsonObject event : store.rows("CalendarEvents", row -> row.get("UserId").getAsString().equals(userId))) {
                events.add(withUserName(store, event));
            }
            JsonObject reply = AccountCalls.status("Success", "");
            reply.addProperty("TimeStamp", format(DATE).format(new Date()));
            reply.add("ListOfCalendar", events);
            return reply;
        });
        server.on("UpdateCalendar", request -> {
            JsonObject event = new JsonObject();
            try {
                event.addProperty("FromDate", serverDate(AccountCalls.text(request, "FromDate")));
                event.addProperty("ToDate", serverDate(AccountCalls.text(request, "ToDate")));
            } catch (ParseException e) {
                return AccountCalls.status("Failed", "The event's dates are not valid.");
            }
            event.addProperty("CalendarId", store.nextId("CalendarEvents", "CalendarId"));
            event.addProperty("UserId", Integer.parseInt(AccountCalls.text(request, "UserId")));
            event.addProperty("CalendarTypeId", request.get("CalendarTypeId").getAsInt());
            event.addProperty("Title", AccountCalls.text(request, "Title"));
            event.addProperty("Location", AccountCalls.text(request, "Location"));
            event.addProperty("Notes", AccountCalls.text(request, "Notes"));
            event.addProperty("IsAllDay", request.get("IsAllDay").getAsBoolean());
            event.addProperty("Active", true);
            store.table("CalendarEvents").add(event);
            JsonObject reply = AccountCalls.status("Success", "Event added successfully.");
            reply.add("CalendarData", withUserName(store, event));
            return reply;
        });
    }

    /** The event with its owner's name as UserName. */
    private static JsonObject withUserName(Store store, JsonObject event) {
        JsonObject copy = event.deepCopy();
        JsonObject user = store.find("Users", "UserId", event.get("UserId").getAsString());
        copy.addProperty("UserName", user == null ? "" : user.get("FirstName").getAsString() + " " + user.get("LastName").getAsString());
        return copy;
    }

    /** The app's "yyyy-MM-dd hh:mm a" (UTC) as the server's "MM/dd/yyyy hh:mm:ss aa". */
    private static String serverDate(String date) throws ParseException {
        return format(DATE).format(format("yyyy-MM-dd hh:mm a").parse(date));
    }

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH);
    }
}
