package com.dalbero.medicine_family;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Drives the app under Robolectric as Android would: starts the launcher activity, opens each
 * activity the app starts, hands results back when one finishes, and lets the main looper run while
 * a user waits. Used by the tests and by AppLauncher (the README's start command).
 */
public class AppDriver {

    static {
        // A bound service (the chat's JWebSocketClientService) runs for real as on Android: the
        // first bindService creates it from the manifest, the last unbindService destroys it.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Integer> requestCodes = new ArrayDeque<>();
    /** Intents the app handed to other apps (installer, dialer, browser), oldest first. */
    public final List<Intent> external = new ArrayList<>();

    /**
     * Each test is a fresh start of the app, but Robolectric keeps the app's classes loaded from one
     * test to the next: what the app keeps in static fields (the preference handles, the login read
     * from storage, the page stack, the event bus, AppCompat's open pages) is cleared as a new process
     * would have it.
     */
    public AppDriver() {
        clearStatic("com.dalbero.medicine_family.utils.SpUtil", "sp", "title_sp", "search_sp");
        clearStatic("com.dalbero.medicine_family.utils.AppManager", "instance");
        clearStatic("org.greenrobot.eventbus.EventBus", "defaultInstance");
        // The pages of earlier tests are gone too: a night-mode switch must not recreate them.
        try {
            java.lang.reflect.Field delegates = androidx.appcompat.app.AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
            delegates.setAccessible(true);
            ((java.util.Collection<?>) delegates.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        com.dalbero.medicine_family.http.Constants.userLoginInfo = (com.dalbero.medicine_family.bean.LoginBean)
                com.dalbero.medicine_family.utils.SharedPreferUtils.getBean(RuntimeEnvironment.getApplication(),
                        com.dalbero.medicine_family.http.Constants.USER_LOGIN_INFO);
    }

    private static void clearStatic(String className, String... fields) {
        try {
            for (String name : fields) {
                java.lang.reflect.Field field = Class.forName(className).getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app from the launcher, as the home screen does. */
    public AppDriver launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(intent, -1);
    }

    /** Opens the activity of the intent on top, as the app's startActivity would. */
    public AppDriver open(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> previous = stack.peek();
            // A singleTop activity already on top gets the intent in onNewIntent, as on Android.
            if (previous != null && previous.get().getClass() == type && !previous.get().isFinishing()
                    && previous.get().getPackageManager().getActivityInfo(previous.get().getComponentName(), 0).launchMode
                    == ActivityInfo.LAUNCH_SINGLE_TOP) {
                previous.newIntent(intent);
                return settle();
            }
            if (previous != null && previous.get().isFinishing()) {
                // It finished as it started this one: Android destroys it once this one shows.
                destroy(stack.pop(), requestCodes.pop());
                previous = null;
            }
            if (previous != null) {
                previous.pause();
            }
            stack.push(Robolectric.buildActivity(type, intent).setup());
            requestCodes.push(requestCode);
            if (previous != null) {
                previous.stop();
            }
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return settle();
    }

    /** Runs the main looper for the given real time, following started and finished activities. */
    public AppDriver waitMs(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            settle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        return settle();
    }

    /** Lets the app's clock run on by the given time (countdowns, delayed posts). */
    public AppDriver advance(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        return settle();
    }

    private AppDriver settle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ActivityController<? extends Activity> top = stack.peek();
            if (top == null) {
                return this;
            }
            ShadowActivity.IntentForResult next = shadowOf(top.get()).getNextStartedActivityForResult();
            if (next != null) {
                if (next.intent.getComponent() != null) {
                    open(next.intent, next.requestCode);
                } else {
                    external.add(next.intent);
                }
                continue;
            }
            if (top.get().isFinishing()) {
                close();
                continue;
            }
            return this;
        }
        return this;
    }

    private void close() {
        destroy(stack.pop(), requestCodes.pop());
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null && !below.get().isFinishing()) {
            below.restart().start().resume();
        }
    }

    /** Destroys an activity taken off the stack; its result goes to the one now below it. */
    private void destroy(ActivityController<? extends Activity> done, int requestCode) {
        ShadowActivity shadow = shadowOf(done.get());
        done.pause().stop().destroy();
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null && requestCode >= 0) {
            shadowOf(below.get()).receiveResult(done.getIntent(), shadow.getResultCode(),
                    shadow.getResultIntent());
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** The window the user sees: a popup or dialog shown over the top activity, else the activity's. */
    private View window() {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(top().getWindowManager())).getViews();
        View last = windows.isEmpty() ? null : windows.get(windows.size() - 1);
        if (last != null && last.getClass().getName().startsWith(PopupWindow.class.getName())
                && ((WindowManager.LayoutParams) last.getLayoutParams()).token == top().getWindow().getDecorView().getWindowToken()) {
            return last;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** Finds a view of the top window by its id name, e.g. "login_btn". */
    public View view(String idName) {
        Activity activity = top();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = window().findViewById(id);
        if (view == null) {
            throw new IllegalStateException(idName + " not shown on " + activity.getClass().getSimpleName());
        }
        return view;
    }

    public AppDriver tap(String idName) {
        view(idName).performClick();
        return settle();
    }

    /** Taps the first shown view with this text (a tab, a list row, a menu entry) or its clickable parent. */
    public AppDriver tapText(String text) {
        View view = withText(window(), text);
        // What a reply fills in shows once it has come: wait for it as a user would, at most 3 s.
        for (int i = 0; i < 100 && view == null; i++) {
            advance(Duration.ofMillis(16)).waitMs(10);
            view = withText(window(), text);
        }
        if (view == null) {
            throw new IllegalStateException("\"" + text + "\" not shown on " + top().getClass().getSimpleName());
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return settle();
    }

    /** Whether the top window shows a view with this text. */
    public boolean shows(String text) {
        return withText(window(), text) != null;
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public AppDriver type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        return settle();
    }

    /** Pulls the view down by a finger's long drag from its top (pull-to-refresh) and lets go. */
    public AppDriver pull(String idName) {
        return drag(view(idName), new int[]{10, 60, 400, 800, 800});
    }

    /** Pushes the view up by a finger's long drag from its bottom (load more at a list's end) and lets go. */
    public AppDriver pullUp(String idName) {
        return pullUp(view(idName));
    }

    /** As pullUp(idName), on a view the test has found (one list among the pages of a pager). */
    public AppDriver pullUp(View view) {
        int h = view.getHeight();
        return drag(view, new int[]{h - 10, h - 60, h - 400, h - 800, h - 800});
    }

    private AppDriver drag(View view, int[] ys) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(t, t + 20 * i, actions[i], x, ys[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        return settle();
    }

    /** The album answers the pick the app handed on last with a picture of this size; returns its file. */
    public File pick(int width, int height) throws IOException {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked_" + System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF4A90E2);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(top()).receiveResult(external.get(external.size() - 1), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle();
        return picture;
    }

    /**
     * Holds the voice button for ms (the button times it by the wall clock) and lets go; the
     * microphone's sound goes to the clip's file, where Robolectric's recorder writes nothing.
     */
    public File record(String idName, long ms, byte[] sound) throws IOException, ReflectiveOperationException {
        View button = view(idName);
        button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        java.lang.reflect.Field recorder = button.getClass().getDeclaredField("mAudioManager");
        recorder.setAccessible(true);
        File clip = new File(((com.dalbero.medicine_family.utils.AudioManager) recorder.get(button)).getCurrentFilePath());
        Files.write(clip.toPath(), sound);
        waitMs(ms);
        button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        settle();
        return clip;
    }

    public AppDriver back() {
        top().onBackPressed();
        return settle();
    }

    /**
     * Ends the app as Android does when its task is closed: destroys every activity from the top,
     * so that no screen of this test is left to answer late replies in the next one.
     */
    public void end() {
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        while (!stack.isEmpty()) {
            requestCodes.pop();
            stack.pop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the top activity's window at a phone's size, and a dialog shown over it, into a PNG file. */
    public void screenshot(String path) throws IOException {
        View decor = top().getWindow().getDecorView();
        int width = 1080, height = 2160;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Fresco fades a picture in from the first draw on: drawn once, then again as a phone's
        // screen shows it 0.4 s (of the app's clock) later.
        for (int draw = 0; draw < 2; draw++) {
            if (draw > 0) {
                advance(Duration.ofMillis(400));
            }
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
            decor.draw(canvas);
        }
        View shown = window();
        if (shown != decor) {
            // A dialog or popup over the activity: drawn in the middle, over the dimmed activity.
            shown.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            shown.layout(0, 0, shown.getMeasuredWidth(), shown.getMeasuredHeight());
            canvas.drawColor(0x99000000);
            canvas.translate((width - shown.getMeasuredWidth()) / 2f, (height - shown.getMeasuredHeight()) / 2f);
            shown.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
