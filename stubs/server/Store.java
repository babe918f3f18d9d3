/*
 * A stand-in for the app's backend server, which is not available. This file holds the
 * replacement server's in-memory state (users, tokens, clips, comments, threads, notifications,
 * uploaded files) and turns it into the JSON shapes the app's models read, computed for the
 * user who asks.
 */
package server;

import com.google.gson.*;

import java.net.URLConnection;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {
    static final Pattern TAG = Pattern.compile("#(\\w+)", Pattern.UNICODE_CHARACTER_CLASS);

    /** A location name with optional coordinates (of a user or a clip). */
    static class Place {
        String location;
        Double latitude, longitude;

        void place(Place p) {
            location = p.location;
            latitude = p.latitude;
            longitude = p.longitude;
        }
    }

    static final class User extends Place {
        int id;
        String name, username, email, phone, facebook, photo, bio;
        boolean verified;
        final Map<String, String> links = new LinkedHashMap<>();
        final Set<Integer> following = new LinkedHashSet<>();
        final Set<Integer> blocking = new LinkedHashSet<>();
    }

    static final class Clip extends Place {
        int id, user, duration;
        Integer song;
        String video, screenshot, preview, description = "", language;
        boolean isPrivate, comments = true;
        long views;
        final Set<Integer> likes = new LinkedHashSet<>();
        final Set<Integer> saves = new LinkedHashSet<>();
    }

    /** A comment on clip "parent", or a message in chat "parent". */
    static final class Post {
        final int id, parent, user;
        final String text;

        Post(int id, int parent, int user, String text) {
            this.id = id;
            this.parent = parent;
            this.user = user;
            this.text = text;
        }
    }

    /** A conversation between users a and b (the app's Thread). */
    static final class Chat {
        final int id, a, b;

        Chat(int id, int a, int b) {
            this.id = id;
            this.a = a;
            this.b = b;
        }
    }

    static final class Note {
        final String id = UUID.randomUUID().toString();
        int user;
        String content, url;
        boolean read;
    }

    static final class Blob {
        final String type;
        final byte[] data;

        Blob(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    final String base;
    final JsonObject seed;
    final long createdAt = System.currentTimeMillis();
    private int lastId;
    final Map<Integer, User> users = new TreeMap<>();
    final Map<Integer, Clip> clips = new TreeMap<>();
    final Map<Integer, Post> comments = new TreeMap<>();
    final Map<Integer, Chat> chats = new TreeMap<>();
    final Map<Integer, Post> messages = new TreeMap<>();
    final List<Note> notes = new ArrayList<>();
    final Map<String, Integer> tokens = new HashMap<>();
    /** Last OTP per email (lower case) or phone ("+" cc digits phone digits). */
    final Map<String, String> otps = new HashMap<>();
    /** Uploaded files by path under /files/. */
    final Map<String, Blob> files = new HashMap<>();
    /** Hashtag ids, given on first use so they stay the same. */
    final Map<String, Integer> tagIds = new TreeMap<>();
    final List<String[]> reports = new ArrayList<>();
    final Map<Integer, String> verifications = new LinkedHashMap<>();

    Store(String base, JsonObject seed) {
        this.base = base;
        this.seed = seed;
        for (JsonObject o : seedList("users")) users.put(seedId(o), GSON.fromJson(o, User.class));
        for (JsonObject o : seedList("clips")) clips.put(seedId(o), GSON.fromJson(o, Clip.class));
    }

    /** A seed user's or clip's id; next() gives only later ones. */
    private int seedId(JsonObject o) {
        int id = o.get("id").getAsInt();
        lastId = Math.max(lastId, id);
        return id;
    }

    int next() {
        return ++lastId;
    }

    Post add(Map<Integer, Post> into, int parent, int user, String text) {
        Post p = new Post(next(), parent, user, text);
        into.put(p.id, p);
        return p;
    }

    // ---- seed catalogues ----

    List<JsonObject> seedList(String key) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(key)) for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject seedItem(String key, int id) {
        for (JsonObject o : seedList(key)) if (o.get("id").getAsInt() == id) return o;
        return null;
    }

    /** A seed item as sent: "section" dropped, "/files/..." values made absolute. */
    JsonObject publish(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equals("section")) continue;
            JsonElement v = e.getValue();
            boolean path = v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("/");
            c.add(e.getKey(), path ? new JsonPrimitive(url(v.getAsString())) : v.deepCopy());
        }
        return c;
    }

    String url(String path) {
        return path == null ? null : path.startsWith("/") ? base + path.substring(1) : path;
    }

    // ---- users ----

    User userWhere(String field, String value) {
        for (User u : users.values()) {
            String v = field.equals("email") ? u.email : field.equals("phone") ? u.phone
                    : field.equals("username") ? u.username : u.facebook;
            if (v != null && v.equalsIgnoreCase(value)) return u;
        }
        return null;
    }

    /** A new user named name, signed in by field ("email", "phone" or "facebook") = value. */
    User createUser(String name, String field, String value) {
        User u = new User();
        u.id = next();
        u.name = name.trim();
        if (field.equals("email")) u.email = value;
        else if (field.equals("phone")) u.phone = value;
        else u.facebook = value;
        String stem = u.name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
        if (stem.length() < 3) stem = "user" + stem;
        if (stem.length() > 24) stem = stem.substring(0, 24);
        String username = stem;
        for (int i = 2; userWhere("username", username) != null; i++) username = stem + i;
        u.username = username;
        users.put(u.id, u);
        return u;
    }

    String issueToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(System.nanoTime());
        tokens.put(token, u.id);
        return token;
    }

    /** Removes a user and everything that belongs to them. */
    void deleteUser(int id) {
        User gone = users.remove(id);
        if (gone != null && gone.photo != null) files.remove(gone.photo);
        tokens.values().removeIf(v -> v == id);
        for (User u : users.values()) {
            u.following.remove(id);
            u.blocking.remove(id);
        }
        for (Clip c : new ArrayList<>(clips.values())) {
            if (c.user == id) deleteClip(c);
            c.likes.remove(id);
            c.saves.remove(id);
        }
        comments.values().removeIf(c -> c.user == id);
        chats.values().removeIf(t -> t.a == id || t.b == id);
        messages.values().removeIf(m -> !chats.containsKey(m.parent));
        notes.removeIf(n -> n.user == id);
        verifications.remove(id);
    }

    boolean blockedEitherWay(User a, User b) {
        return a.blocking.contains(b.id) || b.blocking.contains(a.id);
    }

    int followers(User u) {
        int n = 0;
        for (User o : users.values()) if (o.following.contains(u.id)) n++;
        return n;
    }

    /** Adds a notification for user "to" about something "from" did; none for one's own acts. */
    void notify(int to, User from, String what, String path) {
        if (to == from.id) return;
        Note n = new Note();
        n.user = to;
        n.content = from.name + " " + what;
        n.url = base + path;
        notes.add(n);
    }

    // ---- clips ----

    boolean visible(Clip c, Integer viewer) {
        return !c.isPrivate || viewer != null && c.user == viewer;
    }

    static Set<String> tags(String text) {
        Set<String> out = new LinkedHashSet<>();
        Matcher m = TAG.matcher(text == null ? "" : text);
        while (m.find()) out.add(m.group(1).toLowerCase(Locale.ROOT));
        return out;
    }

    /** A clip belongs to a clip section when its description has the section's hashtag. */
    List<JsonObject> sections(Clip c) {
        Set<String> tags = tags(c.description);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : seedList("clipSections")) {
            if (tags.contains(s.get("hashtag").getAsString().toLowerCase(Locale.ROOT))) out.add(s);
        }
        return out;
    }

    /** Gives each new hashtag of the clip an id, kept from then on. */
    void tagIds(Clip c) {
        for (String tag : tags(c.description)) if (!tagIds.containsKey(tag)) tagIds.put(tag, next());
    }

    void deleteClip(Clip c) {
        clips.remove(c.id);
        comments.values().removeIf(m -> m.parent == c.id);
        files.remove(c.video);
        files.remove(c.screenshot);
        files.remove(c.preview);
    }

    /** Keeps an upload and returns its path, "/files/u/<n>-<name>". */
    String saveFile(Request.Part part) {
        String name = part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/files/u/" + next() + "-" + (name.isEmpty() ? "file" : name);
        files.put(path, new Blob(contentType(name, part.type), part.data));
        return path;
    }

    /** By the file name's extension, else the type the upload declared. */
    static String contentType(String name, String given) {
        String type = URLConnection.guessContentTypeFromName(name.toLowerCase(Locale.ROOT));
        return type != null ? type : given != null ? given : "application/octet-stream";
    }

    // ---- JSON views, as seen by the viewer (null for a guest) ----

    private static final Gson GSON = new Gson();

    /** A JSON object from key, value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    JsonObject user(User u, Integer viewer) {
        User v = viewer == null ? null : users.get(viewer);
        boolean me = v != null && v.id == u.id;
        long count = 0, views = 0, likes = 0;
        for (Clip c : clips.values()) {
            if (c.user != u.id) continue;
            views += c.views;
            likes += c.likes.size();
            if (visible(c, viewer)) count++;
        }
        JsonArray links = new JsonArray();
        for (Map.Entry<String, String> e : u.links.entrySet()) links.add(obj("type", e.getKey(), "url", e.getValue()));
        return obj("id", u.id, "photo", url(u.photo), "name", u.name, "username", u.username,
                "email", me ? u.email : null, "phone", me ? u.phone : null, "bio", u.bio,
                "location", u.location, "latitude", u.latitude, "longitude", u.longitude,
                "me", me, "verified", u.verified, "blocked", v != null && u.blocking.contains(v.id),
                "blocking", v != null && v.blocking.contains(u.id), "clipsCount", count, "viewsCount", views,
                "likesCount", likes, "followersCount", followers(u), "followedCount", u.following.size(),
                "links", links, "followed", v != null && v.following.contains(u.id));
    }

    JsonObject clip(Clip c, Integer viewer) {
        long n = 0;
        for (Post m : comments.values()) if (m.parent == c.id) n++;
        JsonArray sections = new JsonArray();
        for (JsonObject s : sections(c)) sections.add(section(s));
        JsonObject song = c.song == null ? null : seedItem("songs", c.song);
        return obj("id", c.id, "video", url(c.video), "screenshot", url(c.screenshot), "preview", url(c.preview),
                "description", c.description, "language", c.language, "location", c.location,
                "latitude", c.latitude, "longitude", c.longitude, "private", c.isPrivate, "comments", c.comments,
                "duration", c.duration, "liked", viewer != null && c.likes.contains(viewer),
                "saved", viewer != null && c.saves.contains(viewer), "viewsCount", c.views,
                "likesCount", c.likes.size(), "commentsCount", n, "sections", sections,
                "song", song == null ? null : publish(song), "user", user(users.get(c.user), viewer));
    }

    static JsonObject section(JsonObject s) {
        return obj("id", s.get("id"), "name", s.get("name"));
    }

    /** A comment ({id, text, user}) or, with key "body", a message. */
    JsonObject post(Post p, String key, Integer viewer) {
        return obj("id", p.id, key, p.text, "user", user(users.get(p.user), viewer));
    }

    Post latest(Chat t) {
        Post last = null;
        for (Post m : messages.values()) if (m.parent == t.id) last = m;
        return last;
    }

    JsonObject chat(Chat t, int viewer) {
        Post last = latest(t);
        return obj("id", t.id, "user", user(users.get(t.a == viewer ? t.b : t.a), viewer),
                "latest", last == null ? null : post(last, "body", viewer));
    }

    static JsonObject note(Note n) {
        return obj("id", n.id, "content", n.content, "url", n.url, "read", n.read);
    }
}
