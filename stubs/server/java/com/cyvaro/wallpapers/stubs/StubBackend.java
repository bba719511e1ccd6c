// Stand-in for the wallpaper backend (the hosts *.example in the app: api_wip.php of core.item.RestClient, the api/
// calls of data.remote.RemoteRepository, the image folder walls/upload/ and the uploads of add_wallpaper_api.php).
package com.cyvaro.wallpapers.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * A small HTTP server on 127.0.0.1 that computes every answer from stubs/server/wallpapers.json, kept
 * in memory: searches filter, download counts rise, favourites and uploads are stored, so later
 * answers show them. Images are PNGs in each wall's colour, at the wall's size (thumbnails a quarter
 * of it), or the uploaded bytes.
 *
 * <p>{@link #start()} starts it once and sets the system property {@code wallpapers.backend} that
 * RemoteRepository.resolve reads, so the app's URLs reach it.
 */
public final class StubBackend {

    public static final String PROPERTY = "wallpapers.backend";

    private static HttpServer server;
    private static JsonObject data;
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final Set<String> deviceTokens = ConcurrentHashMap.newKeySet();
    private static final Gson gson = new Gson();
    private static volatile int failStatus;

    private StubBackend() {
    }

    /** Starts the server (once) with fresh data, points the app at it, and returns its port. */
    public static synchronized int start() {
        if (server == null) {
            try {
                reset();
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", StubBackend::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-backend");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException("stub backend did not start", e);
            }
        }
        System.setProperty(PROPERTY, url());
        return server.getAddress().getPort();
    }

    /** Reloads the data file: counts, favourites, users and uploads as shipped. */
    public static synchronized void reset() {
        File file = new File(System.getProperty("wallpapers.data", "stubs/server/wallpapers.json"));
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stub backend data missing: " + file.getAbsolutePath(), e);
        }
        files.clear();
        deviceTokens.clear();
        failStatus = 0;
    }

    /** For tests: answers every request with this HTTP error status until the next reset. */
    public static void failWith(int status) {
        failStatus = status;
    }

    public static String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // ---- dispatch ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                q.putAll(params(new String(body, StandardCharsets.UTF_8)));
            }
            synchronized (StubBackend.class) {
                if (failStatus != 0) {
                    send(ex, failStatus, "text/plain", "failed");
                } else if (path.endsWith("/api_wip.php")) {
                    legacy(ex, q);
                } else if (path.startsWith("/walls/api/")) {
                    api(ex, path.substring("/walls/api/".length()), q);
                } else if (path.startsWith("/walls/upload/") && method.equals("GET")) {
                    image(ex, path.substring("/walls/upload/".length()));
                } else if (path.endsWith("/add_wallpaper_api.php")) {
                    if (method.equals("POST")) uploadFile(ex, type, body); else uploadMetadata(ex, q);
                } else {
                    send(ex, 404, "text/plain", "not found");
                }
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** core.item.RestClient: GET/PUT api_wip.php, every answer a list under "entertainment". */
    private static void legacy(HttpExchange ex, Map<String, String> q) throws IOException {
        String task = q.getOrDefault("task", "");
        String email = q.get("user_email");
        JsonArray out;
        if (q.containsKey("download")) {
            JsonObject wall = q.containsKey("wallpaper_id") ? wall(q.get("wallpaper_id"))
                    : find(w -> w.get("wallpaper_image").getAsString().equals(q.get("wallpaper_url")));
            if (wall == null) { send(ex, 404, "application/json", "{\"entertainment\":[]}"); return; }
            out = success("download_count", countDownload(wall));
        } else if (q.containsKey("token")) {
            deviceTokens.add(q.get("token"));
            out = success(null, null);
        } else if (q.containsKey("token_remove")) {
            deviceTokens.remove(q.get("token_remove"));
            out = success(null, null);
        } else if (q.containsKey("wallpaper_cat_id")) {
            String category = categoryName(q.get("wallpaper_cat_id"));
            out = walls(w -> cat(w).equalsIgnoreCase(category), null);
        } else if (q.containsKey("fullname") && q.containsKey("email")) {
            register(q.get("fullname"), q.get("email"));
            out = success(null, null);
        } else if (task.equals("explore")) {
            out = walls(w -> true, Comparator.comparing(w -> -Integer.parseInt(w.get("id").getAsString())));
        } else if (task.equals("wotd")) {
            JsonArray all = data.getAsJsonArray("walls");
            out = new JsonArray();
            out.add(served(all.get(LocalDate.now().getDayOfYear() % all.size()).getAsJsonObject()));
        } else if (task.equals("social")) {
            Comparator<JsonObject> order = "popular".equals(q.get("sort"))
                    ? Comparator.comparing(w -> -Integer.parseInt(w.get("download_count").getAsString()))
                    : Comparator.comparing(w -> -Integer.parseInt(w.get("id").getAsString()));
            out = walls(w -> cat(w).equalsIgnoreCase("Social"), order);
        } else if (task.equals("search")) {
            out = search(q.getOrDefault("query", ""));
        } else if (task.equals("tags")) {
            out = new JsonArray();
            for (Map.Entry<String, Integer> tag : tagCounts().entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("tag", tag.getKey());
                o.addProperty("count", String.valueOf(tag.getValue()));
                out.add(o);
            }
        } else if (task.startsWith("fav_") && email != null) {
            if (task.equals("fav_add") || task.equals("fav_remove")) {
                if (wall(q.get("wall_id")) == null) { send(ex, 404, "application/json", "{\"entertainment\":[]}"); return; }
                setFavorite(email, q.get("wall_id"), task.equals("fav_add"));
                out = success(null, null);
            } else {
                out = favorites(email);
            }
        } else if (q.containsKey("id")) {
            String category = packCategory(q.get("id"));
            out = walls(w -> cat(w).equalsIgnoreCase(category), null);
        } else if (email != null) {
            out = walls(w -> w.get("user").getAsString().equalsIgnoreCase(email), null);
        } else {
            send(ex, 400, "application/json", "{\"entertainment\":[]}");
            return;
        }
        JsonObject reply = new JsonObject();
        reply.add("entertainment", out);
        send(ex, 200, "application/json", reply.toString());
    }

    /** data.remote.ApiService: plain JSON arrays, maps and texts. */
    private static void api(HttpExchange ex, String call, Map<String, String> q) throws IOException {
        switch (call) {
            case "search":
                send(ex, 200, "application/json", search(q.getOrDefault("query", "")).toString());
                return;
            case "walls": {
                String tag = q.getOrDefault("tag", "").trim().toLowerCase(Locale.ROOT);
                send(ex, 200, "application/json", walls(w -> tags(w).contains(tag), null).toString());
                return;
            }
            case "tags":
                send(ex, 200, "application/json", gson.toJson(tagCounts()));
                return;
            case "register":
                if (!q.containsKey("email")) break;
                register(q.get("name"), q.get("email"));
                send(ex, 200, "application/json", "{}");
                return;
            case "user_pic": {
                JsonObject user = user(q.get("user"));
                String pic = user == null || user.get("pic").getAsString().equals("null") ? "null"
                        : "https://wallpapers.example/walls/upload/" + user.get("pic").getAsString();
                send(ex, 200, "text/plain", pic);
                return;
            }
            case "download": {
                JsonObject wall = wall(q.get("id"));
                if (wall == null) break;
                send(ex, 200, "text/plain", countDownload(wall));
                return;
            }
            case "favorites":
                if (!q.containsKey("email")) break;
                send(ex, 200, "application/json", favorites(q.get("email")).toString());
                return;
            case "favorites/add":
            case "favorites/remove":
                if (!q.containsKey("email") || wall(q.get("wall_id")) == null) break;
                setFavorite(q.get("email"), q.get("wall_id"), call.endsWith("add"));
                send(ex, 200, "application/json", "{}");
                return;
            default:
        }
        send(ex, 404, "text/plain", "not found");
    }

    /** walls/upload/NAME: an uploaded file, or a PNG in the colour of the wall whose image or thumbnail it is. */
    private static void image(HttpExchange ex, String name) throws IOException {
        byte[] bytes = files.get(name);
        if (bytes == null && name.startsWith("thumb_")) bytes = files.get(name.substring("thumb_".length()));
        if (bytes == null) {
            JsonObject wall = find(w -> w.get("wallpaper_image").getAsString().equals(name)
                    || w.get("wallpaper_thumb").getAsString().equals(name));
            JsonObject user = find(data.getAsJsonArray("users"), u -> u.get("pic").getAsString().equals(name));
            if (wall != null) {
                int scale = wall.get("wallpaper_thumb").getAsString().equals(name) ? 4 : 1;
                bytes = png(Integer.parseInt(wall.get("width").getAsString()) / scale,
                        Integer.parseInt(wall.get("height").getAsString()) / scale, colour(wall));
            } else if (user != null) {
                bytes = png(96, 96, 0x607D8B);
            }
        }
        if (bytes == null) { send(ex, 404, "text/plain", "not found"); return; }
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    /** The multipart POST of UploadActivity: the part "uploaded_file" is stored under its file name. */
    private static void uploadFile(HttpExchange ex, String type, byte[] body) throws IOException {
        int boundaryAt = type == null ? -1 : type.indexOf("boundary=");
        if (boundaryAt < 0) { send(ex, 400, "text/plain", "no boundary"); return; }
        String boundary = "--" + type.substring(boundaryAt + "boundary=".length()).trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.contains("name=\"uploaded_file\"")) continue;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]+)\"").matcher(part.substring(0, headerEnd));
            if (!m.find()) continue;
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            files.put(m.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            send(ex, 200, "text/plain", "uploaded " + m.group(1));
            return;
        }
        send(ex, 400, "text/plain", "no uploaded_file");
    }

    /** The metadata GET of UploadActivity: the stored file becomes a wall of category cid. */
    private static void uploadMetadata(HttpExchange ex, Map<String, String> q) throws IOException {
        String image = q.get("image_path");
        if (image == null || !files.containsKey(image)) { send(ex, 400, "application/json", "{\"success\":\"0\"}"); return; }
        JsonArray walls = data.getAsJsonArray("walls");
        int id = 0;
        for (JsonElement w : walls) id = Math.max(id, Integer.parseInt(w.getAsJsonObject().get("id").getAsString()));
        JsonObject wall = new JsonObject();
        wall.addProperty("id", String.valueOf(id + 1));
        wall.addProperty("title", q.getOrDefault("title", ""));
        wall.addProperty("user", q.getOrDefault("user_id", ""));
        wall.addProperty("category_name", categoryName(q.getOrDefault("cid", "")));
        wall.addProperty("tag", "upload");
        wall.addProperty("colour", "#607D8B");
        wall.addProperty("width", q.getOrDefault("width", "0"));
        wall.addProperty("height", q.getOrDefault("height", "0"));
        wall.addProperty("size", q.getOrDefault("size", ""));
        wall.addProperty("download_count", "0");
        wall.addProperty("description", "");
        wall.addProperty("copyright_name", "Community");
        wall.addProperty("copyright_link", "");
        wall.addProperty("wallpaper_image", image);
        wall.addProperty("wallpaper_thumb", q.getOrDefault("thumb_path", "thumb_" + image));
        walls.add(wall);
        send(ex, 200, "application/json", "{\"success\":\"1\",\"id\":\"" + (id + 1) + "\"}");
    }

    // ---- the data ----

    private static JsonArray search(String query) {
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        return walls(w -> {
            String text = (w.get("title").getAsString() + " " + w.get("tag").getAsString() + " " + cat(w) + " "
                    + w.get("user").getAsString()).toLowerCase(Locale.ROOT);
            for (String word : words) if (!text.contains(word)) return false;
            return !query.trim().isEmpty();
        }, null);
    }

    private static String countDownload(JsonObject wall) {
        String count = String.valueOf(Integer.parseInt(wall.get("download_count").getAsString()) + 1);
        wall.addProperty("download_count", count);
        return count;
    }

    private static void register(String name, String email) {
        JsonObject user = user(email);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("email", email);
            user.addProperty("pic", "null");
            data.getAsJsonArray("users").add(user);
        }
        user.addProperty("name", name == null ? "" : name);
    }

    private static void setFavorite(String email, String wallId, boolean add) {
        JsonObject favorites = data.getAsJsonObject("favorites");
        Set<String> ids = new LinkedHashSet<>();
        if (favorites.has(email)) for (JsonElement e : favorites.getAsJsonArray(email)) ids.add(e.getAsString());
        if (add) ids.add(wallId); else ids.remove(wallId);
        favorites.add(email, gson.toJsonTree(ids));
    }

    private static JsonArray favorites(String email) {
        JsonObject favorites = data.getAsJsonObject("favorites");
        Set<String> ids = new LinkedHashSet<>();
        if (favorites.has(email)) for (JsonElement e : favorites.getAsJsonArray(email)) ids.add(e.getAsString());
        return walls(w -> ids.contains(w.get("id").getAsString()), null);
    }

    private static Map<String, Integer> tagCounts() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonElement w : data.getAsJsonArray("walls")) {
            for (String tag : tags(w.getAsJsonObject())) counts.merge(tag, 1, Integer::sum);
        }
        return counts;
    }

    private static List<String> tags(JsonObject wall) {
        List<String> tags = new ArrayList<>();
        for (String t : wall.get("tag").getAsString().split(",")) if (!t.trim().isEmpty()) tags.add(t.trim().toLowerCase(Locale.ROOT));
        return tags;
    }

    private static String cat(JsonObject wall) {
        return wall.get("category_name").getAsString();
    }

    /** A category by its id (position + 1 in "categories") or its name. */
    private static String categoryName(String id) {
        JsonArray categories = data.getAsJsonArray("categories");
        try {
            int i = Integer.parseInt(id.trim());
            return i >= 1 && i <= categories.size() ? categories.get(i - 1).getAsString() : "";
        } catch (NumberFormatException e) {
            return id;
        }
    }

    /** A premium list by its product id ("pack_trinity") or its category. */
    private static String packCategory(String id) {
        JsonObject packs = data.getAsJsonObject("packs");
        return packs.has(id) ? packs.get(id).getAsString() : categoryName(id);
    }

    private static JsonObject wall(String id) {
        return id == null ? null : find(w -> w.get("id").getAsString().equals(id));
    }

    private static JsonObject user(String email) {
        return email == null ? null : find(data.getAsJsonArray("users"), u -> u.get("email").getAsString().equalsIgnoreCase(email));
    }

    private static JsonObject find(Predicate<JsonObject> test) {
        for (JsonElement w : data.getAsJsonArray("walls")) served(w.getAsJsonObject());
        return find(data.getAsJsonArray("walls"), test);
    }

    private static JsonObject find(JsonArray array, Predicate<JsonObject> test) {
        for (JsonElement e : array) if (test.test(e.getAsJsonObject())) return e.getAsJsonObject();
        return null;
    }

    private static JsonArray walls(Predicate<JsonObject> test, Comparator<JsonObject> order) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement w : data.getAsJsonArray("walls")) if (test.test(served(w.getAsJsonObject()))) list.add(w.getAsJsonObject());
        if (order != null) list.sort(order);
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** Fills in what the data file leaves to the server: image names and the colour swatches. */
    private static JsonObject served(JsonObject wall) {
        String id = wall.get("id").getAsString();
        if (!wall.has("wallpaper_image")) wall.addProperty("wallpaper_image", "wall_" + id + ".png");
        if (!wall.has("wallpaper_thumb")) wall.addProperty("wallpaper_thumb", "thumb_wall_" + id + ".png");
        int rgb = colour(wall);
        wall.addProperty("swatch", 0xFF000000 | rgb);
        wall.addProperty("swatchDark", 0xFF000000 | mix(rgb, 0x000000));
        wall.addProperty("swatchLight", 0xFF000000 | mix(rgb, 0xFFFFFF));
        wall.addProperty("swatchLightMuted", 0xFF000000 | mix(mix(rgb, 0xFFFFFF), 0x808080));
        wall.addProperty("swatchLightVibrant", 0xFF000000 | mix(rgb, 0xFFFFFF));
        return wall;
    }

    private static int colour(JsonObject wall) {
        return Integer.parseInt(wall.has("colour") ? wall.get("colour").getAsString().substring(1) : "607D8B", 16);
    }

    private static int mix(int a, int b) {
        int r = (((a >> 16) & 255) + ((b >> 16) & 255)) / 2;
        int g = (((a >> 8) & 255) + ((b >> 8) & 255)) / 2;
        return (r << 16) | (g << 8) | (((a & 255) + (b & 255)) / 2);
    }

    private static JsonArray success(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("success", "1");
        if (key != null) o.addProperty(key, value);
        JsonArray out = new JsonArray();
        out.add(o);
        return out;
    }

    // ---- HTTP and PNG ----

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private static final Map<String, byte[]> pngCache = new ConcurrentHashMap<>();

    /** A solid-colour RGB PNG. */
    static byte[] png(int width, int height, int rgb) {
        return pngCache.computeIfAbsent(width + "x" + height + "#" + rgb, k -> {
            try {
                byte[] row = new byte[1 + width * 3];
                for (int x = 0; x < width; x++) {
                    row[1 + x * 3] = (byte) (rgb >> 16);
                    row[2 + x * 3] = (byte) (rgb >> 8);
                    row[3 + x * 3] = (byte) rgb;
                }
                ByteArrayOutputStream pixels = new ByteArrayOutputStream();
                try (DeflaterOutputStream z = new DeflaterOutputStream(pixels, new Deflater(Deflater.BEST_SPEED))) {
                    for (int y = 0; y < height; y++) z.write(row);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
                java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(13).putInt(width).putInt(height);
                header.put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
                chunk(out, "IHDR", header.array());
                chunk(out, "IDAT", pixels.toByteArray());
                chunk(out, "IEND", new byte[0]);
                return out.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
