/*
 * Represents one list entry, either a divider line or a material, with its package, load state,
 * selection, corner style and download status. Item type and icon load state are fixed at
 * construction, and every other field can change. The type, VIP, key and equality checks read the
 * package and only the first material in its list. Identity is that material's picture file name
 * plus the package theme id, and equals and hashCode both derive from those two values.
 */
package com.sysalor.faceplus.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sysalor.common.bean.CornerType;
import com.sysalor.common.bean.MaterialLoadSealed;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.sysalor.common.util.FileUtil;

import java.io.Serializable;
import java.util.List;

import kotlin.text.StringsKt;

public class BaseMaterial implements Serializable, MultiItemEntity {

    /**
     * Returned by getItemType so a multi-type adapter can pick a layout; the no-argument
     * constructor uses MATERIAL_ITEM_MATERIAL.
     */
    public static final int MATERIAL_ITEM_LINE = 1;//线

    public static final int MATERIAL_ITEM_MATERIAL = 2;//素材

    public static final String VIDEO_FACE_TAG = "video";//视频表情包的tag
    public static final String MULTIPLE_FACE_TAG = "mface"; //多人脸

    public final int itemType;
    public final MaterialLoadSealed iconMaterialLoadSealed;

    public MaterialPackageBean materialPackageBean;

    public MaterialLoadSealed materialLoadSealed;

    public boolean isSelected;

    public CornerType cornerType;

    public boolean exist;

    public boolean isDownloading;

    public int progress;

    /**
     * Builds a material item with no package or load states, CornerType.NONE, not selected, not
     * existing, not downloading and progress 0.
     */
    public BaseMaterial() {
        this(MATERIAL_ITEM_MATERIAL, null, null, null, CornerType.NONE, false, false, false, 0);
    }

    public BaseMaterial(int itemType, MaterialPackageBean materialPackageBean, MaterialLoadSealed materialLoadSealed, MaterialLoadSealed iconMaterialLoadSealed, CornerType cornerType, boolean isSelected, boolean exist, boolean isDownloading, int progress) {
        this.itemType = itemType;
        this.materialPackageBean = materialPackageBean;
        this.materialLoadSealed = materialLoadSealed;
        this.iconMaterialLoadSealed = iconMaterialLoadSealed;
        this.cornerType = cornerType;
        this.isSelected = isSelected;

        this.exist = exist;
        this.isDownloading = isDownloading;
        this.progress = progress;
    }

    @Override
    public int getItemType() {
        return itemType;
    }


    public MaterialPackageBean getMaterialPackageBean() {
        return materialPackageBean;
    }

    public void setMaterialPackageBean(MaterialPackageBean materialPackageBean) {
        this.materialPackageBean = materialPackageBean;
    }

    public MaterialLoadSealed getMaterialLoadSealed() {
        return materialLoadSealed;
    }

