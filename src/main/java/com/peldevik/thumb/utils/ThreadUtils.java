/*
 * Starts a new, unpooled thread for every task passed in.
 */
package com.peldevik.thumb.utils;

public class ThreadUtils {

    /**
     * 在子线程中执行
     */
    public static void runInThread(Runnable task) {
        new Thread(task).start();
    }
}
