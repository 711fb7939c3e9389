package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the replacement server, the stand-in for the app's REST server (see StubServer).
 * Dashboard totals, revenue per period, licensees in pages, their rating, one licensee's figures
 * and profile, and its team members in pages.
 * Tables: Licensees (FranchiseId, Name, City, State, Addr1, Addr2, LandLineContact, MobileContact,
 * Email, Website, ContactPerson, ContactMobile, ContactEmail, Logo and Pic as "Folder/name",
 * Rating, RatingComments, IsRedFlag, DbCon, ...), LicenseeCustomers, LicenseeEvents and
 * LicenseeVendors (FranchiseId, DaysAgo), LicenseeInvoices (InvoiceId, FranchiseId, DaysAgo,
 * Amount), LicenseePayments (PaymentId, InvoiceId, DaysAgo, Amount), TeamMembers (RowId,
 * FranchiseId, UserId, UserType; a UserId of the Users table takes that user's details, other
 * rows carry their own). DaysAgo counts days before today, so the seed stays current.
 */
class LicenseeCalls {
    static void register(StubServer server) {
        Store store = server.store;
        server.on("GetDashboardData", request -> {
            JsonObject info = new JsonObject();
            info.addProperty("TotalFranchise", store.table("Licensees").size());
            info.addProperty("TotalCustomers", store.table("LicenseeCustomers").size());
            info.addProperty("TotalEvents", store.table("LicenseeEvents").size());
            info.addProperty("TotalVendors", store.table("LicenseeVendors").size());
            Set<String> employees = new HashSet<>();
            for (JsonObject member : store.rows("TeamMembers", row -> true)) {
                employees.add(member.get("UserId").getAsString());
            }
            info.addProperty("TotalEmployee", employees.size());
            info.add("RevenueData", revenue(store, period("This month"), null));
            JsonObject reply = AccountCalls.status("Success", "");
            reply.add("DashboardInfo", info);
            return reply;
        });
        server.on("GetFilteredRevenueData", request -> {
            LocalDate[] period = period(AccountCalls.text(request, "Type"));
            if (period == null) {
                return AccountCalls.status("Failed", "Unknown period.");
            }
            JsonObject reply = AccountCalls.status("Success", "");
            reply.add("Revenueobj", revenue(store, period, null));
            return reply;
        });
        server.on("ListFranchises", request -> {
            JsonArray page = new JsonArray();
            for (JsonObject row : page(store.rows("Licensees", row -> true), "FranchiseId", request)) {
                JsonObject licensee = row.deepCopy();
                licensee.addProperty("Logo", server.fileUrl(AccountCalls.text(row, "Logo")));
                licensee.addProperty("Pic", server.fileUrl(AccountCalls.text(row, "Pic")));
                figures(store, licensee);
                page.add(licensee);
            }
            JsonObject reply = AccountCalls.status("Success", "");
            reply.add("FranchiseData", page);
            return reply;
        });
        server.on("UpdateFranchiseRating", request -> {
            JsonObject licensee = store.find("Licensees", "FranchiseId", AccountCalls.text(request, "FranchiseRatingId"));
            if (licensee == null) {
                return AccountCalls.status("Failed", "No such licensee.");
            }
            licensee.addProperty("Rating", request.get("Rating").getAsDouble());
            licensee.addProperty("RatingComments", AccountCalls.text(request, "Comment"));
            return AccountCalls.status("Success", "Rating saved.");
        });
        server.on("GetFranchiseDashboardData", request -> {
            JsonObject licensee = store.find("Licensees", "FranchiseId", AccountCalls.text(request, "FranchiseId"));
            if (licensee == null) {
                return AccountCalls.status("Failed", "No such licensee.");
            }
            JsonObject data = new JsonObject();
            for (String key : new String[]{"FranchiseId", "Name", "City", "State", "Addr1", "Addr2", "LandLineContact",
                    "MobileContact", "Email", "Website", "ContactMobile", "ContactEmail"}) {
                data.add(key, value(licensee, key));
            }
            data.add("ContactName", value(licensee, "ContactPerson"));
            data.addProperty("Logo", server.fileUrl(AccountCalls.text(licensee, "Logo")));
            figures(store, data);
            LocalDate[] month = period("Last 30 days");
            String[][] counts = {{"Customers", "LicenseeCustomers"}, {"Vendors", "LicenseeVendors"}, {"Events", "LicenseeEvents"}};
            for (String[] count : counts) {
                List<JsonObject> rows = store.rows(count[1], row -> row.get("FranchiseId").getAsInt() == licensee.get("FranchiseId").getAsInt());
                data.addProperty("Total" + count[0], rows.size());
                data.addProperty(count[0] + "InMonth", rows.stream().filter(row -> within(row, month)).count());
            }
            JsonObject reply = AccountCalls.status("Success", "");
            reply.add("FranchiseDashboardData", data);
            return reply;
        });
        server.on("ListTeamMembersForApp", request -> {
            String franchiseId = AccountCalls.text(request, "FranchiseId");
            String viewer = AccountCalls.text(request, "UserId");
            JsonArray page = new JsonArray();
            for (JsonObject row : page(store.rows("TeamMembers", row -> row.get("FranchiseId").getAsString().equals(franchiseId)), "RowId", request)) {
                JsonObject user = store.find("Users", "UserId", row.get("UserId").getAsString());
                JsonObject source = user != null ? user : row;
                JsonObject member = new JsonObject();
                for (String key : new String[]{"UserId", "UserTypeId", "Username", "FirstName", "LastName", "Email", "ContactNo",
                        "Address", "City", "State", "Zip"}) {
                    member.add(key, value(source, key));
                }
                member.addProperty("Pic", server.fileUrl(AccountCalls.text(source, user != null ? "ProfilePic" : "Pic")));
                member.add("UserType", value(row, "UserType"));
                member.add("RowId", row.get("RowId"));
                String userId = member.get("UserId").getAsString();
                List<JsonObject> talk = store.rows("Messages", message -> between(message, viewer, userId) || between(message, userId, viewer));
                member.addProperty("CId", talk.isEmpty() ? 0 : talk.get(0).get("CId").getAsInt());
                member.addProperty("UnReadmsgCount", talk.stream().filter(message -> between(message, userId, viewer) && !message.get("Read").getAsBoolean()).count());
                page.add(member);
            }
            JsonObject reply = AccountCalls.status("Success", "");
            reply.add("UsersData", page);
            return reply;
        });
    }

