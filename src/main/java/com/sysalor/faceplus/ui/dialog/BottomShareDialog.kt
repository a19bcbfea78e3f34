/*
 * Shows a bottom sheet of share targets and sends gallery images to the target the user taps.
 * onViewCreated reads the fragment arguments into fields and sets up two four-column grids that
 * share one click handler. It then subscribes to ShareTargets: the community grid is filled first,
 * and after a one-second timer the commonly used grid is filled and the community grid is
 * re-anchored below it with an animated constraint change. onItemClick builds a send intent from
 * the tapped item for the preview URI, several images or one image, and then dismisses the sheet.
 */
package com.sysalor.faceplus.ui.dialog

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sysalor.common.util.ListUtil
import com.sysalor.faceplus.R
import com.sysalor.faceplus.adapter.share.BottomShareAdapter
import com.sysalor.faceplus.bean.gallery.GalleryImage
import app.model.DrawableItem as Share
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.share.ShareTargets
import app.ui.dialog.callbacks.ListTransformer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Implements OnItemClickListener itself so that taps in both adapters reach onItemClick; callers
 * pass all data through the fragment arguments read in onViewCreated.
 */
class BottomShareDialog : BottomSheetDialogFragment(),OnItemClickListener {

    /**
     * Passed unchanged to ShareTargets.observeShareApps to choose which apps are listed.
     */
    private var shareType: String? = null
    /**
     * Images to share when the sheet is not opened from the preview; the list size decides between
     * a single send and a multiple send.
     */
    private var shareBeans: ArrayList<GalleryImage>? = null
    /**
     * Only the value share_from_preview makes onItemClick send shareUri instead of shareBeans.
     */
    private var sharePreview: String? = null
    private var shareUri: String? = null
    private var shareTitle: String? = null
    private var commonlyShareAdapter: BottomShareAdapter? = null
    private var communityShareAdapter: BottomShareAdapter? = null
    /**
     * Snapshot of the content layout taken in onViewCreated; applying it later restores that
     * layout plus the added connection.
     */
    private var constraintHelper = ConstraintSet()
    /**
     * Holds the share-target subscription so onDestroyView can stop a pending timer before it
     * updates a torn-down view.
     */
    private val disposables = CompositeDisposable()

    /**
     * Overwritten from the arguments in onViewCreated, where it defaults to true; when false, the
     * commonly used grid stays empty and the layout keeps its cloned constraints.
     */
    var showCommonlyShare = true

