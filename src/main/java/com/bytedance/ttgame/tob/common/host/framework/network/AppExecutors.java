/*
 * Holds one shared single-thread executor for background work.
 */
package com.bytedance.ttgame.tob.common.host.framework.network;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The SDK's background executors.
 */
public class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();
    /**
     * One thread runs the tasks one at a time in the order they were submitted; as a daemon thread
     * it does not keep the process alive.
     */
    private final Executor diskIO = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "gsdk-disk-io");
        thread.setDaemon(true);
        return thread;
    });

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public Executor diskIO() {
        return diskIO;
    }
}
