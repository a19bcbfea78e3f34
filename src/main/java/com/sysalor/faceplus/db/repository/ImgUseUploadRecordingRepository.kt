/*
 * Keeps free-plan image uses that the server has not counted yet in a local Room table and sends
 * them again later. insert stores one use, getAllRecords reads every row, and uploadAll reports
 * one use per row, deleting a row only after a "success" reply. All three go through one DAO that
 * the constructor takes from the database object or puts on it.
 */
package com.sysalor.faceplus.db.repository

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.db.dao.ImgUseUploadDaoImpl
import app.db.dao.ImgUseUploadDeleteTask
import app.db.dao.ImgUseUploadInsertTask
import app.db.dao.ImgUseUploadQueryTask
import com.sysalor.faceplus.App
import com.sysalor.faceplus.db.FaceJoyDatabase
import com.sysalor.faceplus.db.FaceJoyDatabase_Impl
import com.sysalor.faceplus.db.bean.ImgUseUploadRecordingBean
import com.sysalor.faceplus.repositorys.freeplan.service.ServiceFreePlanInfoRepository

/**
 * Free-plan uses the server did not take, kept until uploadAll sends them again.
 */
class ImgUseUploadRecordingRepository {

    companion object {
        /**
         * lazy builds the repository, and so opens the database, only on the first getInstance
         * call.
         */
        private val instance = lazy { ImgUseUploadRecordingRepository() }

        fun getInstance() = instance.value
    }

    private val dao: ImgUseUploadDaoImpl

    init {
        val database = FaceJoyDatabase.getInstance(App.instance) as FaceJoyDatabase_Impl
        // Locking the database makes the check and the store one step, so two threads cannot each
        // create a DAO.
        dao = synchronized(database) {
            database.imgUseUploadRecordingDao ?: ImgUseUploadDaoImpl(database).also { database.imgUseUploadRecordingDao = it }
        } as ImgUseUploadDaoImpl
    }

    suspend fun insert(bean: ImgUseUploadRecordingBean) {
        CoroutinesRoom.execute(dao.database, true, ImgUseUploadInsertTask(dao, arrayOf(bean)))
    }

    suspend fun getAllRecords(): List<ImgUseUploadRecordingBean> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM ImgUseUploadRecordingBean", 0)
        return CoroutinesRoom.execute(dao.database, false, ImgUseUploadQueryTask(dao, query))
    }

    /** Counts each kept use on the server; the ones it takes are dropped. */
    suspend fun uploadAll() {
        for (record in getAllRecords()) {
            if (ServiceFreePlanInfoRepository.getInstance().updateFreePlanImageCount()?.status == "success") {
                CoroutinesRoom.execute(dao.database, true, ImgUseUploadDeleteTask(dao, arrayOf(record)))
            }
        }
    }
}
