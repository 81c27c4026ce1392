/*
 * Stand-in for the company's REST server (not the real server), for development and tests only.
 * One request as the handlers see it.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One request: its language, query, JSON body, path arguments and, once checked, its user.
 */
final class Call {
    /** An error answer: the handler throws it, the server answers {"message": ...}. */
    static final class Fail extends RuntimeException {
        /** HTTP status of the answer. */
        final int status;

        /** Makes an error answer with that status and message. */
        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** True when the request asks for Turkish (Accept-Language tr...), else English. */
    final boolean tr;
    /** Query parameters, each with all its values. */
    final Map<String, List<String>> query = new HashMap<>();
    /** The JSON body; empty when none (or no object) was sent. */
    final JsonObject body;
    /** The Authorization bearer token, or null. */
    final String token;
    /** The groups of the matched path pattern. */
    String[] args;
    /** The signed-in user, set for the paths that need one. */
    Data.User user;

    /** Reads the request's headers, query and body. */
    Call(HttpExchange exchange) throws IOException {
        String lang = exchange.getRequestHeaders().getFirst("Accept-Language");
        tr = lang != null && lang.trim().toLowerCase().startsWith("tr");
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            String value = parts.length > 1 ? decode(parts[1]) : "";
            query.computeIfAbsent(decode(parts[0]), k -> new ArrayList<>()).add(value);
        }
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement parsed = text.isBlank() ? null : JsonParser.parseString(text);
        body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
    }

    /** Decodes one URL-encoded query part. */
    private static String decode(String part) {
        return URLDecoder.decode(part, StandardCharsets.UTF_8);
    }

    /** Answers the text in the request's language. */
    String t(String en, String turkish) {
        return tr ? turkish : en;
    }

    /** Answers an error answer with the message in the request's language, for the caller to throw. */
    Fail fail(int status, String en, String turkish) {
        return new Fail(status, t(en, turkish));
    }

    /** Answers the value, or fails with 404 and the message in the request's language when null. */
    <T> T found(T value, String en, String turkish) {
        if (value == null) {
            throw fail(404, en, turkish);
        }
        return value;
    }

    /** Answers the first value of a query parameter, or null. */
    String param(String name) {
        List<String> values = query.get(name);
        return values == null ? null : values.get(0);
    }

    /** Answers every name given by the include parameters (repeated or comma-separated). */
    Set<String> includes() {
        Set<String> names = new HashSet<>();
        for (String value : query.getOrDefault("include", List.of())) {
            for (String name : value.split(",")) {
                names.add(name.trim());
            }
        }
        return names;
    }

    /** Answers the page parameter; 1 when absent or below 1. */
    int page() {
        String page = param("page");
        return page == null ? 1 : Math.max(1, Integer.parseInt(page));
    }

    /** Answers a string field of the body, or null when absent. */
    String str(String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** Answers a number field of the body (number or numeric string), or null when absent. */
    Double num(String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsDouble();
    }
}
