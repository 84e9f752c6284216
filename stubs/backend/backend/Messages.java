// Part of the backend stand-in (see Backend): the endpoints of the message host - the user's push
// settings (notify_config); system messages are still to come.
package backend;

import com.alibaba.fastjson.JSONObject;

class Messages implements Backend.Area {

    @Override
    public void register(Backend b) {
        Store store = b.store;
        b.on("GET", "/api/{version}/users/{user_id}/notify_config", r -> config(store, r.pathLong("user_id")));
        b.on("PUT", "/api/{version}/users/{user_id}/notify_config", r -> {
            JSONObject config = config(store, r.pathLong("user_id"));
            config.putAll(r.json());
            return config;
        });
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
