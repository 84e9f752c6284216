// Part of the backend stand-in (see Backend): the user/account endpoints of the user host - SMS
// codes (issued here and printed on the console, as no SMS can be sent), the image captcha, login
// by SMS code, password or third-party account, phone binding, password reset, user info, access
// token refresh, logout and closing the account; the user's delivery addresses; the doctors a
// user follows and the articles a user collects; the VIP plans. A new user gets the new-user
// coupons (Orders).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

class Account implements Backend.Area {

    /** Warning code of a third-party account that has no phone bound yet (LoginActivity.onWarn). */
    static final String NOT_BOUND = "20005";
    static final String WRONG_CODE = "40002";
    static final String WRONG_PASSWORD = "40003";
    static final String NO_USER = "40004";
    static final long SMS_CODE_SECONDS = 5 * 60;

    private Store store;

    @Override
    public void register(Backend b) {
        store = b.store;
        b.on("POST", "/api/{version}/sms_code", this::sendSmsCode);
        b.on("POST", "/api/{version}/sms_code/verify", r -> {
            checkSmsCode(r.need("phone"), r.q("area_code"), r.need("verification_code"), false);
            return smsBean(200);
        });
        b.on("GET", "/api/{version}/get_captcha", this::captcha);
        b.on("POST", "/api/{version}/users/login", this::login);
        b.on("POST", "/api/{version}/users/author_login", this::thirdLogin);
        b.on("POST", "/api/{version}/users/bind", this::bindPhone);
        b.on("POST", "/api/{version}/users/bind_three", r -> {
            JSONObject user = r.user();
            if (user.getLongValue("user_id") != Long.parseLong(r.need("user_id"))) {
                throw new Backend.Fail(Backend.FORBIDDEN, "无权访问该用户");
            }
            bind(user, r.need("login_type"), r.need("unionid"), r.q("openid"), r.q("nickname"), r.q("avatar"));
            return store.issueLogin(user);
        });
        b.on("PUT", "/api/{version}/users/{user_id}/un_bind", r -> {
            JSONObject user = r.user("user_id");
            String type = r.need("type");
            store.table("third_accounts").removeIf(t -> t.getLongValue("user_id") == user.getLongValue("user_id")
                    && type.equals(t.getString("login_type")));
            return store.issueLogin(user);
        });
        b.on("POST", "/api/{version}/users/find_pwd", this::resetPassword);
        b.on("GET", "/api/{version}/users/{id}", r -> userInfo(r.user("id")));
        b.on("PUT", "/api/{version}/users/{user_id}", r -> {
            JSONObject user = r.user("user_id");
            if (r.q("nickname") != null) {
                user.put("nickname", r.q("nickname"));
            }
            if (r.q("avatar") != null) {
                user.put("avatar", store.fileUrl(r.q("avatar")));
            }
            return userInfo(user);
        });
        b.on("GET", "/api/{version}/phone", r -> {
            r.user();
            JSONObject info = new JSONObject();
            info.put("is_have", findUser(r.need("phone"), r.q("area_code")) != null);
            return info;
        });
        b.on("PUT", "/api/{version}/users/phone/{user_id}", r -> {
            JSONObject user = r.user("user_id");
            String phone = r.need("phone");
            if (findUser(phone, r.q("area_code")) != null) {
                throw new Backend.Fail(Backend.BAD_REQUEST, "此手机号已存在");
            }
            checkSmsCode(phone, r.q("area_code"), r.need("verification_code"), true);
            user.put("phone", phone);
            user.put("area_code", areaCode(r.q("area_code")));
            return userInfo(user);
        });
        b.on("PUT", "/api/{version}/users/{user_id}/access_token", this::refreshToken);
        b.on("POST", "/auth/logout", r -> {
            JSONObject token = store.tokenOf(r.authorization);
            if (token != null) {
                store.table("tokens").remove(token);
            }
            return true;
        });
        b.on("DELETE", "/api/{version}/users/logout_user", r -> {
            long userId = r.user().getLongValue("user_id");
            store.table("users").removeIf(u -> u.getLongValue("user_id") == userId);
            store.table("tokens").removeIf(t -> t.getLongValue("user_id") == userId);
            store.table("third_accounts").removeIf(t -> t.getLongValue("user_id") == userId);
            return new JSONObject();
        });
        b.on("GET", "/api/{version}/users/{id}/addresses", r -> {
            long userId = r.user("id").getLongValue("user_id");
            List<JSONObject> mine = store.select("addresses", a -> a.getLongValue("user_id") == userId);
            // The default address comes first.
            mine.sort((x, y) -> Boolean.compare(y.getBooleanValue("is_default"), x.getBooleanValue("is_default")));
            return new JSONObject().fluentPut("addresses", Backend.page(mine, r.qInt("page", 1), r.qInt("page_size", 10)));
        });
        b.on("GET", "/api/{version}/users/{user_id}/address/{address_id}", r ->
                address(r.user("user_id").getLongValue("user_id"), r.pathLong("address_id")));
        b.on("POST", "/api/{version}/users/{id}/addresses", r -> {
            JSONObject address = new JSONObject().fluentPut("address_id", store.nextId())
                    .fluentPut("user_id", r.user("id").getLongValue("user_id"));
            store.table("addresses").add(address);
            return saveAddress(address, r);
        });
        b.on("PUT", "/api/{version}/users/{id}/addresses/{address_id}", r ->
                saveAddress(address(r.user("id").getLongValue("user_id"), r.pathLong("address_id")), r));
        b.on("DELETE", "/api/{version}/users/{user_id}/addresses", r -> {
            long userId = r.user("user_id").getLongValue("user_id");
            List<String> ids = Arrays.asList(r.need("address_ids").split(","));
            store.table("addresses").removeIf(a -> a.getLongValue("user_id") == userId && ids.contains(a.getString("address_id")));
            return new JSONObject();
        });
        b.on("GET", "/api/{version}/hide_menus", r -> {
            JSONObject menus = new JSONObject();
            menus.put("hide_menus", store.setting("hide_menus"));
            return menus;
        });
        collections(b);
        followedDoctors(b);
        b.on("GET", "/api/{version}/vips", r -> {
            r.user();
            return store.table("vips");
        });
    }