    /** The rows whose key is above the request's ChunkStart, in key order, at most ChunkSize of them. */
    private static List<JsonObject> page(List<JsonObject> rows, String key, JsonObject request) {
        int start = request.get("ChunkStart").getAsInt();
        rows.removeIf(row -> row.get(key).getAsInt() <= start);
        rows.sort(Comparator.comparingInt(row -> row.get(key).getAsInt()));
        return rows.subList(0, Math.min(request.get("ChunkSize").getAsInt(), rows.size()));
    }

    /** Adds the licensee's gross revenue, the payments on its invoices over the last 30 days and 12 months. */
    private static void figures(Store store, JsonObject licensee) {
        int franchiseId = licensee.get("FranchiseId").getAsInt();
        licensee.addProperty("GrossMonthlyRevenue", Math.round(payments(store, period("Last 30 days"), franchiseId)));
        licensee.addProperty("GrossYearlyRevenue", Math.round(payments(store, period("Last 12 months"), franchiseId)));
    }

    /**
     * Invoiced: what is still owed on the invoices raised in the period; Payments: what was paid
     * in the period. Both for one licensee, or all when franchiseId is null.
     */
    private static JsonObject revenue(Store store, LocalDate[] period, Integer franchiseId) {
        double owed = 0;
        for (JsonObject invoice : invoices(store, franchiseId)) {
            if (within(invoice, period)) {
                owed += invoice.get("Amount").getAsDouble();
                for (JsonObject payment : store.rows("LicenseePayments", row -> row.get("InvoiceId").getAsInt() == invoice.get("InvoiceId").getAsInt())) {
                    owed -= payment.get("Amount").getAsDouble();
                }
            }
        }
        JsonObject revenue = new JsonObject();
        revenue.addProperty("Invoiced", owed);
        revenue.addProperty("Payments", payments(store, period, franchiseId));
        return revenue;
    }

    private static double payments(Store store, LocalDate[] period, Integer franchiseId) {
        Set<Integer> invoiceIds = new HashSet<>();
        for (JsonObject invoice : invoices(store, franchiseId)) {
            invoiceIds.add(invoice.get("InvoiceId").getAsInt());
        }
        double paid = 0;
        for (JsonObject payment : store.rows("LicenseePayments", row -> invoiceIds.contains(row.get("InvoiceId").getAsInt()) && within(row, period))) {
            paid += payment.get("Amount").getAsDouble();
        }
        return paid;
    }

    private static List<JsonObject> invoices(Store store, Integer franchiseId) {
        return store.rows("LicenseeInvoices", row -> franchiseId == null || row.get("FranchiseId").getAsInt() == franchiseId);
    }

    /** First and last day of a period the app names, up to today; null for a name it doesn't send. */
    static LocalDate[] period(String name) {
        LocalDate today = LocalDate.now();
        LocalDate quarter = today.withMonth((today.getMonthValue() - 1) / 3 * 3 + 1).withDayOfMonth(1);
        switch (name) {
            case "This Week":
                return new LocalDate[]{today.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)), today};
            case "Last 7 days":
                return new LocalDate[]{today.minusDays(6), today};
            case "This month":
                return new LocalDate[]{today.withDayOfMonth(1), today};
            case "Last 30 days":
                return new LocalDate[]{today.minusDays(29), today};
            case "Last month":
                return new LocalDate[]{today.minusMonths(1).withDayOfMonth(1), today.withDayOfMonth(1).minusDays(1)};
            case "This quarter":
                return new LocalDate[]{quarter, today};
            case "Last quarter":
                return new LocalDate[]{quarter.minusMonths(3), quarter.minusDays(1)};
            case "Last 12 months":
                return new LocalDate[]{today.minusMonths(12).plusDays(1), today};
            default:
                return null;
        }
    }

    private static boolean within(JsonObject row, LocalDate[] period) {
        LocalDate day = LocalDate.now().minusDays(row.get("DaysAgo").getAsInt());
        return !day.isBefore(period[0]) && !day.isAfter(period[1]);
    }

    private static boolean between(JsonObject message, String senderId, String recipientId) {
        return message.get("SenderId").getAsString().equals(senderId) && message.get("RecipientId").getAsString().equals(recipientId);
    }

    /** The row's value under key, or JSON null: the app reads these keys with a null check only. */
    private static JsonElement value(JsonObject row, String key) {
        return row.has(key) ? row.get(key) : JsonNull.INSTANCE;
    }
}
