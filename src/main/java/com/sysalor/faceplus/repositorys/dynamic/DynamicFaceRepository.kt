/*
 * Builds the list of dynamic-face materials from the webp folders under the "dynamic" assets
 * directory. The remote config is fetched on the IO dispatcher. If its animate list is empty, each
 * asset folder's configure.txt is parsed as an OrderBean, in the order that assets.list returns
 * the folders. Otherwise the remote list, sorted by numeric order id, sets the order, and only
 * entries whose template id names an asset folder are kept.
 */
package com.sysalor.faceplus.repositorys.dynamic

import com.sysalor.common.BaseContext
import app.asset.AssetReader
import com.sysalor.faceplus.bean.dynamic.DynamicFaceBean
import com.sysalor.faceplus.bean.dynamic.DynamicFaceInfoBean
import com.sysalor.faceplus.bean.dynamic.OrderBean
import com.sysalor.faceplus.repositorys.firebase.RemoteConfig
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DynamicFaceRepository {
    companion object {
        private val instanceLazy: Lazy<DynamicFaceRepository> = lazy {
            DynamicFaceRepository()
        }

        fun getInstance(): DynamicFaceRepository = instanceLazy.value
    }

    suspend fun getDynamicFaceMaterial(): List<DynamicFaceInfoBean> {
        val materialWebpRootDir = "dynamic"
        // assets.list can return null; then no material is produced. A host that names the files under a
        // folder ("1/alive.webp") gives the folder's name too, which is what the templates match.
        val children = BaseContext.context.assets.list(materialWebpRootDir)?.map { it.substringBefore('/') }?.distinct()
        val assets: MutableList<DynamicFaceInfoBean> = ArrayList()
        val paths: MutableList<String> = ArrayList()

        // getDynamicConfig runs on the IO dispatcher, and the function resumes on the caller's
        // context once it returns.
        val dynamicBeanRemote: DynamicFaceBean = withContext(Dispatchers.IO) {
            RemoteConfig.getInstance().getDynamicConfig()
        }

        if (dynamicBeanRemote.animatelist.isEmpty()) {
            if (children != null) {
                for (fileName in children) {
                    paths.add("$materialWebpRootDir/$fileName")
                }
            }

            for (aPath in paths) {
                val path = "$aPath/alive.webp"
                //加载json
                val configJson = AssetReader.readAssetText(BaseContext.context, path.replace("alive.webp", "") + "configure.txt")
                val dynamicBean = Gson().fromJson(configJson.toString(), OrderBean::class.java)
                val dynamicFaceInfoBean = DynamicFaceInfoBean(
                    "file:///android_asset/$path",
                    dynamicBean.template.bgm,
                    templateId = dynamicBean.template.template_id,
                    default = dynamicBean.template.default,
                    orderId = dynamicBean.order_id
                )
                assets.add(dynamicFaceInfoBean)
            }
        } else {
            // 排序
            if (dynamicBeanRemote.animatelist.size > 1) {
                // sortWith reorders the list held by the returned config object in place.
                dynamicBeanRemote.animatelist.sortWith(OrderIdComparator())
            }

            for (orderBean in dynamicBeanRemote.animatelist) {
                if (children != null) {
                    for (aPath in children) {
                        //匹配模板 id 对应的素材目录
                        if (orderBean.template.template_id == aPath) {
                            val path = "$materialWebpRootDir/$aPath/alive.webp"
                            val dynamicFaceInfoBean = DynamicFaceInfoBean(
                                "file:///android_asset/$path",
                                orderBean.template.bgm,
                                templateId = orderBean.template.template_id,
                                default = orderBean.template.default,
                                orderId = orderBean.order_id
                            )
                            assets.add(dynamicFaceInfoBean)
                        }
                    }
                }
            }
        }

        return assets
    }

    private class OrderIdComparator : Comparator<OrderBean> {
        override fun compare(o1: OrderBean, o2: OrderBean): Int {
            // Order ids are compared as integers, so "10" sorts after "9", where a plain string
            // comparison would put it first; an id that is not a whole number makes toInt throw.
            return o1.order_id.toInt().compareTo(o2.order_id.toInt())
        }
    }
}
