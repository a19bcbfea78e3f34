package com.sysalor.material

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.sysalor.material.bean.MaterialCenterMutipleEntity
import com.sysalor.faceplus.idleMainUntil
import com.sysalor.material.util.MaterialCategory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImportFontTest {
    @Before
    fun setUp() {
        startMaterialServer()
    }

    @After
    fun tearDown() = stopMaterialServer()

    @Test
    fun thePickedFontIsListedUnderTheImportRow() {
        val (host, list) = openMaterialList(MaterialCategory.Font, "material_center_font")
        assertEquals(listOf(14, 13), list.adapter.data.map { (it as MaterialCenterMutipleEntity).itemType })

        list.tap(0)
        val request = shadowOf(host).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        val font = File(RuntimeEnvironment.getApplication().cacheDir, "MyFont.ttf").apply { writeBytes(ByteArray(16)) }
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(font)))

        idleMainUntil { list.adapter.data.size == 3 }
        val imported = (list.adapter.data[1] as MaterialCenterMutipleEntity)
        assertEquals(13, imported.itemType)
        assertEquals("import_font_MyFont.ttf", imported.materialPackageBean!!.themeId)
        assertEquals(font.absolutePath, imported.materialPackageBean!!.materialBeans[0].pic)
    }
}
