package com.sysalor.aiservice.bean

/**
 * Lets the aiservice package use the component module's AiServiceResultBean under the same name.
 */
typealias AiServiceResultBean = com.sysalor.component.bean.AiServiceResultBean
