/*
 * A stand-in for the app's backend server, which is not available. This is a small working
 * replacement: an HTTP server on the loopback interface (JDK com.sun.net.httpserver, JSON by
 * Gson) that serves every endpoint the app calls from real in-memory state.
 *
 * Start:  java -cp <classes>:gson-2.8.5.jar server.BackendServer [port]   (default port 8090)
 * URLs:   API under http://localhost:<port>/api/ (the app's server_url + "api/"); uploads and
 *         seed media under http://localhost:<port>/files/...; notification urls are in-app links
 *         on the same host: <base>clips/{id}, <base>users/{id}, <base>threads/{id}.
 * Seed:   catalogues (songs, stickers, articles, promotions, advertisements, challenges, clip
 *         sections) and the starting users and clips come from seed.json and the media next to
 *         it, in the folder named by the system property "server.seed", else ./stubs/seed, else
 *         /seed/ on the classpath.
 * Auth:   "Authorization: Bearer <token>". A present but unknown token is refused with 401
 *         everywhere; every endpoint other than the logins and the guest reads needs a token.
 * OTP:    login/email/otp and login/phone/otp print the 6-digit code to System.out; tests read
 *         it with lastOtp(email) or lastOtp("+" + cc + phone).
 * Sign-in stand-ins (Google, Facebook and Firebase are not rebuilt): the form field "token" is
 *         login/google    "google:<email>"          finds or creates the user with that email
 *         login/facebook  "facebook:<id>"           finds or creates the user with that id
 *         login/firebase  "firebase:+<cc><phone>"   finds or creates the user with that phone
 *         Any other token is refused with 422 {"errors":{"token":[...]}}.
 * Rules:  page size 15 (clips and articles take "count", at most 100); newest first for clips,
 *         comments, messages and notifications; a clip is in a clip section when its description
 *         has the section's hashtag; private clips are seen only by their owner; success is 200.
 */
package server;

