/*
 * Base fragment that inflates its layout once, keeps that root view for reuse, and runs initView
 * and then initData each time a view is created. Subclasses supply the layout id and both hooks.
 * disposables collects subscriptions, which are cleared whenever the view is torn down.
 */
package com.sysalor.faceplus.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseFragment extends Fragment {

  /**
   * Cleared rather than disposed in onDestroyView, so it stays usable for subscriptions added when
   * the view is created again.
   */
  public CompositeDisposable disposables = new CompositeDisposable();
  public View rootView;

  public abstract void initData();

  public abstract void initView(View view);

  public abstract @LayoutRes
  int getLayoutId();

  public void goBack() {
    Activity activity = getActivity();
    if (activity != null) {
      activity.onBackPressed();
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The root is inflated only on the first call. Later calls return the same view, so state held
    // in it survives view recreation.
    if (rootView == null) {
      try {
        rootView = inflater
            .inflate(getLayoutId(), container, false);
      } catch (Throwable t) {
        // If inflation throws, the host activity is finished and null is returned as the view.
        Activity activity = getActivity();
        if (activity != null) {
          activity.finish();
        }
      }
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    disposables.clear();
    super.onDestroyView();
    _$_clearFindViewByIdCache();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    // Views are bound before data is loaded, so initData can rely on what initView set up.
    initView(view);
    initData();
  }

  /**
   * Nothing is cached here. Each call searches the current view and returns null before the view
   * exists or after it is gone.
   */
  public View _$_findCachedViewById(int id) {
    View root = getView();
    return root == null ? null : root.findViewById(id);
  }

  public void _$_clearFindViewByIdCache() {}
}