    /** The doctors a user follows (followed_doctors: user_id, doctor_id): follow, unfollow, the list newest first. */
    private void followedDoctors(Backend b) {
        b.on("POST", "/api/{version}/users/{user_id}/follower/{doctor_id}", r -> {
            long userId = r.user("user_id").getLongValue("user_id");
            long doctorId = Treatment.doctorOf(store, r.pathLong("doctor_id")).getLongValue("id");
            if (store.find("followed_doctors", f -> f.getLongValue("user_id") == userId && f.getLongValue("doctor_id") == doctorId) == null) {
                store.table("followed_doctors").add(new JSONObject().fluentPut("user_id", userId).fluentPut("doctor_id", doctorId));
            }
            return new JSONObject();
        });
        b.on("DELETE", "/api/{version}/users/{user_id}/follower/{doctor_id}", r -> {
            long userId = r.user("user_id").getLongValue("user_id");
            store.table("followed_doctors").removeIf(f -> f.getLongValue("user_id") == userId && f.getLongValue("doctor_id") == r.pathLong("doctor_id"));
            return new JSONObject();
        });
        b.on("GET", "/api/{version}/users/{user_id}/followers", r -> {
            long userId = r.user("user_id").getLongValue("user_id");
            List<JSONObject> doctors = new ArrayList<>();
            for (JSONObject f : store.select("followed_doctors", f -> f.getLongValue("user_id") == userId)) {
                doctors.add(0, Treatment.doctorView(store, Treatment.doctorOf(store, f.getLongValue("doctor_id")), userId));
            }
            return new JSONObject().fluentPut("followers", Backend.page(doctors, r.qInt("page", 1), r.qInt("page_size", 10)));
        });
    }

