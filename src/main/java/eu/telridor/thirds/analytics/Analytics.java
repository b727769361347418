/*
 * Wraps the EasyTracker singleton so activities can report starts, stops and custom events. start
 * also installs RideExceptionParser on the crash reporter when one is present. Every method
 * catches failures and only prints their stack traces, so analytics problems never reach the
 * caller.
 */
package eu.telridor.thirds.analytics;

import android.app.Activity;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.ExceptionReporter;

/**
 * Class helper for analytics
 */
public class Analytics {

    public static void start(Activity context) {
        try {
            // The context is set on the singleton before activityStart, so the tracker has one for
            // that call.
            EasyTracker.getInstance().setContext(context);
            EasyTracker.getInstance().activityStart(context);

            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            // The description parser is swapped only when the default handler is the library's
            // ExceptionReporter. Any other handler is left alone.
            if(handler instanceof ExceptionReporter) {
                ExceptionReporter reporter = (ExceptionReporter) handler;
                reporter.setExceptionParser(new RideExceptionParser());
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public static void stop(Activity context) {
        try {
            EasyTracker.getInstance().activityStop(context);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * The event's four getters map one-to-one onto sendEvent's category, action, label and value.
     */
    public static void registerEvent(TrackerEvent trackEvent) {

        try {
            EasyTracker.getTracker().sendEvent(trackEvent.getCategory(),
                    trackEvent.getAction(),
                    trackEvent.getLabel(),
                    trackEvent.getValue());
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }
    }
}
