/*
 * Stand-in for the app's two servers (the auth/portal server of ACSRepository and the per-company
 * "release" server of ReleaseRepository), used by tests and by hand on the host.
 * This file: the request/response types, query/multipart parsing and small JSON helpers shared by
 * all areas.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/** HTTP plumbing and JSON helpers. */
final class Http {

    static final String CT_JSON = "application/json; charset=utf-8";
    static final String CT_HTML = "text/html; charset=utf-8";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Http() {
    }

    // ------------------------------------------------------------------------------------------
    // Request

    /** One incoming request, already read and decoded. */
    static final class Req {
        final String method;
        /** Decoded path, e.g. "/api/v1911/person/account". */
        final String path;
        final String rawQuery;
        /** Decoded query parameters in arrival order. */
        final Map<String, List<String>> query;
        /** Headers with lower-case names. */
        final Map<String, List<String>> headers;
        final byte[] body;
        /** Path segments after the area prefix, set by the area that handles the request. */
        String[] segs = new String[0];
        /** Values of the "*" segments of the last successful {@link #is} match. */
        final List<String> params = new ArrayList<>();
        private List<Part> parts;

        Req(String method, String path, String rawQuery, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.rawQuery = rawQuery;
            this.headers = headers;
            this.body = body == null ? new byte[0] : body;
            this.query = parseQuery(rawQuery);
        }

        /** Sets the segments of the path that follow the given prefix. */
        Req under(String prefix) {
            String rest = path.length() > prefix.length() ? path.substring(prefix.length()) : "";
            List<String> list = new ArrayList<>();
            for (String s : rest.split("/")) if (!s.isEmpty()) list.add(s);
            segs = list.toArray(new String[0]);
            return this;
        }

        /**
         * True when the method matches and the segments match the pattern ("a/b/*"); "*" matches
         * one segment and its value goes to {@link #params}. An empty pattern matches no segments.
         */
        boolean is(String m, String pattern) {
            if (!method.equalsIgnoreCase(m)) return false;
            String[] p = pattern.isEmpty() ? new String[0] : pattern.split("/");
            if (p.length != segs.length) return false;
            List<String> found = new ArrayList<>();
            for (int i = 0; i < p.length; i++) {
                if (p[i].equals("*")) found.add(segs[i]);
                else if (!p[i].equals(segs[i])) return false;
            }
            params.clear();
            params.addAll(found);
            return true;
        }

