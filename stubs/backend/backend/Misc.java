// Part of the backend stand-in (see Backend): the IP service ("/" answers the caller's address as
// plain text), the statistics host (page config, the data the app reports) and the knowledge host.
package backend;

import com.alibaba.fastjson.JSONObject;

class Misc implements Backend.Area {

    @Override
    public void register(Backend b) {
        Store store = b.store;
        b.on("GET", "/", r -> new Backend.Raw(r.remoteAddress));
        b.on("GET", "/api/{version}/page_config", r -> store.setting("page_config"));
        for (String kind : new String[]{"common_data_up", "assembly_data_up", "advert_data_up"}) {
            b.on("POST", "/api/{version}/" + kind, r -> {
                JSONObject record = r.json();
                record.put("kind", kind);
                record.put("received_time", System.currentTimeMillis() / 1000);
                store.table("statistics").add(record);
                return new JSONObject();
            });
        }
    }
}
