/*
 * Carries one material record as public fields with getters and setters, filled by Gson and
 * Serializable so it can be passed or stored whole. Most fields start at Java defaults (null, 0,
 * 0f), while four strings start with fixed values so they are non-null until something replaces
 * them. Two int counters accept either of two JSON key spellings when parsed.
 */
package com.sysalor.material.bean.db;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class MaterialDbBean implements Serializable {

    public int adLock;

    public String banner;

    /**
     * When reading, Gson fills this field from either "cancelFavor" or "cancelfavor". When
     * writing, Gson emits it only under "cancelFavor".
     */
    @SerializedName(alternate = "cancelfavor", value = "cancelFavor")
    public int cancelFavor;

    /**
     * Boxed, unlike the other numeric fields, so it stays null when the JSON lacks it instead of
     * becoming 0.
     */
    public Integer categoryId;

    public int completeNum;

    /**
     * Uses the same dual-key mapping as cancelFavor, reading "downNum" or "downnum" and writing
     * "downNum".
     */
    @SerializedName(alternate = "downnum", value = "downNum")
    public int downNum;

    public int favor;

    public float fileSize;

    public String iconPath;

    public String id;

    public String idName;

    public int likeNum;

    public String pic;

    public String picBgImage;

    public String picFgImage;

    public float picHeight;

    public float picWidth;

    public String showIcon;

    public String themeDescription;

    public String themeName;

    public String themeWebLink;

    public String thumbnailIcon;

    public String titleBgColor;
    
    /**
     * These four initial values survive Gson parsing of JSON that omits the keys, because the
     * implicit no-arg constructor runs the initializers. An explicit JSON null still overwrites
     * them with null, which bypasses the null checks in their setters.
     */
    public String freePeriodDate = "-1";

    public String themeTitle = "";

    public String fusionParameter = "2";

    public String fileId = "";

    
    public final int getAdLock() {
        return adLock;
    }
    
    public final String getBanner() {
        return banner;
    }
    
    public final int getCancelFavor() {
        return cancelFavor;
    }
    
    /**
     * May return null, so unboxing the result straight into an int throws NullPointerException.
     */
    public final Integer getCategoryId() {
        return categoryId;
    }
    
    public final int getCompleteNum() {
        return completeNum;
    }
    
    public final int getDownNum() {
        return downNum;
    }
    
    public final int getFavor() {
        return favor;
    }
    
    /**
     * Returns "" until set, and returns null only if parsing stored an explicit null.
     */
    public final String getFileId() {
        return fileId;
    }
    
    public final float getFileSize() {
        return fileSize;
    }
    
    public final String getFreePeriodDate() {
        return freePeriodDate;
    }
    
    public final String getFusionParameter() {
        return fusionParameter;
    }
    
    public final String getIconPath() {
        return iconPath;
    }
    
    public final String getId() {
        return id;
    }
    
    public final String getIdName() {
        return idName;
    }
    
    public final int getLikeNum() {
        return likeNum;
    }
    
    public final String getPic() {
        return pic;
    }
    
    public final String getPicBgImage() {
        return picBgImage;
    }
    
    public final String getPicFgImage() {
        return picFgImage;
    }
    
    public final float getPicHeight() {
        return picHeight;
    }
    
    public final float getPicWidth() {
        return picWidth;
    }
    
    public final String getShowIcon() {
        return showIcon;
    }
    
    public final String getThemeDescription() {
        return themeDescription;
    }
    
    public final String getThemeName() {
        return themeName;
    }
    
    public final String getThemeTitle() {
        return themeTitle;
    }
    
    public final String getThemeWebLink() {
        return themeWebLink;
    }
    
    public final String getThumbnailIcon() {
        return thumbnailIcon;
    }
    
    public final String getTitleBgColor() {
        return titleBgColor;
    }
    
    
    public final void setAdLock(int adLock) {
        this.adLock = adLock;
    }
    
    public final void setBanner(String banner) {
        this.banner = banner;
    }
    
    public final void setCancelFavor(int cancelFavor) {
        this.cancelFavor = cancelFavor;
    }
    
    public final void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }
    
    public final void setCompleteNum(int completeNum) {
        this.completeNum = completeNum;
    }
    
    public final void setDownNum(int downNum) {
        this.downNum = downNum;
    }
    
    public final void setFavor(int favor) {
        this.favor = favor;
    }
    
    /**
     * A null argument throws before the assignment, so the previous fileId is kept and Java
     * callers cannot clear it through this setter.
     */
    public final void setFileId(String fileId) {
        Intrinsics.checkNotNullParameter(fileId, "<set-?>");
        this.fileId = fileId;
    }
    
    public final void setFileSize(float fileSize) {
        this.fileSize = fileSize;
    }
    
    /**
     * Rejects null in the same way as setFileId, so the "-1" default or a later value stays in
     * place on failure.
     */
    public final void setFreePeriodDate(String freePeriodDate) {
        Intrinsics.checkNotNullParameter(freePeriodDate, "<set-?>");
        this.freePeriodDate = freePeriodDate;
    }
    
    /**
     * Rejects null in the same way as setFileId, leaving the current value unchanged when it
     * throws.
     */
    public final void setFusionParameter(String fusionParameter) {
        Intrinsics.checkNotNullParameter(fusionParameter, "<set-?>");
        this.fusionParameter = fusionParameter;
    }
    
    public final void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
    
    public final void setId(String id) {
        this.id = id;
    }
    
    public final void setIdName(String idName) {
        this.idName = idName;
    }
    
    public final void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }
    
    public final void setPic(String pic) {
        this.pic = pic;
    }
    
    public final void setPicBgImage(String picBgImage) {
        this.picBgImage = picBgImage;
    }
    
    public final void setPicFgImage(String picFgImage) {
        this.picFgImage = picFgImage;
    }
    
    public final void setPicHeight(float picHeight) {
        this.picHeight = picHeight;
    }
    
    public final void setPicWidth(float picWidth) {
        this.picWidth = picWidth;
    }
    
    public final void setShowIcon(String showIcon) {
        this.showIcon = showIcon;
    }
    
    public final void setThemeDescription(String themeDescription) {
        this.themeDescription = themeDescription;
    }
    
    public final void setThemeName(String themeName) {
        this.themeName = themeName;
    }
    
    /**
     * The setters for fileId, freePeriodDate and fusionParameter check for null first; this one stores
     * its argument directly, so themeTitle can be set to null.
     */
    public final void setThemeTitle(String themeTitle) {
        this.themeTitle = themeTitle;
    }
    
    public final void setThemeWebLink(String themeWebLink) {
        this.themeWebLink = themeWebLink;
    }
    
    public final void setThumbnailIcon(String thumbnailIcon) {
        this.thumbnailIcon = thumbnailIcon;
    }
    
    public final void setTitleBgColor(String titleBgColor) {
        this.titleBgColor = titleBgColor;
    }
}
