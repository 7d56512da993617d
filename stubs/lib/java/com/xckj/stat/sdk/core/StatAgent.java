// Stand-in for the com.xckj.stat.sdk page statistics facade: page starts/ends and events,
// each recorded as a log line.
package com.xckj.stat.sdk.core;

import android.content.Context;
import android.util.Log;

public class StatAgent {

    public static void onPageStart(String pageName) {
        Log.d("StatAgent", "page start: " + pageName);
    }

    public static void onPageEnd() {
        Log.d("StatAgent", "page end");
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d("StatAgent", "event: " + eventId + " " + label);
    }
}
