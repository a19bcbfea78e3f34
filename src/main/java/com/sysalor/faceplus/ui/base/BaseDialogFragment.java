/*
 * Base for the app's dialogs: subclasses give a layout id and set up their views in initView,
 * which runs after inflation. The window loses its title and gets a transparent background before
 * the layout is inflated. Its size is set on each start from isFullScreen. Subscriptions added to
 * compositeDisposable are cleared when the view is destroyed, and show and dismiss print any
 * exception instead of throwing.
 */
package com.sysalor.faceplus.ui.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Dialog that inflates getLayoutId() without a title on a transparent window, then runs initView.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Subclasses add their Rx subscriptions here. clear, unlike dispose, leaves it usable when the
     * view is created again.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    public abstract @LayoutRes int getLayoutId();

    public abstract void initView(View view);

    public boolean isFullScreen() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            // requestFeature has to come before the dialog's content is set, so it runs here
            // before the view exists.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A full-screen dialog fills the window, any other wraps its content.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            int size = isFullScreen() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setLayout(size, size);
        }
    }

    @Override
    public void onDestroyView() {
        compositeDisposable.clear();
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    public void show(FragmentManager manager) {
        // The class name is the tag, so every dialog of one type shares a tag.
        show(manager, getClass().getName());
    }

    /**
     * Removes this dialog first, so showing it again does not throw; a failed show is only printed.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            manager.beginTransaction().remove(this).commit();
            manager.beginTransaction().add(this, tag).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the id up in the current view on each call, and gives null before onCreateView or
     * after the view is destroyed.
     */
    public View _$_findCachedViewById(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    public void _$_clearFindViewByIdCache() {}
}
