// Part of the backend stand-in (see Backend): the IP service ("/" answers the caller's address as
// plain text), the statistics host (page config, the data the app reports) and the knowledge host
// (customer service), and the upload host (files sent by the app, kept by path with their bytes and
// served at /files/PATH, the full address Store.fileUrl gives).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

class Misc implements Backend.Area {

    @Override
    public void register(Backend b) {
        Store store = b.store;
        b.on("GET", "/", r -> new Backend.Raw(r.remoteAddress));
        b.on("GET", "/api/{version}/page_config", r -> store.setting("page_config"));
        // The WeChat customer service of the page that asks (type); none gives an empty answer.
        b.on("GET", "/api/{version}/index/customer_info", r -> {
            JSONObject service = store.find("customer_services", c -> c.getString("type").equals(r.q("type")));
            return service != null ? service : new JSONObject();
        });
        for (String kind : new String[]{"common_data_up", "assembly_data_up", "advert_data_up"}) {
            b.on("POST", "/api/{version}/" + kind, r -> {
                JSONObject record = r.json();
                record.put("kind", kind);
                record.put("received_time", System.currentTimeMillis() / 1000);
                store.table("statistics").add(record);
                return new JSONObject();
            });
        }
        // A file sent as form data is kept under work_path/file_name, the path the app then names
        // (e.g. user/avatar/user_avatar_42.png); rewrite 1 replaces a file of the same path.
        b.on("POST", "/api/{version}/upload", r -> {
            Map<String, String> form = formFields(new String(r.bytes, StandardCharsets.ISO_8859_1));
            if (form.get("work_path") == null || form.get("file_name") == null || form.get("file") == null) {
                throw new Backend.Fail(Backend.BAD_REQUEST, "缺少参数 work_path, file_name 或 file");
            }
            String path = text(form.get("work_path")) + "/" + text(form.get("file_name"));
            if (store.find("uploads", u -> path.equals(u.getString("path"))) != null && !"1".equals(form.get("rewrite"))) {
                throw new Backend.Fail(Backend.BAD_REQUEST, "文件已存在");
            }
            store.table("uploads").removeIf(u -> path.equals(u.getString("path")));
            store.table("uploads").add(new JSONObject().fluentPut("path", path).fluentPut("bucket", text(form.get("bucket")))
                    .fluentPut("bytes", form.get("file").getBytes(StandardCharsets.ISO_8859_1))
                    .fluentPut("uploaded_time", System.currentTimeMillis() / 1000));
            return new JSONObject().fluentPut("path", path);
        });
        b.on("GET", "/files/{path...}", r -> {
            JSONObject upload = store.find("uploads", u -> r.path.get("path").equals(u.getString("path")));
            if (upload == null) {
                throw new Backend.Fail(Backend.NOT_FOUND, "文件不存在");
            }
            String type = URLConnection.guessContentTypeFromName(upload.getString("path"));
            return new Backend.Raw((byte[]) upload.get("bytes"), type != null ? type : "application/octet-stream");
        });
    }

    /** A form field's text (the body is read byte for byte, as ISO-8859-1). */
    private static String text(String field) {
        return field == null ? null : new String(field.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /** The fields of a multipart/form-data body, by name (a file part gives its content). */
    private static Map<String, String> formFields(String body) {
        Map<String, String> fields = new HashMap<>();
        int lineEnd = body.indexOf("\r\n");
        if (lineEnd < 0) {
            return fields;
        }
        String boundary = body.substring(0, lineEnd);
        for (String part : body.split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headersEnd < 0 || name < 0 || name > headersEnd) {
                continue;
            }
            String value = part.substring(headersEnd + 4);
            fields.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                    value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        return fields;
    }
}
