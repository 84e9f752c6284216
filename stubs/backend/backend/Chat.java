// Part of the backend stand-in (see Backend): the endpoints of the chat host. A chat is the user's
// latest settled consultation order with a doctor (Orders: orderState 8 or 6 waiting, 2 in
// consultation, 3 ended), shown as diagnosis_type 1, 2 or 3 and written_type 0 no archive yet, 1 no
// description yet, 2 described. Served: the chat list, a chat's messages newest first with paging
// (chat_messages), read receipts, the call token, the doctor's survey, its state and what the
// patient's survey row shows (surveys, survey_answers), the texts left after the end (SURPLUS) and
// refund notices. Messages come and go over the chat websocket (ChatRelay), which keeps them here
// with save().
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class Chat implements Backend.Area {

    /** Texts the patient may still send after the consultation ends. */
    static final int SURPLUS = 3;

    /** What a notification or the chat list shows for a message that is not text. */
    private static final String[][] SUMMARIES = {{"emoji", "[表情]"}, {"img", "[图片]"}, {"voice", "[语音]"},
            {"audio", "[语音通话]"}, {"video", "[视频通话]"}, {"survey", "[问诊单]"}, {"follow_up", "[随访单]"},
            {"prescription", "[处方]"}, {"trade_end", "[退款通知]"}};

    @Override
    public void register(Backend b) {
        Store store = b.store;
        b.on("GET", "/api/{version}/users/{user_id}/chats", r -> chatList(store, r.user("user_id").getLongValue("user_id"),
                r.qInt("page", 1), r.qInt("page_size", 30)));
        b.on("GET", "/api/{version}/users/{user_id}/messages", r -> {
            long userId = r.user("user_id").getLongValue("user_id");
            JSONObject chat = chatOf(store, userId, Integer.parseInt(r.need("doctor_id")));
            return history(store, chat, r.q("msg_id") == null ? Long.MAX_VALUE : Long.parseLong(r.q("msg_id")), r.qInt("size", 10));
        });
        b.on("GET", "/api/{version}/msg/read/{msg_id}", r -> {
            long userId = r.user().getLongValue("user_id");
            JSONObject message = store.find("chat_messages", m -> m.getLongValue("user_id") == userId
                    && String.valueOf(m.getLongValue("message_id")).equals(r.path.get("msg_id")));
            if (message == null) {
                throw new Backend.Fail(Backend.NOT_FOUND, "消息不存在");
            }
            message.put("read", true);
            return new JSONObject();
        });
        // Token to join a call's channel "<doctor user_id>_<user_id>" (RtcAudioChatActivity).
        b.on("GET", "/api/{version}/voice/token", r -> {
            long userId = r.user().getLongValue("user_id");
            String channel = r.need("channel_id");
            if (userId != Long.parseLong(r.need("user_id")) || !channel.endsWith("_" + userId)) {
                throw new Backend.Fail(Backend.FORBIDDEN, "无权加入该通话");
            }
            JSONObject token = new JSONObject();
            token.put("app_id", store.setting("rtc").getString("app_id"));
            token.put("nonce", store.randomDigits(16));
            token.put("timestamp", System.currentTimeMillis() / 1000 + 24 * 60 * 60);
            token.put("token", store.randomDigits(32));
            token.put("channel_id", channel);
            token.put("user_id", userId);
            store.table("rtc_tokens").add(token);
            return token;
        });
        // The doctor's survey for this chat, with the chat's archive.
        b.on("GET", "/api/{version}/users/survey", r -> {
            JSONObject chat = chatOf(store, userOf(r), Integer.parseInt(r.need("doctor_id")));
            JSONObject survey = store.find("surveys", s -> s.getIntValue("doctor_id") == chat.getIntValue("doctor_id"));
            if (survey == null) {
                throw new Backend.Fail(Backend.NOT_FOUND, "医生暂无问诊单");
            }
            JSONObject bean = new JSONObject();
            bean.put("survey_id", survey.getIntValue("survey_id"));
            bean.put("doctor_id", chat.getIntValue("doctor_id"));
            bean.put("archive_id", chat.getLongValue("archive_id"));
            return bean;
        });
        // 3 answered, 2 to answer (the user has a chat with the doctor), 1 not for this user.
        b.on("GET", "/api/{version}/users/survey/status", r -> {
            long userId = userOf(r);
            int doctorId = Integer.parseInt(r.need("doctor_id"));
            int surveyId = Integer.parseInt(r.need("service_id"));
            JSONObject chat = latestChat(store, userId, doctorId);
            JSONObject bean = new JSONObject();
            bean.put("survey_id", surveyId);
            bean.put("doctor_id", doctorId);
            bean.put("status", store.find("survey_answers", a -> a.getLongValue("user_id") == userId
                    && a.getIntValue("survey_id") == surveyId) != null ? 3 : chat != null ? 2 : 1);
            bean.put("archive_id", chat == null ? 0 : chat.getLongValue("archive_id"));
            return bean;
        });
        // The survey the user answered (the patient's own survey row): the archive it was asked
        // for, as getSurveyId named it to the survey page, and the illness the chat describes.
        b.on("GET", "/api/{version}/surveys/answer", r -> {
            long userId = userOf(r);
            int surveyId = Integer.parseInt(r.need("survey_id"));
            JSONObject survey = store.find("surveys", s -> s.getIntValue("survey_id") == surveyId);
            if (survey == null) {
                throw new Backend.Fail(Backend.NOT_FOUND, "问诊单不存在");
            }
            JSONObject chat = chatOf(store, userId, survey.getIntValue("doctor_id"));
            JSONObject archive = store.find("archives", a -> a.getLongValue("archive_id") == chat.getLongValue("archive_id"));
            if (archive == null) {
                throw new Backend.Fail(Backend.NOT_FOUND, "健康档案不存在");
            }
            JSONObject person = Treatment.archiveView(store, archive);
            JSONObject bean = new JSONObject();
            bean.put("survey_id", surveyId);
            bean.put("doctor_id", survey.getIntValue("doctor_id"));
            bean.put("archive_id", chat.getLongValue("archive_id"));
            bean.put("archive", new JSONObject().fluentPut("name", person.get("name")).fluentPut("sex", person.get("sex"))
                    .fluentPut("age", person.get("age")).fluentPut("description", chat.getString("description")));
            return bean;
        });
        b.on("GET", "/api/{version}/users/chat/surplus_count", r -> {
            JSONObject chat = chatOf(store, userOf(r), Integer.parseInt(r.need("doctor_id")));
            return new JSONObject().fluentPut("surplus_count", surplus(store, chat));
        });
        // A refund notice: the doctor's reason and the refunded order.
        b.on("GET", "/api/{version}/msg/trade_end/info", r -> {
            long userId = r.user().getLongValue("user_id");
            String msgId = r.need("msg_id");
            JSONObject message = store.find("chat_messages", m -> m.getLongValue("user_id") == userId
                    && "trade_end".equals(m.getString("message_type")) && String.valueOf(m.getLongValue("message_id")).equals(msgId));
            if (message == null) {
                throw new Backend.Fail(Backend.NOT_FOUND, "退款信息不存在");
            }
            JSONObject order = Orders.orderOf(store, userId, message.getString("order_id"));
            JSONObject refund = new JSONObject();
            refund.put("msg_id", msgId);
            refund.put("content", message.getString("content"));
            refund.put("doctor_name", doctor(store, message.getIntValue("doctor_id")).getString("name"));
            refund.put("patient_price", -order.getIntValue("price"));
            refund.put("out_trade_no", order.getString("out_trade_no"));
            refund.put("refund_time", message.getLongValue("created_time"));
            return refund;
        });
    }

    /** The logged-in user, who must be the user_id the query names. */
    private static long userOf(Req r) {
        long userId = r.user().getLongValue("user_id");
        if (userId != Long.parseLong(r.need("user_id"))) {
            throw new Backend.Fail(Backend.FORBIDDEN, "无权访问该用户");
        }
        return userId;
    }

    static JSONObject doctor(Store store, int doctorId) {
        JSONObject doctor = store.find("doctors", d -> d.getIntValue("id") == doctorId);
        if (doctor == null) {
            throw new Backend.Fail(Backend.NOT_FOUND, "医生不存在");
        }
        return doctor;
    }

    /** The user's latest settled consultation order with the doctor, or null. */
    private static JSONObject latestChat(Store store, long userId, int doctorId) {
        JSONObject chat = null;
        for (JSONObject order : store.select("orders", o -> o.getLongValue("user_id") == userId && o.getIntValue("doctor_id") == doctorId
                && "consultation".equals(o.getString("order_type")) && o.getIntValue("orderState") != Orders.UNPAID)) {
            chat = order;
        }
        return chat;
    }

    static JSONObject chatOf(Store store, long userId, int doctorId) {
        JSONObject chat = latestChat(store, userId, doctorId);
        if (chat == null) {
            throw new Backend.Fail(Backend.NOT_FOUND, "未找到与该医生的问诊");
        }
        opening(store, chat);
        return chat;
    }

    /**
     * A consultation opens with the patient's cards, kept once there: the archive chosen
     * (service_id archive_id) and the illness described (patient_info, service_id the order id).
     */
    private static void opening(Store store, JSONObject chat) {
        String[][] cards = {{"archive", chat.getLongValue("archive_id") == 0 ? null : chat.getString("archive_id")},
                {"patient_info", chat.getString("description") == null ? null : chat.getString("order_id")}};
        for (String[] card : cards) {
            if (card[1] != null && store.find("chat_messages", m -> card[0].equals(m.getString("message_type"))
                    && chat.getString("order_id").equals(m.getString("order_id"))) == null) {
                save(store, chat, false, new JSONObject().fluentPut("msg_type", card[0]).fluentPut("msg_body", card[0])
                        .fluentPut("service_id", Integer.parseInt(card[1])));
            }
        }
    }

    /** The doctor as a socket message and the chat list name him. */
    static JSONObject doctorBean(JSONObject doctor) {
        JSONObject bean = new JSONObject();
        bean.put("doctor_id", doctor.getIntValue("id"));
        bean.put("user_id", doctor.getLongValue("user_id"));
        bean.put("nickname", doctor.getString("name"));
        bean.put("avatar", doctor.getString("avatar"));
        return bean;
    }

    private static int diagnosisType(JSONObject chat) {
        int state = chat.getIntValue("orderState");
        return state == 2 || state == 3 ? state : 1;
    }

    private static int surplus(Store store, JSONObject chat) {
        return SURPLUS - store.select("chat_messages", m -> m.getBooleanValue("after_end")
                && chat.getString("order_id").equals(m.getString("order_id"))).size();
    }

    private static List<JSONObject> messagesOf(Store store, JSONObject chat) {
        List<JSONObject> messages = store.select("chat_messages", m -> m.getLongValue("user_id") == chat.getLongValue("user_id")
                && m.getIntValue("doctor_id") == chat.getIntValue("doctor_id"));
        messages.sort((x, y) -> Long.compare(y.getLongValue("message_id"), x.getLongValue("message_id")));
        return messages;
    }

    static String summary(String type, String body) {
        for (String[] s : SUMMARIES) {
            if (s[0].equals(type)) {
                return s[1];
            }
        }
        return body;
    }

    private static JSONObject chatList(Store store, long userId, int page, int pageSize) {
        List<JSONObject> items = new ArrayList<>();
        int unread = 0;
        List<Integer> doctors = new ArrayList<>();
        for (JSONObject order : store.select("orders", o -> o.getLongValue("user_id") == userId)) {
            JSONObject chat = latestChat(store, userId, order.getIntValue("doctor_id"));
            if (chat == null || doctors.contains(chat.getIntValue("doctor_id"))) {
                continue;
            }
            opening(store, chat);
            doctors.add(chat.getIntValue("doctor_id"));
            List<JSONObject> messages = messagesOf(store, chat);
            JSONObject item = new JSONObject();
            item.put("order_id", chat.getString("order_id"));
            item.put("doctor", doctorBean(doctor(store, chat.getIntValue("doctor_id"))));
            JSONObject status = new JSONObject();
            status.put("diagnosis_type", diagnosisType(chat));
            status.put("written_type", chat.getLongValue("archive_id") == 0 ? 0 : chat.getString("description") == null ? 1 : 2);
            item.put("status", status);
            JSONObject last = messages.isEmpty() ? null : messages.get(0);
            item.put("content", last == null ? "" : summary(last.getString("message_type"), last.getString("content")));
            item.put("created_time", last == null ? chat.getLongValue("created_time") : last.getLongValue("created_time"));
            int count = 0;
            for (JSONObject m : messages) {
                count += "doctor".equals(m.getString("send_from")) && !m.getBooleanValue("read") ? 1 : 0;
            }
            item.put("un_read_count", count);
            unread += count;
            items.add(item);
        }
        items.sort((x, y) -> Long.compare(y.getLongValue("created_time"), x.getLongValue("created_time")));
        JSONObject list = new JSONObject();
        list.put("total_unread_count", unread);
        list.put("messages", Backend.page(items, page, pageSize));
        return list;
    }

    /** One page of the chat's messages older than beforeId, newest first (ChatListBean); they become read. */
    private static JSONObject history(Store store, JSONObject chat, long beforeId, int size) {
        List<JSONObject> older = new ArrayList<>();
        List<JSONObject> all = messagesOf(store, chat);
        for (JSONObject m : all) {
            if (m.getLongValue("message_id") < beforeId && older.size() < size) {
                older.add(m);
                // Shown to the patient now, so the doctor's are read.
                m.put("read", true);
            }
        }
        JSONObject list = new JSONObject();
        list.put("doctor", new JSONObject().fluentPut("avatar", doctor(store, chat.getIntValue("doctor_id")).getString("avatar")));
        list.put("status", new JSONObject().fluentPut("diagnosis_type", diagnosisType(chat)));
        list.put("messages", older);
        list.put("min_msg_id", all.isEmpty() ? 0 : all.get(all.size() - 1).getLongValue("message_id"));
        return list;
    }

    /**
     * Keeps a message sent over the chat websocket by the patient (userId) or the doctor, as the
     * history gives it back; a ringing call (service_id 1) is not kept: null then. The chat must
     * exist; after its end the patient may send SURPLUS more texts. A doctor's first message starts
     * the consultation (orderState 2); a refund notice ends it (3).
     */
    static JSONObject save(Store store, long userId, JSONObject doctor, boolean fromDoctor, JSONObject sent) {
        JSONObject chat = chatOf(store, userId, doctor.getIntValue("id"));
        String type = sent.getString("msg_type");
        boolean afterEnd = !fromDoctor && diagnosisType(chat) == 3;
        if (afterEnd && (!"text".equals(type) || surplus(store, chat) <= 0)) {
            throw new Backend.Fail(Backend.FORBIDDEN, "此次咨询已结束");
        }
        if (fromDoctor && diagnosisType(chat) == 1) {
            chat.put("orderState", 2);
            chat.put("responseed_at", System.currentTimeMillis());
        }
        if (fromDoctor && "trade_end".equals(type)) {
            chat.put("orderState", 3);
        }
        if (("audio".equals(type) || "video".equals(type)) && sent.getIntValue("service_id") <= 1) {
            return null;
        }
        if ("img".equals(type) || "voice".equals(type)) {
            // The uploaded file a picture or clip names is kept and relayed as its full address.
            sent.put("msg_body", store.fileUrl(sent.getString("msg_body")));
        }
        return save(store, chat, fromDoctor, sent.fluentPut("after_end", afterEnd));
    }

    private static JSONObject save(Store store, JSONObject chat, boolean fromDoctor, JSONObject sent) {
        JSONObject message = new JSONObject();
        message.put("message_id", store.nextId());
        message.put("user_id", chat.getLongValue("user_id"));
        message.put("order_id", chat.getString("order_id"));
        message.put("after_end", sent.getBooleanValue("after_end"));
        message.put("doctor_id", chat.getIntValue("doctor_id"));
        message.put("send_from", fromDoctor ? "doctor" : "patient");
        message.put("message_type", sent.getString("msg_type"));
        message.put("content", sent.getString("msg_body"));
        message.put("length", sent.getIntValue("msg_len"));
        message.put("service_id", sent.getIntValue("service_id"));
        message.put("created_time", System.currentTimeMillis());
        message.put("read", !fromDoctor);
        store.table("chat_messages").add(message);
        return message;
    }
}
