/*
 * Plain holder that Gson fills from the theme package response. Its nested classes mirror the JSON
 * nesting one level each, and values are read through getters. Each list and boxed field stays
 * null when its key is absent, so a caller walking down the levels has to null-check every one.
 * Only ThemeListBean.setThemePackageDescription lets a caller change a value after parsing.
 */
package com.sysalor.material.bean;

import java.util.List;

/**
 * The themePackage response, read by Gson: data.themePackageList[].themeList[].appList[].picList[].
 */
public class ThemePkg {
    /**
     * This is null when the response has no data object, and getData then returns null.
     */
    private DataBean data;

    public DataBean getData() { return data; }

    /**
     * The nested classes are static, so each can be built on its own without an enclosing ThemePkg
     * instance.
     */
    public static class DataBean {
        private List<ThemePackageListBean> themePackageList;

        public List<ThemePackageListBean> getThemePackageList() { return themePackageList; }

        public static class ThemePackageListBean {
            private String themePackageId;
            private String themePackageDescription;
            private String themePackageMainPic;
            /**
             * A missing themePackageStyle reads as 0.
             */
            private int themePackageStyle;
            /**
             * This is a boxed Integer, so a missing value stays null instead of becoming 0, and
             * unboxing it unchecked throws.
             */
            private Integer themePackageType;
            private List<ThemeListBean> themeList;

            public String getThemePackageId() { return themePackageId; }
            public String getThemePackageDescription() { return themePackageDescription; }
            public String getThemePackageMainPic() { return themePackageMainPic; }
            public int getThemePackageStyle() { return themePackageStyle; }
            public Integer getThemePackageType() { return themePackageType; }
            public List<ThemeListBean> getThemeList() { return themeList; }

            public static class ThemeListBean {
                private String themeId;
                private String themeTitle;
                private String themeImage;
                private String themeDescription;
                private String themePackageDescription;
                private String themeWebLink;
                /**
                 * These ints default to 0 when absent, so a 0 here cannot tell a real zero from a
                 * missing key.
                 */
                private int themeAdLock;
                private int downnum;
                private int favor;
                private int cancelfavor;
                private List<AppListBean> appList;

                public String getThemeId() { return themeId; }
                public String getThemeTitle() { return themeTitle; }
                public String getThemeImage() { return themeImage; }
                public String getThemeDescription() { return themeDescription; }
                public String getThemePackageDescription() { return themePackageDescription; }
                public void setThemePackageDescription(String themePackageDescription) { this.themePackageDescription = themePackageDescription; }
                public String getThemeWebLink() { return themeWebLink; }
                public int getThemeAdLock() { return themeAdLock; }
                public int getDownnum() { return downnum; }
                public int getFavor() { return favor; }
                public int getCancelfavor() { return cancelfavor; }
                public List<AppListBean> getAppList() { return appList; }

                public static class AppListBean {
                    private String id;
                    /**
                     * categoryId is boxed and may be null, unlike the int counters.
                     */
                    private Integer categoryId;
                    private String banner;
                    private String color;
                    private String showIcon;
                    private String name;
                    private String thumbnailIcon;
                    /**
                     * mulPara is a nested JSON object, not a string, and is null when absent.
                     */
                    private MulPara mulPara;
                    private List<PicListBean> picList;

                    public String getId() { return id; }
                    public Integer getCategoryId() { return categoryId; }
                    public String getBanner() { return banner; }
                    public String getColor() { return color; }
                    public String getShowIcon() { return showIcon; }
                    public String getName() { return name; }
                    public String getThumbnailIcon() { return thumbnailIcon; }
                    public MulPara getMulPara() { return mulPara; }
                    public List<PicListBean> getPicList() { return picList; }

                    public static class MulPara {
                        private String fusionParameter;

                        public String getFusionParameter() { return fusionParameter; }
                    }

                    public static class PicListBean {
                        private String pic;
                        private String icon;
                        private String idName;
                        private int adLock;
                        private float fileSize;
                        private String fileId;
                        private int likeNum;
                        private int completeNum;
                        /**
                         * Width and height are kept as strings, so numeric use needs parsing,
                         * which fails on null or non-numeric text.
                         */
                        private String iconWidth;
                        private String iconHeight;

                        public String getPic() { return pic; }
                        public String getIcon() { return icon; }
                        public String getIdName() { return idName; }
                        public int getAdLock() { return adLock; }
                        public float getFileSize() { return fileSize; }
                        public String getFileId() { return fileId; }
                        public int getLikeNum() { return likeNum; }
                        public int getCompleteNum() { return completeNum; }
                        public String getIconWidth() { return iconWidth; }
                        public String getIconHeight() { return iconHeight; }
                    }
                }
            }
        }
    }
}
