/*
 * Handles a tap on an item in the music select dialog's list, which takes one of three paths.
 * Tapping a selected item deselects it and reports an empty pic path, -1 and a string resource
 * through the dialog's callback. Tapping an unselected item whose material exists selects it in
 * the list and reports the first material bean's pic, the position and the idName. Tapping a
 * missing item starts a download of its package, held in the dialog's compositeDisposable. When
 * that download completes, the item is marked as existing with a file source. Every path first
 * writes the tapped position into the dialog's selectedPos.
 */
package app.ui.dialog.callbacks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.RecyclerBinding;
import app.extension.SelectItemKt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.common.bean.MaterialLoadSealed;
import com.sysalor.faceplus.adapter.dynamic.MusicSelectAdapter;
import com.sysalor.faceplus.adapter.dynamic.ConvertItem;
import com.sysalor.faceplus.adapter.dynamic.MarkSelected;
import com.sysalor.faceplus.adapter.dynamic.ToggleSelected;
import com.sysalor.faceplus.bean.BaseMaterial;
import com.sysalor.faceplus.ui.dialog.MusicSelectDialog;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.sysalor.material.util.download.MaterialDownloadManager;
import com.hilyfux.gles.R;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.jvm.functions.Function3;


public final class MusicSelectItemClickListener implements OnItemClickListener {
    public final MusicSelectDialog dialog;

