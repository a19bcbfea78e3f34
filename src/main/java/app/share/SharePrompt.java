/*
 * Decides when to show a prompt, using a per-day counter stored in shared preferences. On the
 * first call of a day, recordShow stores today's date and resets the count to 1. On later calls
 * that day it adds one. needShowPrompt and isPromptDue apply the same schedule, but needShowPrompt
 * always returns false once the five_stars flag is set.
 */
package app.share;

import android.util.Log;

import com.sysalor.common.util.DateUtil;
import com.sysalor.common.util.SPUtil;

import timber.log.Timber;

import java.util.Date;

public final class SharePrompt {
    public static final SharePrompt INSTANCE = new SharePrompt();

    public final int getShowCount() {
        return SPUtil.getSP("show_count", 0);
    }

    public final String getLastShowTime() {
        String sp = SPUtil.getSP("last_show_time", "");
        // Falls back to an empty string, so the date check never receives null.
        return sp != null ? sp : "";
    }

    public final boolean needShowPrompt() {
        if (SPUtil.getSP("five_stars", false)) {
            return false;
        }
        String lastShowTime = getLastShowTime();
        int showCount = getShowCount();
        Log.d("dev", "count = " + showCount);
        Boolean isToday = DateUtil.isToday(lastShowTime);
        // If the stored date is today, the prompt is due only at counts 1, 3, 5 and 10, then at
        // every multiple of five above 10. For example, count 7 gives false and count 15 gives
        // true. If the stored date is not today, it is always due.
        if (isToday.booleanValue() && showCount != 1 && showCount != 3 && showCount != 5 && showCount != 10) {
            return showCount > 10 && showCount % 5 == 0;
        }
        return true;
    }

    public final boolean isPromptDue() {
        String lastShowTime = getLastShowTime();
        int showCount = getShowCount();
        Boolean isToday = DateUtil.isToday(lastShowTime);
        if (isToday.booleanValue() && showCount != 1 && showCount != 3 && showCount != 5 && showCount != 10) {
            return showCount > 10 && showCount % 5 == 0;
        }
        return true;
    }

    public final void setShowCount(int i) {
        SPUtil.setSP("show_count", i);
        Timber.tag("App使用数据").d("更新进入分享界面次数：" + i);
    }

    public final void recordShow() {
        String lastShowTime = getLastShowTime();
        int showCount = getShowCount();
        Log.d("dev", "count = " + showCount);
        Boolean isToday = DateUtil.isToday(lastShowTime);
        // Within one day the count only grows. A new day restarts it at 1 and saves the new date.
        if (isToday.booleanValue()) {
            setShowCount(showCount + 1);
            return;
        }
        // One Date object is formatted twice, so the stored time and the logged time match.
        Date date = new Date();
        SPUtil.setSP("last_show_time", DateUtil.dateFormat(date));
        Timber.tag("App使用数据").d(new StringBuilder("更新进入分享界面时间：").append(DateUtil.dateFormat(date)).toString());
        setShowCount(1);
    }
}
