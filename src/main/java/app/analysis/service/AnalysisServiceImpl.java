/*
 * Implements the analysis upload service as Kotlin suspend functions written in Java. Each method
 * forwards its arguments and continuation to the shared FaceJoyApi object. It then either passes
 * back the suspension marker or returns Unit. AutoService registers the class for ServiceLoader
 * lookup.
 */
package app.analysis.service;

import com.sysalor.component.service.selfanalysis.AnalysisService;
import com.sysalor.faceplus.api.FaceJoyApi;
import com.google.auto.service.AutoService;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

@AutoService({AnalysisService.class})
public final class AnalysisServiceImpl implements AnalysisService {

    @Override
    public Object uploadAiAnalysis(String str, Continuation<? super Unit> continuation) {
        Object aiToolsUploadAnalysis = FaceJoyApi.INSTANCE.aiToolsUploadAnalysis(str, continuation);
        // A suspended call must hand the marker back unchanged so the coroutine resumes later; any
        // other value means the call finished, and its result is dropped in favour of Unit.
        if (aiToolsUploadAnalysis == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return aiToolsUploadAnalysis;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object uploadAnalysis(String str, String str2, String str3, Continuation<? super Unit> continuation) {
        Object uploadAnalysis = FaceJoyApi.INSTANCE.uploadAnalysis(str, str2, str3, continuation);
        if (uploadAnalysis == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return uploadAnalysis;
        }
        return Unit.INSTANCE;
    }
}
