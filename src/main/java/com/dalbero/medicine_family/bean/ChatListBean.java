/*
 * Holds one page of a consultation chat: the doctor's avatar, the consultation status, the message
 * list and a min_msg_id kept beside it. StatusBean turns its diagnosis_type into a short label, a
 * longer description and a finished flag. The nested ChatBean shadows the top-level ChatBean of
 * this package, so inside this file List<ChatBean> means ChatListBean.ChatBean, whose fields
 * differ from the top-level one.
 */
package com.dalbero.medicine_family.bean;

import java.util.List;

public class ChatListBean {

    private DoctorBean doctor;
    private StatusBean status;
    private List<ChatBean> messages;
    /**
     * Set on its own; nothing here derives it from messages, so it can disagree with the ids in
     * the list.
     */
    private long min_msg_id;

    public DoctorBean getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorBean doctor) {
        this.doctor = doctor;
    }

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public List<ChatBean> getMessages() {
        return messages;
    }

    public void setMessages(List<ChatBean> messages) {
        this.messages = messages;
    }

    public long getMin_msg_id() {
        return min_msg_id;
    }

    public void setMin_msg_id(long min_msg_id) {
        this.min_msg_id = min_msg_id;
    }

    public static class DoctorBean {

        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    public static class StatusBean {

        /**
         * 1 waiting for the doctor, 2 in consultation, 3 finished.
         */
        private int diagnosis_type;

        public int getDiagnosis_type() {
            return diagnosis_type;
        }

        public void setDiagnosis_type(int diagnosis_type) {
            this.diagnosis_type = diagnosis_type;
        }

        /**
         * Maps 1 and 2 to their own labels and every other value, including 0 when the field was
         * never set, to the ended label.
         */
        public String getDiagnosisStatus() {
            switch (diagnosis_type) {
                case 1:
                    return "待接诊";
                case 2:
                    return "接诊中";
                default:
                    return "已结束";
            }
        }

        /**
         * Uses the same cases as getDiagnosisStatus; the texts for 1 and 2 both say the
         * consultation ends 24 hours later, and any other value gets the ended text.
         */
        public String getDiagnosisStatusDes() {
            switch (diagnosis_type) {
                case 1:
                    return "等待医生接诊，接诊后此次咨询将在24小时后结束";
                case 2:
                    return "正在咨询中，此次咨询将在24小时后结束";
                default:
                    return "此次咨询已结束";
            }
        }

        /**
         * Only exactly 3 counts as finished, so a 0 or a 4 shows the ended label above yet returns
         * false here.
         */
        public boolean isTreatmentFinish() {
            return diagnosis_type == 3;
        }
    }

    public static class ChatBean {

        private String message_type;
        /**
         * A long here, unlike the String msg_id of the top-level ChatBean.MessageBean.
         */
        private long message_id;
        private String send_from;
        private String content;
        /**
         * Stored as given; no unit is applied here.
         */
        private int length;
        private int service_id;
        /**
         * Epoch milliseconds.
         */
        private long created_time;

        public String getMessage_type() {
            return message_type;
        }

        public void setMessage_type(String message_type) {
            this.message_type = message_type;
        }

        public long getMessage_id() {
            return message_id;
        }

        public void setMessage_id(long message_id) {
            this.message_id = message_id;
        }

        public String getSend_from() {
            return send_from;
        }

        public void setSend_from(String send_from) {
            this.send_from = send_from;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public int getService_id() {
            return service_id;
        }

        public void setService_id(int service_id) {
            this.service_id = service_id;
        }

        public long getCreated_time() {
            return created_time;
        }

        public void setCreated_time(long created_time) {
            this.created_time = created_time;
        }
    }
}
