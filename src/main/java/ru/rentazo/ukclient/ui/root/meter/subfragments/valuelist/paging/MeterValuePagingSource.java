/*
 * Loads pages of meter readings from the DataManager for one meter guid, keyed by page number from
 * 1. Each response goes through checkLastMeterValue, which flags the first reading dated this
 * month within the start-to-end day window. toLoadResult then wraps it in a page with previous and
 * next keys. Failures become LoadResult.Error values instead of stream errors.
 */
package ru.rentazo.ukclient.ui.root.meter.subfragments.valuelist.paging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagingSource;
import androidx.paging.PagingState;
import androidx.paging.rxjava2.RxPagingSource;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;

import ru.rentazo.ukclient.data.manager.DataManager;
import ru.rentazo.ukclient.data.net.model.release.meter.MeterValue;

public class MeterValuePagingSource extends RxPagingSource<Integer, MeterValue> {

    private final DataManager dataManager;
    private final String meterGuid;
    /**
     * First page number; toLoadResult repeats the literal 1, so both must agree.
     */
    private final int STARTING_PAGE_INDEX = 1;

    private final int startDay, endDay;

    public MeterValuePagingSource(DataManager dataManager, String  meterGuid, int startDay, int endDay) {
        this.dataManager = dataManager;
        this.meterGuid = meterGuid;
        this.startDay = startDay;
        this.endDay = endDay;
    }

    @NonNull
    @Override
    public Single<LoadResult<Integer, MeterValue>> loadSingle(@NonNull LoadParams<Integer> loadParams) {

        // A null key means the first load or a refresh without an anchor.
        final int position = loadParams.getKey() == null ? STARTING_PAGE_INDEX : loadParams.getKey();

        // The request runs on the io scheduler; onErrorReturn turns any failure, including one
        // from the later steps, into a LoadResult.Error that the paging library reports as a load
        // state.
        return dataManager.getMeterValueList(meterGuid, position, loadParams.getLoadSize())
                .subscribeOn(Schedulers.io())
                .flatMap(list -> Single.just(checkLastMeterValue(list)))
                .map(list -> (toLoadResult(list, loadParams))).onErrorReturn(LoadResult.Error::new);
    }

    /*
     * Метод отвечает за формирование всех частей, которые должен состоять LoadResult
     */
    private LoadResult<Integer, MeterValue> toLoadResult(List<MeterValue> responseList, @NonNull LoadParams<Integer> loadParams) {

        final int position = loadParams.getKey() == null ? 1 : loadParams.getKey();

        // An empty response ends pagination; otherwise the key advances by loadSize / 20. With the
        // view model's config every load asks for 20, so key 3 gives next key 4 and previous key
        // 2, and key 1 has no previous key.
        Integer nextKey = responseList.isEmpty() ? null : position + (loadParams.getLoadSize() / MeterValueListViewModel.ITEMS_PER_PAGE);
        Integer prevKey = position != 1 ? position - 1 : null;

        return new LoadResult.Page<>(responseList, prevKey, nextKey);
    }

    private List<MeterValue> checkLastMeterValue(List<MeterValue> valueList) {

        // Empty pages are returned unchanged.
        if (valueList.isEmpty()) return valueList;

        // Uses the default time zone and the current month and year.
        final Calendar calendar = Calendar.getInstance();
        final int currentMonth = calendar.get(Calendar.MONTH);
        final int currentYear = calendar.get(Calendar.YEAR);

        for (int i = 0; i < valueList.size(); i++) {

            // Each reading's date must be non-null here.
            calendar.setTimeInMillis(valueList.get(i).getDate().getTime());

            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // The first reading in list order dated in the current year and month, with day of
            // month between startDay and endDay inclusive, is flagged and the loop stops, so at
            // most one reading per page is marked. With a window of 20 to 25, a reading on the
            // 22nd of this month is flagged and one on the 19th is not.
            if (
                    (currentYear == calendar.get(Calendar.YEAR)) &&
                            (currentMonth == calendar.get(Calendar.MONTH)) &&
                            (startDay <= day && day <= endDay)) {
                valueList.get(i).setHasChange(true);
                break;
            }
        }

        return valueList;
    }

    @Nullable
    @Override
    public Integer getRefreshKey(@NonNull PagingState<Integer, MeterValue> pagingState) {

        // The refresh key targets the page around the last scroll anchor.
        final Integer anchorPosition = pagingState.getAnchorPosition();
        if (anchorPosition == null) {
            return null;
        }

        final LoadResult.Page<Integer, MeterValue> anchorPage = pagingState.closestPageToPosition(anchorPosition);
        if (anchorPage == null) {
            return null;
        }

        final Integer prevKey = anchorPage.getPrevKey();
        if (prevKey != null) {
            // prevKey + 1 and nextKey - 1 both give the anchor page's own key: prevKey 2 gives 3,
            // and the first page, with no prevKey and nextKey 2, gives 1.
            return prevKey + 1;
        }

        final Integer nextKey = anchorPage.getNextKey();
        if (nextKey != null) {
            return nextKey - 1;
        }

        // Null makes the refresh start from the first page.
        return null;
    }
}
