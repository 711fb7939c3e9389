package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/**
 * Part of the replacement server, the stand-in for the app's REST server (see StubServer).
 * Corporate updates and vendor approval.
 * Tables: FranchiseUpdates (FranUpdateId, Title, Detail as HTML, CreatedOn as "MM/dd/yyyy HH:mm:ss"),
 * Vendors (VendorId, Status 1 pending, 2 approved, 3 rejected, and the keys model.Vendor reads).
 */
class UpdateCalls {
    static void register(StubServer server) {
        Store store = server.store;
        // A page of ChunkSize updates whose FranUpdateId follows ChunkStart (-1: from the first),
        // in FranUpdateId order, with SearchString in the title or detail when one is given.
        server.on("GetFranchiseUpdates", request -> {
            int size = Integer.parseInt(AccountCalls.text(request, "ChunkSize"));
            int start = request.has("ChunkStart") ? request.get("ChunkStart").getAsInt() : -1;
            String search = AccountCalls.text(request, "SearchString").toLowerCase();
            List<JsonObject> rows = store.rows("FranchiseUpdates", row -> row.get("FranUpdateId").getAsInt() > start
                    && (AccountCalls.text(row, "Title") + " " + AccountCalls.text(row, "Detail")).toLowerCase().contains(search));
            rows.sort(Comparator.comparingInt(row -> row.get("FranUpdateId").getAsInt()));
            JsonArray page = new JsonArray();
            rows.stream().limit(size).forEach(page::add);
            JsonObject reply = AccountCalls.status("Success", "");
            reply.add("FranUpdates", page);
            return reply;
        });
        server.on("ApproveVendor", request -> {
            JsonObject vendor = store.find("Vendors", "VendorId", AccountCalls.text(request, "VendorId"));
            if (vendor == null) {
                return AccountCalls.status("Failed", "No such vendor.");
            }
            vendor.addProperty("Status", request.get("Status").getAsInt());
            return AccountCalls.status("Success", "The vendor's status is changed.");
        });
    }
}
