/*
 * Serializable bean for a recommended app: an icon resource id, a description, a main picture,
 * result text and a nested list of materials. Each material carries a web link and a description.
 * Both classes render toString as Gson JSON, so printing the outer bean also prints the nested
 * list.
 */
package com.sysalor.faceplus.bean.deeplink;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public final class RecommendAppBean implements Serializable {
    /**
     * A boxed Integer, so it can be null when no icon is set.
     */
    public Integer iconRes;//rid
    public String themePackageDescription;
    public String themePackageMainPic;
    public String resultTest;
    public List<MaterialBean> materialBeans;

    public final Integer getIconRes() {
        return iconRes;
    }

    public final void setIconRes(Integer iconRes) {
        this.iconRes = iconRes;
    }

    public final String getThemePackageDescription() {
        return themePackageDescription;
    }

    /**
     * The parameter is named appName, but its value is stored as the package description.
     */
    public final void setThemePackageDescription(String appName) {
        this.themePackageDescription = appName;
    }

    public final String getThemePackageMainPic() {
        return themePackageMainPic;
    }

    public final void setThemePackageMainPic(String pic) {
        this.themePackageMainPic = pic;
    }

    public final String getResultTest() {
        return resultTest;
    }

    public final void setResultTest(String resultTest) {
        this.resultTest = resultTest;
    }


    public final List<MaterialBean> getMaterialBeans() {
        return materialBeans;
    }

    public final void setMaterialBeans(List<MaterialBean> materialBeans) {
        this.materialBeans = materialBeans;
    }

    public RecommendAppBean() {
    }

    @Override
    public String toString() {
        // A new Gson instance serializes this object's fields on each call. By Gson's default,
        // fields that are null are left out of the output.
        String toJson = new Gson().toJson(this);
        return toJson;
    }

    public final static class MaterialBean implements Serializable {
        public String themeWebLink;
        public String themeDescription;

        public final String getThemeWebLink() {
            return themeWebLink;
        }

        /**
         * The parameter is named img, but its value is stored as the theme web link.
         */
        public final void setThemeWebLink(String img) {
            this.themeWebLink = img;
        }

        public final String getThemeDescription() {
            return themeDescription;
        }

        public final void setThemeDescription(String desc) {
            this.themeDescription = desc;
        }
        @Override
        public String toString() {
            // Gson serializes just this item's two string fields.
            String toJson = new Gson().toJson(this);
            return toJson;
        }
    }
}
