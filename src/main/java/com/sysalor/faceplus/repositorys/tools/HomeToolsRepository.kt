package com.sysalor.faceplus.repositorys.tools

class HomeToolsRepository() {
    /**
     * Single lazily created instance; the class holds no state.
     */
    companion object {
        val instance by lazy { HomeToolsRepository() }
    }
}
