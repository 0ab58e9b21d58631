/*
 * Routes exceptions to AppLog as warnings, with logThrowable also printing the stack trace.
 * showMessage writes text that AppUtils.isStringEmpty does not flag to the log rather than showing
 * it, and showToast displays a short Toast.
 */
package com.dalvanix.core.utils;

import android.app.Activity;
import android.widget.Toast;

import app.logging.AppLog;

public class MessageUtils {
    public static void logException(Exception e) {
        AppLog.INSTANCE.warn(e);
    }

    public static void showMessage(String msg) {
        showMessageIfNeeded(msg, true);
    }

    public static void showMessageIfNeeded(String msg, boolean logMessage) {
        if (logMessage && !AppUtils.isStringEmpty(msg, true)) {
            AppLog.INSTANCE.log(msg);
        }
    }

    public static void logThrowable(Throwable e) {
        AppLog.INSTANCE.warn(e);
        e.printStackTrace();
    }

    public static void showToast(Activity context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
