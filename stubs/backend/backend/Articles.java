// Part of the backend stand-in (see Backend): the endpoints of the article host - area codes and
// areas, protocols, the app version and its package, feedback, the welcome ad, banners, article
// categories and articles, comments on articles and their likes, health services, topics and
// assessments, hot search words and the encyclopedia.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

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
        // A download_url of this stand-in ("/apk/NAME") is answered as its full address.
        b.on("GET", "/api/{version}/versions", r -> {
            JSONObject version = (JSONObject) store.setting("app_version").clone();
            String url = version.getString("download_url");
            return version.fluentPut("download_url", url != null && url.startsWith("/") ? store.baseUrl + url : url);
        });
        // Feedback (no login needed): kept with its phone and the time it came.
        b.on("POST", "/api/{version}/suggestions", r -> {
            JSONObject body = r.json();
            if (body.getString("content") == null || body.getString("phone") == null) {
                throw new Backend.Fail(Backend.BAD_REQUEST, "请填写反馈内容和手机号");
            }
            store.table("suggestions").add(new JSONObject().fluentPut("phone", body.getString("phone"))
                    .fluentPut("content", body.getString("content")).fluentPut("created_time", System.currentTimeMillis()));
            return new JSONObject();
        });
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
        // A category's articles, or those whose title holds the keywords: set on top first, then newest.
        b.on("GET", "/api/{version}/articles", r -> {
            String category = r.q("category_id");
            String keywords = r.q("keywords");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject article : store.select("articles", a -> (category == null || category.equals(a.getString("category_id")))
                    && (keywords == null || a.getString("title").contains(keywords)))) {
                found.add(listItem(article));
            }
            found.sort(Comparator.comparing((JSONObject a) -> !a.getBooleanValue("is_top"))
                    .thenComparing(a -> -a.getLongValue("created_time")));
            JSONObject list = new JSONObject();
            list.put("list", Backend.page(found, r.qInt("page", 1), r.qInt("page_size", 10)));
            return list;
        });
        // The Find tab's health services: the health items grouped by type.
        b.on("GET", "/api/{version}/health/recommend", r -> {
            Map<Integer, List<JSONObject>> groups = new TreeMap<>();
            for (JSONObject item : store.table("health_items")) {
                groups.computeIfAbsent(item.getIntValue("type"), t -> new ArrayList<>()).add(item);
            }
            List<JSONObject> services = new ArrayList<>();
            groups.forEach((type, items) -> services.add(new JSONObject().fluentPut("type", type).fluentPut("items", items)));
            return services;
        });
        // An installation package, as the app version's download_url names it ("/apk/NAME").
        b.on("GET", "/apk/{name}", r -> {
            JSONObject apk = store.find("apks", a -> a.getString("name").equals(r.path.get("name")));
            if (apk == null) {
                throw new Backend.Fail(Backend.NOT_FOUND, "安装包不存在");
            }
            return new Backend.Raw(apk.getString("content"));
        });
        articleAndComments(b);
        healthTopics(b);
        search(b);
    }

    /** An article (each read counts a view), its comments with their replies, and likes on comments. */
    private static void articleAndComments(Backend b) {
        Store store = b.store;
        b.on("GET", "/api/{version}/articles/{id}", r -> {
            JSONObject article = article(store, r.pathLong("id"));
            article.put("pageviews", article.getIntValue("pageviews") + 1);
            JSONObject detail = new JSONObject();
            detail.put("title", article.getString("title"));
            detail.put("content", article.getString("content"));
            detail.put("page_views", String.valueOf(article.getIntValue("pageviews")));
            return detail;
        });
        // Top-level comments newest first, a page at a time, each with all its replies oldest first;
        // is_like is for the user the query names.
        b.on("GET", "/api/{version}/articles/{id}/comments", r -> {
            long articleId = r.pathLong("id");
            long viewer = r.q("user_id") == null ? -1 : Long.parseLong(r.q("user_id"));
            List<JSONObject> threads = new ArrayList<>();
            for (JSONObject c : store.select("comments", c -> c.getLongValue("article_id") == articleId && c.getLongValue("parent_id") == 0)) {
                JSONObject thread = commentView(store, c, viewer);
                List<JSONObject> replies = new ArrayList<>();
                for (JSONObject reply : store.select("comments", x -> x.getLongValue("parent_id") == c.getLongValue("comment_id"))) {
                    replies.add(commentView(store, reply, viewer));
                }
                thread.put("replies", replies);
                threads.add(0, thread);
            }
            JSONObject bean = commentsCount(store, articleId);
            bean.put("comments", Backend.page(threads, r.qInt("page", 1), r.qInt("page_size", 10)));
            return bean;
        });
        // A comment on the article, or with comment_id a reply that joins the thread of that comment.
        b.on("POST", "/api/{version}/articles/{id}/comments", r -> {
            JSONObject user = r.user();
            long articleId = article(store, r.pathLong("id")).getLongValue("article_id");
            JSONObject body = r.json();
            String content = body.getString("content");
            if (content == null || content.trim().isEmpty()) {
                throw new Backend.Fail(Backend.BAD_REQUEST, "评论内容不能为空");
            }
            JSONObject comment = new JSONObject();
            comment.put("comment_id", store.nextId());
            comment.put("article_id", articleId);
            comment.put("parent_id", 0L);
            if (body.containsKey("comment_id")) {
                JSONObject to = comment(store, articleId, body.getLongValue("comment_id"));
                long thread = to.getLongValue("parent_id");
                comment.put("parent_id", thread != 0 ? thread : to.getLongValue("comment_id"));
                // Only a reply to a reply names whom it answers; a thread's replies answer its head.
                comment.put("reply_nickname", thread != 0 ? to.getString("nickname") : null);
            }
            comment.put("user_id", user.getLongValue("user_id"));
            comment.put("nickname", user.getString("nickname"));
            comment.put("avatar", user.getString("avatar"));
            comment.put("content", content.trim());
            JSONObject address = body.get("address") instanceof String ? JSON.parseObject(body.getString("address")) : body.getJSONObject("address");
            comment.put("province", address == null ? "" : address.getString("province"));
            comment.put("created_at", System.currentTimeMillis());
            store.table("comments").add(comment);
            return commentsCount(store, articleId);
        });
        b.on("POST", "/api/{version}/articles/{article_id}/comments/{comment_id}/like", r -> {
            long userId = r.user().getLongValue("user_id");
            long commentId = comment(store, r.pathLong("article_id"), r.pathLong("comment_id")).getLongValue("comment_id");
            if (store.find("comment_likes", l -> l.getLongValue("comment_id") == commentId && l.getLongValue("user_id") == userId) == null) {
                JSONObject like = new JSONObject();
                like.put("comment_id", commentId);
                like.put("user_id", userId);
                store.table("comment_likes").add(like);
            }
            return new JSONObject();
        });
        b.on("PUT", "/api/{version}/articles/{article_id}/comments/{comment_id}/dislike", r -> {
            long userId = r.user().getLongValue("user_id");
            long commentId = comment(store, r.pathLong("article_id"), r.pathLong("comment_id")).getLongValue("comment_id");
            store.table("comment_likes").removeIf(l -> l.getLongValue("comment_id") == commentId && l.getLongValue("user_id") == userId);
            return new JSONObject();
        });
    }

    static JSONObject article(Store store, long id) {
        JSONObject article = store.find("articles", a -> a.getLongValue("article_id") == id);
        if (article == null) {
            throw new Backend.Fail(Backend.NOT_FOUND, "文章不存在");
        }
        return article;
    }

    /** An article as the lists show it: without its content. */
    static JSONObject listItem(JSONObject article) {
        JSONObject item = (JSONObject) article.clone();
        item.remove("content");
        return item;
    }

    private static JSONObject comment(Store store, long articleId, long commentId) {
        JSONObject comment = store.find("comments", c -> c.getLongValue("comment_id") == commentId && c.getLongValue("article_id") == articleId);
        if (comment == null) {
            throw new Backend.Fail(Backend.NOT_FOUND, "评论不存在");
        }
        return comment;
    }

    private static JSONObject commentsCount(Store store, long articleId) {
        JSONObject bean = new JSONObject();
        bean.put("comments_count", store.select("comments", c -> c.getLongValue("article_id") == articleId).size());
        return bean;
    }

    /** A comment as the app's CommentBean reads it: its author, place, likes and whether the viewer likes it. */
    private static JSONObject commentView(Store store, JSONObject c, long viewer) {
        JSONObject view = new JSONObject();
        view.put("comment_id", c.getLongValue("comment_id"));
        JSONObject user = new JSONObject();
        user.put("user_id", c.getLongValue("user_id"));
        user.put("nickname", c.getString("nickname"));
        user.put("avatar", c.getString("avatar"));
        view.put("user", user);
        JSONObject address = new JSONObject();
        address.put("province", c.getString("province"));
        view.put("address", address);
        view.put("reply_nickname", c.getString("reply_nickname"));
        view.put("content", c.getString("content"));
        view.put("created_at", c.getLongValue("created_at"));
        List<JSONObject> likes = store.select("comment_likes", l -> l.getLongValue("comment_id") == c.getLongValue("comment_id"));
        view.put("likes", likes.size());
        view.put("is_like", likes.stream().anyMatch(l -> l.getLongValue("user_id") == viewer));
        return view;
    }

    /** Health topics and assessments (items of the health services by type) and the articles of a topic. */
    private static void healthTopics(Backend b) {
        Store store = b.store;
        b.on("GET", "/api/{version}/health/{id}", r -> store.select("health_items", i -> i.getIntValue("type") == r.pathLong("id")));
        b.on("GET", "/api/{version}/health/topics/{term_id}", r -> {
            long termId = r.pathLong("term_id");
            List<JSONObject> articles = new ArrayList<>();
            for (JSONObject in : store.select("topic_articles", t -> t.getLongValue("term_id") == termId)) {
                articles.add(listItem(article(store, in.getLongValue("article_id"))));
            }
            JSONObject list = new JSONObject();
            list.put("list", Backend.page(articles, r.qInt("page", 1), r.qInt("page_size", 10)));
            return list;
        });
    }

    /** Hot search words and the encyclopedia entries whose title or summary holds the keywords. */
    private static void search(Backend b) {
        Store store = b.store;
        b.on("GET", "/api/{version}/search/hot", r -> store.table("hot_search"));
        b.on("GET", "/api/{version}/baike", r -> {
            String keywords = r.q("keywords");
            List<JSONObject> found = store.select("baike", e -> keywords == null
                    || e.getString("title").contains(keywords) || e.getString("summary").contains(keywords));
            JSONObject list = new JSONObject();
            list.put("items", Backend.page(found, r.qInt("page", 1), r.qInt("page_size", 10)));
            return list;
        });
    }
}
