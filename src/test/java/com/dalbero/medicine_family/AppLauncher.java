package com.dalbero.medicine_family;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;

import com.dalbero.medicine_family.utils.Utils;
import com.dalbero.medicine_family.views.BaseWebView;

import androidx.viewpager.widget.ViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The README's start command: starts the app as Android would (the manifest's Application, then
 * the launcher activity) under Robolectric, against the backend stand-in, lets the main looper run
 * as a user waits, follows the steps given in -Dapp.steps, prints the activity on top after each and
 * writes a PNG of the last screen to -Dapp.png (default target/screen.png).
 * Steps, separated by ';': wait:MS, advance:SECONDS (the app's clock), tap:ID,
 * text:TEXT (taps what shows that text, e.g. a tab), type:ID=TEXT, back, pull:ID (pull to refresh),
 * pullup:ID (pull up at a list's end to load more), page:ID=N (swipes a pager to page N),
 * code:ID=PHONE (types the SMS code the backend last sent to PHONE, as the user reads it off the phone).
 * captcha:ID (types the digits of the captcha image the backend last drew).
 * dialog:CLASS (shows the app's dialog/CLASS that no screen opens, e.g. SwitchEnvironmentDialog).
 * paid:DOCTOR_ID (test code settles a consultation of the logged-in user with that doctor, as
 * payment would: the stand-ins never pay),
 * doctor:UID=TYPE,BODY,SERVICE_ID (the doctor of user id UID sends the logged-in user a message over
 * the chat websocket, e.g. doctor:501=text,您好,0 or a voice call doctor:501=audio,0,1),
 * notification:ID (taps the notification of that id: a doctor's id for chat and call notifications),
 * allow (the user allows what the app's last permission request asked for),
 * album (the album answers the app's pick with a picture), record:ID=MS (holds the voice button ID
 * for MS ms; the microphone's sound goes to the clip), js:METHOD=ARG (the web page on top calls the
 * app's bridge, e.g. js:surveySubmit={"survey_id":1} as the answered survey page does).
 * -Dapp.night=true starts the app under the system's dark mode.
 * Not a test (its name matches no test pattern): run it with
 * mvn test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dapp.steps="wait:3000"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    @Test
    public void run() throws Exception {
        if (Boolean.getBoolean("app.night")) {
            // The system's dark mode (the night qualifier), as Android 10 and later set it.
            RuntimeEnvironment.setQualifiers("+night");
        }
        AppDriver app = new AppDriver().launch();
        print("start", app);
        for (String step : System.getProperty("app.steps", "wait:3000").split(";")) {
            String[] kv = step.trim().split(":", 2);
            switch (kv[0]) {
                case "wait":
                    app.waitMs(Long.parseLong(kv[1]));
                    break;
                case "advance":
                    app.advance(Duration.ofSeconds(Long.parseLong(kv[1])));
                    break;
                case "tap":
                    app.tap(kv[1]);
                    break;
                case "text":
                    app.tapText(kv[1]);
                    break;
                case "type":
                    String[] idText = kv[1].split("=", 2);
                    app.type(idText[0], idText[1]);
                    break;
                case "back":
                    app.back();
                    break;
                case "pull":
                    app.pull(kv[1]);
                    break;
                case "pullup":
                    app.pullUp(kv[1]);
                    break;
                case "page":
                    // Swipes a pager to page N (counting from 0), e.g. page:vp_guide_bg=3.
                    String[] idPage = kv[1].split("=", 2);
                    ((ViewPager) app.view(idPage[0])).setCurrentItem(Integer.parseInt(idPage[1]), false);
                    break;
                case "dialog":
                    // A dialog of the app that no screen opens (SwitchEnvironmentDialog), shown over the top screen.
                    ((Dialog) Class.forName("com.dalbero.medicine_family.dialog." + kv[1])
                            .getConstructor(Context.class).newInstance(app.top())).show();
                    break;
                case "code":
                    String[] idPhone = kv[1].split("=", 2);
                    app.type(idPhone[0], TestLogin.smsCode(idPhone[1]));
                    break;
                case "captcha":
                    app.type(kv[1], TestLogin.captcha());
                    break;
                case "paid":
                    // Tries begin behind the payment check: test code alone settles a consultation.
                    backend.Store store = TestBackend.get().store;
                    synchronized (store) {
                        store.table("orders").add(new com.alibaba.fastjson.JSONObject().fluentPut("order_id", String.valueOf(store.nextId()))
                                .fluentPut("user_id", Utils.getUserId()).fluentPut("order_type", "consultation")
                                .fluentPut("doctor_id", Integer.parseInt(kv[1])).fluentPut("price", 40).fluentPut("orderState", 6));
                    }
                    break;
                case "doctor":
                    String[] uidMessage = kv[1].split("=", 2);
                    String[] message = uidMessage[1].split(",", 3);
                    DoctorClient doctor = new DoctorClient(Long.parseLong(uidMessage[0]));
                    doctor.send(Utils.getUserId(), message[0], message[1], Integer.parseInt(message[2]));
                    break;
                case "allow":
                    // The user allows what the app's last permission request asked for.
                    ShadowActivity.PermissionsRequest request = Shadows.shadowOf(app.top()).getLastRequestedPermission();
                    Shadows.shadowOf(app.top().getApplication()).grantPermissions(request.requestedPermissions);
                    int[] granted = new int[request.requestedPermissions.length];
                    app.top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                    break;
                case "album":
                    // The album answers the app's pick with a picture, as the user picks one.
                    app.pick(240, 180);
                    break;
                case "record":
                    // Holds the voice button for MS ms; the microphone's sound goes to the clip.
                    String[] idMs = kv[1].split("=", 2);
                    app.record(idMs[0], Long.parseLong(idMs[1]), "stand-in microphone sound".getBytes(StandardCharsets.UTF_8));
                    break;
                case "js":
                    // The web page on top calls the app's bridge as its script would.
                    String[] methodArg = kv[1].split("=", 2);
                    BaseWebView page = (BaseWebView) app.view("webView");
                    BaseWebView.class.getMethod(methodArg[0], String.class).invoke(page, methodArg[1]);
                    break;
                case "notification":
                    NotificationManager notifications = (NotificationManager) app.top().getSystemService(Context.NOTIFICATION_SERVICE);
                    Shadows.shadowOf(notifications).getNotification(Integer.parseInt(kv[1])).contentIntent.send();
                    break;
                default:
                    throw new IllegalArgumentException("unknown step " + step);
            }
            app.waitMs(300);
            print(step, app);
        }
        String png = System.getProperty("app.png", "target/screen.png");
        app.screenshot(png);
        System.out.println("app: screen written to " + png);
    }

    /** How many of the intents handed to other apps are printed. */
    private static int handedOn;

    private static void print(String step, AppDriver app) {
        System.out.println("app: after " + step + ", on top: "
                + (app.top() == null ? "nothing (the app has ended)" : app.top().getClass().getName()));
        for (; handedOn < app.external.size(); handedOn++) {
            System.out.println("app: handed to another app: " + app.external.get(handedOn));
        }
    }
}
