// Stand-in for Baidu Mobile Statistics (com.baidu.mobstat.StatService): only the page start/end
// calls the app makes; each call is recorded as a log line.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {

    public static void onPageStart(Context context, String pageName) {
        Log.d("StatService", "page start: " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d("StatService", "page end: " + pageName);
    }
}