import com.google.gson.*;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class BackendServer {
    public static final int DEFAULT_PORT = 8090;
    static final int PAGE = 15;
    static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";
    /**
     * Profile link keys. updateProfile reads each one from a plain field of that name or from
     * "links[<type>]", and the plain field wins.
     */
    static final String[] LINK_TYPES = {"facebook", "instagram", "linkedin", "snapchat", "tiktok", "twitter", "youtube"};
    /**
     * serializeNulls writes null fields as explicit JSON nulls instead of dropping them, so
     * response objects keep all their keys.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final int requestedPort;
    /**
     * Draws the 6-digit OTP codes.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * Seed files by name, read on first use. A missing file is cached as null, so it is not looked
     * up again while this server object lives.
     */
    private final Map<String, byte[]> seedFiles = new HashMap<>();
    /**
     * Null while stopped; start and stop test it so that calling either twice does nothing.
     */
    private HttpServer http;
    private ExecutorService pool;
    /**
     * Replaced as a whole by reset. All API state lives here and is touched only under this
     * object's lock.
     */
    private Store store;

    /** Port 0 picks a free port; see {@link #port()} after start. */
    public BackendServer(int port) {
        this.requestedPort = port;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        server.start();
        System.out.println("Backend stand-in listening, API at " + server.apiUrl());
    }

    public synchronized void start() throws IOException {
        if (http != null) return;
        // Binds to the loopback address only; a backlog of 0 lets the system choose its default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        // Exchanges run at the same time on a cached pool, but handle puts all work on the store
        // under synchronized(this).
        http.setExecutor(pool = Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
        // reset must run after the bind, because baseUrl reads the bound port. If the seed cannot
        // be loaded, the port is released and the error rethrown.
        try {
            reset();
        } catch (RuntimeException e) {
            stop();
            throw e;
        }
        // Requests are accepted only once the store exists, so handle never sees a null store.
        http.start();
    }

    public synchronized void stop() {
        if (http == null) return;
        // Stops without waiting for open exchanges and interrupts the pool threads. Clearing http
        // lets start bind again; the old store stays until the next reset.
        http.stop(0);
        pool.shutdownNow();
        http = null;
    }

    public int port() {
        // Valid only while started, since http is null otherwise.
        return http.getAddress().getPort();
    }

    /** "http://localhost:<port>/", the host the app's server_url names. */
    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public String apiUrl() {
        return baseUrl() + "api/";
    }

    /** Starts over from the seed: forgets every other user, token, clip, message and file. After start. */
    public synchronized void reset() {
        // Builds a fresh Store from the parsed seed; the previous one, with its users, tokens and
        // uploads, is dropped. Seed bytes stay cached in seedFiles.
        store = new Store(baseUrl(), loadSeed());
    }

    /** The last OTP issued for an email, or for a phone written "+" + cc digits + phone digits. */
    public synchronized String lastOtp(String emailOrPhone) {
        // Emails are trimmed and lowercased; anything else goes through phoneKey, so "+1 555-0100"
        // looks up "+15550100".
        return store.otps.get(emailOrPhone.contains("@") ? emailOrPhone.trim().toLowerCase(Locale.ROOT) : phoneKey("", emailOrPhone));
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange x) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            // The body is read in full before routing, even for GET requests.
            byte[] body = readAll(x.getRequestBody());
            // The raw path keeps percent-escapes undecoded, so file keys and route segments are
            // matched in their encoded form.
            String path = x.getRequestURI().getRawPath();
            // Only GET serves files; any other method on /files/ falls through to the final 404.
            if (path.startsWith("/files/") && x.getRequestMethod().equals("GET")) {
                Store.Blob blob = file(path);
                if (blob == null) throw Fail.notFound();
                out = blob.data;
                type = blob.type;
            } else if (path.startsWith("/api/")) {
                // substring(5) drops the "/api/" prefix and leaves paths such as "clips/12/likes"
                // for route.
                Request r = new Request(x.getRequestMethod(), path.substring(5), x.getRequestURI().getRawQuery(),
                        x.getRequestHeaders().getFirst("Content-Type"), body);
                String auth = x.getRequestHeaders().getFirst("Authorization");
                JsonElement answer;
                // Token lookup and routing share one lock with reset, file and lastOtp. Only one
                // API request at a time sees the store, and a reset cannot swap it mid-request.
                synchronized (this) {
                    // With no header the request is anonymous and r.me stays null. A header that
                    // is not "Bearer ..." or that names an unknown token gets 401 before routing.
                    if (auth != null) {
                        r.me = auth.startsWith("Bearer ") ? store.tokens.get(auth.substring(7).trim()) : null;
                        if (r.me == null) throw Fail.unauthenticated();
                    }
                    answer = route(r, store);
                }
                out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            } else {
                throw Fail.notFound();
            }
        } catch (Fail f) {
            // Fail carries its own status and JSON body.
            status = f.status;
            out = GSON.toJson(f.body).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            // Any other runtime exception is logged and becomes a generic 500; an IOException from
            // reading the body propagates out of handle instead.
            e.printStackTrace();
            status = 500;
            out = "{\"message\":\"Server error.\"}".getBytes(StandardCharsets.UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpExchange there is no body, which is what an empty byte array,
        // such as an empty uploaded file, needs.
        x.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = x.getResponseBody()) {
            os.write(out);
        }
        x.close();
    }

    private synchronized Store.Blob file(String path) {
        // Paths outside /files/seed/ are uploads kept in the store under their full path.
        if (!path.startsWith("/files/seed/")) return store.files.get(path);
        String name = path.substring("/files/seed/".length());
        // seed.json itself is never served; other seed names go through seedFile, so only names
        // its pattern admits can be found.
        byte[] data = name.equals("seed.json") ? null : seedFile(name);
        return data == null ? null : new Store.Blob(Store.contentType(name, null), data);
    }

    private Store.User user(Request r) {
        // Routes that need a signed-in user call this first, so an anonymous request gets 401
        // before any 404 or 422.
        if (r.me == null) throw Fail.unauthenticated();
        return store.users.get(r.me);
    }

    // ---- routes ----

    private JsonElement route(Request r, Store s) {
        // email(r) validates before a code is issued, so a bad address gets 422 and no OTP.
        // "exists" tells the app whether the login will need a name for a new account.
        if (r.is("POST", "login/email/otp")) return requestOtp(email(r), s.userWhere("email", email(r)));
        if (r.is("POST", "login/phone/otp")) return requestOtp(phone(r), s.userWhere("phone", phone(r)));
        if (r.is("POST", "login/email")) return otpLogin(r, "email", email(r));
        if (r.is("POST", "login/phone")) return otpLogin(r, "phone", phone(r));
        // Each pattern is checked against the value after its prefix: an email; a Facebook id of
        // letters, digits, dots, underscores or dashes; or "+" and 7 to 15 digits.
        if (r.is("POST", "login/google")) return tokenLogin(r, "google:", "email", EMAIL);
        if (r.is("POST", "login/facebook")) return tokenLogin(r, "facebook:", "facebook", "[A-Za-z0-9._-]+");
        if (r.is("POST", "login/firebase")) return tokenLogin(r, "firebase:", "phone", "\\+\\d{7,15}");

        if (r.is("GET", "profile")) return single(s.user(user(r), r.me));
        if (r.is("POST", "profile")) return updateProfile(r, user(r));
        if (r.is("DELETE", "profile")) {
            s.deleteUser(user(r).id);
            return message("Account deleted.");
        }
        if (r.is("DELETE", "profile/photo")) {
            Store.User me = user(r);
            // The old photo's file is dropped from the uploads along with the reference.
            s.files.remove(me.photo);
            me.photo = null;
            return single(s.user(me, r.me));
        }

        if (r.is("GET", "songs/sections")) return catalogue(r, "songSections", PAGE);
        if (r.is("GET", "songs")) return catalogue(r, "songs", PAGE);
        // r.id(0) is the first * segment, here the song id.
        if (r.is("GET", "songs/*")) return single(s.publish(Fail.found(s.seedItem("songs", r.id(0)))));
        if (r.is("GET", "stickers/sections")) return catalogue(r, "stickerSections", PAGE);
        if (r.is("GET", "stickers")) return catalogue(r, "stickers", PAGE);
        if (r.is("GET", "articles")) return catalogue(r, "articles", count(r));
        // Pages of 1000, so in practice every challenge arrives on page 1.
        if (r.is("GET", "challenges")) return catalogue(r, "challenges", 1000);
        if (r.is("GET", "advertisements")) return catalogue(r, "advertisements", PAGE);
        if (r.is("GET", "promotions")) {
            // Every seed promotion is published when the server (re)starts; "after" is a time in ms.
            String q = r.q("after") == null ? "" : r.q("after").trim();
            // At most 18 digits are parsed, so parseLong cannot overflow, and any other value
            // counts as 0. Promotions come back only when "after" is earlier than the store's
            // creation time, so after=0 always gets them all.
            long after = q.matches("\\d{1,18}") ? Long.parseLong(q) : 0;
            return list(s.createdAt > after ? s.seedList("promotions") : Collections.<JsonObject>emptyList(), s::publish);
        }
        if (r.is("GET", "clips/sections")) return paged(r, filter(s.seedList("clipSections"), r.q("q")), Store::section);

        if (r.is("GET", "clips")) return clips(r, s);
        if (r.is("POST", "clips")) {
            Store.Clip c = new Store.Clip();
            c.user = user(r).id;
            // clipFields validates, including the required video, before an id is taken, so a
            // rejected form never reaches s.next().
            clipFields(r, c, true);
            c.id = s.next();
            c.video = s.saveFile(r.files.get("video"));
            if (r.files.containsKey("screenshot")) c.screenshot = s.saveFile(r.files.get("screenshot"));
            if (r.files.containsKey("preview")) c.preview = s.saveFile(r.files.get("preview"));
            s.clips.put(c.id, c);
            // Hashtags are registered only after the clip is stored.
            s.tagIds(c);
            return single(s.clip(c, r.me));
        }
        if (r.is("GET", "clips/*")) {
            Store.Clip c = clip(r);
            // The owner's own views are not counted; anonymous views are.
            if (r.me == null || c.user != r.me) c.views++;
            return single(s.clip(c, r.me));
        }
        if (r.is("PUT", "clips/*")) {
            // ownClip needs a token, a visible clip and ownership. Only description, language,
            // privacy and comments change here, not song, duration or files. A field left out
            // takes its default (empty description, public, comments on) rather than keeping its
            // old value.
            Store.Clip c = ownClip(r);
            clipFields(r, c, false);
            s.tagIds(c);
            return single(s.clip(c, r.me));
        }
        if (r.is("DELETE", "clips/*")) {
            s.deleteClip(ownClip(r));
            return message("Clip deleted.");
        }
        // Computed once for the shared routes below, which match the request's own method through
        // r.is(r.method, ...).
        boolean delete = r.method.equals("DELETE"), write = delete || r.method.equals("POST");
        if (write && (r.is(r.method, "clips/*/likes") || r.is(r.method, "clips/*/saves"))) {
            Store.User me = user(r);
            Store.Clip c = clip(r);
            // The third path segment picks the set: "likes" or "saves".
            Set<Integer> set = r.segments.get(2).equals("likes") ? c.likes : c.saves;
            // set.add is false for a repeat, so liking twice notifies only once; unliking and
            // saving never notify.
            if (delete) set.remove(me.id);
            else if (set.add(me.id) && set == c.likes) s.notify(c.user, me, "liked your clip.", "clips/" + c.id);
            return single(s.clip(c, r.me));
        }
        if (r.is("GET", "clips/*/comments")) {
            Store.Clip c = clip(r);
            List<Store.Post> all = new ArrayList<>();
            // Each match goes to the front, so the list runs in reverse of the map's iteration
            // order.
            for (Store.Post m : s.comments.values()) if (m.parent == c.id) all.add(0, m);
            return paged(r, all, m -> s.post(m, "text", r.me));
        }
        if (r.is("POST", "clips/*/comments")) {
            Store.User me = user(r);
            Store.Clip c = clip(r);
            // Comments that are turned off give 403 even to the clip's owner.
            if (!c.comments) throw Fail.forbidden("Comments are turned off for this clip.");
            // text() requires 1 to 300 characters, else 422.
            Store.Post m = s.add(s.comments, c.id, me.id, text(r, "text", 300));
            s.notify(c.user, me, "commented: " + m.text, "clips/" + c.id);
            return single(s.post(m, "text", r.me));
        }
        if (r.is("DELETE", "clips/*/comments/*")) {
            Store.User me = user(r);
            Store.Clip c = clip(r);
            Store.Post m = s.comments.get(r.id(1));
            // A comment that belongs to another clip answers 404, the same as a missing one.
            if (m == null || m.parent != c.id) throw Fail.notFound();
            // Either the comment's author or the clip's owner may delete it.
            if (m.user != me.id && c.user != me.id) throw Fail.forbidden("This comment is not yours.");
            s.comments.remove(m.id);
            return message("Comment deleted.");
        }
        if (r.is("GET", "hashtags")) return hashtags(r, s);

        if (r.is("GET", "users")) return paged(r, users(s, r.q("q")), u -> s.user(u, r.me));
        if (r.is("GET", "suggestions")) {
            Store.User me = user(r);
            List<Store.User> all = users(s, null);
            // Drops the viewer, anyone already followed and anyone blocked in either direction. u
            // == me works because every lookup returns the object held in s.users.
            all.removeIf(u -> u == me || me.following.contains(u.id) || s.blockedEitherWay(me, u));
            return paged(r, all, u -> s.user(u, r.me));
        }
        if (r.is("GET", "users/*")) return single(s.user(otherUser(r), r.me));
        // This segment is a username with an optional leading @, not a numeric id, as in
        // "users/@someone/find".
        if (r.is("GET", "users/*/find")) return single(s.user(Fail.found(s.userWhere("username", r.params.get(0).replaceFirst("^@", ""))), r.me));
        if (r.is("GET", "users/*/followers")) {
            // Called only to demand a token; its result is unused.
            user(r);
            Store.User u = otherUser(r);
            List<Store.User> all = new ArrayList<>();
            for (Store.User o : s.users.values()) {
                // With the "following" flag the list holds the users u follows; without it, the
                // users who follow u.
                if (r.flag("following") ? u.following.contains(o.id) : o.following.contains(u.id)) all.add(o);
            }
            return paged(r, all, o -> s.user(o, r.me));
        }
        if (write && r.is(r.method, "users/*/followers")) {
            Store.User me = user(r);
            Store.User u = otherUser(r);
            // Unfollowing needs no checks and does nothing when the user was not followed.
            if (delete) {
                me.following.remove(u.id);
            } else {
                if (u == me) throw Fail.invalid("user", "You cannot follow yourself.");
                if (s.blockedEitherWay(me, u)) throw Fail.forbidden("You cannot follow this user.");
                // Only a new follow notifies, since add returns false for a repeat.
                if (me.following.add(u.id)) s.notify(u.id, me, "started following you.", "users/" + me.id);
            }
            return single(s.user(u, r.me));
        }
        if (write && r.is(r.method, "users/*/blocked")) {
            Store.User me = user(r);
            Store.User u = otherUser(r);
            // Blocking or unblocking yourself is refused either way.
            if (u == me) throw Fail.invalid("user", "You cannot block yourself.");
            if (delete) {
                me.blocking.remove(u.id);
            } else {
                // Blocking also ends follows in both directions; unblocking does not restore them.
                me.blocking.add(u.id);
                me.following.remove(u.id);
                u.following.remove(me.id);
            }
            return single(s.user(u, r.me));
        }

        if (r.is("GET", "threads")) {
            Store.User me = user(r);
            List<Store.Chat> all = new ArrayList<>();
            // A thread is listed only once it has a message. Threads are ordered by the id of
            // their latest message, highest first.
            for (Store.Chat t : s.chats.values()) if ((t.a == me.id || t.b == me.id) && s.latest(t) != null) all.add(t);
            all.sort((t1, t2) -> s.latest(t2).id - s.latest(t1).id);
            return paged(r, all, t -> s.chat(t, me.id));
        }
        if (r.is("POST", "threads")) {
            Store.User me = user(r);
            // Only 1 to 9 digits are parsed, so Integer.valueOf cannot overflow; "1234567890"
            // counts as no user and gets 422.
            Store.User u = r.s("user").matches("\\d{1,9}") ? s.users.get(Integer.valueOf(r.s("user"))) : null;
            if (u == null || u == me) throw Fail.invalid("user", "The selected user is invalid.");
            // An existing thread between the pair, started by either side, is returned instead of
            // a new one, so repeating the request does not duplicate threads.
            for (Store.Chat t : s.chats.values()) {
                if (t.a == me.id && t.b == u.id || t.a == u.id && t.b == me.id) return single(s.chat(t, me.id));
            }
            // A new thread stays out of GET threads until its first message.
            Store.Chat t = new Store.Chat(s.next(), me.id, u.id);
            s.chats.put(t.id, t);
            return single(s.chat(t, me.id));
        }
        // chat(r) demands a token and answers 404 to anyone who is not one of the two
        // participants.
        if (r.is("GET", "threads/*")) return single(s.chat(chat(r), r.me));
        if (r.is("GET", "threads/*/messages")) {
            Store.Chat t = chat(r);
            List<Store.Post> all = new ArrayList<>();
            for (Store.Post m : s.messages.values()) if (m.parent == t.id) all.add(0, m);
            return paged(r, all, m -> s.post(m, "body", r.me));
        }
        if (r.is("POST", "threads/*/messages")) {
            Store.Chat t = chat(r);
            // r.me is set here because chat(r) has already required a user.
            Store.User me = s.users.get(r.me);
            Store.User other = s.users.get(t.a == me.id ? t.b : t.a);
            if (s.blockedEitherWay(me, other)) throw Fail.forbidden("You cannot message this user.");
            Store.Post m = s.add(s.messages, t.id, me.id, text(r, "body", 1000));
            s.notify(other.id, me, "sent you a message.", "threads/" + t.id);
            return single(s.post(m, "body", r.me));
        }
        if (r.is("DELETE", "threads/*/messages/*")) {
            Store.Chat t = chat(r);
            Store.Post m = s.messages.get(r.id(1));
            if (m == null || m.parent != t.id) throw Fail.notFound();
            // Only the author may delete a message, unlike comments, which the clip owner may
            // delete too.
            if (m.user != r.me) throw Fail.forbidden("This message is not yours.");
            s.messages.remove(m.id);
            return message("Message deleted.");
        }

        if (r.is("GET", "notifications")) {
            Store.User me = user(r);
            List<Store.Note> all = new ArrayList<>();
            // Prepending reverses the order of s.notes.
            for (Store.Note n : s.notes) if (n.user == me.id) all.add(0, n);
            return paged(r, all, Store::note);
        }
        if (r.is("GET", "notifications/unread")) {
            Store.User me = user(r);
            int n = 0;
            for (Store.Note note : s.notes) if (note.user == me.id && !note.read) n++;
            return Store.obj("count", n);
        }
        if (r.is("GET", "notifications/*") || r.is("DELETE", "notifications/*")) {
            Store.User me = user(r);
            for (Store.Note n : s.notes) {
                // Notification ids are strings matched against the raw segment. Another user's
                // notification is skipped and so answers 404.
                if (n.user != me.id || !n.id.equals(r.params.get(0))) continue;
                if (delete) {
                    // Removing from s.notes inside the loop works only because the method returns
                    // at once, before the iterator advances again.
                    s.notes.remove(n);
                    return message("Notification deleted.");
                }
                // Fetching a single notification marks it read.
                n.read = true;
                return single(Store.note(n));
            }
            throw Fail.notFound();
        }

        if (r.is("POST", "reports")) return report(r, user(r));
        if (r.is("POST", "verifications")) {
            Store.User me = user(r);
            Request.Part doc = r.files.get("document");
            // An empty upload counts as missing.
            if (doc == null || doc.data.length == 0) throw Fail.invalid("document", "The document field is required.");
            // A new request replaces this user's earlier entry.
            s.verifications.put(me.id, s.saveFile(doc));
            return message("Verification requested.");
        }
        // Unknown paths and known paths with an unhandled method both end here with 404.
        throw Fail.notFound();
    }

    // ---- login ----

    private static String email(Request r) {
        // Lowercased before matching, so accounts and OTP keys ignore case.
        String email = r.s("email").toLowerCase(Locale.ROOT);
        if (!email.matches(EMAIL)) throw Fail.invalid("email", "The email must be a valid email address.");
        return email;
    }

    private static String phone(Request r) {
        String key = phoneKey(r.s("cc"), r.s("phone"));
        if (!key.matches("\\+\\d{7,15}")) throw Fail.invalid("phone", "The phone must be a valid phone number.");
        return key;
    }

    private static String phoneKey(String cc, String phone) {
        // Every non-digit is stripped from the joined country code and number: cc "1" with phone
        // "(555) 010-0" gives "+15550100".
        return "+" + (cc + phone).replaceAll("\\D", "");
    }

    private JsonElement requestOtp(String key, Store.User existing) {
        // Zero-padded to six digits, so a draw of 4217 becomes "004217". A new request overwrites
        // any earlier code for the same key.
        String otp = String.format("%06d", random.nextInt(1000000));
        store.otps.put(key, otp);
        System.out.println("[backend stand-in] OTP for " + key + ": " + otp);
        return Store.obj("exists", existing != null);
    }

    private JsonElement otpLogin(Request r, String field, String key) {
        // When no code was issued, equals(null) is false, so the login fails with 422.
        if (!r.s("otp").equals(store.otps.get(key))) throw Fail.invalid("otp", "The OTP is incorrect or has expired.");
        Store.User u = store.userWhere(field, key);
        boolean created = u == null;
        if (created) {
            // A name is demanded only when this login would create the account.
            if (r.s("name").isEmpty() || r.s("name").length() > 50) throw Fail.invalid("name", "The name is required for a new account.");
            u = store.createUser(r.s("name"), field, key);
        }
        // The code is consumed only after success, so a 422 for a missing name leaves it valid for
        // a retry that gives a name.
        store.otps.remove(key);
        return token(u, created);
    }

    /** The sign-in stand-ins: "<prefix><value>" names the user by email, facebook id or phone. */
    private JsonElement tokenLogin(Request r, String prefix, String field, String pattern) {
        // A missing or wrong prefix leaves an empty value, which every pattern rejects.
        String value = r.s("token").startsWith(prefix) ? r.s("token").substring(prefix.length()).trim() : "";
        if (field.equals("email")) value = value.toLowerCase(Locale.ROOT);
        // Phone tokens are normalised first: "firebase:+1 555 0100" looks up "+15550100".
        if (field.equals("phone") && !value.isEmpty()) value = phoneKey("", value);
        if (!value.matches(pattern)) throw Fail.invalid("token", "The token is invalid.");
        Store.User u = store.userWhere(field, value);
        boolean created = u == null;
        if (created) {
            // A new email account takes the part before the @ as its name.
            String name = field.equals("email") ? value.substring(0, value.indexOf('@')) : field.equals("phone") ? "Phone user" : "Facebook user";
            u = store.createUser(name, field, value);
        }
        return token(u, created);
    }

    /** "registered" is true when this login created the account. */
    private JsonElement token(Store.User u, boolean created) {
        return Store.obj("token", store.issueToken(u), "registered", created);
    }

    // ---- profile ----

    private JsonElement updateProfile(Request r, Store.User me) {
        Map<String, String> e = new LinkedHashMap<>();
        // r.f is null for a field absent from the form, which leaves that value unchanged. A
        // present but empty email or phone clears it.
        String username = r.f("username") == null ? null : r.s("username").replaceFirst("^@", "");
        String name = r.f("name"), bio = r.f("bio"), email = r.f("email") == null ? null : r.s("email").toLowerCase(Locale.ROOT);
        String phone = r.f("phone") == null ? null : r.s("phone").isEmpty() ? "" : phoneKey("", r.s("phone"));
        if (username != null && !username.matches("[A-Za-z0-9._]{3,30}")) e.put("username", "Use 3 to 30 letters, digits, dots or underscores.");
        if (name != null && (name.trim().isEmpty() || name.length() > 50)) e.put("name", "The name must be 1 to 50 characters.");
        if (bio != null && bio.length() > 200) e.put("bio", "The bio may not be greater than 200 characters.");
        if (email != null && !email.isEmpty() && !email.matches(EMAIL)) e.put("email", "The email must be a valid email address.");
        if (phone != null && !phone.isEmpty() && !phone.matches("\\+\\d{7,15}")) e.put("phone", "The phone must be a valid phone number.");
        // Uniqueness is checked only for fields without a format error, and a value the user
        // already holds is no conflict.
        for (String field : new String[] {"username", "email", "phone"}) {
            String v = field.equals("username") ? username : field.equals("email") ? email : phone;
            Store.User other = v == null || v.isEmpty() ? null : store.userWhere(field, v);
            if (other != null && other != me && !e.containsKey(field)) e.put(field, "The " + field + " has already been taken.");
        }
        // Validated even when no location fields are sent; the place then has no name and no
        // coordinates.
        Store.Place place = place(r, e);
        // Every error is collected first, so nothing is written when any field fails, and the 422
        // lists them all.
        Fail.check(e);
        if (username != null) me.username = username;
        if (name != null) me.name = name.trim();
        // A blank bio is stored as null.
        if (bio != null) me.bio = bio.trim().isEmpty() ? null : bio.trim();
        if (email != null) me.email = email.isEmpty() ? null : email;
        if (phone != null) me.phone = phone.isEmpty() ? null : phone;
        // The place is replaced when "location" is sent, even empty (which clears it), or when
        // coordinates are given.
        if (r.f("location") != null || place.latitude != null) me.place(place);
        for (String type : LINK_TYPES) {
            // The plain field wins over "links[type]"; an empty value removes the link.
            String v = r.f(type) != null ? r.s(type) : r.f("links[" + type + "]") != null ? r.s("links[" + type + "]") : null;
            if (v != null && v.isEmpty()) me.links.remove(type);
            else if (v != null) me.links.put(type, v);
        }
        Request.Part photo = r.files.get("photo");
        // An empty photo part is ignored. Otherwise the old photo file is dropped before the new
        // one is saved.
        if (photo != null && photo.data.length > 0) {
            store.files.remove(me.photo);
            me.photo = store.saveFile(photo);
        }
        return single(store.user(me, r.me));
    }

    /** The location form fields; coordinates come in pairs and need a location name. */
    private static Store.Place place(Request r, Map<String, String> e) {
        Store.Place p = new Store.Place();
        p.latitude = number(r, "latitude", 90, e);
        p.longitude = number(r, "longitude", 180, e);
        p.location = r.s("location").isEmpty() ? null : r.s("location");
        // Coordinates without a location name are refused.
        if (p.location == null && (p.latitude != null || p.longitude != null)) e.put("location", "A location name is required with coordinates.");
        if (p.location != null && p.location.length() > 100) e.put("location", "The location may not be greater than 100 characters.");
        // When only one coordinate is given, the missing one is flagged: latitude alone reports
        // "longitude".
        if ((p.latitude == null) != (p.longitude == null)) e.put(p.latitude == null ? "latitude" : "longitude", "Latitude and longitude go together.");
        return p;
    }

    private static Double number(Request r, String key, double limit, Map<String, String> e) {
        if (r.s(key).isEmpty()) return null;
        try {
            double d = Double.parseDouble(r.s(key));
            // The limit is inclusive, so 90 passes as a latitude and 90.5 does not. NaN fails the
            // comparison and is reported like text that does not parse.
            if (Math.abs(d) <= limit) return d;
        } catch (NumberFormatException ignored) {
            // reported below
        }
        // The cast prints "90" rather than "90.0" in the message.
        e.put(key, "The " + key + " must be a number from -" + (int) limit + " to " + (int) limit + ".");
        return null;
    }

    // ---- clips ----

    /** Reads the clip form into c: all of it, or nothing (422) when a field is invalid. */
    private void clipFields(Request r, Store.Clip c, boolean create) {
        Map<String, String> e = new LinkedHashMap<>();
        String description = r.s("description"), language = r.s("language").isEmpty() ? null : r.s("language");
        if (description.length() > 300) e.put("description", "The description may not be greater than 300 characters.");
        // Accepts codes such as "en", "pt-BR" or "zh_Hant".
        if (language != null && !language.matches("[A-Za-z]{2,3}([-_][A-Za-z0-9]{2,8})?")) e.put("language", "The language is invalid.");
        // When these fields are missing, the clip is public with comments on.
        boolean isPrivate = bool(r, "private", false, e), comments = bool(r, "comments", true, e);
        Store.Place place = place(r, e);
        // At most 9 digits are parsed, so Integer.valueOf cannot overflow; anything else leaves
        // song null.
        Integer song = r.s("song").matches("\\d{1,9}") ? Integer.valueOf(r.s("song")) : null;
        if (create) {
            Request.Part video = r.files.get("video");
            if (video == null || video.data.length == 0) e.put("video", "The video field is required.");
            // A song that is given but not in the seed catalogue is refused. Song and duration are
            // read only on create, so PUT ignores them.
            if (!r.s("song").isEmpty() && (song == null || store.seedItem("songs", song) == null)) e.put("song", "The selected song is invalid.");
            // An empty duration is allowed and stored as 0.
            if (!r.s("duration").matches("\\d{0,9}(\\.\\d*)?")) e.put("duration", "The duration must be a number of seconds.");
        }
        Fail.check(e);
        c.description = description;
        c.language = language;
        c.isPrivate = isPrivate;
        c.comments = comments;
        c.place(place);
        if (create) {
            c.song = song;
            // Rounded to whole seconds: "12.5" becomes 13 and "12.4" becomes 12.
            c.duration = r.s("duration").isEmpty() ? 0 : (int) Math.round(Double.parseDouble(r.s("duration")));
        }
    }

    private static boolean bool(Request r, String key, boolean absent, Map<String, String> e) {
        String v = r.s(key).toLowerCase(Locale.ROOT);
        if (v.equals("1") || v.equals("true")) return true;
        if (v.equals("0") || v.equals("false")) return false;
        // Accepts 1, 0, true or false in any case. An empty value yields the default; anything
        // else records an error.
        if (!v.isEmpty()) e.put(key, "The " + key + " field must be true or false.");
        return absent;
    }

    private Store.Clip clip(Request r) {
        Store.Clip c = store.clips.get(r.id(0));
        // A private clip of another user answers 404, the same as a missing id.
        if (c == null || !store.visible(c, r.me)) throw Fail.notFound();
        return c;
    }

    private Store.Clip ownClip(Request r) {
        // Checked first so that an anonymous request gets 401 rather than 404 or 403.
        user(r);
        Store.Clip c = clip(r);
        if (c.user != r.me) throw Fail.forbidden("This clip is not yours.");
        return c;
    }

    private JsonElement clips(Request r, Store s) {
        boolean mine = r.flag("mine"), liked = r.flag("liked"), saved = r.flag("saved"), following = r.flag("following");
        // A token is required, and me is loaded, only when a personal filter is set; anonymous
        // browsing works otherwise.
        Store.User me = mine || liked || saved || following ? user(r) : null;
        String q = lower(r.q("q"));
        Integer user = r.qInt("user"), song = r.qInt("song"), first = r.qInt("first");
        List<String> sections = r.qs("sections[]"), languages = r.qs("languages[]");
        Set<String> tags = new HashSet<>();
        // Hashtag filters lose a leading # and their case, so "#Travel" and "travel" name the same
        // tag.
        for (String t : r.qs("hashtags")) tags.add(t.trim().replaceFirst("^#", "").toLowerCase(Locale.ROOT));
        List<Store.Clip> all = new ArrayList<>();
        Store.Clip head = null;
        for (Store.Clip c : s.clips.values()) {
            if (!s.visible(c, r.me)) continue;
            // The clip named by "first" skips every other filter, though not visibility, and is
            // kept aside to lead the list.
            if (first != null && c.id == first) {
                head = c;
                continue;
            }
            // Every filter must pass; failing any one skips the clip.
            if (mine && c.user != me.id || liked && !c.likes.contains(me.id) || saved && !c.saves.contains(me.id)) continue;
            if (following && !me.following.contains(c.user) || user != null && c.user != user) continue;
            if (song != null && !song.equals(c.song)) continue;
            if (!languages.isEmpty() && !languages.contains(c.language)) continue;
            if (!tags.isEmpty() && Collections.disjoint(tags, Store.tags(c.description))) continue;
            // With no sections[] every clip qualifies; otherwise at least one of the clip's
            // sections must be listed.
            boolean inSection = sections.isEmpty();
            for (JsonObject sec : s.sections(c)) inSection |= sections.contains(sec.get("id").getAsString());
            if (!inSection) continue;
            // q matches the description or the owner's username, ignoring case.
            if (q != null && !c.description.toLowerCase(Locale.ROOT).contains(q)
                    && !s.users.get(c.user).username.toLowerCase(Locale.ROOT).contains(q)) continue;
            // Prepending reverses the iteration order of s.clips.
            all.add(0, c);
        }
        // Added after the reversal, so it always opens page 1 and counts toward its size, which
        // shifts later pages by one.
        if (head != null) all.add(0, head);
        return list(page(all, r.page(), count(r)), c -> s.clip(c, r.me));
    }

    /** Hashtags of public clips matching q, with their clip counts, most used first. */
    private static JsonElement hashtags(Request r, Store s) {
        String q = lower(r.q("q") == null ? null : r.q("q").replaceFirst("^#", ""));
        List<JsonObject> all = new ArrayList<>();
        for (Map.Entry<String, Integer> t : s.tagIds.entrySet()) {
            long n = 0;
            // Counts the public clips whose description carries the tag, rescanning every clip for
            // each known tag.
            for (Store.Clip c : s.clips.values()) if (!c.isPrivate && Store.tags(c.description).contains(t.getKey())) n++;
            // Tags with no public clips are left out, and so are those that do not contain q.
            if (n == 0 || q != null && !t.getKey().contains(q)) continue;
            all.add(Store.obj("id", t.getValue(), "name", t.getKey(), "clips", n));
        }
        // List.sort is stable, so tags with equal counts keep the iteration order of tagIds.
        all.sort((a, b) -> Long.compare(b.get("clips").getAsLong(), a.get("clips").getAsLong()));
        return paged(r, all, o -> o);
    }

    // ---- users, threads, reports ----

    private Store.User otherUser(Request r) {
        return Fail.found(store.users.get(r.id(0)));
    }

    /** Users matching q in name or username, most followed first. */
    private static List<Store.User> users(Store s, String query) {
        String q = lower(query == null ? null : query.replaceFirst("^@", ""));
        List<Store.User> out = new ArrayList<>();
        for (Store.User u : s.users.values()) {
            // q is searched in the name and username joined by a space, so a query can span the
            // end of the name and the start of the username.
            if (q == null || (u.name + " " + u.username).toLowerCase(Locale.ROOT).contains(q)) out.add(u);
        }
        // Most followed first.
        out.sort((a, b) -> s.followers(b) - s.followers(a));
        return out;
    }

    private Store.Chat chat(Request r) {
        Store.User me = user(r);
        Store.Chat t = store.chats.get(r.id(0));
        // Anyone who is not in the thread gets 404.
        if (t == null || t.a != me.id && t.b != me.id) throw Fail.notFound();
        return t;
    }

    private JsonElement report(Request r, Store.User me) {
        Map<String, String> e = new LinkedHashMap<>();
        String type = r.s("subject_type"), id = r.s("subject_id"), reason = r.s("reason"), message = r.s("message");
        // Only 1 to 9 digits are parsed. Otherwise, or for an unknown type, there is no subject.
        Object subject = !id.matches("\\d{1,9}") ? null : type.equals("user") ? store.users.get(Integer.valueOf(id))
                : type.equals("clip") ? store.clips.get(Integer.valueOf(id)) : null;
        // A bad type is the only subject error reported. With a valid type the subject must exist,
        // and a clip must also be visible to the reporter.
        if (!type.equals("user") && !type.equals("clip")) e.put("subject_type", "The subject type must be user or clip.");
        else if (subject == null || subject instanceof Store.Clip && !store.visible((Store.Clip) subject, me.id)) e.put("subject_id", "The reported " + type + " does not exist.");
        if (reason.isEmpty() || reason.length() > 100) e.put("reason", "The reason is required (at most 100 characters).");
        if (message.length() > 500) e.put("message", "The message may not be greater than 500 characters.");
        Fail.check(e);
        // Stored as strings: reporter id, type, subject id, reason and message.
        store.reports.add(new String[] {String.valueOf(me.id), type, id, reason, message});
        return message("Thank you for the report.");
    }

    // ---- helpers ----

    private static String text(Request r, String key, int max) {
        String v = r.s(key);
        // Empty and overlong values get the same 422.
        if (v.isEmpty() || v.length() > max) throw Fail.invalid(key, "The " + key + " is required (at most " + max + " characters).");
        return v;
    }

    private static String lower(String s) {
        // Null or blank becomes null, which callers treat as no filter.
        return s == null || s.trim().isEmpty() ? null : s.trim().toLowerCase(Locale.ROOT);
    }

    private static int count(Request r) {
        Integer c = r.qInt("count");
        // Missing or below 1 gives 15, and anything above 100 is capped: count=500 gives 100.
        return c == null || c < 1 ? PAGE : Math.min(c, 100);
    }

    /** Seed items filtered by q and sections[], then paged. */
    private JsonElement catalogue(Request r, String key, int size) {
        List<String> sections = r.qs("sections[]");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : filter(store.seedList(key), r.q("q"))) {
            // When sections[] is given, items without a "section" key are dropped.
            if (sections.isEmpty() || o.has("section") && sections.contains(o.get("section").getAsString())) all.add(o);
        }
        return list(page(all, r.page(), size), store::publish);
    }

    /** Items whose name, title, artist or album contains q. */
    private static List<JsonObject> filter(List<JsonObject> items, String query) {
        String q = lower(query);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) {
            String text = "";
            // Fields are joined with leading spaces, so q may match across two fields.
            for (String k : new String[] {"name", "title", "artist", "album"}) if (o.has(k)) text += " " + o.get(k).getAsString();
            if (q == null || text.toLowerCase(Locale.ROOT).contains(q)) out.add(o);
        }
        return out;
    }

    private static <T> JsonObject paged(Request r, List<T> all, Function<T, JsonObject> view) {
        return list(page(all, r.page(), PAGE), view);
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        // Pages are 1-based, and the offset is computed in long so a huge page number cannot
        // overflow. Page 3 at size 15 holds items 30 to 44; a start past the end gives an empty
        // list.
        long from = (long) (page - 1) * size;
        return from >= all.size() ? Collections.<T>emptyList() : all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    private static <T> JsonObject list(List<T> items, Function<T, JsonObject> view) {
        JsonArray data = new JsonArray();
        for (T t : items) data.add(view.apply(t));
        // Wrapped as {"data":[...]}.
        return single(data);
    }

    private static JsonObject single(JsonElement data) {
        return Store.obj("data", data);
    }

    private static JsonObject message(String text) {
        return Store.obj("message", text);
    }

    // ---- seed ----

    private JsonObject loadSeed() {
        byte[] data = seedFile("seed.json");
        // Without seed.json the store cannot be built, and start stops the server and rethrows.
        if (data == null) throw new IllegalStateException("seed.json not found; set -Dserver.seed=<folder>");
        JsonReader reader = new JsonReader(new InputStreamReader(new java.io.ByteArrayInputStream(data), StandardCharsets.UTF_8));
        reader.setLenient(true); // the file opens with a comment
        return new JsonParser().parse(reader).getAsJsonObject();
    }

    /** A file of the seed folder, or null; read once and kept. */
    private synchronized byte[] seedFile(String name) {
        // Names with a slash or a leading dot are refused, so only files directly in the seed
        // folder or in /seed/ can be read.
        if (!name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*")) return null;
        if (seedFiles.containsKey(name)) return seedFiles.get(name);
        String dir = System.getProperty("server.seed");
        // A relative "stubs/seed" resolves against the working directory. When the file is not
        // there, /seed/ on the classpath is tried.
        File file = new File(dir != null ? dir : "stubs/seed", name);
        try (InputStream in = file.isFile() ? new FileInputStream(file) : BackendServer.class.getResourceAsStream("/seed/" + name)) {
            // A null stream, found nowhere, is cached as null.
            seedFiles.put(name, in == null ? null : readAll(in));
        } catch (IOException e) {
            // A read error becomes an unchecked exception: a 500 during a request, or a failed
            // start.
            throw new IllegalStateException(e);
        }
        return seedFiles.get(name);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Stops at the end of the stream, where read returns -1.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
