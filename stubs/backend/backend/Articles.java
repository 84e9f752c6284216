// Part of the backend stand-in (see Backend): the endpoints of the article host - area codes and
// areas, protocols, the app version, the welcome ad, banners, article categories and articles.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class Articles implements Backend.Area {

    @Override
    public void register(Backend b) {
        Store store = b.store;
        b.on("GET", "/api/{version}/area_codes", r -> store.table("area_codes"));
        b.on("GET", "/api/{version}/areas/hot", r -> store.select("areas", a -> a.getBooleanValue("hot")));
        b.on("GET", "/api/{version}/areas/{id}", r -> store.select("areas", a -> a.getLongValue("parent_id") == r.pathLong("id")));
        b.on("GET", "/api/{version}/protocol", r -> {
            JSONObject protocol = store.find("protocols", p -> p.getIntValue("type") == r.qInt("type", 0));
            if (protocol == null) {
                throw new Backend.Fail(Backend.NOT_FOUND, "没有该协议");
            }
            return protocol;
        });
        b.on("GET", "/api/{version}/versions", r -> store.setting("app_version"));
        b.on("GET", "/api/{version}/ads", r -> {
            // The ad showing now; none gives an empty ad, and the welcome screen moves on.
            long now = System.currentTimeMillis() / 1000;
            JSONObject ad = store.find("ads", a -> a.getLongValue("start_time") <= now && now < a.getLongValue("end_time"));
            return ad != null ? ad : new JSONObject();
        });
        b.on("GET", "/api/{version}/banners", r -> store.select("banners", x -> x.getIntValue("location_type") == r.qInt("location_type", 0)));
        b.on("GET", "/api/{version}/articles/categories", r -> store.table("categories"));
        b.on("GET", "/api/{version}/articles/recommend", r -> {
            List<JSONObject> recommended = new ArrayList<>();
            for (JSONObject article : store.select("articles", a -> a.getBooleanValue("recommend"))) {
                JSONObject item = (JSONObject) article.clone();
                item.remove("content");
                recommended.add(item);
            }
            // Articles set on top come first.
            recommended.sort((x, y) -> Boolean.compare(y.getBooleanValue("is_top"), x.getBooleanValue("is_top")));
            JSONObject list = new JSONObject();
            list.put("list", Backend.page(recommended, r.qInt("page", 1), r.qInt("page_size", 10)));
            return list;
        });
    }
}
