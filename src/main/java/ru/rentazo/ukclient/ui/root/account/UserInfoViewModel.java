/*
 * Hands UserInfoFragment the shared data manager's Person LiveData; it holds no state, so each
 * call returns that manager's LiveData.
 */
package ru.rentazo.ukclient.ui.root.account;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.cache.model.Person;

public class UserInfoViewModel extends ViewModel
{
    public LiveData<Person> getCurrentPerson()
    {
        return ThisApp.getApp().sharedDataManager().getPersonLiveData();
    }
}
