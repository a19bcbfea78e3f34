/*
 * Passes a non-empty loaded settings list to SettingsActivity.initAdapter; an empty list is
 * ignored and the adapter is left as it was.
 */
package app.settings.listeners;

import com.sysalor.faceplus.ui.activity.settings.SettingsActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsListObserver<T>
        implements Consumer {

    public final SettingsActivity activity;


    public SettingsListObserver(SettingsActivity ctx) {
        activity = ctx;
    }


    @Override
    public final void accept(Object it) {
        List list = (List) it;
        Intrinsics.checkNotNullExpressionValue(list, "it");

        if (!list.isEmpty()) {
            SettingsActivity activity = this.activity;
            // The list must be an ArrayList, or the cast throws ClassCastException.
            activity.initAdapter((ArrayList) list);
        }
    }
}
