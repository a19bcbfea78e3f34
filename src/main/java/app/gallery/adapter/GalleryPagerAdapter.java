/*
 * Feeds a ViewPager2 with one GalleryImageFragment per gallery folder. Each fragment's argument
 * bundle carries that folder's relative path and the shared gallery options. The fragment also
 * receives whatever onUriSelected holds when it is created. The page count is the size of the
 * folder list.
 */
package app.gallery.adapter;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sysalor.faceplus.bean.gallery.GalleryFolder;
import com.sysalor.faceplus.bean.gallery.GalleryOptions;
import com.sysalor.faceplus.ui.fragment.gallery.GalleryImageFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class GalleryPagerAdapter extends FragmentStateAdapter {
    /**
     * The caller's list is stored without copying, and page positions index straight into it.
     */
    public final List<GalleryFolder> folders;
    public final GalleryOptions options;

    public GalleryPagerAdapter(FragmentActivity fragmentActivity,
                               List<GalleryFolder> fragmentsTitles,
                               GalleryOptions galleryOptions) {
        super(fragmentActivity);
        Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
        Intrinsics.checkNotNullParameter(fragmentsTitles, "fragmentsTitles");
        Intrinsics.checkNotNullParameter(galleryOptions, "galleryOptions");

        folders = fragmentsTitles;
        options = galleryOptions;
    }

    /**
     * Read each time createFragment runs, so it has to be set before pages are created. Fragments
     * that already exist keep the callback they were given.
     */
    public Function1<? super Uri, Unit> onUriSelected;

    @Override
    public Fragment createFragment(int position) {
        String relativePath = folders.get(position).getRelativePath();
        GalleryImageFragment fragment = new GalleryImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("folder_name", relativePath);
        // Options travel as a Serializable, so the fragment can rebuild them from its saved
        // arguments.
        bundle.putSerializable("gallery_options", options);
        fragment.setArguments(bundle);
        fragment.setImageCallback(onUriSelected);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }
}
