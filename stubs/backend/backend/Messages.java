// Part of the backend stand-in (see Backend): the endpoints of the message host - the user's push
// settings (notify_config) and the system notices: the list, the latest and marking one read.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

class Messages implements Backend.Area {

    /** The warning code of an empty answer (the app's Constants.NoData). */
    static final String NO_DATA = "WARN_00001";

    @Override
    public void register(Backend b) {
        Store store = b.store;
        b.on("GET", "/api/{version}/users/{user_id}/notify_config", r -> config(store, r.pathLong("user_id")));
        b.on("PUT", "/api/{version}/users/{user_id}/notify_config", r -> {
            JSONObject config = config(store, r.pathLong("user_id"));
            config.putAll(r.json());
            return config;
        });
        // System notices (notices: id, user_id, type, title, content, extra, created_at in ms,
        // is_read), newest first.
        b.on("GET", "/api/{version}/users/{user_id}/notify", r -> new JSONObject().fluentPut("items",
                Backend.page(notices(store, r.user("user_id").getLongValue("user_id")), r.qInt("page", 1), r.qInt("page_size", 10))));
        b.on("GET", "/api/{version}/users/{user_id}/last_notify", r -> {
            List<JSONObject> notices = notices(store, r.user("user_id").getLongValue("user_id"));
            if (notices.isEmpty()) {
                throw new Backend.Fail(NO_DATA, "");
            }
            return notices.get(0);
        });
        b.on("PUT", "/api/{version}/users/{user_id}/notify/{notify_id}", r -> {
            long userId = r.user("user_id").getLongValue("user_id");
            JSONObject notice = store.find("notices", n -> n.getLongValue("user_id") == userId && n.getLongValue("id") == r.pathLong("notify_id"));
            if (notice == null) {
                throw new Backend.Fail(Backend.NOT_FOUND, "消息不存在");
            }
            notice.put("is_read", true);
            return new JSONObject();
        });
    }

    private static List<JSONObject> notices(Store store, long userId) {
        List<JSONObject> notices = store.select("notices", n -> n.getLongValue("user_id") == userId);
        notices.sort((x, y) -> Long.compare(y.getLongValue("created_at"), x.getLongValue("created_at")));
        return notices;
    }

    /** The user's settings; a user without any gets every push switched on (1). */
    private static JSONObject config(Store store, long userId) {
        JSONObject config = store.find("notify_configs", c -> c.getLongValue("user_id") == userId);
        if (config == null) {
            config = new JSONObject();
            config.put("user_id", userId);
            config.put("family_system", 1);
            store.table("notify_configs").add(config);
        }
        return config;
    }
}
