/*
 * Builds the crash description sent to analytics from the thread name and the throwable's message,
 * cause and full stack trace. A null thread name or throwable simply leaves out its part.
 */
package eu.telridor.thirds.analytics;

import android.util.Log;

import com.google.analytics.tracking.android.ExceptionParser;

public class RideExceptionParser implements ExceptionParser {


    @Override
    public String getDescription(String threadName, Throwable t) {
        StringBuilder builder = new StringBuilder();

        if (threadName != null) {
            builder.append(" threadName: ").append(threadName);
        }

        if (t != null) {

            // If appending throws, the exception is printed and the text built so far is still
            // returned.
            try {
                builder.append(" | ")
                        .append(" message: ").append(t.getMessage())
                        .append(" cause: ").append(t.getCause())
                        .append(" ").append(Log.getStackTraceString(t));
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }


        return builder.toString();

    }
}
