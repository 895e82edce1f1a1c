/*
 * Stand-in for the four servers the app talks to, none of which can be reached from here:
 * the backup auth server (https://auth-service.example/), the backup data server
 * (https://backup-service.example/), the highscore server (https://highscore-api.example/) and the
 * manuals storage (https://storage.example/). It is one small in-memory HTTP server that does their
 * work from the app's own calls (see the retrofit interfaces under de/st/swatchtouchtwo/api/retrofit);
 * JSON shapes are the app models' SerializedName keys. Each server lives under its host name as the
 * first path segment: http://127.0.0.1:PORT/auth-service.example/Oauth/token. The app is pointed
 * at it with the system property api.server.url=http://127.0.0.1:PORT/ (read by ServiceFactory).
 * Tests start it in-process; main() starts it standalone (see stubs/servers/README.md).
 */
package de.st.standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers the auth, backup, highscore and manuals requests from memory on one HttpServer bound to
 * 127.0.0.1. handle splits the raw path into a host segment and the rest, answers an injected
 * failure first, and then dispatches to the handler for that host. Access and refresh tokens map
 * to user keys in maps that all handlers share under the instance lock, so a token from one
 * Oauth/token call authorizes later calls until expireTokens clears it. The public methods for
 * tests read and seed those same maps, and failNext makes the next request whose path ends with a
 * given suffix get only that status, once. handle closes each exchange in its finally block,
 * whatever its handler sent.
 */
public class ApiServer {

    public static final String AUTH_HOST = "auth-service.example";
    public static final String BACKUP_HOST = "backup-service.example";
    public static final String HIGHSCORE_HOST = "highscore-api.example";
    public static final String STORAGE_HOST = "storage.example";

    /** Client credentials the backup auth server accepts (the app's ServiceFactory sends them). */
    private static final String CLIENT_ID = "companion-app";
    private static final String CLIENT_SECRET = "BACKUP_CLIENT_SECRET_PLACEHOLDER";
    /** Secret the highscore events are signed with (the app's HighscoreSyncAdapter holds it too). */
    private static final String HIGHSCORE_SECRET = "HIGHSCORE_CLIENT_SECRET_PLACEHOLDER";
    /** Rows of a highscore list; when the caller ranks lower, its row and its neighbours follow. */
    private static final int TOP_ROWS = 10;
    private static final String[][] MANUALS = {{"en", "English"}, {"de", "Deutsch"}, {"fr", "Français"}};

    private final HttpServer mServer;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Gson mGson = new Gson();

    private final Map<String, BackupUser> mBackupUsers = new HashMap<>();
    private final Map<String, String> mBackupTokens = new HashMap<>();
    private final Map<String, String> mRefreshTokens = new HashMap<>();
    private final Map<String, FanUser> mFanUsers = new LinkedHashMap<>();
    private final Map<String, String> mHighscoreTokens = new HashMap<>();
    private final Map<String, Integer> mFailNext = new HashMap<>();
    private int mTokenLifetime = 3600;

