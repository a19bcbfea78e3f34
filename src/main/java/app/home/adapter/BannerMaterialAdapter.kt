/*
 * Adapts BaseMaterial items to a banner by handing each item to a renderer chosen by its itemType:
 * type 3 goes to a video preview renderer and type 2 to a plain preview renderer. The banner
 * position is converted to a data index before the type is read, and both holder creation and
 * binding look up the same renderer map. Video playback for a page is started through playVideoAt
 * and torn down through stopAllVideos.
 */
package app.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.faceplus.bean.BaseMaterial
import com.youth.banner.adapter.BannerAdapter

import com.chad.library.adapter.base.module.LoadMoreModule
import com.shuyu.gsyvideoplayer.GSYVideoManager
import app.home.material.MaterialItemRenderer
import app.home.material.MaterialPreviewRenderer
import app.home.material.MaterialPreviewVideoProvider

class BannerMaterialAdapter(
    list: List<BaseMaterial>?,
    var autoPlay: Boolean,
    var title: String?,
    var context: Context
) :
    BannerAdapter<BaseMaterial, BaseViewHolder>(list), LoadMoreModule {
    /**
     * Keyed by view type; the init block fills only keys 2 and 3, so an item of any other type has
     * no renderer.
     */
    var providers = HashMap<Int, MaterialItemRenderer<BaseMaterial>>()
    @JvmField
    var loadMoreStatus = LoadMoreStatus.Complete
    @JvmField
    var onEmptyCallback: (() -> Unit)? = null
    var onVideoStateChanged: ((AppCompatImageView, LottieAnimationView, Int, String) -> Unit)? =
        null
    var onPageSelected: ((Int) -> Unit)? = null

    init {
        providers[3] = MaterialPreviewVideoProvider(this)
        providers[2] = MaterialPreviewRenderer(this)
    }

    fun getDatas(): List<BaseMaterial> {
        return mDatas
    }

    /**
     * Calls GSYVideoManager.releaseAllVideos() once for each video renderer registered, whatever position is showing.
     */
    fun stopAllVideos() {
        providers.entries.forEach {
            val provider = it.value
            if (provider is MaterialPreviewVideoProvider) {
                GSYVideoManager.releaseAllVideos()
            }
        }
    }

    fun playVideoAt(position: Int, viewPager2: ViewPager2) {
        try {
            // ViewPager2 keeps its pages in an internal RecyclerView as its first child; a failed
            // cast or any error from the renderer is caught and only printed.
            val recyclerView = viewPager2.getChildAt(0) as RecyclerView
            // Resolves to null when the page's type is not the video type, and then nothing plays.
            val renderer = providers[getItemViewType(position)] as? MaterialPreviewVideoProvider
            renderer?.playVideoAt(recyclerView, position)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // getRealPosition converts the banner's page position into an index into mDatas, so
        // looping pages report the type of the item they show.
        return mDatas[getRealPosition(position)].itemType
    }

    override fun onBindView(holder: BaseViewHolder, data: BaseMaterial, position: Int, pageSize: Int) {
        val provider = providers[holder.itemViewType]
        provider?.convert(holder, data, position, pageSize)
        if (provider is MaterialPreviewVideoProvider) {
            // Set again on every bind, so the video renderer always reports to whatever
            // onPageSelected holds at that moment.
            provider.positionListener = onPageSelected
        }
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val provider = providers[viewType]
        // The renderer lookup is non-null only for types 2 and 3; any other type makes the !!
        // throw.
        return BaseViewHolder(LayoutInflater.from(parent?.context).inflate(provider!!.getLayoutId(), parent, false))
    }

}
