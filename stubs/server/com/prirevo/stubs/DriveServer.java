/*
 * Stand-in for Google Drive v3, which can't be had here: a small working replacement on the JDK's
 * com.sun.net.httpserver for the calls X_DriveServiceHelper makes, keeping the files in memory,
 * apart for each account (the bearer token that the stand-in GoogleAuthUtil gives). The app reaches
 * it through the string resource google_drive_root_url (http://localhost:8766/). Tests and the start
 * run start it in-process with start(port) and end it with stop(), which empties it.
 *   POST   upload/drive/v3/files?uploadType=resumable   opens an upload (MediaHttpUploader's protocol)
 *   PUT    the upload's Location, Content-Range chunks   308 with Range until the last, then the file
 *   POST   drive/v3/files                               creates a file from metadata alone
 *   GET    drive/v3/files?spaces=&orderBy=              lists the files of those spaces
 *   GET    drive/v3/files/ID[?alt=media]                metadata, or the content (Range honoured)
 *   PATCH  drive/v3/files/ID (or POST with X-HTTP-Method-Override: PATCH)   renames
 *   DELETE drive/v3/files/ID
 */
package com.prirevo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DriveServer {

    private static final class DriveFile {
        final String id;
        final long createdTime;
        final long order;
        String name;
        String mimeType;
        JSONArray parents;
        long modifiedTime;
        byte[] content;

        DriveFile(String id, long order) {
            this.id = id;
            this.order = order;
            createdTime = modifiedTime = System.currentTimeMillis();
        }
    }

    /** An upload in progress: the file's metadata, its announced length and the bytes so far. */
    private static final class Upload {
        final String owner;
        final JSONObject metadata;
        final ByteArrayOutputStream received = new ByteArrayOutputStream();

        Upload(String owner, JSONObject metadata) {
            this.owner = owner;
            this.metadata = metadata;
        }
    }

    private static HttpServer server;
    /** owner (bearer token) -> file id -> file */
    private static final Map<String, Map<String, DriveFile>> drives = new HashMap<>();
    private static final Map<String, Upload> uploads = new HashMap<>();
    private static long nextId = 1;

    private DriveServer() {
    }

    public static synchronized void start(int port) throws IOException {
        if (server != null)
            return;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange);
            } catch (Exception e) {
                error(exchange, 500, String.valueOf(e));
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        drives.clear();
        uploads.clear();
    }

    private static synchronized void answer(HttpExchange exchange) throws Exception {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            error(exchange, 401, "Login Required");
            return;
        }
        // Any bearer token is accepted here and the token itself names the account, whereas Drive
        // checks the token and answers 401 for one it does not know.
        String owner = auth.substring(7);
        Map<String, DriveFile> files = drives.computeIfAbsent(owner, o -> new LinkedHashMap<>());
        String method = exchange.getRequestMethod();
        String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        if (override != null)
            method = override;
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange);

        if (path.equals("/upload/drive/v3/files") && query.containsKey("upload_id")) {
            Upload upload = uploads.get(query.get("upload_id"));
            if (upload == null || !upload.owner.equals(owner)) {
                error(exchange, 404, "No such upload");
                return;
            }
            // Each chunk is appended in the order it arrives, and its FIRST-LAST offsets are not
            // compared with the bytes already held, which Drive does.
            upload.received.write(body(exchange));
            // Content-Range: "bytes FIRST-LAST/TOTAL" (TOTAL "*" while unknown) or "bytes */TOTAL"
            String range = exchange.getRequestHeaders().getFirst("Content-Range");
            String total = range == null ? "*" : range.substring(range.indexOf('/') + 1);
            if (total.equals("*") || Long.parseLong(total) > upload.received.size()) {
                exchange.getResponseHeaders().set("Range", "bytes=0-" + (upload.received.size() - 1));
                exchange.sendResponseHeaders(308, -1);
                return;
            }
            uploads.remove(query.get("upload_id"));
            VendorServer.send(exchange, 200, json(create(files, upload.metadata, upload.received.toByteArray())));
        } else if (path.equals("/upload/drive/v3/files") && method.equals("POST")) {
            // Drive also takes uploadType=media and multipart uploads, but only the resumable
            // protocol is answered here.
            if (!"resumable".equals(query.get("uploadType"))) {
                error(exchange, 400, "Only resumable uploads are answered here");
                return;
            }
            String id = String.valueOf(nextId++);
            uploads.put(id, new Upload(owner, metadata(exchange)));
            exchange.getResponseHeaders().set("Location", "http://" + exchange.getRequestHeaders().getFirst("Host")
                    + "/upload/drive/v3/files?uploadType=resumable&upload_id=" + id);
            exchange.sendResponseHeaders(200, -1);
        } else if (path.equals("/drive/v3/files") && method.equals("POST")) {
            VendorServer.send(exchange, 200, json(create(files, metadata(exchange), new byte[0])));
        } else if (path.equals("/drive/v3/files") && method.equals("GET")) {
            // Only spaces filters the list here: the q, pageSize and pageToken parameters of
            // Drive's files.list are ignored, so every match comes in one answer with no
            // nextPageToken.
            List<String> spaces = Arrays.asList(query.getOrDefault("spaces", "drive").split(","));
            List<DriveFile> listed = new ArrayList<>();
            for (DriveFile file : files.values())
                if (spaces.contains(space(file)))
                    listed.add(file);
            listed.sort(order(query.get("orderBy")));
            JSONArray array = new JSONArray();
            for (DriveFile file : listed)
                array.put(json(file));
            VendorServer.send(exchange, 200, new JSONObject().put("kind", "drive#fileList").put("files", array));
        } else if (path.startsWith("/drive/v3/files/")) {
            DriveFile file = files.get(path.substring("/drive/v3/files/".length()));
            if (file == null) {
                error(exchange, 404, "File not found: " + path.substring("/drive/v3/files/".length()));
            } else if (method.equals("DELETE")) {
                files.remove(file.id);
                exchange.sendResponseHeaders(204, -1);
            } else if (method.equals("PATCH")) {
                JSONObject metadata = metadata(exchange);
                // Only name is taken from the body here, whereas Drive's update can also change
                // other metadata, content and parents.
                file.name = metadata.optString("name", file.name);
                file.modifiedTime = System.currentTimeMillis();
                VendorServer.send(exchange, 200, json(file));
            } else if ("media".equals(query.get("alt"))) {
                download(exchange, file.content);
            } else {
                VendorServer.send(exchange, 200, json(file));
            }
        } else {
            error(exchange, 404, "Not found: " + method + " " + path);
        }
    }

    private static DriveFile create(Map<String, DriveFile> files, JSONObject metadata, byte[] content) {
        DriveFile file = new DriveFile(UUID.randomUUID().toString().replace("-", ""), nextId++);
        file.name = metadata.optString("name", "Untitled");
        file.mimeType = metadata.optString("mimeType", "application/octet-stream");
        file.parents = metadata.optJSONArray("parents");
        file.content = content;
        files.put(file.id, file);
        return file;
    }

    private static String space(DriveFile file) {
        return file.parents != null && file.parents.toString().contains("\"appDataFolder\"") ? "appDataFolder" : "drive";
    }

    /** orderBy "KEY" or "KEY desc" with KEY createdTime, modifiedTime or name; files made later come later on ties. */
    private static Comparator<DriveFile> order(String orderBy) {
        // Only the first key is used here, and any key other than name or modifiedTime sorts by
        // createdTime, whereas Drive takes a comma-separated list of keys.
        String key = orderBy == null ? "" : orderBy.trim().split("\\s+")[0];
        Comparator<DriveFile> comparator = key.equals("name") ? Comparator.comparing((DriveFile f) -> f.name)
                : key.equals("modifiedTime") ? Comparator.comparingLong((DriveFile f) -> f.modifiedTime)
                : Comparator.comparingLong((DriveFile f) -> f.createdTime);
        comparator = comparator.thenComparingLong(f -> f.order);
        return orderBy != null && orderBy.trim().endsWith(" desc") ? comparator.reversed() : comparator;
    }

    /**
     * The fields parameter is ignored here, so every field is always sent, whereas Drive v3 gives
     * only kind, id, name and mimeType unless fields asks for more.
     */
    private static JSONObject json(DriveFile file) throws Exception {
        return new JSONObject().put("kind", "drive#file").put("id", file.id).put("name", file.name)
                .put("mimeType", file.mimeType).put("parents", file.parents == null ? new JSONArray().put("root") : file.parents)
                .put("createdTime", Instant.ofEpochMilli(file.createdTime).toString())
                .put("modifiedTime", Instant.ofEpochMilli(file.modifiedTime).toString())
                .put("size", String.valueOf(file.content.length));
    }

    /** The content, or the part a "Range: bytes=FIRST-LAST" header asks for (MediaHttpDownloader's chunks). */
    private static void download(HttpExchange exchange, byte[] content) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range == null || content.length == 0) {
            VendorServer.send(exchange, 200, "application/octet-stream", content);
            return;
        }
        String[] bounds = range.substring(range.indexOf('=') + 1).split("-", -1);
        // A suffix range such as bytes=-500, which HTTP defines as the last 500 bytes, is not read
        // here.
        int first = Integer.parseInt(bounds[0]);
        int last = bounds[1].isEmpty() ? content.length - 1 : (int) Math.min(Long.parseLong(bounds[1]), content.length - 1);
        exchange.getResponseHeaders().set("Content-Range", "bytes " + first + "-" + last + "/" + content.length);
        VendorServer.send(exchange, 206, "application/octet-stream", Arrays.copyOfRange(content, first, last + 1));
    }

    private static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding")))
            in = new GZIPInputStream(in);
        return in.readAllBytes();
    }

    private static JSONObject metadata(HttpExchange exchange) throws Exception {
        String text = new String(body(exchange), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String q = exchange.getRequestURI().getRawQuery();
        for (String part : (q == null ? "" : q).split("&")) {
            int i = part.indexOf('=');
            if (i > 0)
                params.put(URLDecoder.decode(part.substring(0, i), "UTF-8"), URLDecoder.decode(part.substring(i + 1), "UTF-8"));
        }
        return params;
    }

    private static void error(HttpExchange exchange, int code, String message) throws IOException {
        try {
            VendorServer.send(exchange, code, new JSONObject().put("error", new JSONObject().put("code", code).put("message", message)));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

}
