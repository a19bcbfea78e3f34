/*
 * Returns the first implementation of a given interface that java.util.ServiceLoader finds, or
 * null when none is registered.
 */
package com.sysalor.component.util;

import java.util.Iterator;
import java.util.ServiceLoader;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/******************************
 * 文件名：     AutoServiceUtil
 * 功能说明：   auto-service 加载服务 基础类
 ******************************/
public final class AutoServiceUtil {

    public static final AutoServiceUtil INSTANCE = new AutoServiceUtil();

    @Nullable
    public static <S> S load(@NotNull Class<S> clazz) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");

        Iterator<S> iterator = ServiceLoader.load(clazz).iterator();

        Intrinsics.checkNotNullExpressionValue(iterator, "ServiceLoader.load(clazz).iterator()");
        // Only the first provider is used, and any later ones are ignored. An Exception thrown
        // while iterating is printed, and the method then returns null.
        try {
            if (iterator.hasNext()) {
                return iterator.next();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
