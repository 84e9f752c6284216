// Part of the backend stand-in (see Backend): its in-memory store. Tables start as copies of the
// arrays in the data file (stubs/backend/data.json); users, SMS codes, tokens and all the app
// creates or changes live here while the stand-in runs.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {

    public static final String DATA_FILE = "stubs/backend/data.json";

    /** Lifetimes of the tokens a login gets, in seconds. */
    public long accessTokenSeconds = 2 * 60 * 60;
    public long refreshTokenSeconds = 30L * 24 * 60 * 60;

    private final JSONObject data;
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long lastId = 1000;
    /** The stand-in's own address (Backend.url), where it serves the files sent to it. */
    String baseUrl;

    Store(Path dataFile) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
    }

    /** A value of the data file that is not a table (e.g. the app version). */
    public JSONObject setting(String name) {
        return data.getJSONObject(name);
    }

    /** The rows of a table; a table the data file has starts with a copy of its rows. */
    public List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, n -> {
            List<JSONObject> rows = new ArrayList<>();
            JSONArray seed = data.getJSONArray(n);
            if (seed != null) {
                for (int i = 0; i < seed.size(); i++) {
                    rows.add(seed.getJSONObject(i));
                }
            }
            return rows;
        });
    }

    public JSONObject find(String table, Predicate<JSONObject> test) {
        for (JSONObject row : table(table)) {
            if (test.test(row)) {
                return row;
            }
        }
        return null;
    }

    public List<JSONObject> select(String table, Predicate<JSONObject> test) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : table(table)) {
            if (test.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The full address of the stand-in's copy of an uploaded file path; a full address stays. */
    public String fileUrl(String path) {
        return path == null || path.isEmpty() || path.contains("://") ? path : baseUrl + "/files/" + path;
    }

    public long nextId() {
        return ++lastId;
    }

    public String randomDigits(int n) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < n; i++) {
            digits.append(random.nextInt(10));
        }
        return digits.toString();
    }

    private String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    /** Starts a login for the user: new tokens, answered as the app's LoginBean. */
    public JSONObject issueLogin(JSONObject user) {
        long now = System.currentTimeMillis() / 1000;
        JSONObject token = new JSONObject();
        token.put("user_id", user.getLongValue("user_id"));
        token.put("access_token", newToken());
        token.put("refresh_token", newToken());
        token.put("access_expires", now + accessTokenSeconds);
        token.put("refresh_expires", now + refreshTokenSeconds);
        table("tokens").add(token);
        JSONObject login = new JSONObject();
        login.put("user_id", user.getLongValue("user_id"));
        login.put("access_token", token.getString("access_token"));
        login.put("refresh_token", token.getString("refresh_token"));
        login.put("token_type", "Bearer");
        login.put("expires_in", accessTokenSeconds);
        login.put("nickname", user.getString("nickname"));
        login.put("avatar", user.getString("avatar"));
        login.put("phone", user.getString("phone"));
        return login;
    }

    /** The token row of an Authorization value ("Bearer x" or "x"), or null. */
    public JSONObject tokenOf(String authorization) {
        if (authorization == null) {
            return null;
        }
        String value = authorization.startsWith("Bearer ") ? authorization.substring(7) : authorization;
        return find("tokens", t -> value.equals(t.getString("access_token")));
    }

    /** The user of an access token that has not expired, or null. */
    public JSONObject userOfToken(String authorization) {
        JSONObject token = tokenOf(authorization);
        if (token == null || token.getLongValue("access_expires") <= System.currentTimeMillis() / 1000) {
            return null;
        }
        return find("users", u -> u.getLongValue("user_id") == token.getLongValue("user_id"));
    }
}
