/*
 * Replaces the process-wide default handler for uncaught exceptions with a single, lazily created
 * instance. init must run first, because it stores the context that the handler later uses. On a
 * crash, while DEBUG is set, it calls ActivityStack's exitApp and then starts LoginActivity from
 * the saved context.
 */
package com.cy.privatespace.exception;

import android.content.Context;
import android.content.Intent;

import com.cy.privatespace.ActivityStack;
import com.cy.privatespace.LoginActivity;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * True if debugging the application
     */
    public static final boolean DEBUG = true;
    private static CrashHandler INSTANCE;
    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (INSTANCE == null)
            INSTANCE = new CrashHandler();
        return INSTANCE;
    }

    public void init(Context context) {
        Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (DEBUG) {
            ActivityStack.getInstance().exitApp(context);
        }
        Intent intent = new Intent(context,LoginActivity.class);
        context.startActivity(intent);
    }


}
