/*
 * Stands in for the app's account API (on the listings host): accounts, settings, custom guide,
 * likes and e-mail alerts, kept in memory. Calls on an account need the Authorization header the
 * app builds: Basic base64(e-mail:MD5(password)), or Bearer <token> after a social login.
 */
package elleria.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import elleria.stubs.StubServer.Call;
import elleria.stubs.StubServer.Reply;

final class AccountRoutes {

    private static final String HOST = ListingsRoutes.HOST;

    static final class Account {
        String email;
        String name;
        String passwordMd5;
        String token;
        boolean isNew = true;
        final JsonObject settings = new JsonObject();
        String guideChannels;
        Instant guideUpdatedAt;
        final Set<Integer> likes = new LinkedHashSet<>();
        final List<JsonObject> alerts = new ArrayList<>();
    }

    /** By e-mail. */
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final StubData data;

    private AccountRoutes(StubData data) {
        this.data = data;
    }

    static void register(StubServer server) {
        AccountRoutes routes = new AccountRoutes(server.data);
        server.route("POST", HOST + "/users.json", routes::create);
        server.route("GET", HOST + "/users/me.json", call -> routes.withAccount(call, account -> routes.json(account)));
        server.route("PUT", HOST + "/users/me.json", call -> routes.withAccount(call, account -> routes.update(account, call)));
        server.route("PUT", HOST + "/users/me/settings.json", call -> routes.withAccount(call, account -> routes.settings(account, call)));
        server.route("PUT", HOST + "/users/me/guide.json", call -> routes.withAccount(call, account -> routes.guide(account, call)));
        server.route("POST", HOST + "/users/me/likes.json", call -> routes.withAccount(call, account -> routes.like(account, call)));
        server.route("POST", HOST + "/users/me/alerts.json", call -> routes.withAccount(call, account -> routes.alert(account, call)));
        server.route("GET", HOST + "/users/password.json", routes::resetPassword);
    }

    interface AccountAction {
        Reply run(Account account);
    }

    /** Runs the action for the account of the Authorization header, or answers 401. */
    private Reply withAccount(Call call, AccountAction action) {
        String header = call.header("Authorization");
        if (header == null || header.trim().isEmpty()) {
            return Reply.error(401, 401, "Authentication required");
        }
        Account account = null;
        if (header.startsWith("Basic ")) {
            String decoded;
            try {
                decoded = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return Reply.error(401, 401, "Malformed authentication");
            }
            int colon = decoded.indexOf(':');
            Account candidate = colon < 0 ? null : accounts.get(decoded.substring(0, colon).toLowerCase());
            if (candidate != null && candidate.passwordMd5.equalsIgnoreCase(decoded.substring(colon + 1))) {
                account = candidate;
            }
        } else if (header.startsWith("Bearer ") || header.startsWith("OAuth ")) {
            String token = header.startsWith("Bearer ") ? header.substring(7).trim()
                    : header.replaceFirst(".*access_token=", "").trim();
            for (Account candidate : accounts.values()) {
                if (candidate.token.equals(token)) {
                    account = candidate;
                }
            }
        }
        if (account == null) {
            return Reply.error(401, 403, "Wrong e-mail or password");
        }
        synchronized (account) {
            return action.run(account);
        }
    }

    private Reply create(Call call) {
        JsonObject body = call.jsonBody();
        String email = string(body, "email");
        String password = string(body, "password");
        if (email == null || !email.contains("@") || password == null || password.isEmpty()) {
            return Reply.error(400, 400, "An e-mail and a password are required");
        }
        Account account = new Account();
        account.email = email.toLowerCase();
        account.name = string(body, "name");
        // The app sends the MD5 of the password, which Basic auth carries too.
        account.passwordMd5 = password;
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", account.email);
        claims.addProperty("pro", UUID.nameUUIDFromBytes(account.email.getBytes(StandardCharsets.UTF_8)).toString());
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        // The token is an unsigned JWT with header alg none and the fixed last part "stub", so
        // withAccount matches it only as a string and never checks a signature or an expiry.
        account.token = encoder.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".stub";
        if (accounts.putIfAbsent(account.email, account) != null) {
            return Reply.error(409, 409, "An account already exists for " + email);
        }
        return json(account);
    }

