/*
 * Renders one comment as a single line of colored text. setData stores a CommentInfo and builds a
 * spannable string from its parts: the nickname, then an optional reply word and target nickname,
 * then a full-width colon and the comment text. Each part gets its own ForegroundColorSpan, using
 * the color fields as they are when setData runs. Color setters must therefore be called before
 * setData to affect the shown text.
 */
package com.dalbero.medicine_family.views;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CommentListTextView extends AppCompatTextView {
    /**
     * Comment being shown; set by setData and read by getCommentString, which needs it to be
     * non-null.
     */
    private CommentInfo mInfos;


    public CommentListTextView(Context context) {
        super(context);
    }

    public CommentListTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * boolean 属性参数
     */
    private boolean isNickNameClick = false;
    /**
     * 主体颜色
     */
    private int mNameColor = Color.parseColor("#1D1D1D");
    /**
     * 点击对象的颜色
     */
    private int mTalkToNameColor = Color.parseColor("#1D1D1D");
    /**
     * 评论内容的颜色
     */
    private int mCommentColor = Color.parseColor("#999999");
    /**
     * “回复”的颜色
     */
    private int mTalkColor = Color.parseColor("#999999");

    public void setmTalkToNameColor(int mTalkToNameColor) {
        this.mTalkToNameColor = mTalkToNameColor;
    }

    /**
     * Color setters return this so calls can be chained; they change only the field, so the text
     * is recolored only by the next setData.
     */
    public CommentListTextView setTalkColor(int TalkColor) {
        this.mTalkColor = TalkColor;
        return this;
    }

    public CommentListTextView setNameColor(int NameColor) {
        this.mNameColor = NameColor;
        return this;
    }

    public CommentListTextView setCommentColor(int CommentColor) {
        this.mCommentColor = CommentColor;
        return this;
    }




    private onCommentListener mListener;

    public CommentListTextView setonCommentListener(onCommentListener onCommentListener) {
        mListener = onCommentListener;
        return this;
    }

    public interface onCommentListener {
        void onNickNameClick(CommentInfo info);

        void onOtherClick();

        void onToNickNameClick(CommentInfo info);

        void onCommentItemClick(CommentInfo info);


    }


    /**
     * Data holder for one comment; the ID, nickname, comment and tonickname setters return this
     * for chaining. An empty tonickname gives a plain comment and a non-empty one gives a reply
     * line. comment has no default and stays null until it is set.
     */
    public static class CommentInfo {
        //发布评论的id，键值
        private String ID = "";
        //评论者的昵称
        private String nickname = "";
        //评论的内容
        private String comment ;
        //第二个人id
        private String toId = "";
        //第二个人昵称
        private String tonickname = "";


        /***
         * 可以根据自己的语言切换
         **/
        private String mTalkStr = "回复 ";

        /**
         * Reply word placed between the two nicknames; its length sets where the reply-color and
         * target-name spans begin, so changing it shifts both.
         */
        public String getmTalkStr() {
            return mTalkStr;
        }

        public void setmTalkStr(String mTalkStr) {
            this.mTalkStr = mTalkStr;
        }
        @Override
        public String toString() {
            return "CommentInfo{" +
                    "ID=" + ID +
                    ", nickname='" + nickname + '\'' +
                    ", comment='" + comment + '\'' +
                    ", tonickname='" + tonickname + '\'' +
                    '}';
        }
        public String getToId() {
            return toId;
        }

        public void setToId(String toId) {
            this.toId = toId;
        }


        public String getID() {
            return ID;
        }

        public CommentInfo setID(String ID) {
            this.ID = ID;
            return this;
        }

        public String getNickname() {
            return nickname;
        }

        public CommentInfo setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public String getComment() {
            return comment;
        }

        public CommentInfo setComment(String comment) {
            this.comment = comment;
            return this;
        }

        public String getTonickname() {
            return tonickname;
        }

        public CommentInfo setTonickname(String tonickname) {
            this.tonickname = tonickname;
            return this;
        }

    }
    /**
     * infos must be non-null; highlight color 0 is fully transparent, so pressed text shows no
     * highlight background. The text is rebuilt from scratch on each call.
     */
    public void setData(CommentInfo infos) {
        mInfos = infos;

        setHighlightColor(0);

        setText(getCommentString());
    }
    private SpannableStringBuilder getCommentString() {

        SpannableStringBuilder mSpannableBuilder = new SpannableStringBuilder();

        SpannableString mSpannableString;
        String mString;
        CommentInfo commentInfo=mInfos;
        /**  判断回复为  发布ID：评论内容  ,    发布ID 回复 点击ID： 评论内容 **/
        if (commentInfo.getTonickname() != null && !commentInfo.getTonickname().equals("")) {
            mString = commentInfo.getNickname() + commentInfo.getmTalkStr() + commentInfo.getTonickname() + "：" + commentInfo.getComment();
        } else if (commentInfo.getNickname() != null && !commentInfo.getNickname().equals("")) {
            mString = commentInfo.getNickname() + "：" + commentInfo.getComment();
        } else {
            // With no nickname the text is only the comment; an empty nickname makes the name span
            // below cover zero characters.
            mString = commentInfo.getComment();
        }

        mSpannableString = new SpannableString(mString);
        //发布评论者昵称
        int length = commentInfo.getNickname().length();
        mSpannableString.setSpan(new ForegroundColorSpan(mNameColor), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);



        //回复
        if (commentInfo.getTonickname() != null && !commentInfo.getTonickname().equals("")) {
            mSpannableString.setSpan(new ForegroundColorSpan(mTalkColor),
                    commentInfo.getNickname().length(),
                    commentInfo.getNickname().length() + commentInfo.getmTalkStr().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        /**  第二个昵称的颜色  **/
        if (commentInfo.getTonickname() != null && !commentInfo.getTonickname().equals("")) {
            // The target nickname starts right after the nickname and the reply word.
            int tStart = commentInfo.getNickname().length() + commentInfo.getmTalkStr().length();
            int tEnd = commentInfo.getNickname().length() + commentInfo.getmTalkStr().length() + commentInfo.getTonickname().length();

                mSpannableString.setSpan(new ForegroundColorSpan(mTalkToNameColor), tStart, tEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }


        /**  评论内容的颜色  **/
        int cStart = mString.length() - String.valueOf(commentInfo.getComment()).length();
        // The comment span is measured back from the end, so it lands on the comment whichever
        // prefix was built. A null comment prints as null, and String.valueOf gives the same
        // four-character length, so the span still matches. Example: nickname A, reply word 回复
        // plus a space, target B and comment hi give A回复 B：hi of length 8, with spans name 0–1,
        // reply 1–4, target 4–5 and comment 6–8; the colon at 5 keeps the default text color.
        mSpannableString.setSpan(new ForegroundColorSpan(mCommentColor), cStart, mString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mSpannableBuilder.append(mSpannableString);



        return mSpannableBuilder;
    }


}
