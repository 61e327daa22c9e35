package com.zalbera.reader.config.onekeylogin;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background threads for one-key login work that must stay off the UI thread.
 */
public class ExecutorManager {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "one-key-login");
        thread.setDaemon(true);
        return thread;
    });

    private ExecutorManager() {
    }

    public static void run(Runnable task) {
        POOL.execute(task);
    }
}