    public ApiServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
        mServer.setExecutor(mExecutor);
    }

    public ApiServer start() {
        mServer.start();
        return this;
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** @return e.g. "http://127.0.0.1:8089/", the value for api.server.url */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    /** Every access token issued so far becomes invalid (as after its expiry); refresh tokens stay. */
    public synchronized void expireTokens() {
        mBackupTokens.clear();
        mHighscoreTokens.clear();
    }

    /** The next request whose path ends with pathEnd is answered with this status only. */
    public synchronized void failNext(String pathEnd, int status) {
        mFailNext.put(pathEnd, status);
    }

    /** @return the stored backup events of one kind (pedo, fan, fantzo, volley, activity) of a user */
    public synchronized List<JsonObject> backupEvents(String email, String kind) {
        BackupUser user = mBackupUsers.get(email.toLowerCase(Locale.ROOT));
        return user == null ? new ArrayList<>() : new ArrayList<>(user.events(kind).values());
    }

    /** @return the stored user record of a backup account, or null */
    public synchronized JsonObject backupRecord(String email) {
        BackupUser user = mBackupUsers.get(email.toLowerCase(Locale.ROOT));
        return user == null ? null : copy(user.record);
    }

    /** Adds a backup account, as registered earlier from another phone. */
    public synchronized void addBackupUser(String email, String password, String userName) {
        BackupUser user = new BackupUser();
        user.email = email.toLowerCase(Locale.ROOT);
        user.password = password;
        user.record.addProperty("Id", UUID.randomUUID().toString());
        user.record.addProperty("UserName", userName);
        mBackupUsers.put(user.email, user);
    }

    /** @return how many events of a kind (action, pedo, fan) a highscore user has posted */
    public synchronized int highscoreEventCount(String userName, String kind) {
        FanUser user = mFanUsers.get(userName);
        return user == null ? 0 : user.events.getOrDefault(kind, new ArrayList<>()).size();
    }

    /** Adds a highscore user with one fan event of these points, as another phone would. */
    public synchronized void addFan(String displayName, String country, int points) {
        FanUser user = newFanUser();
        user.displayName = displayName;
        user.country = country;
        user.best = points;
        user.fanEvents++;
    }

    // ---------------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String[] parts = path.substring(1).split("/", 2);
            String host = parts[0];
            String rest = parts.length > 1 ? parts[1] : "";
            Integer fail = takeFailure(rest);
            if (fail != null) {
                sendError(ex, fail, "server_error", "Injected failure");
                return;
            }
            switch (host) {
                case AUTH_HOST:
                    handleAuth(ex, rest);
                    break;
                case BACKUP_HOST:
                    handleBackup(ex, rest);
                    break;
                case HIGHSCORE_HOST:
                    handleHighscore(ex, rest);
                    break;
                case STORAGE_HOST:
                    handleStorage(ex, rest);
                    break;
                default:
                    sendError(ex, 404, "not_found", "Unknown host " + host);
            }
        } catch (RuntimeException e) {
            sendError(ex, 500, "server_error", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private synchronized Integer takeFailure(String rest) {
        for (String end : mFailNext.keySet()) {
            if (rest.endsWith(end)) {
                return mFailNext.remove(end);
            }
        }
        return null;
    }

    // --- backup auth server ----------------------------------------------------------------------

    private void handleAuth(HttpExchange ex, String rest) throws IOException {
        String method = ex.getRequestMethod();
        if (rest.equals("Oauth/token") && method.equals("POST")) {
            if (!basicCredentialsValid(ex.getRequestHeaders().getFirst("Authorization"))) {
                sendError(ex, 401, "invalid_client", "The client credentials are invalid.");
                return;
            }
            Map<String, String> form = parseForm(readBody(ex));
            String grant = String.valueOf(form.get("grant_type"));
            BackupUser user;
            synchronized (this) {
                if (grant.equals("password")) {
                    user = mBackupUsers.get(String.valueOf(form.get("username")).toLowerCase(Locale.ROOT));
                    if (user == null || !user.password.equals(form.get("password"))) {
                        user = null;
                    }
                } else if (grant.equals("refresh_token")) {
                    String email = mRefreshTokens.get(form.get("refresh_token"));
                    user = email == null ? null : mBackupUsers.get(email);
                } else {
                    sendError(ex, 400, "unsupported_grant_type", "The grant type is not supported.");
                    return;
                }
            }
            if (user == null) {
                sendError(ex, 400, "invalid_grant", "The user name or password is incorrect.");
                return;
            }
            sendJson(ex, 200, backupToken(user));
        } else if (rest.equals("api/Account/Register") && method.equals("POST")) {
            JsonObject body = readJson(ex).getAsJsonObject();
            String email = string(body, "email");
            String password = string(body, "password");
            synchronized (this) {
                if (!email.contains("@")) {
                    sendError(ex, 400, "invalid_request", "The Email field is not a valid e-mail address.");
                } else if (password.length() < 6) {
                    sendError(ex, 400, "invalid_request", "The Password must be at least 6 characters long.");
                } else if (mBackupUsers.containsKey(email.toLowerCase(Locale.ROOT))) {
                    sendError(ex, 400, "invalid_request", "Email '" + email + "' is already taken.");
                } else {
                    addBackupUser(email, password, string(body, "username"));
                    sendEmpty(ex, 200);
                }
            }
        } else if (rest.equals("api/Account/ChangePassword") && method.equals("POST")) {
            BackupUser user = backupUser(ex);
            if (user == null) {
                sendDenied(ex);
                return;
            }
            JsonObject body = readJson(ex).getAsJsonObject();
            synchronized (this) {
                if (!user.password.equals(string(body, "OldPassword"))) {
                    sendError(ex, 400, "invalid_request", "Incorrect password.");
                } else if (string(body, "NewPassword").length() < 6) {
                    sendError(ex, 400, "invalid_request", "The New password must be at least 6 characters long.");
                } else {
                    user.password = string(body, "NewPassword");
                    sendEmpty(ex, 200);
                }
            }
        } else {
            sendError(ex, 404, "not_found", "No resource " + method + " " + rest);
        }
    }

    private boolean basicCredentialsValid(String header) {
        if (header == null || !header.startsWith("Basic ")) {
            return false;
        }
        String decoded = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.ISO_8859_1);
        return decoded.equals(CLIENT_ID + ":" + CLIENT_SECRET);
    }

    private synchronized JsonObject backupToken(BackupUser user) {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        mBackupTokens.put(access, user.email);
        mRefreshTokens.put(refresh, user.email);
        JsonObject token = new JsonObject();
        token.addProperty("access_token", access);
        token.addProperty("token_type", "bearer");
        token.addProperty("expires_in", mTokenLifetime);
        token.addProperty("refresh_token", refresh);
        token.addProperty("userName", user.email);
        token.addProperty("clientId", CLIENT_ID);
        long now = System.currentTimeMillis();
        token.addProperty("issued", new java.util.Date(now).toString());
        token.addProperty("expires", new java.util.Date(now + mTokenLifetime * 1000L).toString());
        return token;
    }

    private synchronized BackupUser backupUser(HttpExchange ex) {
        String email = mBackupTokens.get(bearer(ex));
        return email == null ? null : mBackupUsers.get(email);
    }

    // --- backup data server ----------------------------------------------------------------------

    private void handleBackup(HttpExchange ex, String rest) throws IOException {
        BackupUser user = backupUser(ex);
        if (user == null) {
            sendDenied(ex);
            return;
        }
        String method = ex.getRequestMethod();
        if (rest.equals("api/v1/user/me")) {
            if (method.equals("POST")) {
                JsonObject posted = readJson(ex).getAsJsonObject();
                synchronized (this) {
                    for (Map.Entry<String, JsonElement> e : posted.entrySet()) {
                        if (!e.getKey().equals("Id")) {
                            user.record.add(e.getKey(), e.getValue());
                        }
                    }
                }
            }
            JsonObject record;
            synchronized (this) {
                record = copy(user.record);
            }
            sendJson(ex, 200, record);
            return;
        }
        String[] parts = rest.split("/");
        // api/v1/event/{kind}/list
        if (parts.length == 5 && rest.startsWith("api/v1/event/") && parts[4].equals("list")
                && parts[3].matches("pedo|fan|fantzo|volley|activity")) {
            Map<Long, JsonObject> events;
            synchronized (this) {
                events = user.events(parts[3]);
            }
            if (method.equals("POST")) {
                JsonArray posted = readJson(ex).getAsJsonArray();
                for (JsonElement e : posted) {
                    if (!e.isJsonObject() || !e.getAsJsonObject().has("EventTimeStamp")) {
                        sendError(ex, 400, "invalid_request", "Every event needs an EventTimeStamp.");
                        return;
                    }
                }
                synchronized (this) {
                    for (JsonElement e : posted) {
                        events.put(e.getAsJsonObject().get("EventTimeStamp").getAsLong(), e.getAsJsonObject());
                    }
                }
                sendJson(ex, 200, posted);
            } else if (method.equals("GET")) {
                // from and until bound EventTimeStamp (unix seconds), both inclusive
                Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
                long from = query.containsKey("from") ? Long.parseLong(query.get("from")) : Long.MIN_VALUE;
                long until = query.containsKey("until") ? Long.parseLong(query.get("until")) : Long.MAX_VALUE;
                JsonArray result = new JsonArray();
                synchronized (this) {
                    for (Map.Entry<Long, JsonObject> e : events.entrySet()) {
                        if (e.getKey() >= from && e.getKey() <= until) {
                            result.add(e.getValue());
                        }
                    }
                }
                sendJson(ex, 200, result);
            } else {
                sendError(ex, 405, "method_not_allowed", method);
            }
            return;
        }
        sendError(ex, 404, "not_found", "No resource " + method + " " + rest);
    }

    // --- highscore server ------------------------------------------------------------------------

    private void handleHighscore(HttpExchange ex, String rest) throws IOException {
        String method = ex.getRequestMethod();
        if (rest.equals("api/v1/account/Create") && method.equals("GET")) {
            JsonObject created = new JsonObject();
            synchronized (this) {
                created.addProperty("UserName", newFanUser().userName);
            }
            sendJson(ex, 200, created);
            return;
        }
        if (rest.equals("Oauth/token") && method.equals("POST")) {
            Map<String, String> form = parseForm(readBody(ex));
            FanUser user;
            synchronized (this) {
                user = mFanUsers.get(form.get("username"));
            }
            if (!"password".equals(form.get("grant_type")) || user == null
                    || !hash(user.userName).equals(form.get("password"))) {
                sendError(ex, 400, "invalid_grant", "The user name or password is incorrect.");
                return;
            }
            String access = UUID.randomUUID().toString().replace("-", "");
            JsonObject token = new JsonObject();
            synchronized (this) {
                mHighscoreTokens.put(access, user.userName);
            }
            token.addProperty("access_token", access);
            token.addProperty("token_type", "bearer");
            token.addProperty("expires_in", mTokenLifetime);
            sendJson(ex, 200, token);
            return;
        }
        FanUser user;
        synchronized (this) {
            String name = mHighscoreTokens.get(bearer(ex));
            user = name == null ? null : mFanUsers.get(name);
        }
        if (user == null) {
            sendDenied(ex);
            return;
        }
        if (rest.equals("api/v1/account/me") && method.equals("GET")) {
            sendJson(ex, 200, userInfo(user));
        } else if (rest.equals("api/v1/account/me/update") && method.equals("PATCH")) {
            String name = parseForm(readBody(ex)).get("DisplayName");
            if (name == null || name.trim().isEmpty()) {
                sendError(ex, 400, "invalid_request", "The DisplayName must not be empty.");
                return;
            }
            synchronized (this) {
                user.displayName = name.trim();
            }
            sendJson(ex, 200, userInfo(user));
        } else if (rest.matches("api/v1/(action|pedo|fan)/event") && method.equals("POST")) {
            JsonObject event = readJson(ex).getAsJsonObject();
            String country = string(event, "Country");
            String points = event.has("Points") ? event.get("Points").getAsString() : "";
            String timestamp = event.has("UnixTimeStamp") ? event.get("UnixTimeStamp").getAsString() : "";
            String expected = hash("username=" + user.userName + "&country=" + country + "&points=" + points
                    + "&timestamp=" + timestamp + "&" + HIGHSCORE_SECRET);
            if (!expected.equals(string(event, "Hash"))) {
                sendError(ex, 400, "invalid_request", "The event hash does not match.");
                return;
            }
            synchronized (this) {
                user.events.computeIfAbsent(rest.split("/")[2], k -> new ArrayList<>()).add(event);
                if (rest.startsWith("api/v1/fan/")) {
                    user.fanEvents++;
                    user.country = country;
                    user.best = Math.max(user.best, event.get("Points").getAsInt());
                }
            }
            sendEmpty(ex, 200);
        } else if (rest.equals("api/v1/fan/highscore") && method.equals("GET")) {
            sendJson(ex, 200, highscore(user, null));
        } else if (rest.startsWith("api/v1/fan/highscore/") && method.equals("GET")) {
            sendJson(ex, 200, highscore(user, rest.substring("api/v1/fan/highscore/".length())));
        } else {
            sendError(ex, 404, "not_found", "No resource " + method + " " + rest);
        }
    }

    private synchronized FanUser newFanUser() {
        FanUser user = new FanUser();
        user.userName = "fan-" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        user.displayName = user.userName;
        user.key = UUID.randomUUID().toString();
        mFanUsers.put(user.userName, user);
        return user;
    }

    private synchronized JsonObject userInfo(FanUser user) {
        JsonObject info = new JsonObject();
        info.addProperty("Key", user.key);
        info.addProperty("UserName", user.userName);
        info.addProperty("DisplayName", user.displayName);
        info.addProperty("Achivements", user.achievements);
        return info;
    }

    /**
     * Ranks the fans with at least one fan event (of the country, if given) by their best event:
     * equal points share a rank, the next rank counts all before it (1, 1, 3). The list holds the
     * top rows and the caller's row with the one before and after it.
     */
    private synchronized JsonObject highscore(FanUser me, String country) {
        List<FanUser> fans = new ArrayList<>();
        for (FanUser u : mFanUsers.values()) {
            if (u.fanEvents > 0 && (country == null || country.equalsIgnoreCase(u.country))) {
                fans.add(u);
            }
        }
        fans.sort((a, b) -> Integer.compare(b.best, a.best));
        JsonArray table = new JsonArray();
        int mine = fans.indexOf(me);
        int rank = 0;
        for (int i = 0; i < fans.size(); i++) {
            FanUser u = fans.get(i);
            if (i == 0 || fans.get(i - 1).best != u.best) {
                rank = i + 1;
            }
            if (rank <= TOP_ROWS || (mine >= 0 && Math.abs(i - mine) <= 1)) {
                JsonObject entity = new JsonObject();
                entity.addProperty("Name", u.displayName);
                entity.addProperty("Points", u.best);
                JsonObject row = new JsonObject();
                row.add("Entity", entity);
                row.addProperty("Rank", rank);
                row.addProperty("MyRank", u == me);
                table.add(row);
            }
        }
        JsonObject response = new JsonObject();
        response.add("Table", table);
        return response;
    }

    // --- manuals storage -------------------------------------------------------------------------

    private void handleStorage(HttpExchange ex, String rest) throws IOException {
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/" + STORAGE_HOST + "/manuals/";
        if (rest.equals("manuals/manuals.json")) {
            JsonArray list = new JsonArray();
            for (String[] manual : MANUALS) {
                JsonObject entry = new JsonObject();
                entry.addProperty("name", manual[1]);
                entry.addProperty("url1", base + manual[0] + "_touch_zero_one.pdf");
                entry.addProperty("url2", base + manual[0] + "_touch_zero_two.pdf");
                list.add(entry);
            }
            sendJson(ex, 200, list);
            return;
        }
        for (String[] manual : MANUALS) {
            for (String model : new String[]{"one", "two"}) {
                if (rest.equals("manuals/" + manual[0] + "_touch_zero_" + model + ".pdf")) {
                    byte[] pdf = pdf("Zero " + model + " - " + manual[1]);
                    ex.getResponseHeaders().set("Content-Type", "application/pdf");
                    ex.sendResponseHeaders(200, pdf.length);
                    try (OutputStream out = ex.getResponseBody()) {
                        out.write(pdf);
                    }
                    return;
                }
            }
        }
        sendError(ex, 404, "not_found", "No file " + rest);
    }

    /** A small valid PDF of one page with the title and a few dozen lines of text. */
    static byte[] pdf(String title) {
        StringBuilder text = new StringBuilder("BT /F1 18 Tf 50 780 Td (" + title + ") Tj ET\n");
        for (int i = 1; i <= 60; i++) {
            text.append("BT /F1 9 Tf 50 ").append(760 - i * 12).append(" Td (")
                    .append(i).append(". Manual text line of the watch manual, filled for size.) Tj ET\n");
        }
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R "
                        + "/Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "endstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // --- helpers ---------------------------------------------------------------------------------

    /** Same scheme as the app's AccountHelper.createHashForString: Base64 of the SHA-1 hex digest. */
    static String hash(String message) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(message.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return Base64.getEncoder().encodeToString(hex.toString().getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject copy(JsonObject object) {
        return mGson.fromJson(mGson.toJson(object), JsonObject.class);
    }

    private static String bearer(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.toLowerCase(Locale.ROOT).startsWith("bearer ")) {
            return "";
        }
        return header.substring(7).trim();
    }

    private static String string(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static JsonElement readJson(HttpExchange ex) throws IOException {
        return new JsonParser().parse(readBody(ex));
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> result = new TreeMap<>();
        if (form == null || form.isEmpty()) {
            return result;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            result.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return result;
    }

    private void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] bytes = mGson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendEmpty(HttpExchange ex, int status) throws IOException {
        ex.sendResponseHeaders(status, -1);
    }

    private void sendError(HttpExchange ex, int status, String error, String description) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        body.addProperty("error_description", description);
        sendJson(ex, status, body);
    }

    private void sendDenied(HttpExchange ex) throws IOException {
        sendError(ex, 401, "unauthorized", "Authorization has been denied for this request.");
    }

    private static class BackupUser {
        String email;
        String password;
        final JsonObject record = new JsonObject();
        private final Map<String, Map<Long, JsonObject>> mEvents = new HashMap<>();

        Map<Long, JsonObject> events(String kind) {
            return mEvents.computeIfAbsent(kind, k -> new TreeMap<>());
        }
    }

    private static class FanUser {
        String userName;
        String displayName;
        String key;
        String country;
        long achievements;
        int best;
        int fanEvents;
        final Map<String, List<JsonObject>> events = new HashMap<>();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        ApiServer server = new ApiServer(port).start();
        System.out.println("Stand-in server for " + AUTH_HOST + ", " + BACKUP_HOST + ", " + HIGHSCORE_HOST
                + " and " + STORAGE_HOST + " listening on " + server.getBaseUrl());
        System.out.println("Point the app at it with -D" + "api.server.url=" + server.getBaseUrl());
    }
}
