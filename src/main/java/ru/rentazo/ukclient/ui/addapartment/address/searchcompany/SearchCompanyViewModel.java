/*
 * Filters a company list by name on a computation thread and publishes the matches on the main
 * thread through LiveData, which the search screen observes.
 */
package ru.rentazo.ukclient.ui.addapartment.address.searchcompany;

import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.data.net.model.acs.company.Company;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class SearchCompanyViewModel extends BaseViewModel {

    private final MutableLiveData<List<Company>> filteredCompaniesLiveData = new MutableLiveData<>();

    public LiveData<List<Company>> getFilteredCompaniesLiveData() {
        return filteredCompaniesLiveData;
    }

    void filterOut(List<Company> companies, String filterText) {
        // Each call adds its own subscription to the inherited disposables, and no call cancels an
        // earlier one. With fast typing, the value set last is therefore whichever filter finished
        // last.
        disposables
                .add(Single
                .fromCallable(() -> filter(companies, filterText))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(filteredCompaniesLiveData::setValue));
    }

    @WorkerThread
    private List<Company> filter(List<Company> companies, String filterText) {
        List<Company> filteredValues = new ArrayList<>();
        // A null list gives an empty result.
        if (companies != null) {
            for (int i = 0; i < companies.size(); i++) {
                // The full name is tried first, and the short name only when the full name is null
                // or does not match, so each company is added at most once. Case is ignored:
                // "serv" matches a name "Alpha Service", and a company with no name but the short
                // name "ABC" matches "ab".
                if (companies.get(i).getName() != null
                        && (StringUtils.containsIgnoreCase(companies.get(i).getName(), filterText)
                        || companies.get(i).getName().equalsIgnoreCase(filterText))) {
                    filteredValues.add(companies.get(i));
                } else {
                    if (companies.get(i).getNameShort() != null
                            && (StringUtils.containsIgnoreCase(companies.get(i).getNameShort(), filterText)
                            || companies.get(i).getNameShort().equalsIgnoreCase(filterText)))
                        filteredValues.add(companies.get(i));
                }
            }
        }

        return filteredValues;
    }

}
