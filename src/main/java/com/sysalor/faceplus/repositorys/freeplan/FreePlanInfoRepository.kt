/*
 * Keeps the locally stored free-plan record for non-VIP users in step with the remote "free_plan"
 * config and with usage counts held on the server. updateFreePlanConfig is the main entry point.
 * It builds a record through addFreePlan when none exists. Otherwise it merges a larger server
 * excitation number, or, once planEndDate has passed the server's current time, resets or restarts
 * the plan on the server and rebuilds the record. addFreePlan clears the table before inserting.
 * updateFreePlanUseCount saves the local increment first, then reports it to the server.
 */
package com.sysalor.faceplus.repositorys.freeplan

import com.sysalor.common.util.DateUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.bean.freeplan.ServiceFreePlanInfoBean
import com.sysalor.faceplus.bean.vip.FreePlanBean
import com.sysalor.faceplus.db.FaceJoyDatabase
import com.sysalor.faceplus.db.bean.FreePlanInfoBean
import com.sysalor.faceplus.db.bean.ImgUseUploadRecordingBean
import com.sysalor.faceplus.db.repository.ImgUseUploadRecordingRepository
import com.sysalor.faceplus.repositorys.freeplan.service.ServiceFreePlanInfoRepository
import com.sysalor.faceplus.repositorys.remote.AppRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 免费试用方案存储
 * 数据源分为 服务器端和本地端
 * 本地端：采用 room 本地数据库，主要存放服务器端获取的免费方案数据，当前剩余次数，记录额度看广告次数
 * 服务器端：采用接口查询，主要是存放一些激励视频的统计数据
 */
class FreePlanInfoRepository {

    /**
     * 存放免费方案的dao
     */
    private val freePlanInfoDao = FaceJoyDatabase.getInstance(App.get()).freePlanInfoDao()

    /**
     * Exposes the same DAO instance so callers can query the free-plan table directly.
     */
    val dao get() = freePlanInfoDao

    companion object{
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still build only one
         * repository per process.
         */
        private val instance = lazy { FreePlanInfoRepository() }

        fun getInstance(): FreePlanInfoRepository = instance.value
    }

    private val logTag ="免费计划"

    /**
     * 添加免费方案
     * @param freePlanBean 免费方案
     * @param isNewUser true 新用户 false 为老用户
     */
    suspend fun addFreePlan(freePlanBean: FreePlanBean, isNewUser: Boolean) {
        // Both the server calls and the Room writes run on the IO dispatcher.
        withContext(Dispatchers.IO) {
            Timber.tag(logTag).d("新增免费计划---->")
            var serviceFreePlanInfoBean: ServiceFreePlanInfoBean? = null
            // New users are read through getNewUserInfo and existing users through
            // getFreePlanImageCount. Either result supplies imgNumber, excitationNumber and
            // startTime.
            if (isNewUser) {
                //是新用户，使用获取新用户接口
                Timber.tag(logTag).d("是新用户, 使用getNewUser接口")
                serviceFreePlanInfoBean =
                    ServiceFreePlanInfoRepository.getInstance().getNewUserInfo()
            } else {
                //不是新用户，使用getImgNumber接口
                Timber.tag(logTag).d("不是新用户，使用getImgNumber接口")
                serviceFreePlanInfoBean =
                    ServiceFreePlanInfoRepository.getInstance().getFreePlanImageCount()
            }
            // A null server result returns before deleteAll, so an existing local plan is kept
            // unchanged.
            if (serviceFreePlanInfoBean == null) {
                Timber.tag(logTag).d("添加免费计划失败, 原因：服务器端获取数据失败")
                return@withContext
            }
            // 周计划持续 7 天，否则 1 天
            var cycle = 5
            var days = 7
            if (!freePlanBean.is_week) {
                days = 1
            }
            // The end date is built from the server's startTime rather than the device clock, and
            // updateFreePlanConfig later compares it with the server's currentTime.
            val planEndDate = DateUtil.addDate(serviceFreePlanInfoBean.startTime, cycle, days)
            //如果服务器端的激励次数比本地的激励次数多，那么需要通知用户
            val currentFreePlanInfo = getFreePlanInfoData()
            // The flag ends up false only when a local plan exists and the server excitationNumber
            // is positive and larger. For example, local 2 and server 3 gives false. No local
            // plan, or a server value of 0, gives true.
            var isNotifyUser = true
            if (currentFreePlanInfo == null) {
                isNotifyUser = true
            } else if (serviceFreePlanInfoBean.excitationNumber > 0) {
                if (serviceFreePlanInfoBean.excitationNumber > currentFreePlanInfo.excitationNumber) {
                    isNotifyUser = false
                }
            }
            // The configured free_count becomes the usage cap, and the server's imgNumber becomes
            // the current usage.
            val freePlanBeanBean = FreePlanInfoBean().apply {
                isWeek = freePlanBean.is_week
                freeCount = freePlanBean.free_count
                useCount = serviceFreePlanInfoBean.imgNumber
                excitationNumber = serviceFreePlanInfoBean.excitationNumber
                planStartDate = serviceFreePlanInfoBean.startTime
                this.planEndDate = planEndDate
                excitationHasNotifyUsers = isNotifyUser
            }
            //删除旧的免费方案
            freePlanInfoDao.deleteAll()
            // Inserting after deleteAll leaves the freshly built plan as the row that
            // getFreePlanInfo returns.
            freePlanInfoDao.insert(freePlanBeanBean)
            Timber.tag(logTag).d("添加免费计划成功")
            Timber.tag(logTag).d("当前免费计划${freePlanBeanBean}")
        }
    }