    /** The articles a user collects: whether one is collected, collecting, removing some, the list newest first. */
    private void collections(Backend b) {
        b.on("GET", "/api/{version}/users/{user_id}/collection/{article_id}", r -> {
            long userId = r.user("user_id").getLongValue("user_id");
            return new JSONObject().fluentPut("is_collect", store.find("collections", c -> c.getLongValue("user_id") == userId
                    && c.getLongValue("article_id") == r.pathLong("article_id")) != null);
        });
        b.on("POST", "/api/{version}/users/{user_id}/collection/{article_id}", r -> {
            long userId = r.user("user_id").getLongValue("user_id");
            long articleId = Articles.article(store, r.pathLong("article_id")).getLongValue("article_id");
            if (store.find("collections", c -> c.getLongValue("user_id") == userId && c.getLongValue("article_id") == articleId) == null) {
                store.table("collections").add(new JSONObject().fluentPut("user_id", userId).fluentPut("article_id", articleId)
                        .fluentPut("collect_time", System.currentTimeMillis()));
            }
            return new JSONObject();
        });
        b.on("DELETE", "/api/{version}/users/{user_id}/collection/{article_ids}", r -> {
            long userId = r.user("user_id").getLongValue("user_id");
            List<String> ids = Arrays.asList(r.path.get("article_ids").split(","));
            store.table("collections").removeIf(c -> c.getLongValue("user_id") == userId && ids.contains(c.getString("article_id")));
            return new JSONObject();
        });
        b.on("GET", "/api/{version}/users/{user_id}/collections", r -> {
            long userId = r.user("user_id").getLongValue("user_id");
            List<JSONObject> collected = new ArrayList<>();
            for (JSONObject c : store.select("collections", c -> c.getLongValue("user_id") == userId)) {
                collected.add(0, Articles.listItem(Articles.article(store, c.getLongValue("article_id")))
                        .fluentPut("collect_time", c.getLongValue("collect_time")));
            }
            return new JSONObject().fluentPut("collections", Backend.page(collected, r.qInt("page", 1), r.qInt("page_size", 10)));
        });
    }

    /** The user's delivery address, else 404. */
    private JSONObject address(long userId, long addressId) {
        JSONObject address = store.find("addresses", a -> a.getLongValue("user_id") == userId && a.getLongValue("address_id") == addressId);
        if (address == null) {
            throw new Backend.Fail(Backend.NOT_FOUND, "地址不存在");
        }
        return address;
    }

    /** Fills the address from the request; a default address makes the user's others not default. */
    private JSONObject saveAddress(JSONObject address, Req r) {
        for (String key : new String[]{"nickname", "phone", "area", "address"}) {
            address.put(key, r.need(key));
        }
        address.put("tag_name", r.q("tag_name"));
        address.put("is_default", "1".equals(r.q("is_default")));
        if (address.getBooleanValue("is_default")) {
            for (JSONObject other : store.select("addresses", a -> a.getLongValue("user_id") == address.getLongValue("user_id"))) {
                other.put("is_default", other == address);
            }
        }
        return new JSONObject();
    }

    private static String areaCode(String areaCode) {
        return areaCode == null ? "86" : areaCode.replace("+", "");
    }

    private JSONObject findUser(String phone, String areaCode) {
        String area = areaCode(areaCode);
        return store.find("users", u -> phone.equals(u.getString("phone")) && area.equals(u.getString("area_code")));
    }

    private static JSONObject smsBean(int status) {
        JSONObject bean = new JSONObject();
        bean.put("status_code", status);
        return bean;
    }

    private Object sendSmsCode(Req r) {
        String phone = r.need("phone");
        String area = areaCode(r.q("area_code"));
        store.table("sms_codes").removeIf(c -> phone.equals(c.getString("phone")) && area.equals(c.getString("area_code")));
        JSONObject code = new JSONObject();
        code.put("phone", phone);
        code.put("area_code", area);
        code.put("code", store.randomDigits(6));
        code.put("expires", System.currentTimeMillis() / 1000 + SMS_CODE_SECONDS);
        store.table("sms_codes").add(code);
        System.out.println("backend: SMS code for +" + area + " " + phone + ": " + code.getString("code"));
        return smsBean(200);
    }