    public void setMaterialLoadSealed(MaterialLoadSealed materialLoadSealed) {
        this.materialLoadSealed = materialLoadSealed;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public MaterialLoadSealed getIconMaterialLoadSealed() {
        return iconMaterialLoadSealed;
    }

    public CornerType getCornerType() {
        return cornerType;
    }

    public void setCornerType(CornerType cornerType) {
        this.cornerType = cornerType;
    }


    public boolean getExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Returns 10002 for a custom package, otherwise 10016 for video faces, otherwise 10001. The
     * custom check comes first, so a custom package whose first material is tagged "video" still
     * gives 10002.
     */
    public final int getMaterialClickPos() {
        if (isCustomMaterial()) {
            // 自定义素材
            return 10002;
        } else {
            return isVideoFaces() ? 10016 : 10001;
        }
    }

    /**
     * 是否是自定义照片
     */
    public final boolean isCustomMaterial() {
        // A null package produces null, which never equals the literal, so the result is false.
        return "custom_bg_image".equals(getMaterialPackageBean() != null ? getMaterialPackageBean().getThemePackageId() : null);
    }

    public final boolean isVideoFaces() {
        MaterialPackageBean packageBean = getMaterialPackageBean();
        List<MaterialDbBean> materialBeans = packageBean == null ? null : packageBean.getMaterialBeans();
        // A null package or list falls through to false, but an empty list makes get(0) throw.
        MaterialDbBean bean = materialBeans == null ? null : materialBeans.get(0);
        return "video".equals(bean == null ? null : bean.getIdName());
    }

    public final boolean isVipMaterial() {
        boolean isVipMaterial = false;
        MaterialPackageBean packageBean = getMaterialPackageBean();
        List<MaterialDbBean> materialBeans = packageBean == null ? null : packageBean.getMaterialBeans();
        MaterialDbBean bean = materialBeans == null ? null : materialBeans.get(0);
        Integer adLock = bean == null ? null : bean.getAdLock();
        // Lock values 1 and 2 both count as VIP. Null or any other value gives false.
        if (adLock != null && adLock == 1) {
            isVipMaterial = true;
        } else if (adLock != null && adLock == 2) {
            isVipMaterial = true;
        }
        return isVipMaterial;
    }

    public final boolean isMultipleFaces() {
        MaterialPackageBean packageBean = getMaterialPackageBean();
        List<MaterialDbBean> materialBeans = packageBean == null ? null : packageBean.getMaterialBeans();
        MaterialDbBean bean = materialBeans == null ? null : materialBeans.get(0);
        return MULTIPLE_FACE_TAG.equals(bean == null ? null : bean.getIdName());
    }

    /**
     * 获取唯一标识
     */
    public final String getKey() {
        MaterialPackageBean packageBean = getMaterialPackageBean();
        List<MaterialDbBean> materialBeans = packageBean == null ? null : packageBean.getMaterialBeans();
        MaterialDbBean bean = materialBeans == null ? null : materialBeans.get(0);
        String pic = bean == null ? null : bean.getPic();
        // A missing picture is replaced with "" before the file name is taken. A missing theme id
        // is concatenated as "null", so a package with theme id t1 and no materials gives
        // FileUtil.getName("") followed by "_t1".
        String urlFileName = FileUtil.getName(pic == null ? "" : pic);
        String tid = packageBean == null ? null : packageBean.getThemeId();
        return urlFileName + "_" + tid;
    }

    @Override
    public boolean equals(Object obj) {
        // Only another BaseMaterial can match. Selection, corner, download and progress fields
        // play no part in equality.
        if (obj != null && obj instanceof BaseMaterial) {
            MaterialPackageBean packageBean = getMaterialPackageBean();
            List<MaterialDbBean> materialBeans = packageBean == null ? null : packageBean.getMaterialBeans();
            MaterialDbBean bean = materialBeans == null ? null : materialBeans.get(0);
            String pic = bean == null ? null : bean.getPic();
            String urlFileName = FileUtil.getName(pic == null ? "" : pic);
            String tid = packageBean == null ? null : packageBean.getThemeId();

            MaterialPackageBean nextPackageBean = ((BaseMaterial) obj).getMaterialPackageBean();
            List<MaterialDbBean> nextMaterialBeans = nextPackageBean == null ? null : nextPackageBean.getMaterialBeans();
            MaterialDbBean nextBean = nextMaterialBeans == null ? null : nextMaterialBeans.get(0);
            String nextPic = nextBean == null ? null : nextBean.getPic();
            String nextUrlFileName = FileUtil.getName(nextPic == null ? "" : nextPic);
            String nextTid = nextPackageBean == null ? null : nextPackageBean.getThemeId();
            // StringsKt.equals with ignoreCase false compares case-sensitively and treats two
            // nulls as equal, so two entries with no package compare equal.
            if (StringsKt.equals(urlFileName, nextUrlFileName, false) && StringsKt.equals(tid, nextTid, false)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal objects have the same file name and theme id, so they build the same key string
        // and therefore the same hash.
        return getKey().hashCode();
    }
}
