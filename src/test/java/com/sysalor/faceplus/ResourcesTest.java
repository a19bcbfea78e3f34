package com.sysalor.faceplus;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void linkedResourcesKeepTheIdNumbers() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("FacePlay", context.getString(R.string.app_name));
        assertEquals(0x7f0a0356, R.id.rv_vip);
    }
}