    /** Checks the code last sent to the phone; a used code is spent. */
    private void checkSmsCode(String phone, String areaCode, String code, boolean spend) {
        String area = areaCode(areaCode);
        JSONObject sent = store.find("sms_codes", c -> phone.equals(c.getString("phone")) && area.equals(c.getString("area_code")));
        if (sent == null || !sent.getString("code").equals(code)
                || sent.getLongValue("expires") <= System.currentTimeMillis() / 1000) {
            throw new Backend.Fail(WRONG_CODE, "验证码错误或已过期");
        }
        if (spend) {
            store.table("sms_codes").remove(sent);
        }
    }

    /** The user of the phone; a phone seen for the first time becomes a new user. */
    private JSONObject userOfPhone(String phone, String areaCode) {
        JSONObject user = findUser(phone, areaCode);
        if (user == null) {
            user = new JSONObject();
            user.put("user_id", store.nextId());
            user.put("phone", phone);
            user.put("area_code", areaCode(areaCode));
            user.put("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            user.put("avatar", "");
            user.put("created_time", System.currentTimeMillis() / 1000);
            store.table("users").add(user);
            Orders.grantNewUserCoupons(store, user.getLongValue("user_id"));
        }
        return user;
    }

    /** login_type 1: phone and SMS code; 3: phone and password. */
    private Object login(Req r) {
        String phone = r.need("phone");
        JSONObject user;
        if ("3".equals(r.q("login_type"))) {
            user = findUser(phone, r.q("area_code"));
            if (user == null || user.getString("password") == null || !user.getString("password").equals(r.q("password"))) {
                throw new Backend.Fail(WRONG_PASSWORD, "账号或密码错误");
            }
        } else {
            checkSmsCode(phone, r.q("area_code"), r.need("verification_code"), true);
            user = userOfPhone(phone, r.q("area_code"));
        }
        user.put("last_login_ip", r.q("ip") != null ? r.q("ip") : r.remoteAddress);
        return store.issueLogin(user);
    }

    private Object thirdLogin(Req r) {
        String type = r.need("login_type");
        String unionid = r.need("unionid");
        JSONObject account = store.find("third_accounts", t -> type.equals(t.getString("login_type")) && unionid.equals(t.getString("unionid")));
        if (account == null) {
            // The profile is kept for the phone binding that follows (it sends none).
            store.table("third_profiles").removeIf(t -> type.equals(t.getString("login_type")) && unionid.equals(t.getString("unionid")));
            store.table("third_profiles").add(new JSONObject().fluentPut("login_type", type).fluentPut("unionid", unionid)
                    .fluentPut("nickname", r.q("nickname")).fluentPut("avatar", r.q("avatar")));
            throw new Backend.Fail(NOT_BOUND, "请绑定手机号");
        }
        return store.issueLogin(store.find("users", u -> u.getLongValue("user_id") == account.getLongValue("user_id")));
    }

    /** Binds a third-party account to the phone's user (made if new) and logs in. */
    private Object bindPhone(Req r) {
        String phone = r.need("phone");
        checkSmsCode(phone, r.q("area_code"), r.need("verification_code"), true);
        JSONObject user = userOfPhone(phone, r.q("area_code"));
        String type = r.need("type");
        String unionid = r.need("unionid");
        JSONObject profile = store.find("third_profiles", t -> type.equals(t.getString("login_type")) && unionid.equals(t.getString("unionid")));
        bind(user, type, unionid, r.q("openid"), profile == null ? null : profile.getString("nickname"),
                profile == null ? null : profile.getString("avatar"));
        return store.issueLogin(user);
    }

    private void bind(JSONObject user, String type, String unionid, String openid, String nickname, String avatar) {
        List<JSONObject> accounts = store.table("third_accounts");
        accounts.removeIf(t -> type.equals(t.getString("login_type"))
                && (unionid.equals(t.getString("unionid")) || t.getLongValue("user_id") == user.getLongValue("user_id")));
        JSONObject account = new JSONObject();
        account.put("user_id", user.getLongValue("user_id"));
        account.put("login_type", type);
        account.put("unionid", unionid);
        account.put("openid", openid);
        account.put("nickname", nickname);
        account.put("avatar", avatar);
        accounts.add(account);
    }

    private Object captcha(Req r) throws IOException {
        String text = store.randomDigits(4);
        store.table("captchas").removeIf(c -> r.remoteAddress.equals(c.getString("address")));
        JSONObject captcha = new JSONObject();
        captcha.put("address", r.remoteAddress);
        captcha.put("code", text);
        store.table("captchas").add(captcha);
        JSONObject bean = new JSONObject();
        bean.put("data", "data:image/png;base64," + Base64.getEncoder().encodeToString(digitsPng(text)));
        return bean;
    }

    /** Draws the digits as seven-segment figures (no font needed). */
    private static byte[] digitsPng(String digits) throws IOException {
        // Segments a-g of each digit, as bits.
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] bars = {{2, 0, 12, 2}, {14, 2, 2, 12}, {14, 16, 2, 12}, {2, 28, 12, 2}, {0, 16, 2, 12}, {0, 2, 2, 12}, {2, 14, 12, 2}};
        BufferedImage image = new BufferedImage(24 * digits.length() + 8, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < digits.length(); i++) {
            int bits = segments[digits.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((bits >> s & 1) != 0) {
                    g.fillRect(8 + 24 * i + bars[s][0], 5 + bars[s][1], bars[s][2], bars[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** Sets a new password; needs the SMS code and the captcha last shown to this caller. */
    private Object resetPassword(Req r) {
        String phone = r.need("phone");
        JSONObject captcha = store.find("captchas", c -> r.remoteAddress.equals(c.getString("address")));
        if (captcha == null || !captcha.getString("code").equals(r.q("captcha_code"))) {
            throw new Backend.Fail(WRONG_CODE, "图形验证码错误");
        }
        store.table("captchas").remove(captcha);
        JSONObject user = findUser(phone, r.q("area_code"));
        if (user == null) {
            throw new Backend.Fail(NO_USER, "该手机号未注册");
        }
        checkSmsCode(phone, r.q("area_code"), r.need("sms_code"), true);
        user.put("password", r.need("reset_password"));
        return new JSONObject();
    }

    private Object refreshToken(Req r) {
        long userId = r.pathLong("user_id");
        String refresh = r.need("refresh_token");
        JSONObject token = store.find("tokens", t -> t.getLongValue("user_id") == userId && refresh.equals(t.getString("refresh_token")));
        if (token == null || token.getLongValue("refresh_expires") <= System.currentTimeMillis() / 1000) {
            throw new Backend.Fail(Backend.LOGIN_INVALID, "登录已失效，请重新登录");
        }
        store.table("tokens").remove(token);
        return store.issueLogin(store.find("users", u -> u.getLongValue("user_id") == userId));
    }

    /** The app's UserInfoBean: the user with its bindings and counts from the store. */
    private JSONObject userInfo(JSONObject user) {
        long userId = user.getLongValue("user_id");
        JSONObject info = new JSONObject();
        for (String key : new String[]{"user_id", "phone", "area_code", "nickname", "avatar", "created_time"}) {
            info.put(key, user.get(key));
        }
        for (JSONObject account : store.select("third_accounts", t -> t.getLongValue("user_id") == userId)) {
            JSONObject bind = new JSONObject();
            bind.put("nickname", account.getString("nickname"));
            info.put(account.getString("login_type") + "_bind", bind);
        }
        info.put("archives_count", store.select("archives", a -> a.getLongValue("user_id") == userId).size());
        info.put("coupons_count", store.select("user_coupons", c -> c.getLongValue("user_id") == userId).size());
        info.put("followers_count", store.select("followed_doctors", f -> f.getLongValue("user_id") == userId).size());
        return info;
    }
}