    /**
     * 增加可用的免费数量, 也就是看广告得来的次数
     * @param count 增加的数量
     */
    suspend fun addFreePlanAvailableCount(count: Int) {
        // Ad rewards raise the cap rather than lowering usage, e.g. freeCount 3 plus count 2 gives
        // 5. It does nothing when no plan is stored and runs on the caller's dispatcher.
        freePlanInfoDao.getFreePlanInfo()?.let { freePlanInfoBean ->
            freePlanInfoBean.freeCount = freePlanInfoBean.freeCount + count
            freePlanInfoDao.insert(freePlanInfoBean)
        }
    }

    /**
     * 获取当前免费方案的数据
     */
    suspend fun getFreePlanInfoData() = try {
        // Any exception from the DAO is swallowed and turned into null, so callers treat a failed
        // read the same as having no plan.
        freePlanInfoDao.getFreePlanInfo()
    } catch (e: Exception) {
        null
    }

    suspend fun getFreePlanInfo() = getFreePlanInfoData()

    /**
     * 重置计划
     */
    suspend fun resetFreePlan() {
        // Falls back to a default bean when the remote config has no "free_plan" entry.
        var freePlanBean =
            AppRemoteConfig.getInstance().getBeanData("free_plan", FreePlanBean::class.java)
        if (freePlanBean == null) {
            freePlanBean = FreePlanBean(1, true, false)
        } else {
            freePlanBean.isReady = true
        }
        // The server reset result is not checked. addFreePlan then rebuilds the plan through the
        // new-user path.
        ServiceFreePlanInfoRepository.getInstance().resetFreePlanImageCount()
        addFreePlan(freePlanBean, true)
    }


