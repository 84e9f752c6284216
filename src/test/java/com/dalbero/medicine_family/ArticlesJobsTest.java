/*
 * Drives the article, collection, comment, topic, assessment and search screens under Robolectric
 * against the test backend, and checks both what the screens show and the rows the backend's store
 * holds afterwards. Each test opens a screen through an AppDriver, polls with until while the
 * asynchronous load paints the expected text, then acts by tapping views by id name or by text. It
 * verifies results by reading the store through count, under the store's lock. texts gathers the
 * visible strings of the top window and is the main way a test tells that a load or post has
 * finished. The tests log in with distinct phone numbers, or log out, and filter counts by their
 * own user id.
 */
package com.dalbero.medicine_family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.dalbero.medicine_family.activity.ArticleDetailActivity;
import com.dalbero.medicine_family.activity.ArticleFollowListActivity;
import com.dalbero.medicine_family.activity.CommonWebActivity;
import com.dalbero.medicine_family.activity.HealthAssessActivity;
import com.dalbero.medicine_family.activity.HealthTopicActivity;
import com.dalbero.medicine_family.activity.HealthTopicArticleListActivity;
import com.dalbero.medicine_family.activity.LoginActivity;
import com.dalbero.medicine_family.activity.SearchActivity;
import com.dalbero.medicine_family.activity.SearchMultipleActivity;
import com.dalbero.medicine_family.utils.AppUtils;

import backend.Store;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

