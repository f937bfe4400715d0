// Stands in for androidx.paging.rxjava2.PagingRx of androidx.paging:paging-rxjava2, which no
// registry here serves. Only what the app's view models use; the work is done by paging-common
// and kotlinx-coroutines-rx2.
package androidx.paging.rxjava2;

import androidx.annotation.NonNull;
import androidx.paging.CachedPagingDataKt;
import androidx.paging.Pager;
import androidx.paging.PagingData;

import io.reactivex.Flowable;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.reactive.ReactiveFlowKt;
import kotlinx.coroutines.rx2.RxConvertKt;

/**
 * RxJava2 access to a Pager's stream of PagingData.
 */
public final class PagingRx {

    private PagingRx() {
    }

    /**
     * The pager's flow as a Flowable; a slow subscriber gets only the latest PagingData.
     */
    @NonNull
    public static <Key, Value> Flowable<PagingData<Value>> getFlowable(@NonNull Pager<Key, Value> pager) {
        return RxConvertKt.asFlowable(FlowKt.conflate(pager.getFlow()), EmptyCoroutineContext.INSTANCE);
    }

    /**
     * Caches the PagingData in the scope, so a new subscriber (e.g. after a configuration change)
     * gets the loaded pages instead of a new load; the cache ends with the scope.
     */
    @NonNull
    public static <T> Flowable<PagingData<T>> cachedIn(@NonNull Flowable<PagingData<T>> flowable,
                                                       @NonNull CoroutineScope scope) {
        return RxConvertKt.asFlowable(
                CachedPagingDataKt.cachedIn(ReactiveFlowKt.asFlow(flowable), scope),
                EmptyCoroutineContext.INSTANCE);
    }
}
