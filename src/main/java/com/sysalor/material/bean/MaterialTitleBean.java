/*
 * Immutable entry that pairs a display title with the theme package id and the category id it
 * belongs to.
 */
package com.sysalor.material.bean;

public final class MaterialTitleBean {
    public final String title;
    public final String themePackageId;
    public final int categoryId;

    public MaterialTitleBean(String title, String themePackageId, int categoryId) {
        this.title = title;
        this.themePackageId = themePackageId;
        this.categoryId = categoryId;
    }
}
