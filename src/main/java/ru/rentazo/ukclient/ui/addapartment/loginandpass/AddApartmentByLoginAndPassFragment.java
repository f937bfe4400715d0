/*
 * Screen where a user adds an apartment by typing a login and password. Two text watchers keep the
 * add button enabled only while both fields hold text. A click checks again for blank input,
 * passes the pair to LoginAndPassViewModel, disables the button and hides the keyboard. The view
 * model replies through a pair observed for the view's lifetime: an account opens the result
 * screen, and field errors appear under the matching inputs. Listeners are attached in onStart and
 * removed in onStop, so they are active only while the fragment is started.
 */
package ru.rentazo.ukclient.ui.addapartment.loginandpass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.data.net.model.error.ErrorField;
import ru.rentazo.ukclient.databinding.FragmentAddApartmentByLoginBinding;
import ru.rentazo.ukclient.ui.addapartment.result.AddApartmentResultFragment;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.utils.KeyboardAppearanceHandler;
import ru.rentazo.ukclient.utils.TextWatcherAdapter;

public class AddApartmentByLoginAndPassFragment extends LockableFragment {

  private FragmentAddApartmentByLoginBinding binding;
  private LoginAndPassViewModel viewModel;
  private KeyboardAppearanceHandler keyboardHandler;

  private final TextWatcherAdapter loginWatcher = new TextWatcherAdapter() {

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      checkEnabledButtonAdd();
    }
  };

  private final TextWatcherAdapter passWatcher = new TextWatcherAdapter() {

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      checkEnabledButtonAdd();
    }
  };

  private final Observer<Pair<LSAccount, List<ErrorField>>> observerLSAccount = this::getLSAccount;

  /**
   * The account takes priority: when it is present, the error list is ignored. A null pair, or a
   * pair with both parts null, changes nothing on screen.
   */
  private void getLSAccount(Pair<LSAccount, List<ErrorField>> lsAccountErrorFieldPair) {
    if (lsAccountErrorFieldPair == null) return;

    if (lsAccountErrorFieldPair.first != null) {
      // The result screen receives only the building of the returned account.
      iShownFragment.loadFragment(AddApartmentResultFragment.newInstance(lsAccountErrorFieldPair.first.getBuilding()),
          null, null);
    } else if (lsAccountErrorFieldPair.second != null) {
      showErrorField(lsAccountErrorFieldPair.second);
    }
  }

  private void showErrorField(List<ErrorField> errorFields) {
    if (errorFields.isEmpty()) return;

    for (ErrorField errorField : errorFields) {
      // Only the exact field names login and password map to inputs; errors for any other field
      // are skipped without being shown.
      if (errorField.getField().equals("login")) {
        binding.tilLogin.setError(errorField.getMessage());
      }
      if (errorField.getField().equals("password")) {
        binding.tilPass.setError(errorField.getMessage());
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    viewModel = new ViewModelProvider(this).get(LoginAndPassViewModel.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = FragmentAddApartmentByLoginBinding.inflate(inflater, container, false);
    configureViewModel();
    // The keyboard handler exists only in the authorization flow, so onResume and onPause both
    // check it for null before use.
    if (iShownFragment.isAuthorization()) {
      keyboardHandler = new KeyboardAppearanceHandler(binding.getRoot());
    }
    return binding.getRoot();
  }

  private void configureViewModel() {
    // The progress and message observers are inherited from LockableFragment; all three are bound
    // to the view lifecycle, so they stop when the view is destroyed.
    viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
    viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
    viewModel.getLsAccountLiveData().observe(getViewLifecycleOwner(), observerLSAccount);
  }

  @Override
  public void onStart() {
    super.onStart();
    binding.etLogin.addTextChangedListener(loginWatcher);
    binding.etPass.addTextChangedListener(passWatcher);
    binding.btnAdd.setOnClickListener(view -> {
      String login = binding.etLogin.getText().toString();
      String pass = binding.etPass.getText().toString();
      // This check is stricter than checkEnabledButtonAdd. A login of three spaces has length 3
      // and enables the button, but isBlank rejects it here, so a toast is shown and no request is
      // sent.
      if (StringUtils.isBlank(login) || StringUtils.isBlank(pass)) {
        iShownMessage.showToast(R.string.common_empty_fields);
      } else {
        viewModel.onAddApartmentButtonClickByLoginAndPass(login, pass);
        // The button stays disabled after a request until either field changes or onResume runs
        // checkEnabledButtonAdd again.
        binding.btnAdd.setEnabled(false);
        hideKeyboard();
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    iShownAppBar.setTitle(getString(R.string.add_info_room));
    iShownAppBar.setDefaultBehavior();
    checkEnabledButtonAdd();
    if (keyboardHandler != null) keyboardHandler.subscribeToDiscovery(binding.getRoot());
  }

  private void checkEnabledButtonAdd() {
    binding.btnAdd.setEnabled(binding.etLogin.getText().length() != 0
        && binding.etPass.getText() != null && binding.etPass.getText().length() != 0);
  }

  @Override
  public void onPause() {
    super.onPause();
    if (keyboardHandler != null) keyboardHandler.unsubscribeFromDetection(binding.getRoot());
  }

  @Override
  public void onStop() {
    super.onStop();
    binding.etLogin.removeTextChangedListener(loginWatcher);
    binding.etPass.removeTextChangedListener(passWatcher);
    binding.btnAdd.setOnClickListener(null);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    keyboardHandler = null;
    // The binding belongs to the destroyed view; onCreateView inflates a new one if the view is
    // recreated.
    binding = null;
    viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
  }
}
