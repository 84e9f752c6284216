package com.dalbero.medicine_family.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalbero.medicine_family.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The stack of open pages: BaseActivity pushes each page in onCreate and removes it in finish() or onDestroy().
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The page on top of the stack.
     */
    public Activity currentActivity() {
        return activityStack.lastElement();
    }

    public int getActivitySize() {
        return activityStack.size();
    }

    /**
     * Finishes every open page of the given class.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : snapshot()) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
                removeActivity(activity);
            }
        }
    }

    /**
     * Finishes every open page, top first, so a page that opens the main page when it closes
     * still sees the main page below it.
     */
    public void finishAllActivity() {
        List<Activity> activities = snapshot();
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
        activityStack.clear();
    }

    /**
     * Leaves the app by closing all its pages.
     */
    public void safetyExitApp(Context context) {
        finishAllActivity();
    }

    /**
     * Opens the main page only when none is open, so closing a page returns to the main page
     * whether or not the user came from it.
     */
    public void startMainPage(Context context) {
        for (Activity activity : snapshot()) {
            if (activity instanceof MainActivity && !activity.isFinishing()) {
                return;
            }
        }
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A copy to iterate over: finishing a page removes it from the stack.
     */
    private List<Activity> snapshot() {
        synchronized (activityStack) {
            return new ArrayList<>(activityStack);
        }
    }
}
