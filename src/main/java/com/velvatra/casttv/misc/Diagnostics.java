package com.velvatra.casttv.misc;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/** Writes the stack trace of a crash to a file in the app's files folder, then lets the crash go on. */
public class Diagnostics {
    public static final String CRASH_FILE = "crash.txt";

    public static void init(Context context) {
        final File file = new File(context.getFilesDir(), CRASH_FILE);
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
                out.println("Thread " + thread.getName() + ":");
                error.printStackTrace(out);
            } catch (Exception ignored) {
                // nothing more can be done while crashing
            }
            if (previous != null) previous.uncaughtException(thread, error);
        });
    }
}
