// Part of the backend stand-in (see Backend): the endpoints of the order host (coupons, gifts, orders and payments: an order is created and payment parameters returned; nothing becomes paid). Served: the user's coupons and drug orders; consultation, reward and VIP orders with their payment parameters, the coupons an order may use, the doctors' rewards.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class Orders implements Backend.Area {

    @Override
    public void register(Backend b) {
        Store store = b.store;
        // The user's coupons (user_coupons: user_id, coupon_id, used) with their kind from coupons,
        // by state: not_used, used or expired (end_time, in ms, passed).
        b.on("GET", "/api/{version}/users/{user_id}/coupons", r -> {
            long userId = r.user("user_id").getLongValue("user_id");
            List<JSONObject> coupons = new ArrayList<>();
            for (JSONObject held : store.select("user_coupons", c -> c.getLongValue("user_id") == userId)) {
                JSONObject coupon = (JSONObject) store.find("coupons", c -> c.getLongValue("coupon_id") == held.getLongValue("coupon_id")).clone();
                String state = held.getBooleanValue("used") ? "used"
                        : coupon.getLongValue("end_time") < System.currentTimeMillis() ? "expired" : "not_used";
                if (state.equals(r.need("type"))) {
                    coupons.add(coupon);
                }
            }
            return new JSONObject().fluentPut("coupons", Backend.page(coupons, r.qInt("page", 1), r.qInt("page_size", 10)));
        });
        // The user's drug orders (made on the shop's web pages), newest first.
        b.on("GET", "/api/{version}/users/{user_id}/order/prescriptions", r -> {
            long userId = r.user("user_id").getLongValue("user_id");
            List<JSONObject> orders = store.select("drug_orders", o -> o.getLongValue("user_id") == userId);
            orders.sort((x, y) -> Long.compare(y.getLongValue("action_time"), x.getLongValue("action_time")));
            return new JSONObject().fluentPut("orders", Backend.page(orders, r.qInt("page", 1), r.qInt("page_size", 10)));
        });
        orders(b);
    }

    /** orderState: 1 to pay, 2 in consultation, 3 finished, 6 waiting for the doctor, 8 settled (paid or nothing to pay). */
    static final int UNPAID = 1, SETTLED = 8;

    /** The catalogue's coupons for new users, given to a user when it is made. */
    static void grantNewUserCoupons(Store store, long userId) {
        for (JSONObject coupon : store.select("coupons", c -> c.getBooleanValue("new_user"))) {
            store.table("user_coupons").add(new JSONObject().fluentPut("user_id", userId)
                    .fluentPut("coupon_id", coupon.getLongValue("coupon_id")).fluentPut("used", false));
        }
    }

    /** Consultation orders, rewards to doctors and VIP plans: made, (re)priced for payment, looked up. */
    private static void orders(Backend b) {
        Store store = b.store;
        b.on("GET", "/api/{version}/users/{user_id}/coupons/can_use", r -> {
            long userId = r.user("user_id").getLongValue("user_id");
            String doctorId = r.q("doctor_id");
            List<JSONObject> usable = new ArrayList<>();
            for (JSONObject held : store.select("user_coupons", c -> c.getLongValue("user_id") == userId && !c.getBooleanValue("used"))) {
                JSONObject coupon = usableCoupon(store, held, r.need("use_type"));
                if (coupon != null) {
                    // A free consultation covers the doctor's dearest service.
                    if ("1".equals(coupon.getString("type")) && doctorId != null) {
                        JSONObject doctor = Treatment.doctorOf(store, Long.parseLong(doctorId));
                        coupon.put("discount", doctor.getJSONArray("services").stream()
                                .mapToDouble(x -> ((JSONObject) x).getDoubleValue("discount_price")).max().orElse(0));
                    }
                    usable.add(coupon);
                }
            }
            return usable;
        });
        b.on("POST", "/api/{version}/users/{user_id}/order", r -> {
            JSONObject order = newOrder(store, r.user("user_id"), r.json());
            store.table("orders").add(order);
            return payment(store, order, r.json().getString("pay_type"));
        });
        b.on("POST", "/api/{version}/users/{user_id}/re_order/{order_id}", r -> {
            JSONObject order = orderOf(store, r.user("user_id").getLongValue("user_id"), r.path.get("order_id"));
            if (order.getIntValue("orderState") != UNPAID) {
                throw new Backend.Fail(Backend.BAD_REQUEST, "该订单无需支付");
            }
            return payment(store, order, r.json().getString("pay_type"));
        });
        b.on("GET", "/api/{version}/users/{user_id}/order", r -> {
            long userId = r.user("user_id").getLongValue("user_id");
            String tradeNo = r.need("out_trade_no");
            JSONObject order = store.find("orders", o -> o.getLongValue("user_id") == userId && tradeNo.equals(o.getString("out_trade_no")));
            if (order == null) {
                throw new Backend.Fail(Backend.NOT_FOUND, "订单不存在");
            }
            return orderView(store, order);
        });
        b.on("GET", "/api/{version}/users/{user_id}/orders/{order_id}", r ->
                orderView(store, orderOf(store, r.user("user_id").getLongValue("user_id"), r.path.get("order_id"))));
        b.on("GET", "/api/{version}/users/{user_id}/inquiry_record", r -> {
            long userId = r.user("user_id").getLongValue("user_id");
            List<JSONObject> orders = new ArrayList<>();
            for (JSONObject order : store.select("orders", o -> o.getLongValue("user_id") == userId && "consultation".equals(o.getString("order_type")))) {
                orders.add(0, orderView(store, order));
            }
            return new JSONObject().fluentPut("services", Backend.page(orders, r.qInt("page", 1), r.qInt("page_size", 10)));
        });
        b.on("GET", "/api/{version}/reward/amounts", r -> store.table("gifts"));
        // The doctor's rewards that were paid, newest first.
        b.on("GET", "/api/{version}/users/{user_id}/order/reward", r -> {
            List<JSONObject> rewards = new ArrayList<>();
            for (JSONObject order : store.select("orders", o -> "reward".equals(o.getString("order_type"))
                    && o.getLongValue("doctor_id") == r.qInt("doctor_id", 0) && o.getIntValue("orderState") == SETTLED)) {
                rewards.add(0, new JSONObject().fluentPut("icon", order.getString("icon")).fluentPut("content", order.getString("content"))
                        .fluentPut("created_time", order.getLongValue("created_time"))
                        .fluentPut("user", new JSONObject().fluentPut("nickname", order.getString("nickname"))));
            }
            return new JSONObject().fluentPut("rewards", Backend.page(rewards, r.qInt("page", 1), r.qInt("page_size", 10)));
        });
    }

    /** The held coupon's kind from the catalogue if it serves this use now, else null. */
    private static JSONObject usableCoupon(Store store, JSONObject held, String useType) {
        JSONObject coupon = (JSONObject) store.find("coupons", c -> c.getLongValue("coupon_id") == held.getLongValue("coupon_id")).clone();
        long now = System.currentTimeMillis();
        return useType.equals(coupon.getString("use_type")) && coupon.getLongValue("start_time") <= now
                && now <= coupon.getLongValue("end_time") ? coupon : null;
    }

    /** A new unpaid order of the kind the body names, priced from the store (a consultation less its coupon). */
    private static JSONObject newOrder(Store store, JSONObject user, JSONObject body) {
        long userId = user.getLongValue("user_id");
        JSONObject order = new JSONObject().fluentPut("order_id", String.valueOf(store.nextId())).fluentPut("user_id", userId)
                .fluentPut("order_type", body.getString("order_type")).fluentPut("orderState", UNPAID)
                .fluentPut("created_time", System.currentTimeMillis());
        double price;
        JSONObject held = null;
        switch (String.valueOf(body.getString("order_type"))) {
            case "consultation":
                JSONObject service = null;
                for (JSONObject doctor : store.table("doctors")) {
                    for (int i = 0; i < doctor.getJSONArray("services").size(); i++) {
                        if (doctor.getJSONArray("services").getJSONObject(i).getIntValue("id") == body.getIntValue("service_id")) {
                            service = doctor.getJSONArray("services").getJSONObject(i);
                            order.put("doctor_id", doctor.getLongValue("id"));
                        }
                    }
                }
                if (service == null) {
                    throw new Backend.Fail(Backend.NOT_FOUND, "服务不存在");
                }
                price = service.getDoubleValue("discount_price");
                order.fluentPut("service_id", service.getIntValue("id")).fluentPut("service_type", service.getIntValue("type")).put("service_price", price);
                if (body.getIntValue("receive_coupon_id") > 0) {
                    held = store.find("user_coupons", c -> c.getLongValue("user_id") == userId && !c.getBooleanValue("used")
                            && c.getLongValue("coupon_id") == body.getIntValue("receive_coupon_id") && usableCoupon(store, c, "consultation") != null);
                    if (held == null) {
                        throw new Backend.Fail(Backend.BAD_REQUEST, "优惠券不可用");
                    }
                    JSONObject coupon = usableCoupon(store, held, "consultation");
                    price = "1".equals(coupon.getString("type")) ? 0 : Math.max(0, price - coupon.getDoubleValue("discount"));
                    order.put("coupon_id", coupon.getLongValue("coupon_id"));
                }
                break;
            case "reward":
                order.put("doctor_id", Treatment.doctorOf(store, body.getLongValue("doctor_id")).getLongValue("id"));
                try {
                    price = Double.parseDouble(body.getString("reward_amount"));
                } catch (RuntimeException e) {
                    price = 0;
                }
                if (price <= 0) {
                    throw new Backend.Fail(Backend.BAD_REQUEST, "打赏金额有误");
                }
                order.fluentPut("icon", body.getString("icon")).fluentPut("title", body.getString("title"))
                        .fluentPut("content", body.getString("content")).put("nickname", user.getString("nickname"));
                break;
            case "vip":
                JSONObject vip = store.find("vips", v -> v.getIntValue("vip_id") == body.getIntValue("vip_id"));
                if (vip == null) {
                    throw new Backend.Fail(Backend.NOT_FOUND, "会员套餐不存在");
                }
                order.put("vip_id", vip.getIntValue("vip_id"));
                // Plans are priced in fen, orders in yuan.
                price = vip.getDoubleValue("price") / 100;
                break;
            default:
                throw new Backend.Fail(Backend.BAD_REQUEST, "不支持的订单类型");
        }
        order.put("price", price);
        // Nothing to pay: settled at once, and its coupon is spent.
        if (price <= 0) {
            order.put("orderState", SETTLED);
            if (held != null) {
                held.put("used", true);
            }
        }
        return order;
    }

    /**
     * The payment parameters of an order under a new trade number: for Alipay (ali_app) the order
     * string its SDK takes, for WeChat (wx_app) the signed request its SDK takes; empty when there is
     * nothing to pay. The stand-in takes no payment, so no order ever becomes paid here.
     */
    private static JSONObject payment(Store store, JSONObject order, String payType) throws Exception {
        String tradeNo = "T" + System.currentTimeMillis() + order.getString("order_id");
        order.put("out_trade_no", tradeNo);
        JSONObject pay = new JSONObject().fluentPut("order_id", order.getString("order_id")).fluentPut("out_trade_no", tradeNo);
        boolean due = order.getIntValue("orderState") == UNPAID;
        String amount = String.format(java.util.Locale.ROOT, "%.2f", order.getDoubleValue("price"));
        if ("wx_app".equals(payType)) {
            JSONObject account = store.setting("wechat_pay");
            java.util.TreeMap<String, String> req = new java.util.TreeMap<>();
            req.put("appid", account.getString("appid"));
            req.put("partnerid", account.getString("partnerid"));
            req.put("prepayid", "wx" + tradeNo);
            req.put("package", "Sign=WXPay");
            req.put("noncestr", store.randomDigits(16));
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder signed = new StringBuilder();
            req.forEach((k, v) -> signed.append(k).append('=').append(v).append('&'));
            byte[] md5 = java.security.MessageDigest.getInstance("MD5")
                    .digest(signed.append("key=").append(account.getString("key")).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            req.put("sign", String.format("%032X", new java.math.BigInteger(1, md5)));
            pay.put("pay_params", due ? req : null);
        } else {
            pay.put("pay_params", due ? "out_trade_no=" + tradeNo + "&total_amount=" + amount + "&subject=" + order.getString("order_type") : "");
        }
        return pay;
    }

    /** The user's order the id names, else not found. */
    static JSONObject orderOf(Store store, long userId, String orderId) {
        JSONObject order = store.find("orders", o -> o.getLongValue("user_id") == userId && orderId.equals(o.getString("order_id")));
        if (order == null) {
            throw new Backend.Fail(Backend.NOT_FOUND, "订单不存在");
        }
        return order;
    }

    /** The logged-in user's order of the path's order_id, which must be settled (paid or free). */
    static JSONObject settledOrder(Store store, Req r) {
        JSONObject order = orderOf(store, r.user().getLongValue("user_id"), r.path.get("order_id"));
        if (order.getIntValue("orderState") == UNPAID) {
            throw new Backend.Fail(Backend.FORBIDDEN, "订单未支付");
        }
        return order;
    }

    /** The user's latest consultation with the doctor that is settled and not yet over, or null. */
    static JSONObject consultationUnderWay(Store store, long userId, long doctorId) {
        JSONObject found = null;
        for (JSONObject order : store.select("orders", o -> o.getLongValue("user_id") == userId && o.getLongValue("doctor_id") == doctorId
                && "consultation".equals(o.getString("order_type")))) {
            int state = order.getIntValue("orderState");
            found = state == 2 || state == 6 || state == SETTLED ? order : found;
        }
        return found;
    }

    /** The app's TreatmentOrderBean: the order with its doctor and service, and the patient once chosen. */
    static JSONObject orderView(Store store, JSONObject order) {
        JSONObject view = new JSONObject();
        for (String key : new String[]{"order_id", "out_trade_no", "orderState", "price", "created_time", "responseed_at"}) {
            view.put(key, order.get(key));
        }
        JSONObject doctor = store.find("doctors", d -> d.getLongValue("id") == order.getLongValue("doctor_id"));
        if (doctor != null) {
            JSONObject d = new JSONObject();
            for (String key : new String[]{"id", "user_id", "name", "avatar", "title", "department"}) {
                d.put(key, doctor.get(key));
            }
            view.put("doctor", d.fluentPut("service_type", order.get("service_type")).fluentPut("service_price", order.get("service_price")));
        }
        JSONObject archive = store.find("archives", a -> a.getLongValue("archive_id") == order.getLongValue("archive_id"));
        JSONObject patient = new JSONObject().fluentPut("selectArchive", archive != null)
                .fluentPut("description", order.getString("description")).fluentPut("editDiseaseDes", order.getString("description") != null);
        if (archive != null) {
            JSONObject person = Treatment.archiveView(store, archive);
            patient.fluentPut("name", person.get("name")).fluentPut("sex", person.get("sex")).put("age", person.get("age"));
        }
        view.put("patient", patient);
        return view;
    }
}
