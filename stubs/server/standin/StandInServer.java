/*
 * Stand-in for the company's REST server (not the real server), for development and tests only.
 * It answers the paths the app calls under /api/, computed from data.json and its own state.
 */
package standin;

import static standin.Answers.obj;
import static standin.Answers.orNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The HTTP side of the stand-in: routes, token checks and the account, device, alarm and
 * notification paths. Listens on the loopback address only.
 */
public final class StandInServer {
    /** Work done for one path; answers a JsonElement, a String (text/plain) or a byte[] (PDF). */
    private interface Handler {
        /** Answers the call. */
        Object handle(Call call) throws Exception;
    }

    /** The paths that need no access token. */
    private static final Set<String> OPEN = Set.of("auth/login", "auth/forgot", "auth/reset", "auth/refresh");

    private final Data data = Data.load();
    private final Answers answers = new Answers(data);
    /** Handlers by pattern of "METHOD path", the path under /api/. */
    private final Map<Pattern, Handler> routes = new LinkedHashMap<>();
    private HttpServer server;
    /** True when run from main: issued reset tokens are printed. */
    private boolean announce;

    /** Makes a server with fresh state and its routes. */
    private StandInServer() {
        route("POST auth/login", this::login);
        route("POST auth/forgot", this::forgot);
        route("POST auth/reset", this::reset);
        route("POST auth/refresh", this::refresh);
        route("GET auth/me", c -> me(c.user));
        route("POST auth/logout", this::logout);
        route("PUT auth/me/password", this::changePassword);
        route("GET auth/locations", this::accessLocations);
        route("GET device/me", c -> answers.device(ownDevice(c), c.includes().contains("location")));
        route("GET device/register", this::company);
        route("GET device/register/([^/]+)", this::registerDevice);
        route("GET device/reset/([^/]+)", this::resetDevice);
        route("POST device/edit", this::editDevice);
        route("POST alarm/create", this::alarm);
        route("POST notification/(\\d+)/update", this::seeNotification);
        route("GET notification/(\\d+)/delete", this::deleteNotification);
        route("GET dashboard/client", answers::dashboard);
        route("GET locations/tour_actual", answers::tourRuns);
        route("GET locations/tour_actual/(\\d+)/report_pdf", answers::tourPdf);
        route("GET survey/survey_actual", answers::surveys);
        route("GET survey/(\\d+)/report_pdf", answers::surveyPdf);
        route("POST attendance", answers::attendances);
    }

    /** Adds a route for the pattern of "METHOD path". */
    private void route(String pattern, Handler handler) {
        routes.put(Pattern.compile(pattern), handler);
    }

    /**
     * Starts a server with fresh state from the data file; port 0 picks any free port.
     */
    public static StandInServer start(int port) throws IOException {
        StandInServer standIn = new StandInServer();
        standIn.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        standIn.server.createContext("/", standIn::serve);
        standIn.server.start();
        return standIn;
    }

    /** Answers the port the server listens on. */
    public int port() {
        return server.getAddress().getPort();
    }

    /** Stops the server at once. */
    public void stop() {
        server.stop(0);
    }

    /**
     * Answers the reset token that auth/forgot issued for the e-mail (sent by e-mail in real
     * life), or null when none is pending.
     */
    public synchronized String resetToken(String email) {
        return email == null ? null : data.resetTokens.get(email.trim().toLowerCase());
    }

    /**
     * Runs the server on the port in args[0] (default 8089) until the process is stopped.
     */
    public static void main(String[] args) throws IOException {
        StandInServer standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        standIn.announce = true;
        Data.User demo = standIn.data.userByEmail(standIn.data.demoEmail);
        System.out.println("Stand-in server: http://localhost:" + standIn.port() + "/api/");
        System.out.println("Demo user: " + demo.email + " / " + demo.password);
    }

