/*
 * A stand-in for the app's backend server, which is not available. This file parses one HTTP
 * request of the replacement server: path segments, query string, url-encoded form body and
 * multipart/form-data body (a small parser written here, no library).
 */
package server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One API request; path segments are those after "/api/". */
final class Request {

    /** A file part of a multipart body. */
    static final class Part {
        final String filename;
        final String type;
        final byte[] data;

        Part(String filename, String type, byte[] data) {
            this.filename = filename;
            this.type = type;
            this.data = data;
        }
    }

    final String method;
    final List<String> segments = new ArrayList<>();
    final Map<String, List<String>> query = new HashMap<>();
    final Map<String, List<String>> form = new HashMap<>();
    final Map<String, Part> files = new HashMap<>();
    /** The values of the "*" segments of the last pattern that matched in {@link #is}. */
    final List<String> params = new ArrayList<>();
    /** The signed-in user's id, or null for a guest; set by the server after the token check. */
    Integer me;

    Request(String method, String rawPath, String rawQuery, String contentType, byte[] body) {
        this.method = method;
        for (String s : rawPath.split("/")) {
            if (!s.isEmpty()) segments.add(decode(s.replace("+", "%2B")));
        }
        parseUrlEncoded(rawQuery, query);
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
        } else if (type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (m.find()) parseMultipart(body, m.group(1));
        }
    }

    /** True when the method and the path match; "*" in the pattern matches any one segment. */
    boolean is(String m, String pattern) {
        String[] p = pattern.split("/");
        if (!method.equals(m) || p.length != segments.size()) return false;
        List<String> caught = new ArrayList<>();
        for (int i = 0; i < p.length; i++) {
            if (p[i].equals("*")) caught.add(segments.get(i));
            else if (!p[i].equals(segments.get(i))) return false;
        }
        params.clear();
        params.addAll(caught);
        return true;
    }

    /** The i-th "*" segment as an id; a non-number is a missing resource. */
    int id(int i) {
        try {
            return Integer.parseInt(params.get(i));
        } catch (NumberFormatException e) {
            throw Fail.notFound();
        }
    }

    String q(String key) {
        List<String> v = query.get(key);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    List<String> qs(String key) {
        List<String> v = query.get(key);
        return v == null ? Collections.<String>emptyList() : v;
    }

    boolean flag(String key) {
        String v = q(key);
        return "true".equals(v) || "1".equals(v);
    }

    Integer qInt(String key) {
        try {
            String v = q(key);
            return v == null || v.isEmpty() ? null : Integer.valueOf(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    int page() {
        Integer p = qInt("page");
        return p == null || p < 1 ? 1 : p;
    }

    /** A form field, trimmed, or "" when absent. */
    String s(String key) {
        return f(key) == null ? "" : f(key).trim();
    }

    /** A form field (url-encoded or multipart), or null when absent. */
    String f(String key) {
        List<String> v = form.get(key);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static void parseUrlEncoded(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            add(into, k, v);
        }
    }

    private static void add(Map<String, List<String>> map, String k, String v) {
        List<String> list = map.get(k);
        if (list == null) map.put(k, list = new ArrayList<>());
        list.add(v);
    }

    /**
     * Splits the body at "--boundary" lines. Each part has headers, a blank line and its data; a
     * part whose Content-Disposition has a filename is a file, any other part a form field.
     */
    private void parseMultipart(byte[] body, String boundary) {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, first, 0);
        if (pos < 0) return;
        pos += first.length;
        while (pos + 2 <= body.length && body[pos] != '-') {
            int start = pos + 2; // skip the CRLF after the boundary
            int end = indexOf(body, next, start);
            if (end < 0) return;
            int headEnd = indexOf(body, blank, start);
            if (headEnd >= 0 && headEnd <= end) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, end);
                String name = headerParam(head, "name");
                String filename = headerParam(head, "filename");
                Matcher t = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(head);
                if (name != null && filename != null) {
                    files.put(name, new Part(filename, t.find() ? t.group(1) : null, data));
                } else if (name != null) {
                    add(form, name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = end + next.length;
        }
    }

    private static String headerParam(String head, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
