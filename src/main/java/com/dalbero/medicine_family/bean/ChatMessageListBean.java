/*
 * Holds a conversation list: a total unread count and one summary per conversation with its order
 * id, doctor, status, content, time and unread count. Each summary's doctor reuses the top-level
 * ChatBean.DoctorBean, since this file declares no ChatBean of its own. Its StatusBean is a
 * separate class from ChatListBean.StatusBean and has none of its label methods.
 */
package com.dalbero.medicine_family.bean;

import java.util.List;

public class ChatMessageListBean {

    /**
     * Stored apart from the per-conversation un_read_count values; nothing here sums them, so the
     * two can disagree.
     */
    private int total_unread_count;
    private List<MessageBean> messages;

    public int getTotal_unread_count() {
        return total_unread_count;
    }

    public void setTotal_unread_count(int total_unread_count) {
        this.total_unread_count = total_unread_count;
    }

    public List<MessageBean> getMessages() {
        return messages;
    }

    public void setMessages(List<MessageBean> messages) {
        this.messages = messages;
    }

    public static class MessageBean {

        private String order_id;
        /**
         * Brings doctor_id, user_id, nickname and avatar, where ChatListBean.DoctorBean only has
         * an avatar.
         */
        private ChatBean.DoctorBean doctor;
        private StatusBean status;
        private String content;
        private long created_time;
        private int un_read_count;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public ChatBean.DoctorBean getDoctor() {
            return doctor;
        }

        public void setDoctor(ChatBean.DoctorBean doctor) {
            this.doctor = doctor;
        }

        public StatusBean getStatus() {
            return status;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreated_time() {
            return created_time;
        }

        public void setCreated_time(long created_time) {
            this.created_time = created_time;
        }

        public int getUn_read_count() {
            return un_read_count;
        }

        public void setUn_read_count(int un_read_count) {
            this.un_read_count = un_read_count;
        }

        public static class StatusBean {

            /**
             * Plain ints with no label helpers; getDiagnosisStatus of ChatListBean.StatusBean
             * cannot be called on this class.
             */
            private int diagnosis_type;
            private int written_type;

            public int getDiagnosis_type() {
                return diagnosis_type;
            }

            public void setDiagnosis_type(int diagnosis_type) {
                this.diagnosis_type = diagnosis_type;
            }

            public int getWritten_type() {
                return written_type;
            }

            public void setWritten_type(int written_type) {
                this.written_type = written_type;
            }
        }
    }
}