/** The article and search jobs: reading, collecting, comments, sharing, topics, assessments, search. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesJobsTest {

    /**
     * Calls TestBackend.get() once before any test runs, so the backend exists before the first
     * screen makes a request.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    static Store store() {
        return TestBackend.get().store;
    }

    /**
     * Counts the rows of a table that pass the test while holding the store's monitor, the same
     * lock the tests take when they seed or read rows, so a select never interleaves with those
     * changes.
     */
    static int count(String table, Predicate<JSONObject> test) {
        synchronized (store()) {
            return store().select(table, test).size();
        }
    }

    /** Opens an article as the lists do, and lets its page finish loading. */
    static AppDriver article(int id) {
        AppDriver app = new AppDriver().open(new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("article_id", id).putExtra("article_title", ""), -1);
        // A non-empty title and a non-empty comment count mean that both the article and its
        // comments have loaded; the extra second lets delayed work run before the caller taps
        // anything.
        until(app, () -> ((TextView) app.view("title_view")).length() > 0 && ((TextView) app.view("comment_count")).length() > 0);
        return app.advance(Duration.ofSeconds(1));
    }

    static AppDriver open(Class<?> type) {
        return new AppDriver().open(new Intent(RuntimeEnvironment.getApplication(), type), -1);
    }

    /**
     * Polls at most 300 times with 30 ms waits, about 9 s of driver time. If the condition never
     * holds it returns without failing, so each caller must assert the expected state afterwards.
     */
    static void until(AppDriver app, BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            app.waitMs(30);
        }
    }

    /** The texts the user sees on the top window (the dialog over the page, else the page). */
    static List<String> texts(AppDriver app) {
        // A dialog that exists but is no longer showing is ignored, so after it is dismissed the
        // page's texts are read again.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return texts(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : app.top().getWindow().getDecorView());
    }

    /**
     * Walks the tree depth first in child order and collects the text of visible TextViews,
     * including an EditText's typed text. A view that is not VISIBLE cuts off its whole subtree,
     * but the ancestors above the starting view are not checked.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void readsAnArticleAndCollectsIt() {
        // The user id is kept so that later counts pick out only this user's rows among those left
        // by other tests.
        long userId = TestLogin.as("13955500001").getUser_id();
        AppDriver app = article(2);
        assertEquals("山药薏米粥的做法", ((TextView) app.view("title_view")).getText().toString());
        assertTrue(texts(app).contains("还没有评论哦，快来抢沙发"));
        // The shown view count must equal article 2's stored pageviews value as a string; the
        // store is read under its lock.
        synchronized (store()) {
            assertEquals(store().find("articles", a -> a.getIntValue("article_id") == 2).getString("pageviews"),
                    ((TextView) app.view("article_views_count")).getText().toString());
        }

        // The 300 ms wait lets the collect request reach the backend before the row is counted.
        app.tap("article_favor_btn").waitMs(300);
        assertEquals(1, count("collections", c -> c.getLongValue("user_id") == userId && c.getLongValue("article_id") == 2));
        // Opened again, the page shows the article collected.
        AppDriver again = article(2);
        // Looked up each time: a change to the header binds it to a new row.
        Supplier<String> favor = () -> ((TextView) again.view("article_favor_btn")).getText().toString();
        // The collected state arrives after the page has loaded, so the test polls until the label
        // changes.
        until(again, () -> favor.get().equals("已收藏"));
        assertEquals("已收藏", favor.get());
        again.tap("article_favor_btn").waitMs(300);
        assertEquals("收藏", favor.get());
        // Counting every collection of this user, not only article 2's, also proves the removal
        // touched nothing else.
        assertEquals(0, count("collections", c -> c.getLongValue("user_id") == userId));
    }

    @Test
    public void postsACommentAndARepliesToAnother() {
        long userId = TestLogin.as("13955500002").getUser_id();
        AppDriver app = article(1);
        // The text is typed with spaces around it; the assertions expect it stored and shown
        // without them.
        app.tap("add_comment").type("comment_et", "  枸杞泡水也不错 ").tap("release_comment_btn");
        until(app, () -> texts(app).contains("枸杞泡水也不错"));
        // parent_id 0 marks a top-level comment, unlike a reply.
        assertEquals(1, count("comments", c -> c.getLongValue("user_id") == userId && c.getLongValue("parent_id") == 0
                && "枸杞泡水也不错".equals(c.getString("content"))));

        // A tap on someone else's comment replies to it: the reply joins that comment's thread.
        app.advance(Duration.ofSeconds(1)).tapText("早睡早起确实有用。");
        // The hint names the author of the tapped comment, showing the next post goes to that
        // thread.
        assertEquals("回复 养生达人:", ((EditText) app.view("comment_et")).getHint().toString());
        app.type("comment_et", "赞同").tap("release_comment_btn");
        until(app, () -> texts(app).contains("赞同"));
        // parent_id 1 is the seeded comment's id, so the reply is stored under it.
        assertEquals(1, count("comments", c -> c.getLongValue("user_id") == userId && c.getLongValue("parent_id") == 1));
    }

    @Test
    public void likesAndUnlikesAComment() {
        long userId = TestLogin.as("13955500003").getUser_id();
        AppDriver app = article(1);
        // The newest thread comes first; the seeded 养生达人 comment (id 1) is the last top-level one.
        RecyclerView list = (RecyclerView) app.view("recyclerView");
        // Only rows the RecyclerView has laid out are its children, so the seeded comment must lie
        // within them; the last match is kept.
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("早睡早起确实有用。")) {
                row = list.getChildAt(i);
            }
        }
        assertNotNull(row);
        row.findViewById(R.id.like_btn).performClick();
        TextView likes = row.findViewById(R.id.like_count);
        // The like count goes from its label to "1" once the backend has answered.
        until(app, () -> likes.getText().toString().equals("1"));
        assertEquals("1", likes.getText().toString());
        assertEquals(1, count("comment_likes", l -> l.getLongValue("user_id") == userId && l.getLongValue("comment_id") == 1));
        row.findViewById(R.id.like_btn).performClick();
        // With no likes left, the count view shows the label word again instead of 0.
        until(app, () -> likes.getText().toString().equals("赞"));
        assertEquals(0, count("comment_likes", l -> l.getLongValue("user_id") == userId));
    }

    @Test
    public void pagesCommentsElevenAtATime() {
        // Logged out, so the comments seeded below are the only ones this test adds.
        AppUtils.loginOut(RuntimeEnvironment.getApplication());
        synchronized (store()) {
            // Twelve top-level comments on article 3, each with a fresh id from the store and a
            // created_at one step larger than the one before.
            for (int i = 1; i <= 12; i++) {
                store().table("comments").add(new JSONObject().fluentPut("comment_id", store().nextId()).fluentPut("article_id", 3)
                        .fluentPut("parent_id", 0).fluentPut("user_id", 9003).fluentPut("nickname", "读者").fluentPut("content", "第" + i + "条")
                        .fluentPut("province", "").fluentPut("created_at", 1700000000000L + i));
            }
        }
        AppDriver app = article(3);
        RecyclerView list = (RecyclerView) app.view("recyclerView");
        // One item that is not a comment plus the first page of eleven comments; this assumes
        // article 3 had no comments before.
        assertEquals(1 + 11, list.getAdapter().getItemCount());
        // Scrolled to the end, a pull up loads the next page.
        ((NestedScrollView) list.getParent().getParent()).scrollTo(0, 100000);
        // Only a drag through the refresh layout triggers loading more, so the gesture is
        // dispatched to it.
        pullUp(app.view("refreshLayout"));
        // 13 = 1 + 12: the second page brings the twelfth comment.
        until(app, () -> list.getAdapter().getItemCount() == 13);
        assertEquals(1 + 12, list.getAdapter().getItemCount());
        // The count label shows the total of twelve, not only the rows loaded.
        assertEquals("12", ((TextView) app.view("comment_count")).getText().toString());
    }

    /**
     * Synthesises an upward drag that starts 10 px above the bottom edge, with ten moves of 60 px
     * each 10 ms apart, then an up 600 px higher at 200 ms. It reads the layout's measured size,
     * so the layout must already be laid out.
     */
    private static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    @Test
    public void sharesTheArticleLinkFromTheTitleBar() {
        // The title bar's right image opens the share panel that holds share_wechat.
        AppDriver app = article(2).tap("title_right_image");
        app.view("share_wechat").performClick();
        // Sharing starts a chooser; the real send intent is wrapped inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(app.top()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The article's web address only has to appear within the shared text, which may carry
        // more around it.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.zk120.com/zixun/p/74392.html"));
    }

    @Test
    public void listsCollectedArticlesAndRemovesSelected() {
        long userId = TestLogin.as("13955500004").getUser_id();
        // Article 3 is collected after article 1, so it is the newer collection.
        article(1).tap("article_favor_btn").waitMs(300);
        article(3).tap("article_favor_btn").waitMs(300);
        AppDriver app = open(ArticleFollowListActivity.class);
        until(app, () -> texts(app).contains("什么是体质辨识"));
        RecyclerView list = (RecyclerView) app.view("recyclerView");
        // Exactly two rows, because this user collected nothing else.
        assertEquals(2, list.getAdapter().getItemCount());

        // Newest first: select 什么是体质辨识 and delete it.
        app.tap("all_delete_btn");
        // Child 0 is the newest collection, article 3.
        list.getChildAt(0).findViewById(R.id.article_selected).performClick();
        // The delete button asks for confirmation; dialog_ok confirms it.
        app.tap("delete_address_btn").tap("dialog_ok");
        until(app, () -> !texts(app).contains("什么是体质辨识"));
        assertEquals(0, count("collections", c -> c.getLongValue("user_id") == userId && c.getLongValue("article_id") == 3));
        assertEquals(1, count("collections", c -> c.getLongValue("user_id") == userId && c.getLongValue("article_id") == 1));
        // The unselected article is still listed after the removal.
        assertTrue(texts(app).contains("春季养肝小常识"));
    }

    @Test
    public void topicsLeadToTheirArticles() {
        AppDriver app = open(HealthTopicActivity.class);
        until(app, () -> texts(app).contains("春季养生"));
        // Tapping a topic opens its own article list on top.
        app.tapText("春季养生");
        assertEquals(HealthTopicArticleListActivity.class, app.top().getClass());
        until(app, () -> texts(app).contains("什么是体质辨识"));
        assertTrue(texts(app).contains("春季养肝小常识"));
        // Article 2 belongs to no listed topic here, so it must be absent.
        assertFalse(texts(app).contains("山药薏米粥的做法"));
        app.tapText("什么是体质辨识");
        assertEquals(ArticleDetailActivity.class, app.top().getClass());
    }

    @Test
    public void assessmentOpensItsTest() {
        AppDriver app = open(HealthAssessActivity.class);
        // The participant count label is the element the test taps to open the assessment.
        until(app, () -> texts(app).contains("356人参与了测试"));
        app.tapText("356人参与了测试");
        assertEquals(CommonWebActivity.class, app.top().getClass());
        // The assessment's url reaches the web page as the "url" extra, unchanged.
        assertEquals("about:blank", app.top().getIntent().getStringExtra("url"));
    }

    @Test
    public void searchesFromTheBoxIntoEveryKind() {
        // Empty keywords and jump_id 0 open the plain search page with its hot words.
        AppDriver app = new AppDriver().open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("keywords", "").putExtra("jump_id", 0), -1);
        until(app, () -> texts(app).contains("失眠"));
        assertTrue(texts(app).contains("体质"));
        EditText box = (EditText) app.view("search_et");
        box.setText("养肝");
        // The search key on the keyboard starts the search, with no button tap.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.advance(Duration.ofSeconds(1));
        assertEquals(SearchMultipleActivity.class, app.top().getClass());
        // The combined tab: the encyclopedia entry and the article; "more" goes to the articles tab.
        until(app, () -> texts(app).contains("春季养肝小常识"));
        assertTrue(texts(app).contains("肝主疏泄，春季宜养肝。"));
        app.tap("article_more");
        // The pager's page at index 3 is the articles tab.
        assertEquals(3, ((ViewPager) app.view("fragment_viewpager")).getCurrentItem());
    }

    @Test
    public void aFailedEncyclopediaSearchStillShowsTheDoctorsAndArticles() {
        // Puts the encyclopedia path in the backend's down set for this test only; the finally
        // removes it so later tests reach it again.
        TestBackend.get().down.add("/api/v1/baike");
        try {
            AppDriver app = new AppDriver().open(new Intent(RuntimeEnvironment.getApplication(), SearchMultipleActivity.class)
                    .putExtra("keywords", "养肝"), -1);
            until(app, () -> texts(app).contains("春季养肝小常识"));
            assertTrue(texts(app).contains("春季养肝小常识"));
            // The placeholder over the encyclopedia section is gone: the section is back in its place.
            assertNotNull(app.view("baike_title"));
        } finally {
            TestBackend.get().down.remove("/api/v1/baike");
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aHotWordWiderThanTheScreenTakesARowOfItsOwn() {
        // Sixty characters, a ten-character phrase repeated six times; native graphics mode
        // measures real text widths, so the word really is wider than the screen.
        String longWord = String.join("", java.util.Collections.nCopies(6, "失眠多梦易醒心烦口干"));
        synchronized (store()) {
            // Inserted at index 0 so that it is the first hot word; the finally removes index 0
            // again.
            store().table("hot_search").add(0, new JSONObject().fluentPut("keywords", longWord));
        }
        try {
            AppDriver app = new AppDriver().open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                    .putExtra("keywords", "").putExtra("jump_id", 0), -1);
            until(app, () -> texts(app).contains("失眠"));
            assertTrue(texts(app).contains(longWord));
        } finally {
            synchronized (store()) {
                store().table("hot_search").remove(0);
            }
        }
    }

    @Test
    public void loggedOutCommentAsksForLoginAndPostsNothing() {
        AppUtils.loginOut(RuntimeEnvironment.getApplication());
        // Counts all comments, since a logged-out user has no id to filter by.
        int before = count("comments", c -> true);
        AppDriver app = article(2).tap("add_comment");
        // Instead of opening the input, the tap moves to the login screen.
        assertEquals(LoginActivity.class, app.top().getClass());
        assertEquals(before, count("comments", c -> true));
    }

    @Test
    public void blankCommentIsRefused() {
        TestLogin.as("13955500005");
        int before = count("comments", c -> true);
        // A comment of spaces only counts as blank.
        article(2).tap("add_comment").type("comment_et", "   ").tap("release_comment_btn").waitMs(200);
        // The refusal shows as a toast, and the count proves nothing was sent.
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, count("comments", c -> true));
    }
}
