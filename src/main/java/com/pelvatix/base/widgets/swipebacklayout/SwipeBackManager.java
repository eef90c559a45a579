package com.pelvatix.base.widgets.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Process wide record of the activity stack and of the view classes a swipe must not start on.
 * Until init is called the stack stays empty, so no activity has a previous one and swipe back
 * is never available.
 */
public class SwipeBackManager implements Application.ActivityLifecycleCallbacks {
    /**
     * One instance for the process, created when the class loads.
     */
    private static final SwipeBackManager INSTANCE = new SwipeBackManager();

    private final List<Activity> activityStack = new ArrayList<>();
    private final List<Class<? extends View>> problemViewClasses = new ArrayList<>();

    private SwipeBackManager() {
    }

    public static SwipeBackManager getInstance() {
        return INSTANCE;
    }

    /**
     * Safe to call more than once: the callbacks are registered a single time and the problem
     * view classes are replaced by the new list, which may be null. Only activities created after
     * the first call are tracked.
     */
    public void init(Application application, List<Class<? extends View>> problemViewClasses) {
        // Unregistering first keeps a repeated init from registering twice, which would add each
        // activity twice.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
        this.problemViewClasses.clear();
        if (problemViewClasses != null) {
            this.problemViewClasses.addAll(problemViewClasses);
        }
    }

    /**
     * True when another tracked activity was created before this one and is not yet destroyed.
     */
    boolean hasPreviousActivity(Activity activity) {
        // The list is in creation order, so index 0 is the oldest tracked activity. An untracked
        // activity gives -1 and so false.
        return activityStack.indexOf(activity) > 0;
    }

    /**
     * Subclasses of a registered class count as problem views too.
     */
    boolean isProblemView(View view) {
        for (Class<? extends View> problemViewClass : problemViewClasses) {
            if (problemViewClass.isInstance(view)) {
                return true;
            }
        }
        return false;
    }

    boolean hasProblemViews() {
        return !problemViewClasses.isEmpty();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Activities created before init are absent, so the first one created after init counts as
        // having no previous activity.
        activityStack.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes the first matching entry.
        activityStack.remove(activity);
    }
}
