package com.sysalor.faceplus.ui.base;

import a0.a.f1;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.modyolo.activity.ComponentActivity;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import u.q.m;

import w.a.y.a;

import z.p.e;
import z.s.a.p;
import z.s.b.Intrinsics;

/**
 * Base for fragments that inflate getLayoutId() once and then run initView and initData each time
 * a view is created.
 */
public abstract class BaseFragment extends Fragment {

  public a disposables = new a();
  public View rootView;

  /**
   * Bit 1 of i selects the empty coroutine context and bit 2 the default start. When a bit is
   * clear, that value stays null.
   */
  public static f1 launchInScope(BaseFragment fragment,
      e context, CoroutineStart start,
      p block, int i, Object obj) {
    // Only the default context and start are used; the passed ones are ignored.
    EmptyCoroutineContext defaultContext;
    if ((i & 1) != 0) {
      defaultContext = EmptyCoroutineContext.INSTANCE;
    } else {
      defaultContext = null;
    }
    CoroutineStart defaultStart;
    if ((i & 2) != 0) {
      defaultStart = CoroutineStart.DEFAULT;
    } else {
      defaultStart = null;
    }
    if (fragment == null) {
      throw null;
    } else {
      Intrinsics.e(defaultContext, "context");
      Intrinsics.e(defaultStart, "start");
      Intrinsics.e(block, "block");
      return w.a.e0.a.p0(m.a(fragment), defaultContext, defaultStart, block);
    }
  }

  public abstract void initData();

  public abstract void initView(View view);

  public abstract @LayoutRes
  int getLayoutId();

  public void goBack() {
    ComponentActivity activity = getActivity();
    if (activity != null) {
      activity.onBackPressed();
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    Intrinsics.e(inflater, "inflater");
    // The inflated root is kept and returned on later calls, so initView and initData can run
    // again on the same view.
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
    disposables.d();
    super.onDestroyView();
    _$_clearFindViewByIdCache();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    Intrinsics.e(view, "view");
    // initView runs before initData, so data setup can rely on views already being bound.
    initView(view);
    initData();
  }

  public void _$_clearFindViewByIdCache() {}
}
