package com.ixtafen.billing

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * 查询回调：BillingHelperGoogle的查询以resume(结果)/resumeWithException(错误)结束。
 * Either way onQueryResponse is called once: with the result list on success, with null on
 * failure.
 */
public interface ResultCallback : Continuation<Any?> {
    public fun onQueryResponse(result: Any?)

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    override fun resumeWith(result: Result<Any?>) {
        onQueryResponse(result.getOrNull())
    }
}