    /**
     * Answers one exchange: finds the route, checks the token, runs the handler.
     */
    private synchronized void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            answer = dispatch(exchange, new Call(exchange));
        } catch (Call.Fail fail) {
            status = fail.status;
            answer = obj("message", fail.getMessage());
        } catch (JsonParseException e) {
            status = 400;
            answer = obj("message", "The body is not JSON.");
        } catch (Exception e) {
            status = 500;
            answer = obj("message", e.toString());
        }
        send(exchange, status, answer);
    }

    /** Finds and runs the route of the exchange. */
    private Object dispatch(HttpExchange exchange, Call call) throws Exception {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/api/", "");
        for (Map.Entry<Pattern, Handler> route : routes.entrySet()) {
            Matcher matcher = route.getKey().matcher(exchange.getRequestMethod() + " " + path);
            if (matcher.matches()) {
                call.args = new String[matcher.groupCount()];
                for (int i = 0; i < call.args.length; i++) {
                    call.args[i] = matcher.group(i + 1);
                }
                if (!OPEN.contains(path)) {
                    call.user = signedIn(call);
                }
                return route.getValue().handle(call);
            }
        }
        throw call.fail(404, "Not found.", "Bulunamad\u0131.");
    }

    /** Writes the answer with its content type and ends the exchange. */
    private static void send(HttpExchange exchange, int status, Object answer) throws IOException {
        byte[] bytes;
        String type;
        if (answer instanceof byte[]) {
            bytes = (byte[]) answer;
            type = "application/pdf";
        } else if (answer instanceof String) {
            bytes = ((String) answer).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        } else {
            bytes = Answers.GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }

    /** Answers StatusResponse {status: true, message}. */
    private static JsonObject done(String message) {
        return obj("status", true, "message", message);
    }

    /** Answers the session of the call's token when issued here and not revoked, or fails with 401. */
    private Data.Session session(Call call, String en, String tr) {
        Data.Session session = call.token == null ? null : data.sessions.get(call.token);
        if (session == null || session.revoked) {
            throw call.fail(401, en, tr);
        }
        return session;
    }

    /** Answers the user of a valid, unexpired access token, or fails with 401. */
    private Data.User signedIn(Call call) {
        Data.Session session = session(call, "Unauthenticated.", "Oturum a\u00e7\u0131lmam\u0131\u015f.");
        if (session.expiresAt < System.currentTimeMillis()) {
            throw call.fail(401, "The token has expired.", "Oturumun s\u00fcresi doldu.");
        }
        return data.user(session.userId);
    }

    /** Issues an access token for the user and answers AuthResponse, with the user when asked. */
    private JsonObject issue(Data.User user, boolean withUser) {
        String token = (UUID.randomUUID() + "" + UUID.randomUUID()).replace("-", "");
        Data.Session session = new Data.Session();
        session.userId = user.id;
        session.expiresAt = System.currentTimeMillis() + data.tokenLifetime * 1000L;
        data.sessions.put(token, session);
        return obj("accessToken", token, "tokenType", "Bearer", "expiresIn", data.tokenLifetime,
                "user", withUser ? me(user) : null);
    }

    /** Answers the user as auth/me does: {id, name, surname, email}. */
    private JsonObject me(Data.User user) {
        JsonObject json = answers.user(user.id);
        json.addProperty("email", user.email);
        return json;
    }

    /** POST auth/login: checks e-mail and password. */
    private Object login(Call call) {
        Data.User user = data.userByEmail(call.str("email"));
        if (user == null || user.password == null || !user.password.equals(call.str("password"))) {
            throw call.fail(401, "Wrong e-mail or password.", "E-posta veya \u015fifre hatal\u0131.");
        }
        return issue(user, call.includes().contains("user"));
    }

    /** POST auth/forgot: issues a reset token for a known e-mail. */
    private Object forgot(Call call) {
        Data.User user = call.found(data.userByEmail(call.str("email")),
                "No user has that e-mail.", "Bu e-postaya ait kullan\u0131c\u0131 yok.");
        String token = UUID.randomUUID().toString().substring(0, 8);
        data.resetTokens.put(user.email.toLowerCase(), token);
        if (announce) {
            System.out.println("Reset token for " + user.email + ": " + token);
        }
        return done(call.t("A reset token was sent to " + user.email + ".",
                "S\u0131f\u0131rlama kodu " + user.email + " adresine g\u00f6nderildi."));
    }

    /** POST auth/reset: sets the new password when the token is the one issued for the e-mail. */
    private Object reset(Call call) {
        Data.User user = data.userByEmail(call.str("email"));
        String token = call.str("token");
        if (user == null || token == null || !token.equals(data.resetTokens.get(user.email.toLowerCase()))) {
            throw call.fail(422, "The reset token is not valid.", "S\u0131f\u0131rlama kodu ge\u00e7ersiz.");
        }
        user.password = newPassword(call, "password");
        data.resetTokens.remove(user.email.toLowerCase());
        return done(call.t("The password was reset.", "\u015eifre s\u0131f\u0131rland\u0131."));
    }

    /** Answers the new password in that body field, or fails with 422 when it is empty. */
    private static String newPassword(Call call, String key) {
        String password = call.str(key);
        if (password == null || password.isEmpty()) {
            throw call.fail(422, "The new password is empty.", "Yeni \u015fifre bo\u015f.");
        }
        return password;
    }

    /** POST auth/refresh: renews a token this server issued, even an expired one, revoking it. */
    private Object refresh(Call call) {
        Data.Session session = session(call, "The token cannot be refreshed.", "Oturum yenilenemez.");
        session.revoked = true;
        return issue(data.user(session.userId), false);
    }

    /** POST auth/logout: revokes the token. */
    private Object logout(Call call) {
        data.sessions.get(call.token).revoked = true;
        return done(call.t("Signed out.", "Oturum kapat\u0131ld\u0131."));
    }

    /** PUT auth/me/password: checks the current password and sets the new one. */
    private Object changePassword(Call call) {
        if (call.user.password == null || !call.user.password.equals(call.str("currentPassword"))) {
            throw call.fail(422, "The current password is wrong.", "Mevcut \u015fifre hatal\u0131.");
        }
        call.user.password = newPassword(call, "newPassword");
        return done(call.t("The password was changed.", "\u015eifre de\u011fi\u015ftirildi."));
    }

    /** GET auth/locations: the locations the user may access. */
    private Object accessLocations(Call call) {
        JsonArray list = new JsonArray();
        for (Data.Location location : answers.visibleLocations(call)) {
            list.add(answers.location(location.id));
        }
        return obj("data", list);
    }

    /** Answers the user's device, or fails with 404. */
    private Data.Device ownDevice(Call call) {
        return call.found(data.deviceOf(call.user),
                "No device is registered to you.", "Size kay\u0131tl\u0131 cihaz yok.");
    }

    /** Answers the device with the code in the path, or fails with 404. */
    private Data.Device codedDevice(Call call) {
        return call.found(Data.find(data.devices, d -> d.code.equalsIgnoreCase(call.args[0])),
                "Unknown device code.", "Bilinmeyen cihaz kodu.");
    }

    /** GET device/register?company_code=X: the company of the code and the user's device or null. */
    private Object company(Call call) {
        String code = String.valueOf(call.param("company_code"));
        Data.Company company = call.found(Data.find(data.companies, c -> c.code.equalsIgnoreCase(code)),
                "Unknown company code.", "Bilinmeyen firma kodu.");
        Data.Device device = data.deviceOf(call.user);
        return obj("company", obj("id", company.id, "name", company.name),
                "device", orNull(device == null ? null : answers.device(device, true)));
    }

    /** GET device/register/{code}: registers the device to the user, who keeps one device. */
    private Object registerDevice(Call call) {
        Data.Device device = codedDevice(call);
        Data.Device previous = data.deviceOf(call.user);
        if (previous != null) {
            previous.userId = null;
        }
        device.userId = call.user.id;
        return answers.device(device, call.includes().contains("location"));
    }

    /** GET device/reset/{code}: unregisters the device and forgets its notification token. */
    private Object resetDevice(Call call) {
        Data.Device device = codedDevice(call);
        device.userId = null;
        device.notificationToken = null;
        return call.t("Device " + device.code + " was reset.",
                device.code + " cihaz\u0131 s\u0131f\u0131rland\u0131.");
    }

    /** POST device/edit: stores the notification token and/or the position of the user's device. */
    private Object editDevice(Call call) {
        Data.Device device = ownDevice(call);
        String notificationToken = call.str("notification_token");
        Double latitude = call.num("latitude");
        Double longitude = call.num("longitude");
        if (notificationToken != null) {
            device.notificationToken = notificationToken;
        }
        if (latitude != null && longitude != null) {
            device.latitude = latitude;
            device.longitude = longitude;
        }
        return answers.device(device, true);
    }

    /** POST alarm/create: records an alarm at the position, stamped with the real clock. */
    private Object alarm(Call call) {
        Double latitude = call.num("latitude");
        Double longitude = call.num("longitude");
        if (latitude == null || longitude == null) {
            throw call.fail(422, "Latitude and longitude are required.", "Enlem ve boylam gerekli.");
        }
        JsonObject alarm = obj("id", data.alarms.size() + 1, "userId", call.user.id, "latitude", latitude,
                "longitude", longitude, "createdAt", LocalDateTime.now().format(Answers.TIME));
        data.alarms.add(alarm);
        return alarm;
    }

    /** Answers the user's notification with the id in the path, or fails with 404. */
    private Data.Notification notification(Call call) {
        int id = Integer.parseInt(call.args[0]);
        return call.found(Data.find(data.notifications, n -> n.id == id && n.userId == call.user.id),
                "Notification not found.", "Bildirim bulunamad\u0131.");
    }

    /** POST notification/{id}/update: marks the notification seen. */
    private Object seeNotification(Call call) {
        Data.Notification notification = notification(call);
        notification.seen = true;
        return Answers.GSON.toJsonTree(notification);
    }

    /** GET notification/{id}/delete: deletes the notification. */
    private Object deleteNotification(Call call) {
        Data.Notification notification = notification(call);
        data.notifications.remove(notification);
        return call.t("Notification " + notification.id + " was deleted.",
                notification.id + " numaral\u0131 bildirim silindi.");
    }
}
