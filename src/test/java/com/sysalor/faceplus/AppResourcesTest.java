package com.sysalor.faceplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import java.io.InputStream;
import java.util.Scanner;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {
    @Test
    public void switchButtonReadsItsAttrsByTheseIndices() {
        assertArrayEquals(new int[]{R.attr.sbChecked, R.attr.sbCheckedColor, R.attr.sbDisabled,
                R.attr.sbThumbColor, R.attr.sbUncheckedColor}, R.styleable.SwitchButton);
    }

    @Test
    public void assetsAreServed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (InputStream in = context.getAssets().open("language/languageConfig.json")) {
            String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(new JSONObject(json).getJSONArray("language").length() > 0);
        }
    }
}
