/*
 * A stand-in for the app's backend server, which is not available. This file is the error answer
 * of the replacement server: a status code with a JSON body, thrown from a handler.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/** An error answer: {"message": ...}, or for 422 {"errors": {"field": ["message"]}}. */
final class Fail extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int status;
    final JsonObject body;

    Fail(int status, String message) {
        super(message);
        this.status = status;
        body = new JsonObject();
        body.addProperty("message", message);
    }

    static Fail unauthenticated() {
        return new Fail(401, "Unauthenticated.");
    }

    static Fail notFound() {
        return new Fail(404, "Not found.");
    }

    /** t, or a 404 when it is null. */
    static <T> T found(T t) {
        if (t == null) throw notFound();
        return t;
    }

    static Fail forbidden(String message) {
        return new Fail(403, message);
    }

    static Fail invalid(String field, String message) {
        return new Fail(422, message).with(field, message);
    }

    /** Throws a 422 listing every field of errors, when there is any. */
    static void check(Map<String, String> errors) {
        if (errors.isEmpty()) return;
        Fail f = new Fail(422, "The given data was invalid.");
        for (Map.Entry<String, String> e : errors.entrySet()) f.with(e.getKey(), e.getValue());
        throw f;
    }

    private Fail with(String field, String message) {
        if (!body.has("errors")) body.add("errors", new JsonObject());
        JsonArray list = new JsonArray();
        list.add(message);
        body.getAsJsonObject("errors").add(field, list);
        return this;
    }
}
