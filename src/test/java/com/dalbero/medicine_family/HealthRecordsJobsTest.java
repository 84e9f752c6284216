package com.dalbero.medicine_family;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dalbero.medicine_family.activity.CommonWebActivity;
import com.dalbero.medicine_family.activity.HealthRecordsActivity;
import com.dalbero.medicine_family.activity.HealthRecordsEditActivity;
import com.dalbero.medicine_family.activity.PrivacyAgreementActivity;
import com.dalbero.medicine_family.activity.SelectHealthArchiveActivity;
import com.dalbero.medicine_family.adapter.HealthArchiveAdapter;

import backend.Store;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HealthRecordsJobsTest {

    private static Store store;

    @BeforeClass
    public static void backend() {
        store = TestBackend.get().store;
    }

    /** From the launcher through the Mine tab: members, the first selected, and each one's records. */
    @Test
    public void healthRecordsShowEachMembersRecords() {
        long userId = TestLogin.as("13800001201").getUser_id();
        long mother = archive(userId, "王芳", 2);
        archive(userId, "王小明", 3);
        order(mother, "失眠多梦", "失眠", "");
        AppDriver app = toMinePage().tap("health_records_btn").waitMs(400);
        assertEquals(HealthRecordsActivity.class, app.top().getClass());
        assertEquals("家庭成员（2）", text(app, "family_num"));
        assertEquals("王芳的问诊记录", text(app, "family_records"));
        assertEquals("失眠多梦", text(app, "disease_des"));
        // A disease without symptoms is still a diagnosis to show.
        assertEquals("失眠", text(app, "diagnose"));
        assertEquals(View.VISIBLE, app.view("diagnose_ll").getVisibility());
        app.tapText("王小明").waitMs(400);
        assertEquals("王小明", text(app, "family_name"));
        assertEquals("您还没有问诊记录哟~", text(app, "empty_txt"));
    }

    /** Adds a member with the pickers, edits the height, deletes it; each result reloads the records page. */
    @Test
    public void createEditAndDeleteArchive() {
        long userId = TestLogin.as("13800001202").getUser_id();
        AppDriver app = toMinePage().tap("health_records_btn").waitMs(300).tap("add_family_btn").waitMs(300);
        // The agreement line's second link opens the consultation agreement.
        TextView xieyi = (TextView) app.view("xieyi");
        ((Spanned) xieyi.getText()).getSpans(19, 25, ClickableSpan.class)[0].onClick(xieyi);
        assertEquals(CommonWebActivity.class, app.waitMs(300).top().getClass());
        save(app.back(), "李秀兰");
        assertEquals(HealthRecordsActivity.class, app.top().getClass());
        assertEquals("家庭成员（1）", text(app, "family_num"));
        assertEquals("李秀兰", text(app, "family_name"));
        JSONObject saved = store.find("archives", a -> a.getLongValue("user_id") == userId);
        assertEquals(1, saved.getIntValue("relationship_id"));
        assertEquals(0, saved.getIntValue("sex"));

        app.tap("family_edit_btn").waitMs(300).type("user_height", "162").tap("ok_btn").waitMs(500);
        assertEquals("162cm", text(app, "family_height"));
        // The update resends the relation the detail named.
        assertEquals(1, saved.getIntValue("relationship_id"));

        app.tap("family_edit_btn").waitMs(300);
        assertEquals(View.VISIBLE, app.view("title_right_text").getVisibility());
        app.tap("title_right_text").waitMs(500);
        assertEquals("家庭成员（0）", text(app, "family_num"));
        assertEquals(View.VISIBLE, app.view("none_family").getVisibility());
    }

    /** A member added from the page that picks the patient of an order is selected there on return. */
    @Test
    public void newArchiveIsSelectedForTheOrder() {
        long userId = TestLogin.as("13800001203").getUser_id();
        archive(userId, "陈静", 1);
        AppDriver app = new AppDriver().launch();
        SelectHealthArchiveActivity.startActivity(app.top(), "T1");
        app.waitMs(300).tapText("+ 添加就诊人").waitMs(300);
        save(app, "陈小宝");
        RecyclerView rows = (RecyclerView) app.view("recyclerView");
        assertEquals(SelectHealthArchiveActivity.class, app.top().getClass());
        assertEquals("陈小宝", ((TextView) rows.getChildAt(1).findViewById(R.id.family_name)).getText().toString());
        assertEquals(1, ((HealthArchiveAdapter) rows.getAdapter()).getSelectedPosition());
    }

    /** A second archive under a name the user already has is refused before anything is made. */
    @Test
    public void duplicateNameIsRefused() {
        long userId = TestLogin.as("13800001204").getUser_id();
        archive(userId, "赵磊", 1);
        AppDriver app = toMinePage().tap("health_records_btn").waitMs(300).tap("add_family_btn").waitMs(300);
        save(app, "赵磊");
        assertEquals(HealthRecordsEditActivity.class, app.top().getClass());
        assertEquals("已存在“赵磊”同名的健康档案，请勿重复创建。", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(1, store.select("archives", a -> a.getLongValue("user_id") == userId).size());
    }

    /** Fills the edit page's required fields (the pickers' first choices) and saves. */
    static void save(AppDriver app, String name) {
        app.type("user_name", name).tap("user_relation").tapText("确定").tap("sex_women")
                .tap("user_birthday").tapText("确定").tap("ok_btn").waitMs(500);
    }

    /** From the launcher to the Mine tab; the privacy and guide pages show only on the first start. */
    static AppDriver toMinePage() {
        AppDriver app = new AppDriver().launch();
        if (app.top() instanceof PrivacyAgreementActivity) {
            app.tap("agree_btn").waitMs(300).tap("btn_guide_start");
        }
        return app.tapText("我的");
    }

    static String text(AppDriver app, String idName) {
        return ((TextView) app.view(idName)).getText().toString();
    }

    /** An archive of the user in the backend's store, as the app would have made it. */
    static long archive(long userId, String name, int relationshipId) {
        JSONObject archive = new JSONObject();
        archive.put("archive_id", store.nextId());
        archive.put("user_id", userId);
        archive.put("name", name);
        archive.put("sex", 0);
        archive.put("birthday", 631123200L);
        archive.put("relationship_id", relationshipId);
        synchronized (store) {
            store.table("archives").add(archive);
        }
        return archive.getLongValue("archive_id");
    }

    /** A consultation order made for the archive. */
    static void order(long archiveId, String description, String diseases, String symptons) {
        JSONObject order = new JSONObject();
        order.put("order_id", "T" + store.nextId());
        order.put("archive_id", archiveId);
        order.put("created_time", 1700000000000L);
        order.put("description", description);
        order.put("diseases", diseases);
        order.put("symptons", symptons);
        synchronized (store) {
            store.table("orders").add(order);
        }
    }
}
