/*
 * Enumerates the three states the home view switches between.
 */
package com.sysalor.faceplus.bean.home;

public enum HomeViewStatus {

    /**
     * 无网络
     */
    NO_NETWORK,

    /**
     * 加载中
     */
    LOADING,

    /**
     * 显示素材
     */
    SHOW_MATERIAL;

}
