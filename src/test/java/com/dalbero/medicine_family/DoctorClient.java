package com.dalbero.medicine_family;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalbero.medicine_family.http.Constants;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The doctor's side of the chat websocket, as the doctor's app would be: a second client of the
 * backend stand-in's relay, opened with a doctor's user_id (e.g. 501 for doctor 1).
 */
public class DoctorClient extends WebSocketClient {

    private final LinkedBlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();

    public DoctorClient(long doctorUserId) throws InterruptedException {
        super(URI.create(Constants.wsSystemUrl + "/api/v1/open?user_id=" + doctorUserId + "&platform_type=2"));
        connectBlocking();
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onMessage(String message) {
        received.add(JSON.parseObject(message));
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception ex) {
    }

    /** The data of the next message the patient sent (echoes of the doctor's own are skipped), or null. */
    public JSONObject fromPatient() throws InterruptedException {
        for (JSONObject m = received.poll(5, TimeUnit.SECONDS); m != null; m = received.poll(5, TimeUnit.SECONDS)) {
            if ("patient_send".equals(m.getJSONObject("data").getString("action"))) {
                return m.getJSONObject("data");
            }
        }
        return null;
    }

    /** Sends the patient a message: msg_type text, audio, video, survey..., its body and service_id (1 calls). */
    public void send(long patient, String type, String body, int serviceId) {
        send(new JSONObject().fluentPut("action", "doctor_send").fluentPut("to_user_id", patient)
                .fluentPut("msg_type", type).fluentPut("msg_body", body).fluentPut("service_id", serviceId).toJSONString());
    }
}
