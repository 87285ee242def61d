package com.prinetec.www.codes.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the ActivityBase screens that were created and the one in front. Only weak references are
 * held, so a finished screen drops out by itself.
 */
public class ActivityBaseManager {
    private static ActivityBaseManager instance;
    private static WeakReference<Activity> current;
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static synchronized ActivityBaseManager getInstance() {
        if (instance == null) {
            instance = new ActivityBaseManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            if (it.next().get() == null) it.remove();
        }
        activities.add(new WeakReference<>(activity));
    }

    public static void onResume(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static void onPause(Activity activity) {
        if (current != null && current.get() == activity) {
            current = null;
        }
    }
}
