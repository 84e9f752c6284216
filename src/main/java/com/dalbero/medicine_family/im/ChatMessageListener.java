/*
 * Callback contract for re-sending chat messages that failed to go out: one method per message
 * kind (text, voice, image, survey, emoji, sheet), each given the failed bean and its accompanying
 * message string.
 */
package com.dalbero.medicine_family.im;

import com.dalbero.medicine_family.bean.ChatBaseBean;
import com.dalbero.medicine_family.bean.ChatEmojiBean;
import com.dalbero.medicine_family.bean.ChatImgBean;
import com.dalbero.medicine_family.bean.ChatVoiceBean;
import com.dalbero.medicine_family.bean.SheetBean;
import com.dalbero.medicine_family.bean.SurveyBean;

public interface ChatMessageListener {
    void textFailResend(ChatBaseBean bean,String message);
    void voiceFailResend(ChatVoiceBean bean,String message);
    void imgFailResend(ChatImgBean bean, String message);
    void surveyFailResend(SurveyBean bean, String message);
    void emojiFailResend(ChatEmojiBean bean, String message);
    void sheetFailResend(SheetBean bean, String message);
}
