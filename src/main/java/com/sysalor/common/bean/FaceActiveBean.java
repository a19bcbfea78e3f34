/*
 * Holds one activity's material request: five string identifiers and a list of FaceInfoBean
 * entries. The main constructor and every setter reject null through Intrinsics checks before
 * assigning. The public fields can still be written directly without those checks. A second
 * constructor takes a bit mask that swaps in fixed defaults for the last three arguments, then
 * delegates to the main constructor.
 */
package com.sysalor.common.bean;

import java.io.Serializable;
import java.util.List;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FaceActiveBean implements Serializable {
    public String activityId;
    public String materialId;
    public String platFormId;
    public String picId;
    public String materialType;
    public List<FaceInfoBean> faceInfoList;

    /**
     * Every argument is checked before any field is assigned, so a null in any position throws and
     * no partly filled object is left behind.
     */
    public FaceActiveBean(String activityId, String materialId, String platFormId, String picId, String materialType, List<FaceInfoBean> faceInfoList) {
        Intrinsics.checkNotNullParameter(activityId, "activityId");
        Intrinsics.checkNotNullParameter(materialId, "materialId");
        Intrinsics.checkNotNullParameter(platFormId, "platFormId");
        Intrinsics.checkNotNullParameter(picId, "picId");
        Intrinsics.checkNotNullParameter(materialType, "materialType");
        Intrinsics.checkNotNullParameter(faceInfoList, "faceInfoList");
        this.activityId = activityId;
        this.materialId = materialId;
        this.platFormId = platFormId;
        this.picId = picId;
        this.materialType = materialType;
        this.faceInfoList = faceInfoList;
    }

    /**
     * Bits 8, 16 and 32 of i select defaults for picId, materialType and faceInfoList; lower bits
     * are not read, so the first three arguments always pass through. Example: i = 24 (8 + 16)
     * replaces picId and materialType with the fixed strings and keeps list; i = 32 replaces only
     * the list, with the shared EmptyList instance.
     */
    public FaceActiveBean(String activityId, String materialId, String platFormId, String picId, String materialType, List list, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(activityId, materialId, platFormId, (i & 8) != 0 ? "3010438" : picId, (i & 16) != 0 ? "4" : materialType, (i & 32) != 0 ? EmptyList.INSTANCE : list);
    }

    public final String getActivityId() {
        return this.activityId;
    }

    public final List<FaceInfoBean> getFaceInfoList() {
        return this.faceInfoList;
    }

    public final String getMaterialId() {
        return this.materialId;
    }

    public final String getMaterialType() {
        return this.materialType;
    }

    public final String getPicId() {
        return this.picId;
    }

    public final String getPlatFormId() {
        return this.platFormId;
    }

    public final void setActivityId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.activityId = str;
    }

    /**
     * The list is stored by reference, so later changes made through the caller's list show up
     * here.
     */
    public final void setFaceInfoList(List<FaceInfoBean> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.faceInfoList = list;
    }

    public final void setMaterialId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.materialId = str;
    }

    public final void setMaterialType(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.materialType = str;
    }

    public final void setPicId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.picId = str;
    }

    public final void setPlatFormId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.platFormId = str;
    }
}
