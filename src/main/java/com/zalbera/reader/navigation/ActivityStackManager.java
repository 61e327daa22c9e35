/*
 * Keeps one static stack of activities with the newest on top, shared by every caller in the
 * process. Each pop both removes an activity from the stack and calls finish() on it.
 * popToActivity and popAllActivity repeat the top pop until the wanted class or an empty stack is
 * reached.
 */
package com.zalbera.reader.navigation;

import android.app.Activity;

import java.util.Stack;

public class ActivityStackManager {

    private static Stack<Activity> activityStack = new Stack<>();

    /**
     * 栈中是否存在某个类型的Activity
     */
    public static boolean containsActivity(Class<? extends Activity> activityClass) {
        for (Activity act : activityStack) {
            // Matches the exact class only, so a subclass of activityClass does not count.
            if (act.getClass() == activityClass) {
                return true;
            }
        }
        return false;
    }

    public static Activity currentActivity() {
        // Returns null on an empty stack, and the pop loops below use that as their stop signal.
        return activityStack.size() > 0 ? activityStack.lastElement() : null;
    }

    /**
     * 入栈
     */
    public static void pushActivity(Activity activity) {
        if (activity != null) {
            activityStack.add(activity);
        }
    }

    /**
     * 出栈
     */
    public static void popActivity() {
        if (activityStack.size() > 0) {
            popActivity(activityStack.lastElement());
        }
    }

    /**
     * 指定Activity出栈
     */
    public static void popActivity(Activity activity) {
        if (activity != null) {
            // remove drops the first equal entry wherever it sits, so an activity below the top
            // can be popped. finish() is still called when the activity was not in the stack.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 找到第一个符合条件的类型，把其之前的所有栈内的Activity出栈
     */
    public static void popToActivity(Class<? extends Activity> activityClass) {
        while (true) {
            Activity current = currentActivity();
            // Stops with an activityClass instance on top, which stays open, or with an empty
            // stack, so an absent class empties the whole stack. For a stack A, B, C and class A,
            // this pops C and then B.
            if (current == null || current.getClass().equals(activityClass)) {
                break;
            }
            popActivity(current);
        }
    }

    /**
     * 栈中所有Activity出栈
     */
    public static void popAllActivity() {
        while (true) {
            Activity current = currentActivity();
            if (current == null) {
                break;
            }
            popActivity(current);
        }
    }

}
