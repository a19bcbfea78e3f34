/*
 * Declares an analysis upload service whose two methods take a Kotlin Continuation and return
 * Object, the Java form of suspend functions that return Unit.
 */
package com.sysalor.component.service.selfanalysis;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface AnalysisService {
    Object uploadAnalysis(@NotNull String key, @NotNull String type, @NotNull String action, @NotNull Continuation<? super Unit> continuation);
    Object uploadAiAnalysis(@NotNull String analysisType, @NotNull Continuation<? super Unit> continuation);
}