    /** The account as the app reads it (PersonZenbetixDeserializerCommon). */
    private Reply json(Account account) {
        JsonObject json = new JsonObject();
        json.addProperty("name", account.name);
        json.addProperty("email", account.email);
        json.addProperty("jwt", account.token);
        json.addProperty("new_account", account.isNew);
        account.isNew = false;
        JsonObject guide = new JsonObject();
        guide.addProperty("updatedAt", account.guideUpdatedAt == null ? null
                : DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(account.guideUpdatedAt.atOffset(ZoneOffset.UTC)));
        guide.addProperty("channels", account.guideChannels);
        json.add("guide", guide);
        JsonObject alerts = new JsonObject();
        alerts.addProperty("count", account.alerts.size());
        json.add("alerts", alerts);
        JsonObject likes = new JsonObject();
        likes.addProperty("count", account.likes.size());
        json.add("likes", likes);
        json.add("settings", account.settings.deepCopy());
        return Reply.json(200, json);
    }

    private Reply update(Account account, Call call) {
        JsonObject body = call.jsonBody();
        if (body == null) {
            return Reply.error(400, 400, "A JSON body is required");
        }
        if (string(body, "name") != null) {
            account.name = string(body, "name");
        }
        if (string(body, "password") != null) {
            account.passwordMd5 = string(body, "password");
        }
        return json(account);
    }

    private Reply settings(Account account, Call call) {
        JsonObject body = call.jsonBody();
        if (body == null) {
            return Reply.error(400, 400, "A JSON body is required");
        }
        for (Map.Entry<String, JsonElement> setting : body.entrySet()) {
            account.settings.add(setting.getKey(), setting.getValue());
        }
        return Reply.json(200, account.settings.deepCopy());
    }

    private Reply guide(Account account, Call call) {
        JsonObject body = call.jsonBody();
        if (body == null || !body.has("channels")) {
            return Reply.error(400, 400, "channels is required");
        }
        String channels = string(body, "channels");
        for (String id : ListingsRoutes.split(channels)) {
            if (!id.matches("\\d+") || !data.channels.containsKey(Integer.parseInt(id))) {
                return Reply.error(400, 400, "Unknown channel " + id);
            }
        }
        account.guideChannels = channels;
        account.guideUpdatedAt = Instant.now();
        return message("Your channels are saved");
    }

    private Reply like(Account account, Call call) {
        Integer programId = programId(call);
        if (programId == null) {
            return Reply.error(404, 404, "Unknown program");
        }
        return message(account.likes.add(programId) ? "Added to your favourites" : "Already in your favourites");
    }

    private Reply alert(Account account, Call call) {
        Integer programId = programId(call);
        if (programId == null) {
            return Reply.error(404, 404, "Unknown program");
        }
        JsonObject alert = new JsonObject();
        alert.addProperty("programId", programId);
        alert.addProperty("label", string(call.jsonBody(), "label"));
        account.alerts.add(alert);
        // The alert is only stored and counted in the account JSON; nothing here sends the e-mail
        // the message promises.
        return message("You will get an e-mail before it is on");
    }

    private Reply resetPassword(Call call) {
        String email = call.param("email");
        if (email == null || !accounts.containsKey(email.toLowerCase())) {
            return Reply.error(404, 404, "No account for this e-mail");
        }
        // This only answers: no e-mail is sent, and the stored password is left as it was.
        return message("An e-mail was sent to " + email);
    }

    private Integer programId(Call call) {
        JsonObject body = call.jsonBody();
        if (body == null || !body.has("programId")) {
            return null;
        }
        int id = body.get("programId").getAsInt();
        return data.programs.containsKey(id) ? id : null;
    }

    private static Reply message(String text) {
        JsonObject json = new JsonObject();
        json.addProperty("message", text);
        return Reply.json(200, json);
    }

    private static String string(JsonObject body, String key) {
        return body == null || !body.has(key) || body.get(key).isJsonNull() ? null : body.get(key).getAsString();
    }
}
