/*
 * Static list of live activities in creation order, the last being the top; BaseActivity pushes in
 * onCreate and removes in onDestroy.
 */
package c.a.a.activity;

import android.app.Activity;

import java.util.LinkedList;

public class ActivityStack {

    private static LinkedList<Activity> activities = new LinkedList<Activity>();

    public static void push(Activity activity) {
        activities.add(activity);
    }

    public static void finishAll() {
        // Runs from newest to oldest. finish only asks the activity to close; entries leave the
        // list later through remove.
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
    }

    public static LinkedList<Activity> getActivities() {
        // Returns the live list itself, so callers see and can change the shared state.
        return activities;
    }

    public static Activity getTopActivity() {
        if (activities.size() > 0) {
            return activities.get(activities.size() - 1);
        } else {
            return null;
        }
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

}
