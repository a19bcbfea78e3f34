/*
 * Contract for reporting an analysis string using an Android Context.
 */
package app.analytics;

import android.content.Context;

public interface AnalysisReporter {
    void analysis(Context context, String str);
}
