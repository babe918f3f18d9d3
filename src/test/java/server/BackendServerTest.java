/*
 * Tests of the stand-in for the app's backend server, which is not available
 * (stubs/server/BackendServer.java): OTP login and the token check, over HTTP.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Starts a new BackendServer instance before each test and stops it after, so each test gets its
 * own server. Each test talks to it only over HTTP through call(), which sends a URL-encoded form
 * with an optional Bearer token and parses every reply, success or error, into JSON. OTP codes are
 * read back from server.lastOtp, keyed by the email or by "+", country code and number.
 */
public class BackendServerTest {
    private BackendServer server;

    @Before
    public void start() throws IOException {
        // Port 0 is passed instead of a fixed number; call() builds every URL from
        // server.apiUrl(), so no test depends on the port.
        server = new BackendServer(0);
        server.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void emailOtpLoginIssuesAWorkingToken() throws IOException {
        Response otp = call("POST", "login/email/otp", null, "email=ann@example.com");
        assertEquals(200, otp.status);
        // A first OTP request for an unknown address reports exists false; the last line of this
        // test checks that it turns true once login has created the account.
        assertFalse(otp.json.get("exists").getAsBoolean());
        String code = server.lastOtp("ann@example.com");
        // The code is read back from the server and must be exactly six digits.
        assertTrue(code.matches("\\d{6}"));

        Response login = call("POST", "login/email", null, "email=ann@example.com&otp=" + code + "&name=Ann");
        assertEquals(200, login.status);
        String token = login.json.get("token").getAsString();

        Response profile = call("GET", "profile", token, null);
        assertEquals(200, profile.status);
        JsonObject me = profile.json.getAsJsonObject("data");
        assertEquals("ann@example.com", me.get("email").getAsString());
        // me is true because the profile is fetched with the token of that same user.
        assertTrue(me.get("me").getAsBoolean());

        assertTrue(call("POST", "login/email/otp", null, "email=ann@example.com").json.get("exists").getAsBoolean());
    }

    @Test
    public void wrongOtpAndMissingNameAre422() throws IOException {
        // Phone OTPs are keyed by the full number: cc 91 and phone 9876543210 give
        // "+919876543210".
        call("POST", "login/phone/otp", null, "cc=91&phone=9876543210");
        String code = server.lastOtp("+919876543210");
        assertNotNull(code);
        // Picks a code sure to differ from the real one: 000000, or 111111 when the real code is
        // 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";

        Response bad = call("POST", "login/phone", null, "cc=91&phone=9876543210&otp=" + wrong + "&name=Ravi");
        assertEquals(422, bad.status);
        assertTrue(bad.json.getAsJsonObject("errors").has("otp"));

        // The valid code with an empty name must fail with an error under name.
        Response noName = call("POST", "login/phone", null, "cc=91&phone=9876543210&otp=" + code + "&name=");
        assertEquals(422, noName.status);
        assertTrue(noName.json.getAsJsonObject("errors").has("name"));
    }

    @Test
    public void missingOrBadTokenIsRefused() throws IOException {
        assertEquals(401, call("GET", "profile", null, null).status);
        assertEquals(401, call("GET", "profile", "not-a-token", null).status);
        assertEquals(401, call("GET", "clips", "not-a-token", null).status);
        assertEquals(401, call("GET", "notifications/unread", null, null).status);
        // A missing token is accepted on clips but a bad one gets 401, while profile refuses both.
        assertEquals(200, call("GET", "clips", null, null).status);
    }

    private static final class Response {
        int status;
        JsonObject json;
    }

    private Response call(String method, String path, String token, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.apiUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Accept", "application/json");
        // Without a token no Authorization header is sent, which is the missing-token case in
        // missingOrBadTokenIsRefused.
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.replace("@", URLEncoder.encode("@", "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
        }
        Response r = new Response();
        r.status = c.getResponseCode();
        // HttpURLConnection throws from getInputStream on 4xx and 5xx statuses, so error bodies,
        // such as the 422 errors object, come from getErrorStream.
        InputStream in = r.status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        // Every reply must be a JSON object; any other body makes getAsJsonObject throw and fails
        // the test.
        r.json = new JsonParser().parse(body.toString("UTF-8")).getAsJsonObject();
        return r;
    }
}
