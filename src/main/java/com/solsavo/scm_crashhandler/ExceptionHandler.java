package com.solsavo.scm_crashhandler;

import android.app.Activity;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Default handler for uncaught exceptions: logs the stack trace with the screen that installed
 * it, then hands the exception on to the handler that was the default before.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "ExceptionHandler";

    private final String screenName;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public ExceptionHandler(Activity context) {
        screenName = context.getClass().getSimpleName();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Every screen installs a new one; hand on to the handler before the first of them, so
        // the chain does not grow with each screen opened.
        if (current instanceof ExceptionHandler) {
            current = ((ExceptionHandler) current).previousHandler;
        }
        previousHandler = current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        StringWriter stackTrace = new StringWriter();
        exception.printStackTrace(new PrintWriter(stackTrace));
        Log.e(TAG, "Uncaught exception in thread " + thread.getName() + " on " + screenName
                + "\n" + stackTrace.toString());
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, exception);
        }
    }
}
