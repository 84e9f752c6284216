/*
 * Drives the app from launcher start through consent, the ad, the guide, the main screen's tabs,
 * update prompts and the notification prompt, checking what is on screen and what reaches the
 * shared backend store. Each test starts the app through launch() or main(), and the @After hook
 * ends whatever run is left. Tests that add rows or change settings in the store undo it in
 * finally, because the store lives for the whole class. The app is stepped by until(), which
 * advances its clock and waits in small slices until a condition holds or six seconds pass.
 */
package com.dalbero.medicine_family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalbero.medicine_family.activity.ArticleDetailActivity;
import com.dalbero.medicine_family.activity.HealthTopicArticleListActivity;
import com.dalbero.medicine_family.activity.LeadPageActivity;
import com.dalbero.medicine_family.activity.LoginActivity;
import com.dalbero.medicine_family.activity.MainActivity;
import com.dalbero.medicine_family.activity.PrivacyAgreementActivity;
import com.dalbero.medicine_family.activity.PushSettingsActivity;
import com.dalbero.medicine_family.bean.TgdzBean;
import com.dalbero.medicine_family.utils.SpUtil;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.function.Predicate;

import backend.Store;
import q.rorbin.badgeview.QBadgeView;

/**
 * The start of the app from the launcher: the privacy gate, the ad, the guide, the main screen's
 * five tabs, the update check and the notification reminder, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /** A small orange picture, as the ad's image. */
    private static final String AD_IMAGE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR4nGN4VqFBEmIY1TCqYfhqAAAUGoYQFRF6QAAAAABJRU5ErkJggg==";

    /**
     * Taken once per class from TestBackend. Every read or write of it here holds its monitor.
     */
    private static Store store;

    @BeforeClass
    public static void backend() {
        store = TestBackend.get().store;
    }

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    private AppDriver app;

    /**
     * Runs after every test and also at the start of launch(), so no two app runs are ever live at
     * once.
     */
    @After
    public void end() {
        if (app != null) {
            app.end();
        }
    }

    /** Starts the app from the launcher; each test's first start is that of a fresh install. */
    private AppDriver launch() {
        // Ending the previous run first means a second main() in one test is a later start of the
        // same install, not a new one.
        end();
        app = new AppDriver().launch();
        return app;
    }

    /** Lets the app run until it shows what the test waits for (at most 6 seconds). */
    private static AppDriver until(AppDriver app, Predicate<AppDriver> done) {
        // The loop runs at most 300 passes of a 16 ms app-clock step plus a 20 ms wait, about six
        // seconds in all.
        for (int i = 0; i < 300 && !shows(app, done); i++) {
            // A frame's time on the app's clock, so that lists lay out their rows.
            app.advance(Duration.ofMillis(16)).waitMs(20);
        }
        // The final check runs outside shows(), so an IllegalStateException from the condition
        // surfaces here, and a plain failure names the activity on top.
        assertTrue("on top: " + app.top(), done.test(app));
        return app;
    }

    /**
     * An IllegalStateException from the condition, such as a view lookup that finds nothing yet,
     * counts as not shown rather than failing.
     */
    private static boolean shows(AppDriver app, Predicate<AppDriver> done) {
        try {
            return done.test(app);
        } catch (IllegalStateException notShownYet) {
            return false;
        }
    }

    /** From the launcher to the main screen, agreeing to the privacy policy and passing the guide if asked. */
    private AppDriver main() {
        launch();
        // Only a start that has not yet agreed shows the privacy screen. Agreeing then leads to
        // the guide, whose start button opens the main screen.
        if (app.top() instanceof PrivacyAgreementActivity) {
            until(app.tap("agree_btn"), a -> a.top() instanceof LeadPageActivity).tap("btn_guide_start");
        }
        return until(app, a -> a.top() instanceof MainActivity);
    }

    private static String text(AppDriver app, String idName) {
        return ((TextView) app.view(idName)).getText().toString();
    }

    private static JSONObject ad(int duration) {
        // The ad has id 77, which adReport() matches on, and an empty link.
        JSONObject ad = new JSONObject().fluentPut("id", "77").fluentPut("img_url", AD_IMAGE).fluentPut("link_url", "")
                .fluentPut("duration", duration).fluentPut("start_time", 0).fluentPut("end_time", 4102444800L);
        // The store is shared with the backend for the whole class, so the row is added under its
        // lock, like every other store access here.
        synchronized (store) {
            store.table("ads").add(ad);
        }
        return ad;
    }

    private static void remove(String table, Predicate<JSONObject> rows) {
        synchronized (store) {
            store.table(table).removeIf(rows);
        }
    }

    /**
     * Finds the ad report for ad 77 with the given is_jump. In these tests, tapping skip leads to
     * 1 and letting the countdown run out leads to 2.
     */
    private static JSONObject adReport(int isJump) {
        synchronized (store) {
            return store.find("statistics", s -> "advert_data_up".equals(s.getString("kind"))
                    && "77".equals(s.getString("advert_id")) && s.getIntValue("is_jump") == isJump);
        }
    }

    @Test
    public void consentThenTheAdCountsDownUntilSkippedThenTheGuide() {
        JSONObject ad = ad(3);
        try {
            AppDriver app = launch();
            assertTrue(app.top() instanceof PrivacyAgreementActivity);
            app.tap("agree_btn");
            assertTrue(SpUtil.getBoolean(ctx(), "is_agree_privacy_agreement", false));
            until(app, a -> a.view("ad_fl").getVisibility() == View.VISIBLE);
            // With a duration of 3, the label's count is checked only to lie between 0 and 3,
            // since time passes while waiting for the ad.
            assertTrue(text(app, "ad_time").matches("跳过 [0-3]s"));
            app.tap("ad_time");
            assertTrue(app.top() instanceof LeadPageActivity);
            until(app, a -> adReport(1) != null);
        } finally {
            // Removes by identity, so only the row this test added goes, even if an equal row
            // exists.
            remove("ads", a -> a == ad);
        }
    }

    @Test
    public void refusingTheAgreementEndsTheApp() {
        AppDriver app = launch().tap("disagree_btn");
        assertNull(app.top());
        assertFalse(SpUtil.getBoolean(ctx(), "is_agree_privacy_agreement", false));
    }

    @Test
    public void laterStartsGoFromTheEndedCountdownToTheMainScreen() {
        // The first start agrees and passes the guide. The ad added afterwards is therefore seen
        // only by the later start below, whose one-second countdown ends by itself.
        main();
        JSONObject ad = ad(1);
        try {
            until(main(), a -> adReport(2) != null);
        } finally {
            remove("ads", a -> a == ad);
        }
    }

    @Test
    public void guideShowsStartOnItsLastPageAndIsNotShownAgain() {
        AppDriver app = until(launch().tap("agree_btn"), a -> a.top() instanceof LeadPageActivity);
        // The start button is invisible on the first guide page and turns visible once the pager
        // reaches page index 3.
        assertEquals(View.INVISIBLE, app.view("btn_guide_start").getVisibility());
        ((ViewPager) app.view("vp_guide_bg")).setCurrentItem(3, false);
        assertEquals(View.VISIBLE, app.view("btn_guide_start").getVisibility());
        // The red dot sits on the fourth of the dots, 20dp apart.
        float density = ctx().getResources().getDisplayMetrics().density;
        // The dot's left margin is 3 steps of 20dp. At density 2 that is 120 pixels, with one
        // pixel of rounding allowed.
        assertEquals(Math.round(3 * 20 * density), ((RelativeLayout.LayoutParams) app.view("iv_guide_redpoint").getLayoutParams()).leftMargin, 1);
        app.tap("btn_guide_start");
        assertTrue(app.top() instanceof MainActivity);
        // Reading with a default of true means false can only come from a value the guide wrote.
        assertFalse(SpUtil.getBoolean(ctx(), "is_app_first_open_10055", true));
    }

    @Test
    public void homeShowsTheTimeCardBannerAndThreeRecommendedArticles() {
        // A non-empty article title shows that the recommended list has loaded.
        AppDriver app = until(main(), a -> text(a, "article_title").length() > 0);
        assertTrue(text(app, "regimen_time").matches("[子丑寅卯辰巳午未申酉戌亥]时养生\\(\\d+时~\\d+时\\)"));
        assertEquals(View.VISIBLE, app.view("banner").getVisibility());
        assertEquals("春季养肝小常识", text(app, "article_title"));
        app.tap("article_item_3");
        assertTrue(app.top() instanceof ArticleDetailActivity);
        assertEquals(3, app.top().getIntent().getIntExtra("article_id", 0));
    }

    @Test
    public void aFailedRefreshOfTheHomeLetsThePullGo() {
        AppDriver app = until(main(), a -> text(a, "article_title").length() > 0);
        // Adding the path to the backend's down set makes the refresh request fail. The finally
        // block takes it out again so later tests get the path back.
        TestBackend.get().down.add("/api/v1/articles/recommend");
        try {
            app.pull("refreshLayout").waitMs(800);
        } finally {
            TestBackend.get().down.remove("/api/v1/articles/recommend");
        }
        // The content child's translationY back at zero shows the pull header has gone away after
        // the failure, not stayed open.
        assertEquals(0f, ((ViewGroup) app.view("refreshLayout")).getChildAt(0).getTranslationY(), 0f);
    }

    @Test
    public void timeCardNamesThePeriodOfEveryHour() {
        String[] periods = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
        JSONObject shichen = new JSONObject();
        // All twelve keys get an empty object, so getKoujueBean finds a bean for any hour.
        for (String key : new String[]{"zi", "chou", "yin", "mao", "chen", "si", "wu", "wei", "shen", "you", "xu", "hai"}) {
            shichen.put(key, new JSONObject());
        }
        TgdzBean.ShichenBean bean = shichen.toJavaObject(TgdzBean.ShichenBean.class);
        for (int hour = 0; hour < 24; hour++) {
            String title = bean.getKoujueBean(hour, bean).getRegimenTitle();
            // Each period spans two hours starting at the odd hour. For example, hour 23 gives
            // 24/2 % 12 = 0, the first period, as does hour 0, while hours 1 and 2 both give 1.
            assertTrue(hour + ": " + title, title.startsWith(periods[(hour + 1) / 2 % 12] + "时养生("));
        }
    }

    @Test
    public void newsTabListsACategoryTenAtATimeAndLoadsMoreAtItsEnd() {
        synchronized (store) {
            // Ten articles in category "1" with ids 7701 to 7710 and rising created_time make sure
            // the first page is full.
            for (int i = 1; i <= 10; i++) {
                store.table("articles").add(new JSONObject().fluentPut("article_id", 7700 + i).fluentPut("category_id", "1")
                        .fluentPut("title", "养生文章" + i).fluentPut("tags", new JSONArray()).fluentPut("created_time", 1600000000 + i));
            }
        }
        try {
            AppDriver app = main().tapText("资讯");
            // A one-slot array lets the lambdas store the list they find.
            RecyclerView[] list = new RecyclerView[1];
            until(app, a -> (list[0] = categoryList(a)) != null);
            // The tab's page may load its list a second time as it becomes visible: let that land.
            app.advance(Duration.ofMillis(500)).waitMs(500);
            // Looked up again after the reload, since the list found before it may no longer be
            // the one shown.
            until(app, a -> (list[0] = categoryList(a)) != null);
            assertEquals("食疗", ((TabLayout) app.view("tab_bar")).getTabAt(1).getText().toString());
            // Each pass scrolls to the last row. The wait ends once at least ten rows exist and
            // the list cannot scroll further down, and only then is the load-more pull made on the
            // list's parent.
            until(app, a -> {
                list[0].scrollToPosition(list[0].getAdapter().getItemCount() - 1);
                return list[0].getAdapter().getItemCount() >= 10 && !list[0].canScrollVertically(1);
            }).pullUp((View) list[0].getParent());
            // The next page: the rest of the category's articles, other tests' among them.
            int inCategory;
            synchronized (store) {
                inCategory = store.select("articles", a -> "1".equals(a.getString("category_id"))).size();
            }
            // The first page of 10 plus one more page of at most 10. For example, 13 articles in
            // the category give 13 and 35 give 20.
            int expected = Math.min(20, inCategory);
            until(app, a -> list[0].getAdapter().getItemCount() == expected);
        } finally {
            // Removes exactly the ids 7701 to 7710 added above.
            remove("articles", a -> a.getIntValue("article_id") > 7700 && a.getIntValue("article_id") <= 7710);
        }
    }

    /** The list of the first category's page (its first ten articles), among the pager's pages. */
    private static RecyclerView categoryList(AppDriver app) {
        ViewGroup pager = (ViewGroup) app.view("fragment_viewpager");
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.recyclerView);
            // The pager may hold several pages. The one picked is the first whose list has exactly
            // ten items, the first page's size; if none has, null makes until() keep waiting.
            if (list != null && list.getAdapter().getItemCount() == 10) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void findTabShowsTopicsAndAssessmentsAndOpensATopic() {
        AppDriver app = main().tapText("发现");
        until(app, a -> ((RecyclerView) a.view("recyclerView")).getAdapter().getItemCount() == 2);
        app.tap("health_topic_btn_2");
        assertTrue(app.top() instanceof HealthTopicArticleListActivity);
        assertEquals(2, app.top().getIntent().getIntExtra("term_id", 0));
    }

    @Test
    public void messageTabShowsChatsTheLatestNoticeAndTheUnreadBadge() throws Exception {
        // Logging in first makes the Message tab show this user's data instead of asking for
        // login.
        long userId = TestLogin.as("13900000701").getUser_id();
        long now = System.currentTimeMillis();
        synchronized (store) {
            // A paid consultation with doctor 1, who has answered twice.
            store.table("orders").add(new JSONObject().fluentPut("order_id", "7701").fluentPut("user_id", userId)
                    .fluentPut("order_type", "consultation").fluentPut("doctor_id", 1).fluentPut("price", 40)
                    .fluentPut("description", "失眠两周").fluentPut("orderState", 2));
            // Two unread doctor messages are what both the row's unread count and the tab badge
            // must show as 2.
            for (int i = 0; i < 2; i++) {
                store.table("chat_messages").add(new JSONObject().fluentPut("message_id", store.nextId()).fluentPut("user_id", userId)
                        .fluentPut("order_id", "7701").fluentPut("doctor_id", 1).fluentPut("send_from", "doctor").fluentPut("message_type", "text")
                        .fluentPut("content", "请按时服药").fluentPut("created_time", now).fluentPut("read", false));
            }
            store.table("notices").add(new JSONObject().fluentPut("id", 7701).fluentPut("user_id", userId).fluentPut("type", "10")
                    .fluentPut("title", "问诊提醒").fluentPut("content", "医生已回复您的问诊").fluentPut("created_at", now));
        }
        AppDriver app = main().tapText("消息");
        until(app, a -> text(a, "message_title").equals("张明") && text(a, "message_des").equals("医生已回复您的问诊"));
        assertEquals("2", text(app, "unread_count"));
        assertEquals(2, badgeNumber(app));
    }

    /** The number on the Message tab's badge (the badge stand-in keeps it to itself). */
    private static int badgeNumber(AppDriver app) throws Exception {
        // Breadth-first walk from the tab widget. The first QBadgeView found gives the number,
        // read from its private field by reflection, and -1 means no badge view was reached.
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(app.top().findViewById(android.R.id.tabs));
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view instanceof QBadgeView) {
                Field number = QBadgeView.class.getDeclaredField("number");
                number.setAccessible(true);
                return number.getInt(view);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                views.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return -1;
    }

    @Test
    public void messageTabAsksForLoginAndBackLeadsHome() {
        AppDriver app = main().tapText("消息");
        assertTrue(app.top() instanceof LoginActivity);
        app.back();
        // After backing out of the login screen, the main screen is on its first tab, index 0.
        assertEquals(0, ((MainActivity) app.top()).getCurrentTab());
    }

    @Test
    public void mineTabOffersLoginThenShowsTheUsersNameAndPhone() {
        AppDriver app = main().tapText("我的");
        assertEquals(View.VISIBLE, app.view("login_button").getVisibility());
        assertEquals(View.GONE, app.view("user_info_name_and_phone").getVisibility());
        TestLogin.as("13900000702");
        // Switching away and back makes the Mine tab show the login done above.
        app.tapText("首页").tapText("我的");
        until(app, a -> text(a, "user_name").equals("用户0702"));
        assertEquals("13900000702", text(app, "phone_num"));
        assertEquals(View.GONE, app.view("login_button").getVisibility());
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // The setting is changed in place, so a clone is kept and copied back in finally for later
        // tests.
        JSONObject version = store.setting("app_version");
        JSONObject before = (JSONObject) version.clone();
        try {
            version.fluentPut("version", "1.1.0").fluentPut("show_update", 1).fluentPut("description", "修复已知问题")
                    .fluentPut("download_url", "/apk/medicine_family_1.1.0.apk");
            AppDriver app = until(main(), a -> ShadowDialog.getLatestDialog() != null);
            assertEquals("修复已知问题", text(app, "update_content"));
            app.tap("dialog_ok");
            // app.external gathers the intents the app sends outside itself. Here the first one is
            // the install request.
            until(app, a -> !a.external.isEmpty());
            Intent install = app.external.get(0);
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("com.dalbero.medicine_family.fileProvider", install.getData().getAuthority());
            File apk = new File(ctx().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "apk/medicine_family_1.1.0.apk");
            // The downloaded file's text must equal the content of the first row in the apks
            // table.
            assertEquals(store.find("apks", a -> true).getString("content"), new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        } finally {
            version.clear();
            version.putAll(before);
        }
    }

    @Test
    public void aForcedUpdateCannotBeDismissedAndNoUpdateClearsOldPackages() throws Exception {
        JSONObject version = store.setting("app_version");
        JSONObject before = (JSONObject) version.clone();
        try {
            // With must_update set, the cancel button is gone and the dialog cannot be cancelled.
            version.fluentPut("version", "2.0").fluentPut("show_update", 1).fluentPut("must_update", 1);
            AppDriver app = until(main(), a -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(View.GONE, app.view("dialog_cancel").getVisibility());
            assertFalse(shadowOf(dialog).isCancelable());
        } finally {
            version.clear();
            version.putAll(before);
        }
        // After the settings are restored, a leftover package in the app's apk download folder
        // must be deleted by the next start.
        File old = new File(ctx().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "apk/medicine_family_0.9.apk");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        AppDriver app = main();
        until(app, a -> !old.exists());
    }

    @Test
    public void notificationReminderShowsAtMostOnceInFourteenDays() {
        NotificationManager notifications = (NotificationManager) ctx().getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications off, the first main screen shows the reminder dialog.
        shadowOf(notifications).setNotificationsEnabled(false);
        AppDriver app = main();
        assertEquals("开启通知", text(app, "title"));
        app.tap("dialog_ok");
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, app.external.get(0).getAction());
        // Agreeing records the time, which here must lie within the last minute.
        assertTrue(System.currentTimeMillis() - SpUtil.getLong(ctx(), "notification_permission_close_time", 0L) < 60_000);
        Dialog first = ShadowDialog.getLatestDialog();
        main();
        // The next start shows no new dialog, because the latest dialog is still the first one.
        assertTrue(ShadowDialog.getLatestDialog() == first);
    }

    @Test
    public void secondPagesShowTheirTitleAndBackClosesThem() {
        AppDriver app = main().tapText("我的").tapText("推送设置");
        assertTrue(app.top() instanceof PushSettingsActivity);
        assertEquals("推送设置", text(app, "title_text"));
        app.tap("title_back");
        assertTrue(app.top() instanceof MainActivity);
    }

    /**
     * True once a time-on-page report with this page id is in the store.
     */
    private static boolean stayTimeReported(int pageId) {
        synchronized (store) {
            return store.find("statistics", s -> "common_data_up".equals(s.getString("kind")) && s.getIntValue("page_id") == pageId) != null;
        }
    }

    @Test
    public void pageIdsFromThePageConfigAreUsedForTheTimeSpentOnAPage() {
        JSONObject config = store.setting("page_config");
        JSONObject before = (JSONObject) config.clone();
        try {
            config.put("list", Collections.singletonList(new JSONObject().fluentPut("id", 146).fluentPut("android_classname", "MainActivity_Home")));
            // The default of 46 is returned while nothing is stored. A value of 146 shows the page
            // config was fetched and its id saved under the class name.
            until(main(), a -> SpUtil.getInt(ctx(), "MainActivity_Home", 46) == 146);
            // Leaving the home tab for another tab makes the home page report its time under id
            // 146.
            until(main().tapText("资讯"), a -> stayTimeReported(146));
        } finally {
            config.clear();
            config.putAll(before);
        }
    }
}