        String param(int i) {
            return params.get(i);
        }

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        int qInt(String name, int def) {
            try {
                String v = q(name);
                return v == null ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String header(String name) {
            List<String> v = headers.get(name.toLowerCase(Locale.ROOT));
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        /** The token after "Bearer " in the given header, or null. Tokens may hold spaces. */
        String bearer(String headerName) {
            String v = header(headerName);
            if (v == null || !v.startsWith("Bearer ")) return null;
            String t = v.substring("Bearer ".length());
            return t.isEmpty() || t.equals("null") ? null : t;
        }

        String bearer() {
            return bearer("Authorization");
        }

        String contentType() {
            return header("Content-Type");
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object; an empty or non-object body gives an empty object. */
        JsonObject json() {
            try {
                // Malformed JSON also gives an empty object here: JsonParser throws on it, and the
                // exception is caught below.
                JsonElement e = JsonParser.parseString(text());
                return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }

        boolean isMultipart() {
            String ct = contentType();
            return ct != null && ct.toLowerCase(Locale.ROOT).startsWith("multipart/");
        }

        List<Part> parts() {
            if (parts == null) parts = isMultipart() ? parseMultipart(contentType(), body) : new ArrayList<>();
            return parts;
        }

        /** Text of the first multipart part with that name, or null. */
        String part(String name) {
            for (Part p : parts()) if (p.name.equals(name) && p.filename == null) return p.text();
            return null;
        }

        List<Part> files(String name) {
            List<Part> out = new ArrayList<>();
            for (Part p : parts()) if (p.name.equals(name) && p.filename != null) out.add(p);
            return out;
        }
    }

    /** One part of a multipart body. */
    static final class Part {
        final String name;
        final String filename;
        final String contentType;
        final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }

        @Override
        public String toString() {
            return filename == null ? name + "=" + text()
                    : name + "=<file " + filename + ", " + contentType + ", " + data.length + " bytes>";
        }
    }

    static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            map.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return map;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Splits a multipart/form-data body on its boundary. */
    static List<Part> parseMultipart(String contentType, byte[] body) {
        List<Part> out = new ArrayList<>();
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = p.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) return out;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start = skipCrlf(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) {
                pos = next;
                continue;
            }
            String headerText = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            String name = null;
            String filename = null;
            String ct = null;
            for (String line : headerText.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    ct = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            byte[] data = new byte[Math.max(0, end - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, data, 0, data.length);
            if (name != null) out.add(new Part(name, filename, ct, data));
            pos = next;
        }
        return out;
    }

    private static String attr(String line, String key) {
        String lower = line.toLowerCase(Locale.ROOT);
        int i = 0;
        while ((i = lower.indexOf(key + "=", i)) >= 0) {
            char before = i == 0 ? ';' : lower.charAt(i - 1);
            if (before == ';' || before == ' ') {
                int s = i + key.length() + 1;
                if (s < line.length() && line.charAt(s) == '"') {
                    int e = line.indexOf('"', s + 1);
                    return line.substring(s + 1, e < 0 ? line.length() : e);
                }
                int e = line.indexOf(';', s);
                return line.substring(s, e < 0 ? line.length() : e).trim();
            }
            i++;
        }
        return null;
    }

    private static int skipCrlf(byte[] b, int i) {
        if (i + 1 < b.length && b[i] == '\r' && b[i + 1] == '\n') return i + 2;
        return i;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------------------------------
    // Response

    /** One outgoing response. */
    static final class Resp {
        final int code;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Resp(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        Resp header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    static Resp json(int code, JsonElement e) {
        return new Resp(code, CT_JSON, GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    static Resp html(int code, String html) {
        return new Resp(code, CT_HTML, html.getBytes(StandardCharsets.UTF_8));
    }

    static Resp bytes(String contentType, byte[] data) {
        return new Resp(200, contentType, data);
    }

    static Resp noContent() {
        return new Resp(204, null, null);
    }

    /** {"message": text} with the given code (the plain error form of the auth server). */
    static Resp message(int code, String text) {
        return json(code, o("message", text));
    }

    /** A 422 reply: [{"field":..,"message":..}, ...] from pairs field, message, field, message. */
    static Resp invalid(String... fieldMessage) {
        JsonArray arr = new JsonArray();
        for (int i = 0; i + 1 < fieldMessage.length; i += 2) {
            arr.add(o("field", fieldMessage[i], "message", fieldMessage[i + 1]));
        }
        return json(422, arr);
    }

    /** A 422 reply from a map field → message (insertion order kept). */
    static Resp invalid(Map<String, String> errors) {
        JsonArray arr = new JsonArray();
        for (Map.Entry<String, String> e : errors.entrySet()) arr.add(o("field", e.getKey(), "message", e.getValue()));
        return json(422, arr);
    }

    // ------------------------------------------------------------------------------------------
    // JSON

    /** Object from key/value pairs; null values are left out (as Gson does). */
    static JsonObject o(Object... kv) {
        JsonObject obj = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            JsonElement v = el(kv[i + 1]);
            if (!v.isJsonNull()) obj.add(String.valueOf(kv[i]), v);
        }
        return obj;
    }

    static JsonArray a(Collection<?> items) {
        JsonArray arr = new JsonArray();
        for (Object x : items) arr.add(el(x));
        return arr;
    }

    static JsonArray a(Object... items) {
        JsonArray arr = new JsonArray();
        for (Object x : items) arr.add(el(x));
        return arr;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Character) return new JsonPrimitive((Character) v);
        if (v instanceof Collection) return a((Collection<?>) v);
        return GSON.toJsonTree(v);
    }

    /** String value of a key, or null when absent, null or not a primitive. */
    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || !o.get(key).isJsonPrimitive()) return null;
        return o.get(key).getAsString();
    }

    static JsonObject obj(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ------------------------------------------------------------------------------------------
    // Dates

    /** Release date-time: "yyyy-MM-dd HH:mm:ssZ" (first pattern of the app's DateAdapter). */
    static String relTime(Date d) {
        return d == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", Locale.US).format(d);
    }

    static String day(Date d) {
        return d == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d);
    }

    /** Auth server date-time: "yyyy-MM-dd HH:mm:ss". */
    static String acsTime(Date d) {
        return d == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(d);
    }

    static Date daysFromNow(double days) {
        return new Date(System.currentTimeMillis() + (long) (days * 24 * 3600 * 1000L));
    }

    static String headersText(Map<String, List<String>> headers) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<String>> e : new TreeMap<>(headers).entrySet()) {
            sb.append(e.getKey()).append(": ").append(String.join(", ", e.getValue())).append('\n');
        }
        return sb.toString();
    }

    static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static <T> List<T> page(List<T> all, int page, int perPage) {
        if (page < 1) page = 1;
        if (perPage < 1) perPage = 20;
        int from = (page - 1) * perPage;
        if (from >= all.size()) return Collections.emptyList();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + perPage)));
    }
}