    /**
     * 根据远程配置和服务器端数据更新本地免费计划
     */
    suspend fun updateFreePlanConfig() {
        withContext(Dispatchers.IO) {
            // VIP users skip plan updates, and updates also wait until isShowSplash is set.
            if (App.get().isVip) {
                Timber.tag(logTag).d("是vip, 不更新免费计划")
                return@withContext
            }
            if (!App.get().isShowSplash) {
                Timber.tag(logTag).d("appsFlyer 归因回调未完成，不进行更新")
                return@withContext
            }

            var freePlanBean =
                AppRemoteConfig.getInstance().getBeanData("free_plan", FreePlanBean::class.java)
            if (freePlanBean == null) {
                freePlanBean = FreePlanBean(1, true, false)
            } else {
                freePlanBean.isReady = true
            }
            if (!freePlanBean.isReady) {
                Timber.tag(logTag).d("未获取到 免费计划配置")
                return@withContext
            }
            Timber.tag(logTag).d("远程配置的免费计划已获取---->")
            // This read goes straight to the DAO rather than through getFreePlanInfoData, so a DAO
            // exception propagates to the caller.
            val freePlanInfoBean = freePlanInfoDao.getFreePlanInfo()
            if (freePlanInfoBean == null) {
                Timber.tag(logTag).d("本地免费计划为空，开始新增--->")
                // No local plan is treated as a new user, so the server's new-user data seeds the
                // record.
                addFreePlan(freePlanBean, true)
            } else {
                // A failed server query ends the update and leaves the local plan as it is.
                val serviceFreePlanInfoBean =
                    ServiceFreePlanInfoRepository.getInstance().getFreePlanImageCount()
                        ?: return@withContext
                // An end date equal to the server's current time still counts as valid.
                if (freePlanInfoBean.planEndDate >= serviceFreePlanInfoBean.currentTime) {
                    // 目前免费计划还是可以使用的

                    Timber.tag(logTag)
                        .d(
                            "免费计划还在有效期内，" +
                                    "当前时间${DateUtil.formatDate(
                                        serviceFreePlanInfoBean.currentTime,
                                        "yyyy-MM-dd HH:mm:ss"
                                    )}, " +
                                    "到期时间${DateUtil.formatDate(
                                        freePlanInfoBean.planEndDate,
                                        "yyyy-MM-dd HH:mm:ss"
                                    )}"
                        )
                    // Only a larger server excitation count is merged. Otherwise the valid local
                    // plan is left alone.
                    if (serviceFreePlanInfoBean.excitationNumber > freePlanInfoBean.excitationNumber) {
                        updateFreePlanInfoByServiceData(serviceFreePlanInfoBean)
                    }

                } else {
                    Timber.tag(logTag)
                        .d(
                            "当前计划已过期：当前时间:${
                                DateUtil.formatDate(
                                    serviceFreePlanInfoBean.currentTime,
                                    "yyyy-MM-dd HH:mm:ss"
                                )
                            }, " +
                                    "记录的到期时间:${
                                        DateUtil.formatDate(
                                            freePlanInfoBean.planEndDate,
                                            "yyyy-MM-dd HH:mm:ss"
                                        )
                                    }"
                        )
                    // An exhausted plan, with availableCount at zero or below, asks the server for
                    // a full reset. A plan with uses left only has its start time moved on. Either
                    // way, the response status string is the result, and the await makes this run
                    // in sequence.
                    val isResetSuccess = async(Dispatchers.IO) {
                        if (freePlanInfoBean.availableCount() <= 0) {
                            Timber.tag(logTag).d("可用次数已用完，重置次数及时间")
                            ServiceFreePlanInfoRepository.getInstance()
                                .resetFreePlanImageCount()?.status
                        } else {
                            Timber.tag(logTag).d("还存在可用的次数，刷新起始时间")
                            ServiceFreePlanInfoRepository.getInstance()
                                .updateFreePlanStartTime()?.status
                        }
                    }.await()
                    // Only the exact status "success" rebuilds the plan, through the old-user path
                    // so fresh counts come from getFreePlanImageCount. Any other status, or null,
                    // keeps the expired record.
                    if (isResetSuccess == "success") {
                        Timber.tag(logTag).d("重置成功，重新刷新免费计划信息")
                        addFreePlan(freePlanBean, false)
                    }
                }
            }
        }
    }

    /**
     * 以服务器端的免费图片统计信息为准来更新当前Bean信息
     */
    suspend fun updateFreePlanInfoByServiceData(serviceFreePlanInfoBean: ServiceFreePlanInfoBean? = null) {
        //未传入时从服务器端获取免费次数等信息
        val info = serviceFreePlanInfoBean
            ?: ServiceFreePlanInfoRepository.getInstance().getFreePlanImageCount() ?: return
        // useCount is always overwritten with the server's imgNumber, but excitationNumber is only
        // ever raised. Raising it clears excitationHasNotifyUsers so the user is told once more.
        getFreePlanInfoData()?.apply {
            useCount = info.imgNumber
            if (info.excitationNumber > excitationNumber) {
                excitationNumber = info.excitationNumber
                excitationHasNotifyUsers = false
            }
            freePlanInfoDao.update(this)
        }
    }

    /**
     * 更新免费图片使用次数
     */
    suspend fun updateFreePlanUseCount() {
        withContext(Dispatchers.IO) {
            // VIP usage is neither counted locally nor reported to the server.
            if (App.get().isVip) {
                return@withContext
            } else {
                val freePlanInfoBean = freePlanInfoDao.getFreePlanInfo()
                if (freePlanInfoBean == null) {
                    // With no stored plan, this use is not counted, and the method only tries to
                    // create a plan.
                    updateFreePlanConfig()
                    return@withContext
                } else {
                    // At or above the cap, nothing is recorded locally or on the server. For
                    // example, useCount 3 with freeCount 3 returns here.
                    if (freePlanInfoBean.useCount >= freePlanInfoBean.freeCount) {
                        return@withContext
                    } else {
                        freePlanInfoBean.apply {
                            useCount += 1
                            useCount = freePlanInfoBean.useCount
                        }
                    }
                    // The increment is saved before the server call, so the use still counts
                    // locally if the upload fails.
                    freePlanInfoDao.insert(freePlanInfoBean)
                }
                val serverStatus =
                    ServiceFreePlanInfoRepository.getInstance().updateFreePlanImageCount()
                // A failed or null server response stores a timestamped row in
                // ImgUseUploadRecordingRepository, and the local increment stays in place.
                if ("success" != serverStatus?.status) {
                    Timber.tag(logTag).d("上传图片使用次数统计失败，保存到本地")
                    ImgUseUploadRecordingRepository.getInstance().insert(ImgUseUploadRecordingBean().apply {
                        recordingDate = System.currentTimeMillis()
                    })
                } else {
                    Timber.tag(logTag).d("服务器端记录次数成功")
                    // After a successful upload, the server's counts replace the local ones, e.g.
                    // a local useCount of 4 becomes the server's 5.
                    ServiceFreePlanInfoRepository.getInstance()
                        .getFreePlanImageCount()?.let { serviceFreePlanInfoBean ->
                            Timber.tag(logTag)
                                .d("从服务器端获取图片次数成功$serviceFreePlanInfoBean")
                            freePlanInfoBean.apply {
                                useCount = serviceFreePlanInfoBean.imgNumber
                                excitationNumber =
                                    serviceFreePlanInfoBean.excitationNumber
                            }
                            freePlanInfoDao.insert(freePlanInfoBean)
                        }
                }
            }
        }
    }


    /**
     * 更新通知用户的状态
     */
    suspend fun updateNotifyExcitationStatus() {
        // Sets the flag that addFreePlan and updateFreePlanInfoByServiceData clear, marking the
        // excitation notice as shown. It does nothing when no plan is stored.
        val freePlanInfoBean = getFreePlanInfoData()
        freePlanInfoBean?.apply {
            excitationHasNotifyUsers = true
            freePlanInfoDao.update(this)
        }
    }
}
