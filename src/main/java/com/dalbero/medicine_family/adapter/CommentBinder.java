/*
 * Binds top-level comment rows under an article, showing the author, relative time, province, text
 * and like state. A tap on the heart goes through a login check and then to likeComment or
 * dislikeComment. Each of these sends a request with the article and comment ids and updates the
 * item and the row only when the request succeeds. A tap on the row asks the listener to open a
 * reply to that comment.
 */
package com.dalbero.medicine_family.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.CommentBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.listener.ReleaseCommentListener;
import com.dalbero.medicine_family.utils.FormatCurrentData;
import com.dalbero.medicine_family.utils.Utils;
import com.dalbero.medicine_family.views.CommentListTextView;

public class CommentBinder extends ItemViewBinder<CommentBean.CommentsBean, CommentBinder.ArticleDetailHolder> {

    private ReleaseCommentListener releaseCommentListener;

    /**
     * Sent with every like or dislike request, alongside the comment's own id.
     */
    private int article_id;

    public CommentBinder(int article_id, ReleaseCommentListener releaseCommentListener) {
        this.article_id = article_id;
        this.releaseCommentListener = releaseCommentListener;
    }

    @Override
    public ArticleDetailHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_binder_comment, parent, false);
        return new ArticleDetailHolder(root);
    }

    @Override
    public void onBindViewHolder(ArticleDetailHolder holder, CommentBean.CommentsBean item) {
        // An empty or missing avatar URL falls back to the bundled default picture.
        if (TextUtils.isEmpty(item.getUser().getAvatar())) {
            holder.user_avatar.setImageResource(R.drawable.ico_avatar_default);
        } else {
            holder.user_avatar.setImageURI(item.getUser().getAvatar());
        }
        holder.user_name.setText(item.getUser().getNickname());
        holder.user_comment_time.setText(FormatCurrentData.getTimeRange(item.getCreated_at()));
        // The province is shown after a fixed IP-location label.
        holder.user_comment_address.setText("ip属地：" + item.getAddress().getProvince());
        holder.comment_content.setText(item.getContent());
        holder.like_btn.setImageResource(item.isIs_like() ? R.drawable.icon_like : R.drawable.icon_dislike);
        holder.like_count.setText(item.getLikeString());

        // When the login check returns false, the tap does nothing more. Otherwise the current
        // is_like flag picks whether this tap unlikes or likes.
        holder.like_btn.setOnClickListener(view -> {
            if (!Utils.isLoginToLoginPage(holder.itemView.getContext())) {
                return;
            }
            if (item.isIs_like()) {
                dislikeComment(holder, item);
            } else {
                likeComment(holder, item);
            }
        });

        holder.itemView.setOnClickListener(view -> {
            // A reply opens only when a listener exists and the comment's author is not the
            // current user. The "can't reply to yourself" toast is shown in every other case,
            // including when no listener was given.
            if (releaseCommentListener != null && item.getUser().getUser_id() != Utils.getUserId()) {
                releaseCommentListener.releaseComment(item.getComment_id(), item.getUser().getNickname());
            } else {
                Utils.showToast(holder.itemView.getContext(), "自己不能回复自己吆");
            }
        });
    }

    /**
     * The response bean is not read. On success the item is flagged as liked, its count goes up by
     * one and both the icon and the count text are refreshed, so the next tap takes the dislike
     * path.
     */
    private void likeComment(ArticleDetailHolder holder, CommentBean.CommentsBean item) {
        MarkLoader.getInstance().likeComment(new ProgressSubscriber<CommentBean>(holder.itemView.getContext(), false) {
            @Override
            public void onSuccess(CommentBean bean) {
                item.setIs_like(true);
                holder.like_btn.setImageResource(R.drawable.icon_like);
                item.setLikes(item.getLikes() + 1);
                holder.like_count.setText(item.getLikeString());
            }
        }, Utils.getAccessTolen(), article_id, item.getComment_id());
    }

    /**
     * Mirrors likeComment, but clears the flag and shows the unliked icon.
     */
    private void dislikeComment(ArticleDetailHolder holder, CommentBean.CommentsBean item) {
        MarkLoader.getInstance().dislikeComment(new ProgressSubscriber<CommentBean>(holder.itemView.getContext(), false) {
            @Override
            public void onSuccess(CommentBean bean) {
                item.setIs_like(false);
                holder.like_btn.setImageResource(R.drawable.icon_dislike);
                // The count never drops below zero. If it is already 0, the flag and icon still
                // change, but the count text is left as it was.
                if (item.getLikes() > 0) {
                    item.setLikes(item.getLikes() - 1);
                    holder.like_count.setText(item.getLikeString());
                }
            }
        }, Utils.getAccessTolen(), article_id, item.getComment_id());
    }

    /**
     * Caches the comment row's views once per holder so binds don't repeat findViewById.
     */
    static class ArticleDetailHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView user_avatar;
        TextView user_name;
        TextView user_comment_time;
        TextView user_comment_address;
        CommentListTextView comment_content;
        ImageView like_btn;
        TextView like_count;

        ArticleDetailHolder(View itemView) {
            super(itemView);

            user_avatar = itemView.findViewById(R.id.user_avatar);
            user_name = itemView.findViewById(R.id.user_name);
            user_comment_time = itemView.findViewById(R.id.user_comment_time);
            user_comment_address = itemView.findViewById(R.id.user_comment_address);
            comment_content = itemView.findViewById(R.id.comment_content);
            like_btn = itemView.findViewById(R.id.like_btn);
            like_count = itemView.findViewById(R.id.like_count);
        }
    }
}
