/*
 * Implemented by the host that manages fragments. Screens use it to load, replace, update, remove
 * and look up fragments by tag, clear the back stack for an account id, go back or exit, check
 * authorization and show dialog fragments.
 */
package ru.rentazo.ukclient.ui;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

public interface IShownFragment {

    void loadFragment(Fragment fragment, String tag, String accId);

    void replaceFragments(Fragment fragment, String tag, String accId);

    void replaceFragments(Fragment fragment, String tag, String accId, String nameTagForSearch);

    void updateFragment(Fragment fragment, String tag, String accId);

    void removeFragment(String tag);

    Fragment getFragmentByTag(String tag);

    boolean isExists(String tag);

    void clearBackStack(String accId);

    void onBack();

    void reloadFragment(String tag);

    void exitFrom();

    boolean isAuthorization();

    void showDialogFragment(DialogFragment dialog, String tag);
}
