/*
 * Answers questions about what is currently running by querying ActivityManager through the given
 * Context: whether an activity class is the base of a recent task, whether a package owns a task's
 * top activity, and whether a process name or a service class appears in the running lists. Each
 * method fetches a fresh list on every call, and the methods share no state.
 */
package com.zalbera.reader.utils;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 判断服务等常用逻辑
 */

public class ServiceHelper {

    public static boolean isExistMainActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // resolveActivity returns null when no installed activity matches the Intent, so the task
        // scan only runs for a component that resolves.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        if (componentName != null) { // MainActivity虽未启动，但已在AndroidManifest中注册
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first 10 tasks returned are checked, and a match needs the component to be
            // the activity that started the task, not just one on the task's stack.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(componentName)) { // MainActivity已启动
                    return true;
                }
            }
        }
        return false; // MainActivity未启动，或未在AndroidManifest中注册
    }

    // 方法1：通过Activity来判断
    public static int isAppAlive(Context context, String packageName) {
        // Returns 1 when the first listed task's top activity belongs to packageName, 2 when a
        // later task's does, and 0 otherwise, also when no task is listed.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 20 tasks are read, so a package whose only task lies beyond that count gives 0.
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(20);
        if (!list.isEmpty() && list.get(0).topActivity.getPackageName().equals(packageName))
            return 1;
        for (ActivityManager.RunningTaskInfo rti : list)
            if (rti.topActivity.getPackageName().equals(packageName))
                return 2;
        return 0;
    }

    // 方法2：通过进程来判断
    public static boolean isProcessRunning(Context context, String processName) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> lists = activityManager.getRunningAppProcesses();
        // The loop goes on scanning after a match; the result is true when any process name equals
        // processName exactly.
        for (ActivityManager.RunningAppProcessInfo appProcess : lists)
            if (appProcess.processName.equals(processName))
                isRunning = true;
        return isRunning;
    }

    /**
     * 判断服务是否开启
     * @param context
     * @param className
     * @return
     */
    public static boolean isServiceRunning(Context context, Class<? extends Service> className) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 1024 running services are compared.
        ArrayList<ActivityManager.RunningServiceInfo> serviceList = (ArrayList<ActivityManager.RunningServiceInfo>) activityManager.getRunningServices(1024);
        for (int i = 0; i < serviceList.size(); i++) {
            // The comparison uses the fully qualified class name, so a service with the same
            // simple name in another package does not match.
            if (className.getName().equals(serviceList.get(i).service.getClassName().toString())) {
                return true;
            }
        }
        return false;
    }

}
