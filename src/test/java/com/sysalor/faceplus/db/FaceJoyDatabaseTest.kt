/*
 * Checks that each DAO of the Room database returns the rows it stored, that a face-swap job
 * record moves through its states, and that a version 3 file opens at version 9 with its rows
 * kept. Each test gets the singleton through getInstance(context). The @After closes it and nulls
 * it, so every test opens the database anew. Tests run inside runBlocking(Dispatchers.IO), so
 * queries happen off the test thread. The generated AppDataDaoImpl and ImgUseUploadDaoImpl, and
 * the upload tasks, are built directly on the database and driven synchronously.
 */
package com.sysalor.faceplus.db

import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomSQLiteQuery
import app.db.dao.AppDataDaoImpl
import app.db.dao.ImgUseUploadDaoImpl
import app.db.dao.ImgUseUploadInsertTask
import app.db.dao.ImgUseUploadQueryTask
import app.db.remote.RemoteBean
import com.sysalor.faceplus.bean.video.VideoDataBean
import com.sysalor.faceplus.db.bean.AppDataInfoBean
import com.sysalor.faceplus.db.bean.FreePlanInfoBean
import com.sysalor.faceplus.db.bean.ImgUseUploadRecordingBean
import com.sysalor.faceplus.db.bean.VideoFaceSwapRecordingBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FaceJoyDatabaseTest {

    /**
     * A getter, so each access reads the application Robolectric set up for the current test.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun closeDatabase() {
        FaceJoyDatabase.instance?.close()
        FaceJoyDatabase.instance = null
    }

    @Test
    fun eachTableGivesBackWhatItTook() = runBlocking(Dispatchers.IO) {
        val db = FaceJoyDatabase.getInstance(context)

        val appData = AppDataDaoImpl(db)
        // Inserts through the generated insertion adapter; the same six values must come back from
        // getByInTime by their key.
        appData.insertionAdapter.insert(AppDataInfoBean(20240501L, 2, 3, 4, 5, 1))
        assertEquals(AppDataInfoBean(20240501L, 2, 3, 4, 5, 1), appData.getByInTime(20240501L))

        val freePlan = db.freePlanInfoDao()
        freePlan.insert(FreePlanInfoBean(freeCount = 2, excitationNumber = 1, useCount = 1, planEndDate = 9L))
        val plan = freePlan.getFreePlanInfo()!!
        // With freeCount 2, excitationNumber 1 and useCount 1, the expected availableCount is 1.
        assertEquals(1, plan.availableCount())
        // apply changes plan in place and returns it, so plan itself holds the new values the next
        // read must equal field for field.
        freePlan.update(plan.apply { useCount = 2; excitationHasNotifyUsers = false })
        assertEquals(plan, freePlan.getFreePlanInfo())
        freePlan.deleteAll()
        // getFreePlanInfo is nullable, and an empty table gives null.
        assertNull(freePlan.getFreePlanInfo())

        val remote = db.remoteDao()
        // Both keys go in one call, so getAll must count 2.
        remote.insert(listOf(RemoteBean("free_plan", "{\"free_count\":1}"), RemoteBean("custom_switch", "true")))
        assertEquals("true", remote.getRemoteValue("custom_switch"))
        assertEquals(2, remote.getAll().size)
        remote.deleteAll()
        // A key that is no longer stored reads as null.
        assertNull(remote.getRemoteValue("custom_switch"))

        val video = db.videoDataDao()
        video.insertAll(listOf(VideoDataBean().apply { videoName = "tutorial"; localPath = "/v/t.mp4" }))
        // getByName is used without a null check, so the row must exist here.
        assertEquals("/v/t.mp4", video.getByName("tutorial").localPath)
        video.deleteByName("tutorial")
        assertEquals(0, video.getAll().size)

        val upload = ImgUseUploadDaoImpl(db)
        // The tasks are run with call() on this thread; the query passes 0 bind arguments to
        // acquire.
        ImgUseUploadInsertTask(upload, arrayOf(ImgUseUploadRecordingBean(recordingDate = 7L))).call()
        val uploads = ImgUseUploadQueryTask(upload, RoomSQLiteQuery.acquire("SELECT * FROM ImgUseUploadRecordingBean", 0)).call()
        // The first row in a fresh table gets id 1 beside the recordingDate 7.
        assertEquals(listOf(ImgUseUploadRecordingBean(1, 7L)), uploads)
    }

    @Test
    fun aVideoJobMovesFromUploadToResult() = runBlocking(Dispatchers.IO) {
        val records = FaceJoyDatabase.getInstance(context).videoFaceSwapRecordingDao()
        records.insertRecording(VideoFaceSwapRecordingBean(themeId = "t1", materialPic = "m.mp4", headPath = "content://face"))
        val job = records.queryFirstRecording()!!
        // Job state 3 and the download key are set together by the job's id.
        records.updateJobStateAndKey(3, "key-1", job.id)
        records.updateProgress(42, job.id)
        // The copy changes only jobState, download_key and progress, so every other column must be
        // unchanged by the two updates.
        assertEquals(job.copy(jobState = 3, download_key = "key-1", progress = 42), records.getRecordById(job.id))
        records.updateResultUri("content://result", job.id)
        // Once a result URI is set, queryFirstRecording no longer returns the job, while
        // getFirstRecord still emits it with jobState 5.
        assertNull(records.queryFirstRecording())
        assertEquals(5, records.getFirstRecord().first().jobState)
        records.deleteAllRecordings()
        // With the table empty, the flow's first emission is null.
        assertNull(records.getFirstRecord().first())
    }

    @Test
    fun aVersion3DatabaseOpensAtVersion9WithItsRows() = runBlocking(Dispatchers.IO) {
        // The file name must match the one getInstance opens; mkdirs creates the databases folder,
        // which may not exist yet.
        val file = context.getDatabasePath("FaceJoy-db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE `AppDataInfoBean` (`in_time` INTEGER NOT NULL, `number_of_entries` INTEGER NOT NULL, `show_interstitial_count` INTEGER NOT NULL, `show_native_count` INTEGER NOT NULL, `show_banner_ad_count` INTEGER NOT NULL, PRIMARY KEY(`in_time`))")
            old.execSQL("CREATE TABLE `FreePlanInfoBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `free_count` INTEGER NOT NULL, `use_count` INTEGER NOT NULL, `is_week` INTEGER NOT NULL, `plan_start_date` INTEGER NOT NULL, `plan_end_date` INTEGER NOT NULL)")
            old.execSQL("CREATE TABLE `RemoteBean` (`remote_key` TEXT NOT NULL, `remote_value` TEXT NOT NULL, PRIMARY KEY(`remote_key`))")
            old.execSQL("INSERT INTO AppDataInfoBean VALUES (20230101, 4, 1, 2, 3)")
            old.execSQL("INSERT INTO FreePlanInfoBean VALUES (1, 3, 2, 1, 100, 200)")
            old.execSQL("INSERT INTO RemoteBean VALUES ('Audit_switch', 'false')")
            // Stamping version 3 is what makes opening at version 9 run the upgrade path.
            old.version = 3
        }

        val db = FaceJoyDatabase.getInstance(context)
        assertEquals(9, db.openHelper.readableDatabase.version)
        // The column that did not exist in version 3 comes out as 0.
        assertEquals(AppDataInfoBean(20230101L, 4, 1, 2, 3, 0), AppDataDaoImpl(db).getByInTime(20230101L))
        // The old values 3, 2, is_week 1 (as true), 100 and 200 survive; the columns added later
        // read as 0 and false.
        assertEquals(FreePlanInfoBean(1, 3, 0, false, 2, true, 100L, 200L), db.freePlanInfoDao().getFreePlanInfo())
        assertEquals("false", db.remoteDao().getRemoteValue("Audit_switch"))
        val records = db.videoFaceSwapRecordingDao()
        // The recording table, absent in version 3, exists and works after the upgrade.
        records.insertRecording(VideoFaceSwapRecordingBean(themeId = "t1"))
        assertEquals("t1", records.queryFirstRecording()!!.themeId)
    }
}
