/*
 * Passes the collector straight to k on the receiving ChannelFlowOperator.
 */
package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun <S, T> ChannelFlowOperator<S, T>.collectWithContextUndispatchedBody(collector: FlowCollector<T>) {
    k(collector)
}
