package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * The replacement server's data: tables of JSON rows held in memory, seeded from every
 * stubs/data/*.json file (an object of table name to array of rows), and files: the seed files in
 * stubs/files/<Folder>/ and the uploads, kept in a temporary folder.
 */
public class Store {
    private final Map<String, JsonArray> tables = new TreeMap<>();
    private final Path stubs = Paths.get(System.getProperty("stubs.dir", "stubs"));
    private final Path uploads;

    public Store() throws IOException {
        uploads = Files.createTempDirectory("uploads");
        try (DirectoryStream<Path> files = Files.newDirectoryStream(stubs.resolve("data"), "*.json")) {
            for (Path file : files) {
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> table : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                        table(table.getKey()).addAll(table.getValue().getAsJsonArray());
                    }
                }
            }
        }
    }

    public JsonArray table(String name) {
        return tables.computeIfAbsent(name, key -> new JsonArray());
    }

    public List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table(table)) {
            if (filter.test(row.getAsJsonObject())) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The first row whose key holds value (compared as text), or null. */
    public JsonObject find(String table, String key, String value) {
        List<JsonObject> rows = rows(table, row -> row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsString().equalsIgnoreCase(value));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** One more than the largest number under key in the table. */
    public int nextId(String table, String key) {
        int max = 0;
        for (JsonObject row : rows(table, row -> row.has(key))) {
            max = Math.max(max, row.get(key).getAsInt());
        }
        return max + 1;
    }

    public String saveFile(String folder, String name, byte[] content) throws IOException {
        String stored = name.replaceAll("[^A-Za-z0-9._-]", "_");
        Files.createDirectories(uploads.resolve(folder));
        Files.write(uploads.resolve(folder).resolve(stored), content);
        return stored;
    }

    /** An uploaded or seed file at Folder/name, or null. */
    public Path file(String relative) {
        for (Path base : new Path[]{uploads, stubs.resolve("files")}) {
            Path file = base.resolve(relative).normalize();
            if (file.startsWith(base) && Files.isRegularFile(file)) {
                return file;
            }
        }
        return null;
    }
}