    public MusicSelectItemClickListener(MusicSelectDialog musicSelectDialog) {
        this.dialog = musicSelectDialog;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, final int position) {
        String str;
        String str2;
        List<MaterialDbBean> materialBeans;
        MaterialDbBean materialDbBean;
        List<MaterialDbBean> picBeans;
        MaterialDbBean picBean;
        // This is set before any check, so a deselect or a download tap also leaves selectedPos at
        // this position.
        this.dialog.selectedPos = position;
        MusicSelectAdapter musicSelectAdapter = (MusicSelectAdapter) baseQuickAdapter;
        // baseMaterial and position are final because the download callbacks below use them after
        // this method has returned.
        final BaseMaterial baseMaterial = musicSelectAdapter.getData().get(position);
        String picPath = "";
        if (musicSelectAdapter.getData().get(position).isSelected()) {
            musicSelectAdapter.getData().get(position).setSelected(false);
            Function3 callback = this.dialog.callback;
            if (callback != null) {
                // A deselect is reported as an empty pic path, position -1 and the p505 string.
                Integer num = -1;
                String string = this.dialog.getString(R.string.p505);
                callback.invoke("", num, string);
            }
            baseQuickAdapter.notifyItemChanged(position);
            return;
        }
        if (baseMaterial.getExist()) {
            RecyclerBinding binding = this.dialog.binding;
            // When the dialog has no binding, listView is null, nothing is selected and no
            // callback fires.
            RecyclerView listView = binding != null ? binding.listView : null;
            // true only when the item was newly selected in the list
            boolean selectedNow = false;
            if (listView != null) {
                int size = musicSelectAdapter.getData().size();
                // The selected case has already returned above, so this holds for any reachable
                // position, e.g. position 3 in a list of 5; the range check below guards the
                // selectItem call.
                if (position < 0 || size <= position || !musicSelectAdapter.getData().get(position).isSelected()) {
                    int size2 = musicSelectAdapter.getData().size();
                    if (position >= 0 && size2 > position) {
                        SelectItemKt.selectItem(musicSelectAdapter, listView, position, MarkSelected.INSTANCE, new ConvertItem(musicSelectAdapter), new ToggleSelected(musicSelectAdapter));
                        selectedNow = true;
                    }
                }
            }
            if (selectedNow) {
                MaterialPackageBean materialPackageBean = baseMaterial.getMaterialPackageBean();
                // Takes the idName of the first material bean and falls back to an empty string if
                // the package, its list, that bean or the idName is null; an empty list throws at
                // get(0).
                if (materialPackageBean == null || (materialBeans = materialPackageBean.getMaterialBeans()) == null || (materialDbBean = materialBeans.get(0)) == null || (str2 = materialDbBean.getIdName()) == null) {
                    str2 = "";
                }
                MaterialPackageBean materialPackageBean2 = baseMaterial.getMaterialPackageBean();
                // picPath keeps its empty default unless that same first bean has a non-null pic.
                if (!(materialPackageBean2 == null || (picBeans = materialPackageBean2.getMaterialBeans()) == null || (picBean = picBeans.get(0)) == null || (str = picBean.getPic()) == null)) {
                    picPath = str;
                }
                MusicSelectDialog musicSelectDialog = this.dialog;
                Function3 callback2 = musicSelectDialog.callback;
                if (callback2 != null) {
                    // selectedPos equals the tapped position here and goes between the pic path
                    // and the idName.
                    callback2.invoke(picPath, musicSelectDialog.selectedPos, str2);
                    return;
                }
            }
            return;
        }
        // Reached only when the material is missing locally; with a null package, nothing is
        // downloaded.
        final MaterialPackageBean materialPackageBean3 = baseMaterial.getMaterialPackageBean();
        if (materialPackageBean3 != null) {
            // A tap while isDownloading is true does not start a second download.
            if (!baseMaterial.isDownloading()) {
                // The download runs on the io scheduler and its callbacks run on the main thread;
                // the subscription is added to the dialog's compositeDisposable.
                this.dialog.compositeDisposable.add(MaterialDownloadManager.INSTANCE.newBuilder().setMaterialPackageBean(materialPackageBean3).startDownload().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Object>() {
                    @Override // io.reactivex.functions.Consumer
                    public final void accept(Object disposable) {
                        // The downloading flag is set at subscribe time, before any emission, and
                        // the row is redrawn to show it.
                        baseMaterial.setDownloading(true);
                        RecyclerView.Adapter adapter = MusicSelectItemClickListener.this.dialog.adapter;
                        if (adapter != null) {
                            adapter.notifyItemChanged(position);
                        }
                    }
                }).subscribe(IgnoreIntegerConsumer.INSTANCE, new Consumer<Throwable>() {
                    @Override // io.reactivex.functions.Consumer
                    public final void accept(Throwable th) {
                        // On error the flag is cleared and the row redrawn; the item still does
                        // not exist, so a later tap retries the download.
                        baseMaterial.setDownloading(false);
                        RecyclerView.Adapter adapter = MusicSelectItemClickListener.this.dialog.adapter;
                        if (adapter != null) {
                            adapter.notifyItemChanged(position);
                        }
                    }
                }, new Action() {
                    @Override // io.reactivex.functions.Action
                    public final void run() {
                        // On completion the flag is cleared first, whatever follows.
                        baseMaterial.setDownloading(false);
                        List<MaterialDbBean> materialBeans2 = materialPackageBean3.getMaterialBeans();
                        if (materialBeans2 != null) {
                            MaterialDbBean materialDbBean2 = materialBeans2.get(0);
                            if (materialDbBean2 != null) {
                                String pic = materialDbBean2.getPic();
                                // Only a non-empty pic becomes the item's file source and marks it
                                // as existing; with an empty pic the item stays missing but is
                                // still redrawn, and with a null list or first bean it is not
                                // redrawn.
                                if (!(pic == null || pic.length() == 0)) {
                                    BaseMaterial baseMaterial2 = baseMaterial;
                                    baseMaterial2.setMaterialLoadSealed(new MaterialLoadSealed.FileMaterial(pic));
                                    baseMaterial2.setExist(true);
                                }
                                RecyclerView.Adapter adapter = MusicSelectItemClickListener.this.dialog.adapter;
                                if (adapter != null) {
                                    adapter.notifyItemChanged(position);
                                }
                            }
                        }
                    }
                }));
            }
        }
    }
}
