package com.dalbero.medicine_family;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Drives the app under Robolectric as Android would: starts the launcher activity, opens each
 * activity the app starts, hands results back when one finishes, and lets the main looper run while
 * a user waits. Used by the tests and by AppLauncher (the README's start command).
 */
public class AppDriver {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Integer> requestCodes = new ArrayDeque<>();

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
            if (previous != null && !previous.get().isFinishing()) {
                previous.pause();
            }
            stack.push(Robolectric.buildActivity(type, intent).setup());
            requestCodes.push(requestCode);
            if (previous != null && !previous.get().isFinishing()) {
                previous.stop();
            }
        } catch (ClassNotFoundException e) {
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
        ActivityController<? extends Activity> done = stack.pop();
        int requestCode = requestCodes.pop();
        ShadowActivity shadow = shadowOf(done.get());
        done.pause().stop().destroy();
        ActivityController<? extends Activity> below = stack.peek();
        if (below == null) {
            return;
        }
        if (requestCode >= 0) {
            shadowOf(below.get()).receiveResult(done.getIntent(), shadow.getResultCode(),
                    shadow.getResultIntent());
        }
        if (!below.get().isFinishing()) {
            below.restart().start().resume();
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Finds a view of the top activity by its id name, e.g. "login_btn". */
    public View view(String idName) {
        Activity activity = top();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = activity.findViewById(id);
        if (view == null) {
            throw new IllegalStateException(idName + " not shown on " + activity.getClass().getSimpleName());
        }
        return view;
    }

    public AppDriver tap(String idName) {
        view(idName).performClick();
        return settle();
    }

    public AppDriver type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        return settle();
    }

    public AppDriver back() {
        top().onBackPressed();
        return settle();
    }

    /** Draws the top activity's window at a phone's size into a PNG file. */
    public void screenshot(String path) throws IOException {
        View decor = top().getWindow().getDecorView();
        int width = 1080, height = 2160;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
