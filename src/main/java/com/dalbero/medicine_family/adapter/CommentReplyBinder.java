/*
 * Binds reply rows under a comment. Each row feeds the author, time, province and like state to
 * plain views, and builds a CommentInfo for CommentListTextView with the reply text and, if
 * present, the nickname being replied to. Liking, unliking and the reply-on-tap rules work as for
 * top-level comments. Each reply item can carry its own background resource, and the holder keeps
 * the layout's original background so it can be restored when a reused row no longer needs one.
 */
package com.dalbero.medicine_family.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.CommentBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.listener.ReleaseCommentListener;
import com.dalbero.medicine_family.utils.FormatCurrentData;
import com.dalbero.medicine_family.utils.Utils;
import com.dalbero.medicine_family.views.CommentListTextView;
import com.vondear.rxtool.RxDataTool;

public class CommentReplyBinder extends ItemViewBinder<CommentBean.CommentsBean.RepliesBean, CommentReplyBinder.ArticleDetailHolder> {

    private ReleaseCommentListener releaseCommentListener;
    /**
     * Sent with like and dislike requests together with the reply's comment id.
     */
    private int article_id;

    public CommentReplyBinder(int article_id, ReleaseCommentListener releaseCommentListener) {
        this.article_id = article_id;
        this.releaseCommentListener = releaseCommentListener;
    }

    @Override
    public ArticleDetailHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_binder_comment_reply, parent, false);
        return new ArticleDetailHolder(root);
    }

    @Override
    public void onBindViewHolder(ArticleDetailHolder holder, CommentBean.CommentsBean.RepliesBean item) {
        holder.user_name.setText(item.getUser().getNickname());
        holder.user_comment_time.setText(FormatCurrentData.getTimeRange(item.getCreated_at()));
        // Unlike the top-level comment row, the province is shown with no label.
        holder.user_comment_address.setText(item.getAddress().getProvince());
        holder.like_btn.setImageResource(item.isIs_like() ? R.drawable.icon_like : R.drawable.icon_dislike);
        // All three colours are set again on every bind, so a reused row always uses the same
        // colours.
        holder.comment_content.setTalkColor(holder.itemView.getResources().getColor(R.color.text_color_111111));
        holder.comment_content.setmTalkToNameColor(Color.parseColor("#FF888888"));
        holder.comment_content.setCommentColor(holder.itemView.getResources().getColor(R.color.text_color_111111));
        holder.like_count.setText(item.getLikeString());
        CommentListTextView.CommentInfo info = new CommentListTextView.CommentInfo();


        // With no reply-to nickname the talk string is set to empty. Otherwise the nickname is
        // passed and the talk string is left as CommentInfo sets it by default.
        if (RxDataTool.isEmpty(item.getReply_nickname())) {
            info.setmTalkStr("");
        } else {
            info.setTonickname(item.getReply_nickname());
        }

        info.setComment(item.getContent());
        // setData receives a CommentInfo built fresh for each bind, so no nickname carries over
        // from an earlier item.
        holder.comment_content.setData(info);

        // A value of 0 restores the layout's original background, so nothing set by an earlier item
        // bound to this holder is kept.
        if (item.getBackgroundResource() != 0) {
            holder.itemView.setBackgroundResource(item.getBackgroundResource());
        } else {
            holder.itemView.setBackground(holder.defaultBackground);
        }

        // Same flow as top-level comments: a failed login check stops here, and otherwise the
        // stored flag picks unlike or like.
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
            // Only a listener plus an author other than the current user opens a reply. A missing
            // listener also lands on the self-reply toast.
            if (releaseCommentListener != null && item.getUser().getUser_id() != Utils.getUserId()) {
                releaseCommentListener.releaseComment(item.getComment_id(), item.getUser().getNickname());
            } else {
                Utils.showToast(holder.itemView.getContext(), "自己不能回复自己吆");
            }
        });
    }

    /**
     * On success the item's flag is set, its count goes up by one, and the icon and count are
     * refreshed. The response body is ignored.
     */
    private void likeComment(ArticleDetailHolder holder, CommentBean.CommentsBean.RepliesBean item) {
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

    private void dislikeComment(ArticleDetailHolder holder, CommentBean.CommentsBean.RepliesBean item) {
        MarkLoader.getInstance().dislikeComment(new ProgressSubscriber<CommentBean>(holder.itemView.getContext(), false) {
            @Override
            public void onSuccess(CommentBean bean) {
                item.setIs_like(false);
                holder.like_btn.setImageResource(R.drawable.icon_dislike);
                // Keeps the count at zero or above. At 0 only the flag and icon change.
                if (item.getLikes() > 0) {
                    item.setLikes(item.getLikes() - 1);
                    holder.like_count.setText(item.getLikeString());
                }
            }
        }, Utils.getAccessTolen(), article_id, item.getComment_id());
    }

    /**
     * Holds the reply row's views and the background the layout started with.
     */
    static class ArticleDetailHolder extends RecyclerView.ViewHolder {
        TextView user_name;
        TextView user_comment_time;
        TextView user_comment_address;
        CommentListTextView comment_content;
        ImageView like_btn;
        TextView like_count;
        Drawable defaultBackground;

        ArticleDetailHolder(View itemView) {
            super(itemView);
            // Read in the constructor, before any bind has changed it, so it is the layout's own
            // background that the bind step restores.
            defaultBackground = itemView.getBackground();
            user_name = itemView.findViewById(R.id.user_name);
            user_comment_time = itemView.findViewById(R.id.user_comment_time);
            user_comment_address = itemView.findViewById(R.id.user_comment_address);
            comment_content = itemView.findViewById(R.id.comment_content);
            like_btn = itemView.findViewById(R.id.like_btn);
            like_count = itemView.findViewById(R.id.like_count);
        }
    }
}
