/*
 * Runs each SDK initializer in a fixed array against the given context. AutoService registers the
 * class so ServiceLoader can find it.
 */
package app.init2;

import android.content.Context;

import com.google.auto.service.AutoService;

import app.init.EnjoyStatsInitializer;
import app.init.SdkInitializer;

@AutoService({SdkInitService.class})
public final class SdkInitServiceImpl implements SdkInitService {
    @Override
    public void init(Context context) {
        SdkInitializer[] sdkInitArr = new SdkInitializer[1];
        SdkInitializer sdkInitializer = new EnjoyStatsInitializer();
        sdkInitArr[0] = sdkInitializer;
        int i = 0;
        int length = sdkInitArr.length;
        // The initializers run one after another in index order; the array holds one entry, the
        // stats initializer, so adding one means growing the array.
        while (i < length) {
            sdkInitArr[i].initialize(context);
            i++;
        }
    }
}