    /**
     * The tapped item's subtitle is used as the package name and its url as the activity class
     * name of the explicit component.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*,*>, view: View, position: Int) {
        val share = adapter.data[position] as Share
        // Preview mode shares the single URI string taken from the arguments and ignores
        // shareBeans.
        if (sharePreview == "share_from_preview") {
            val uri = Uri.parse(shareUri)
            // Single image goes to the chosen app through a chooser
            val activity = requireActivity()
            val intent = Intent()
            intent.component = ComponentName(share.subtitle, share.url)
            intent.`package` = share.subtitle
            intent.type = "image/*"
            intent.action = Intent.ACTION_SEND
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            // The chooser starts only if some activity matches the intent; otherwise the tap just
            // closes the sheet.
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(Intent.createChooser(intent,
                    activity.getString(com.hilyfux.gles.R.string.share_method)))
            }
        } else {
            // shareBeans must be set at this point or the !! throws. With two or more images, for
            // example three, one ACTION_SEND_MULTIPLE intent carries all their non-null URIs.
            if (shareBeans!!.size > 1) {
                if (!TextUtils.isEmpty(share.subtitle) && !TextUtils.isEmpty(share.url) && !ListUtil.isEmpty(shareBeans)) {
                    val intent = Intent()
                    val componentName = ComponentName(share.subtitle, share.url)
                    intent.component = componentName
                    intent.type = "image/*"
                    intent.action = Intent.ACTION_SEND_MULTIPLE
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    val uris = ArrayList<Uri?>()
                    // Images without a URI are skipped, so three images with one null URI send two
                    // streams.
                    for (image in shareBeans!!) {
                        image.uri?.let {
                            uris.add(it)
                        }
                    }

                    // If every URI is null nothing is sent; this path starts the target directly,
                    // with no chooser.
                    if (!ListUtil.isEmpty(uris)) {
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                        startActivity(intent)
                    }
                }
            } else {
                // A one-image list sends its first entry, and a null URI means nothing is sent.
                val uri = shareBeans!![0].uri
                if (uri != null) {
                    val activity = requireActivity()
                    val intent = Intent()
                    intent.component = ComponentName(share.subtitle, share.url)
                    intent.`package` = share.subtitle
                    intent.type = "image/*"
                    intent.action = Intent.ACTION_SEND
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    if (intent.resolveActivity(activity.packageManager) != null) {
                        activity.startActivity(Intent.createChooser(intent,
                            activity.getString(com.hilyfux.gles.R.string.share_method)))
                    }
                }
            }
        }
        // Runs on every path, including those where no intent was started.
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bottom_share_dialog, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each key is optional: missing strings stay null, showCommonlyShare defaults to true and
        // share_title defaults to an empty string.
        if (arguments != null) {
            shareType = arguments?.getString("share_type")
            shareBeans = arguments?.getParcelableArrayList("gallery_image")
            sharePreview = arguments?.getString("share_preview")
            shareUri = arguments?.getString("share_uri")
            showCommonlyShare = arguments?.getBoolean("showCommonlyShare",true) ?: true
            shareTitle = arguments?.getString("share_title","")
        }

        // An empty title keeps whatever text the layout declares.
        if(!TextUtils.isEmpty(shareTitle)){
            val tvShareTitle: TextView = requireView().findViewById(R.id.tv_share_title)
            tvShareTitle.text = shareTitle
        }

        // Must be cloned before the connect call below so that the later applyTo starts from the
        // inflated constraints.
        constraintHelper.clone(requireView().findViewById<ConstraintLayout>(R.id.content))

        val rvCommonlyUseRecyclerView: RecyclerView = requireView().findViewById(R.id.rv_commonly_use_recycler_view)
        rvCommonlyUseRecyclerView.layoutManager = GridLayoutManager(context, 4)
        val rvCommonlyUseRecyclerView1: RecyclerView = requireView().findViewById(R.id.rv_commonly_use_recycler_view)
        rvCommonlyUseRecyclerView1.itemAnimator = DefaultItemAnimator()

        // The adapter starts with no data; the subscription fills it after the delay.
        commonlyShareAdapter = BottomShareAdapter(R.layout.share_item, null)
        commonlyShareAdapter!!.setOnItemClickListener(this@BottomShareDialog)
        val rvCommonlyUseRecyclerView2: RecyclerView = requireView().findViewById(R.id.rv_commonly_use_recycler_view)
        rvCommonlyUseRecyclerView2.adapter = commonlyShareAdapter

        val rvCommunity: RecyclerView = requireView().findViewById(R.id.rv_community)
        rvCommunity.layoutManager = GridLayoutManager(context, 4)
        val rvCommunity1: RecyclerView = requireView().findViewById(R.id.rv_community)
        rvCommunity1.itemAnimator = DefaultItemAnimator()
        communityShareAdapter = BottomShareAdapter(R.layout.share_item, null)
        val rvCommunity2: RecyclerView = requireView().findViewById(R.id.rv_community)
        rvCommunity2.adapter = communityShareAdapter
        communityShareAdapter?.setOnItemClickListener(this@BottomShareDialog)

        // Share apps are loaded on the io scheduler, and the community adapter is filled on the
        // main thread before the list moves on.
        val disposable = ShareTargets.observeShareApps(shareType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { shares ->
                communityShareAdapter?.setNewInstance(shares)
                // Passes the same list on unchanged, so the delayed step works on the list the
                // community grid shows.
                Observable.just(shares)
            }
            .observeOn(Schedulers.io())
            // Commonly used targets are shown one second after the community list
            .flatMap { l ->
                Observable
                    .timer(1, TimeUnit.SECONDS)
                    .flatMap(ListTransformer(l))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ l ->
                if (isAdded && !isHidden) {
                    // The result is applied only while the fragment is added and not hidden, and
                    // only when the commonly used grid is enabled.
                    if (showCommonlyShare) {
                        commonlyShareAdapter!!.setNewInstance(l as MutableList<Share>)
                        // Moving the community grid's top to the commonly used grid's bottom
                        // inside a delayed AutoTransition animates it downward as the new row
                        // appears.
                        constraintHelper.connect(R.id.rv_community,
                            ConstraintSet.TOP, R.id.rv_commonly_use_recycler_view, ConstraintSet.BOTTOM)
                        val changeBounds: Transition = AutoTransition()
                        changeBounds.interpolator = FastOutSlowInInterpolator()
                        TransitionManager.beginDelayedTransition(requireView().findViewById<ConstraintLayout>(R.id.content), changeBounds)
                        constraintHelper.applyTo(requireView().findViewById<ConstraintLayout>(R.id.content))
                    }
                }
            }, {})

        disposables.add(disposable)
    }
}
