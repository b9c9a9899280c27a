// Stand-in for the order server, which can't be had here: one HTTP answer of the stand-in.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

record Reply(int code, String type, byte[] body, String cookie) {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static Reply json(int code, JsonElement body) {
        return new Reply(code, "application/json; charset=utf-8",
                GSON.toJson(body).getBytes(StandardCharsets.UTF_8), null);
    }

    static Reply ok(JsonElement body) {
        return json(200, body);
    }

    /** A non-2xx answer: the app's HTTP client hands it to the caller's onFailure. */
    static Reply error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "0");
        body.addProperty("message", message);
        return json(code, body);
    }

    Reply withCookie(String setCookie) {
        return new Reply(code, type, body, setCookie);
    }
}
