/*
 * Declares initialization with an application Context and wrapping of a base Context.
 */
package app.material.context;

import android.content.Context;

/**
 * Context统一封装处理接口
 */
public interface ContextHandler {
    void initialize(Context appContext);

    Context wrapContext(Context base);
}
