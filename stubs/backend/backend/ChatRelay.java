// Part of the backend stand-in (see Backend): the chat websocket, served on the port after the HTTP
// one (http/Constants maps wsSystemUrl there). A client opens /api/v1/open?user_id=ID: the app as
// the patient, or a doctor (a user_id of the doctors table; a test plays the doctor so). A patient's
// {action: patient_send, doctor_id, msg_type, msg_body, msg_len, service_id, send_tag} and a
// doctor's {action: doctor_send, to_user_id: the patient, ...} are kept (Chat.save) and relayed to
// the connections of both sides in the envelope the app reads: {status_code, msg, data: {action,
// service_id, send_tag, doctor, message: {msg_id, msg_type, msg_body, msg_len, msg_time, content}}}.
// A refused message is answered to its sender alone, with the refusal's code.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class ChatRelay extends WebSocketServer {

    private final Store store;
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception failure;

    ChatRelay(Store store, int port) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.store = store;
        setReuseAddr(true);
    }

    /** Whether a port of this machine is free to listen on. */
    static boolean free(int port) {
        try (ServerSocket socket = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Starts listening and returns once the port is bound. */
    void begin() throws IOException {
        start();
        try {
            if (!started.await(10, TimeUnit.SECONDS) || failure != null) {
                throw new IOException("chat websocket not started on port " + getPort(), failure);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    boolean online(long userId) {
        for (WebSocket c : getConnections()) {
            if (c.isOpen() && Long.valueOf(userId).equals(c.getAttachment())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String query = URI.create(handshake.getResourceDescriptor()).getQuery();
        Long userId = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("user_id=")) {
                userId = Long.parseLong(pair.substring(8));
            }
        }
        if (userId == null || userId <= 0) {
            conn.close(1008, "user_id required");
            return;
        }
        conn.setAttachment(userId);
        System.out.println("backend: websocket open " + handshake.getResourceDescriptor());
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        long from = conn.<Long>getAttachment();
        JSONObject sent = JSON.parseObject(text);
        JSONObject envelope = new JSONObject();
        synchronized (store) {
            try {
                JSONObject doctor = store.find("doctors", d -> d.getLongValue("user_id") == from);
                boolean fromDoctor = doctor != null;
                long patient = fromDoctor ? sent.getLongValue("to_user_id") : from;
                if (!fromDoctor) {
                    doctor = Chat.doctor(store, sent.getIntValue("doctor_id"));
                }
                JSONObject saved = Chat.save(store, patient, doctor, fromDoctor, sent);
                JSONObject message = new JSONObject();
                message.put("msg_id", saved == null ? null : String.valueOf(saved.getLongValue("message_id")));
                message.put("msg_type", sent.getString("msg_type"));
                message.put("msg_body", sent.getString("msg_body"));
                message.put("msg_len", sent.getIntValue("msg_len"));
                message.put("msg_time", saved == null ? System.currentTimeMillis() : saved.getLongValue("created_time"));
                message.put("content", Chat.summary(sent.getString("msg_type"), sent.getString("msg_body")));
                JSONObject data = new JSONObject();
                data.put("action", fromDoctor ? "doctor_send" : "patient_send");
                data.put("service_id", sent.getIntValue("service_id"));
                data.put("send_tag", sent.getLongValue("send_tag"));
                data.put("doctor", Chat.doctorBean(doctor));
                data.put("message", message);
                envelope.put("status_code", Backend.OK);
                envelope.put("msg", "success");
                envelope.put("data", data);
                String json = envelope.toJSONString();
                long doctorUser = doctor.getLongValue("user_id");
                for (WebSocket c : getConnections()) {
                    Long user = c.getAttachment();
                    if (c.isOpen() && user != null && (user == patient || user == doctorUser)) {
                        c.send(json);
                    }
                }
            } catch (Backend.Fail fail) {
                envelope.put("status_code", fail.code);
                envelope.put("msg", fail.getMessage());
                conn.send(envelope.toJSONString());
            }
        }
        System.out.println("backend: websocket message from " + from + " -> " + envelope.getString("status_code"));
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            failure = ex;
            started.countDown();
        } else {
            ex.printStackTrace();
        }
    }
}
