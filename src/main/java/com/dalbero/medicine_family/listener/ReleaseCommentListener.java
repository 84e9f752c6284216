package com.dalbero.medicine_family.listener;

/**
 * Comment actions of the article page, called by its comment rows, the comment editor and the
 * article web view.
 */
public interface ReleaseCommentListener {
    /**
     * 发表编辑好的评论
     */
    void releaseComment(String content);

    /**
     * 打开评论输入框；comment_id 为 -1 时是评论文章，否则是回复该评论
     */
    void releaseComment(int comment_id, String replyUserName);

    /**
     * 文章加载完成，关闭骨架屏
     */
    void closeSkeleton();
}
