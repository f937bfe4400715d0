// Stands in for androidx.paging.rxjava2.RxPagingSource of androidx.paging:paging-rxjava2, which no
// registry here serves. Only what the app's paging sources use; the work is done by paging-common
// and kotlinx-coroutines-rx2.
package androidx.paging.rxjava2;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;

import io.reactivex.Single;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.rx2.RxAwaitKt;

/**
 * A PagingSource whose pages are loaded by an RxJava Single.
 */
public abstract class RxPagingSource<Key, Value> extends PagingSource<Key, Value> {

    @NonNull
    public abstract Single<LoadResult<Key, Value>> loadSingle(@NonNull LoadParams<Key> params);

    /**
     * The suspend load of PagingSource: suspends until the Single of loadSingle succeeds or fails;
     * cancelling the load disposes of the Single.
     */
    @Override
    public final Object load(@NonNull LoadParams<Key> params,
                             @NonNull Continuation<? super LoadResult<Key, Value>> continuation) {
        return RxAwaitKt.await(loadSingle(params), continuation);
    }
}
