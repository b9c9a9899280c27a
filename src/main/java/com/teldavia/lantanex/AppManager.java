/*
 * Process-wide singleton that holds every screen registered with it, so that one screen, or all of
 * them, can be finished.
 */
package com.teldavia.lantanex;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * Keeps the open screens, so that one of them, or all at logout, can be closed.
 */
public class AppManager {
    private static AppManager instance;
    /**
     * Entries stay until killActivity or AppExit removes them.
     */
    private final Stack<Activity> activityStack = new Stack<Activity>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void killActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * Finishes each registered screen in insertion order, then empties the stack.
     */
    public void AppExit(Context context) {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }
}
