package com.sysalor.material.util.download

/**
 * 下载配置
 */
class Config
