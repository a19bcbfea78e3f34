/*
 * Config update hook that reapplies the app language to the application context held by App.holder
 * each time apply runs.
 */
package app.language;

import com.sysalor.common.util.LanguageUtil;
import com.sysalor.faceplus.App;

import com.sysalor.ad.config.ConfigUpdater;

public final class LanguageUpdater implements ConfigUpdater {

    @Override
    public void apply() {
        LanguageUtil.INSTANCE.updateApplicationLanguage(App.holder.getContext());
    }
}
