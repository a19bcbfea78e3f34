/*
 * Shows the second rating question as a fragment dialog whose title, two button labels, star image
 * and analytics depend on arguments packed by Companion.create. initView reads those arguments and
 * hides iv_five and sends rating_1 events when is_formal is true; otherwise it sends rating_5
 * events. It binds tv_thanks and tv_rating to a SecondaryOptionClickListener that carries
 * is_formal and from. The listener reads callback from this instance at click time, and
 * onDestroyView clears it together with the view cache. Like the first dialog, back presses and
 * outside taps do not close it.
 */
package com.sysalor.faceplus.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.sysalor.common.analytics.AnalyticsKt;
import com.sysalor.faceplus.ui.base.BaseDialogFragment;
import com.hilyfux.gles.R;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RatingSecondaryFilterDialog extends BaseDialogFragment {
   /**
    * Set by the caller before showing, called with the tapped button's id, and cleared in
    * onDestroyView.
    */
   public Function1<? super Integer, Unit> callback;
   public static final RatingSecondaryFilterDialog.Companion Companion = new RatingSecondaryFilterDialog.Companion((DefaultConstructorMarker)null);
   public HashMap _$_findViewCache;

   // The form Kotlin callers use; they cannot reach the Java Companion's create.
   public static RatingSecondaryFilterDialog newInstance(int titleRes, int positiveRes, int negativeRes, boolean isFive, String from) {
      return Companion.create(titleRes, positiveRes, negativeRes, isFive, from);
   }

   @Override
   public void initView(View view) {
      Dialog dialog = this.getDialog();
      if (dialog != null) {
         dialog.setCancelable(false);
      }

      dialog = this.getDialog();
      if (dialog != null) {
         dialog.setCanceledOnTouchOutside(false);
      }

      dialog = this.getDialog();
      if (dialog != null) {
         Window window = dialog.getWindow();
         if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
         }
      }

      Bundle arguments = this.getArguments();
      // Bundle.getInt gives 0 for a missing key, so these values are null only when there are no
      // arguments at all.
      Integer titleRes = arguments != null ? arguments.getInt("EXTRA_TITLE_STR") : null;
      Bundle args = this.getArguments();
      Integer positiveRes = args != null ? args.getInt("extra_positive_btn_str") : null;
      args = this.getArguments();
      Integer negativeRes = args != null ? args.getInt("extra_negative_btn_str") : null;
      args = this.getArguments();
      // Stored by create from its isFive parameter; it is null when there are no arguments, and
      // areEqual then treats it as not true.
      Boolean isFormal = args != null ? args.getBoolean("is_formal") : null;
      args = this.getArguments();
      String from = args != null ? args.getString("from") : null;
      AppCompatImageView fiveView = (AppCompatImageView)this._$_findCachedViewById(com.sysalor.faceplus.R.id.iv_five);
      if (fiveView != null) {
         fiveView.setVisibility(Intrinsics.areEqual(isFormal, true) ? View.GONE : View.VISIBLE);
      }

      Context context;
      if (Intrinsics.areEqual(isFormal, true)) {
         context = this.getContext();
         if (context != null) {
            AnalyticsKt.analysis(context, new int[]{R.string.anal_rating_1});
         }

         // Any non-null from, even an empty one, sends the home event here, while
         // RatingFilterDialog also needs it to be non-empty.
         if (from != null) {
            context = this.getContext();
            if (context != null) {
               AnalyticsKt.analysis(context, new int[]{R.string.anal_home, R.string.anal_rating_1});
            }
         }
      } else {
         context = this.getContext();
         if (context != null) {
            AnalyticsKt.analysis(context, new int[]{R.string.anal_rating_5});
         }

         if (from != null) {
            context = this.getContext();
            if (context != null) {
               AnalyticsKt.analysis(context, new int[]{R.string.anal_home, R.string.anal_rating_5});
            }
         }
      }

      if (titleRes != null) {
         ((AppCompatTextView)this._$_findCachedViewById(com.sysalor.faceplus.R.id.tv_title)).setText(titleRes);
      }

      if (positiveRes != null) {
         ((AppCompatTextView)this._$_findCachedViewById(com.sysalor.faceplus.R.id.tv_thanks)).setText(positiveRes);
      }

      if (negativeRes != null) {
         ((AppCompatTextView)this._$_findCachedViewById(com.sysalor.faceplus.R.id.tv_rating)).setText(negativeRes);
      }

      ((AppCompatTextView)this._$_findCachedViewById(com.sysalor.faceplus.R.id.tv_thanks)).setOnClickListener(new SecondaryOptionClickListener(0, this, isFormal, from));
      ((AppCompatTextView)this._$_findCachedViewById(com.sysalor.faceplus.R.id.tv_rating)).setOnClickListener(new SecondaryOptionClickListener(1, this, isFormal, from));
   }

   @Override
   public int getLayoutId() {
      return com.video.reface.app.faceplay.deepface.photo.R.layout.dialog_rating_compliance;
   }

   public View _$_findCachedViewById(int id) {
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View cachedView = (View)this._$_findViewCache.get(id);
      if (cachedView == null) {
         View rootView = this.getView();
         if (rootView == null) {
            return null;
         }

         cachedView = rootView.findViewById(id);
         this._$_findViewCache.put(id, cachedView);
      }

      return cachedView;
   }

   @Override
   public void onDestroyView() {
      // Because the listener reads callback at click time, a click handled after this point logs
      // and dismisses but no longer calls back.
      callback = null;
      super.onDestroyView();
      HashMap cache = this._$_findViewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public void _$_clearFindViewByIdCache() {
      HashMap cache = this._$_findViewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   /**
    * Holds the factory: create packs its parameters into the arguments Bundle, and create$default
    * nulls from before calling create when the mask asks for that.
    */
   public static final class Companion {
      /**
       * When the from bit is set in mask, from defaults to null, so dialogs built that way
       * never send the home events.
       */
      public static RatingSecondaryFilterDialog create$default(RatingSecondaryFilterDialog.Companion companion, int titleRes, int positiveRes, int negativeRes, boolean isFive, String from, int mask) {
         // For example, mask 0x10 gives fromMask 16, so from becomes null; mask 0 gives 0 and the
         // passed from is kept.
         int fromMask = mask & 0x10;
         return companion.create(titleRes, positiveRes, negativeRes, isFive, fromMask != 0 ? null : from);
      }

      /**
       * The Bundle keys here must match the ones initView reads; isFive is stored under is_formal.
       */
      public final RatingSecondaryFilterDialog create(int titleRes, int positiveRes, int negativeRes, boolean isFive, String from) {
         RatingSecondaryFilterDialog dialog = new RatingSecondaryFilterDialog();
         Bundle bundle = new Bundle();
         bundle.putInt("EXTRA_TITLE_STR", titleRes);
         bundle.putInt("extra_positive_btn_str", positiveRes);
         bundle.putInt("extra_negative_btn_str", negativeRes);
         bundle.putBoolean("is_formal", isFive);
         bundle.putString("from", from);
         dialog.setArguments(bundle);
         return dialog;
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
      }
   }
}
