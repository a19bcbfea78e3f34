/*
 * Mutable package record used by both the database repository and the screens. Being Serializable
 * lets it travel in a Bundle; the detail fragment reads it under material_package_bean. Cloneable
 * gives cheap copies. The boxed categoryId and addTime may be null, while adLock and
 * themePackageStyle default to 0.
 */
package com.sysalor.material.bean.db;

import java.io.Serializable;
import java.util.List;

/**
 * One row of material_package_bean; materialBeans is stored as a JSON array. isDownload is not a column.
 */
public class MaterialPackageBean implements Serializable, Cloneable {
    private String themePackageId;
    private String themeId;
    private String themePackageDescription;
    private String themePackageTitle;
    private String themeImage;
    private List<MaterialDbBean> materialBeans;
    private Integer categoryId;
    private int adLock;
    private String themePackageMainPic;
    /**
     * MaterialDbRepository.update stamps this with the current time unless keepAddTime is true.
     * Rewriting with true keeps the original timestamp.
     */
    private Long addTime;
    private int themePackageStyle;
    private boolean isDownload;

    public String getThemePackageId() { return themePackageId; }
    public void setThemePackageId(String themePackageId) { this.themePackageId = themePackageId; }
    public String getThemeId() { return themeId; }
    public void setThemeId(String themeId) { this.themeId = themeId; }
    public String getThemePackageDescription() { return themePackageDescription; }
    public void setThemePackageDescription(String themePackageDescription) { this.themePackageDescription = themePackageDescription; }
    public String getThemePackageTitle() { return themePackageTitle; }
    public void setThemePackageTitle(String themePackageTitle) { this.themePackageTitle = themePackageTitle; }
    public String getThemeImage() { return themeImage; }
    public void setThemeImage(String themeImage) { this.themeImage = themeImage; }
    public List<MaterialDbBean> getMaterialBeans() { return materialBeans; }
    public void setMaterialBeans(List<MaterialDbBean> materialBeans) { this.materialBeans = materialBeans; }
    public Integer getCategoryId() { return categoryId; }
    public void setCategoryId(Integer categoryId) { this.categoryId = categoryId; }
    public int getAdLock() { return adLock; }
    public void setAdLock(int adLock) { this.adLock = adLock; }
    public String getThemePackageMainPic() { return themePackageMainPic; }
    public void setThemePackageMainPic(String themePackageMainPic) { this.themePackageMainPic = themePackageMainPic; }
    public Long getAddTime() { return addTime; }
    public void setAddTime(Long addTime) { this.addTime = addTime; }
    public int getThemePackageStyle() { return themePackageStyle; }
    public void setThemePackageStyle(int themePackageStyle) { this.themePackageStyle = themePackageStyle; }
    /**
     * There are two getters for one flag: Kotlin sees isDownload() as property isDownload and
     * getDownload() with setDownload() as var download. Both read the same field.
     */
    public boolean isDownload() { return isDownload; }
    public boolean getDownload() { return isDownload; }
    public void setDownload(boolean download) { isDownload = download; }

    /**
     * Shallow copy: the copy shares the material list until a caller sets a new one.
     */
    @Override
    public MaterialPackageBean clone() {
        try {
            // super.clone copies every field reference. Strings and boxed numbers are immutable,
            // so sharing them is harmless, but editing the list through either object shows in
            // both. Set a new list on the copy before changing it alone.
            return (MaterialPackageBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen while the class implements Cloneable, so it becomes an error
            // instead of a declared exception.
            throw new AssertionError(e);
        }
    }
}
