/*
 * Writes an uncaught exception's stack trace to crash.log in the app's files folder, then hands the
 * exception to the handler that was installed before.
 */
package com.dorrivan.integrate.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

    private static MyCrashHandler mInstance;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * Lazily created single instance.
     */
    public static MyCrashHandler getInstance() {
        if (mInstance == null) {
            mInstance = new MyCrashHandler();
        }
        return mInstance;
    }

    /**
     * Saves the handler installed before, then installs itself; the saved one gets each exception
     * afterwards.
     */
    public void init(Context context) {
        mContext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // Opened in append mode, so traces from successive crashes pile up in one file.
            PrintWriter writer = new PrintWriter(new FileWriter(new File(mContext.getFilesDir(), "crash.log"), true));
            ex.printStackTrace(writer);
            writer.close();
        } catch (IOException e) {
            // A write failure is only printed; the exception still goes on to the earlier handler.
            e.printStackTrace();
        }
        // With no earlier handler, nothing more is done with the exception here.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
