package com.solsavo.scm_mobile.utilities;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Determine behavior of activities.
 *
 */
public class ActivitySmartManager implements OnUnloadListener {

    private final static boolean LOG = true;

    /**
     * Extra key for task index in intent.
     */
    private final static String EXTRA_TASK_INDEX = "com.xabber.android.data.ActivitySmartManager.EXTRA_TASK_INDEX";

    /**
     * Created eagerly; every caller shares this one instance and its state.
     */
    private final static ActivitySmartManager instance = new ActivitySmartManager();

    /**
     * All stack activities.
     */
    private final ArrayList<Activity> activities;

    /**
     * Next task index to be assigned to activity.
     */
    private int nextTaskIndex;

    /**
     * Mapping between activity and corresponding task index.
     */
    private final WeakHashMap<Activity, Integer> taskIndexes;

    public static ActivitySmartManager getInstance() {
        return instance;
    }

    private ActivitySmartManager() {
        // Holds strong references until onDestroy or a rebuild removes them.
        activities = new ArrayList<Activity>();
        nextTaskIndex = 0;

        // Keys are weak, so an activity that gets garbage collected drops its task index even
        // without onDestroy.
        taskIndexes = new WeakHashMap<Activity, Integer>();
    }

    /**
     * Rebuilds stack from currently existed activities.
     */
    private void rebuildStack() {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.isFinishing()) {
                iterator.remove();
            }
        }
    }

    /**
     * Clear activities stack.
     */
    public void clearStack() {
        rebuildStack();
        for (Activity activity : activities) {
            activity.finish();
        }
        // finish() makes isFinishing() true, so this second pass empties the list of everything
        // just finished.
        rebuildStack();
    }

    public void onCreate(Activity activity) {
        activities.add(activity);
        rebuildStack();
        // Picks up the index the launching activity put into the intent, if there is one.
        fetchTaskIndex(activity, activity.getIntent());
    }

    public void onDestroy(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Put task index into intent which will be used by new activity.
     *
     * @param activity Current activity.
     * @param intent   New activity intent.
     */
    public void updateIntent(Activity activity, Intent intent) {
        Integer taskIndex = taskIndexes.get(activity);
        if (taskIndex == null) {
            // An activity with no task index passes none on, so the new activity starts outside
            // any task.
            return;
        }
        intent.putExtra(EXTRA_TASK_INDEX, taskIndex);
    }

    /**
     * Prepare new task index for following tasks from current activity.
     *
     * @param activity Current activity.
     */
    public void startNewTask(Activity activity) {
        // Indexes start at 0 and only grow, so they never equal the -1 "absent" marker used below.
        // For example, the first call stores 0 and the second stores 1. Calling again on the same
        // activity overwrites its earlier index.
        taskIndexes.put(activity, nextTaskIndex);
        nextTaskIndex++;
    }

    /**
     * Cancel tasks related to activity.
     *
     * @param activity Current activity.
     */
    public void cancelTask(Activity activity) {
        Integer taskIndex = taskIndexes.get(activity);
        if (taskIndex == null) {
            // With no index, the whole task is moved to the back and nothing is finished.
            activity.moveTaskToBack(true);
        } else {
            // Finishes every activity that shares the index, this one included. The entries stay
            // in the map until they are collected.
            Iterator<Map.Entry<Activity, Integer>> iterator = taskIndexes.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Activity, Integer> entry = iterator.next();
                if (taskIndex.equals(entry.getValue())) {
                    entry.getKey().finish();
                }
            }
        }
    }

    /**
     * Retrieve task index from given intent and put it into {@link #taskIndexes} for given activity.
     *
     * @param activity Current activity.
     * @param intent   Intent for activity.
     */
    private void fetchTaskIndex(Activity activity, Intent intent) {
        int taskIndex = intent.getIntExtra(EXTRA_TASK_INDEX, -1);
        // -1 means the intent carries no index, and the activity then keeps none.
        if (taskIndex == -1) {
            return;
        }
        taskIndexes.put(activity, taskIndex);
    }

    @Override
    public void onUnload() {
    }

    public void onResume(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Activity activity, Intent data) {
    }

    public void onPause(Activity activity) {
    }

}
