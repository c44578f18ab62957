/*
 * Lifecycle callbacks keep a list of created, not yet destroyed activities and the one currently
 * resumed; finishAllActivities asks each listed activity that is not already finishing to finish
 * and empties the list at once. One shared instance holds this state.
 */
package com.nordevex.aicamera.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities in start order and the one in front; the Application registers it
 * as its activity lifecycle callbacks.
 */
public final class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStackManager sInstance = new ActivityStackManager();

    private final List<Activity> mActivities = new ArrayList<>();
    private Activity mResumedActivity;

    public static ActivityStackManager getInstance() {
        return sInstance;
    }

    /** The activity in front, or null while none is resumed. */
    public Activity getResumedActivity() {
        return mResumedActivity;
    }

    public void finishAllActivities() {
        // Loops over a copy so changes to the list while finishing cannot break the iteration.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) activity.finish();
        }
        mActivities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {
        mResumedActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clears only when the pausing activity is the one in front, so a late pause of another
        // activity keeps the current one.
        if (mResumedActivity == activity) mResumedActivity = null;
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
        if (mResumedActivity == activity) mResumedActivity = null;
    }
}
