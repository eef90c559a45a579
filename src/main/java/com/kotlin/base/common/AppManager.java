package com.kotlin.base.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Stack of the open activities, so that they can all be closed at once (sign-out, logout).
 */
public class AppManager {
    public static final AppManager instance = new AppManager();

    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    /**
     * An activity already in the stack is not added twice.
     */
    public void addActivity(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishAllActivity() {
        // Iterates a copy, so an activity whose finish leads back into removeActivity does not
        // change the stack under the loop.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        // Cleared afterwards, so later removes for these activities find nothing.
        activityStack.clear();
    }
}
