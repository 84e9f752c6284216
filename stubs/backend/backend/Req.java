// Part of the backend stand-in (see Backend): one request as the endpoint handlers read it - path
// parameters, query, JSON body, the caller's address and the login its token stands for.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Req {

    public final Map<String, String> path;
    public final Map<String, String> query = new HashMap<>();
    public final String body;
    /** The body as it came (a file sent as form data keeps its bytes). */
    public final byte[] bytes;
    public final String authorization;
    public final String remoteAddress;
    private final Store store;

    Req(HttpExchange exchange, Map<String, String> path, Store store) throws IOException {
        this.path = path;
        this.store = store;
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        bytes = exchange.getRequestBody().readAllBytes();
        body = new String(bytes, StandardCharsets.UTF_8);
        authorization = exchange.getRequestHeaders().getFirst("Authorization");
        remoteAddress = exchange.getRemoteAddress().getAddress().getHostAddress();
    }

    /** A query parameter, or null when absent or empty. */
    public String q(String name) {
        String value = query.get(name);
        return value == null || value.isEmpty() ? null : value;
    }

    /** A query parameter that must be there. */
    public String need(String name) {
        String value = q(name);
        if (value == null) {
            throw new Backend.Fail(Backend.BAD_REQUEST, "缺少参数 " + name);
        }
        return value;
    }

    public int qInt(String name, int otherwise) {
        String value = q(name);
        return value == null ? otherwise : Integer.parseInt(value);
    }

    public long pathLong(String name) {
        return Long.parseLong(path.get(name));
    }

    /** The body as JSON (an empty object for no body). */
    public JSONObject json() {
        return body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
    }

    /** The user whose valid access token came with the request; else the login is invalid (401). */
    public JSONObject user() {
        JSONObject user = store.userOfToken(authorization);
        if (user == null) {
            throw new Backend.Fail(Backend.LOGIN_INVALID, "登录已失效，请重新登录");
        }
        return user;
    }

    /** As user(), and the user must be the one the path names. */
    public JSONObject user(String pathParam) {
        JSONObject user = user();
        if (user.getLongValue("user_id") != pathLong(pathParam)) {
            throw new Backend.Fail(Backend.FORBIDDEN, "无权访问该用户");
        }
        return user;
    }
}
