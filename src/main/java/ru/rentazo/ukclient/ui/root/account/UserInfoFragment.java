/*
 * Shows a person's name, email, phone and chat login, with a button that opens UserFormFragment.
 * The view model hands over a shared Person LiveData, observed with the view lifecycle owner from
 * onCreateView, so each emission rewrites the fields through setUserInfoToFields. The button
 * listener exists only between onStart and onStop, and the binding is dropped in onDestroyView.
 */
package ru.rentazo.ukclient.ui.root.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.cache.model.Person;
import ru.rentazo.ukclient.databinding.FragmentUserInfoBinding;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.ui.userform.UserFormFragment;

public class UserInfoFragment extends LockableFragment {
    private FragmentUserInfoBinding binding;
    private UserInfoViewModel viewModel;

    private final Observer<Person> observerPerson = this::setUserInfoToFields;

    /**
     * _Переопределяемый метод для получения объекта представления модели
     * @param savedInstanceState Параметр состояния
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentUserInfoBinding.inflate(inflater, container, false);
        configureViewModel();

        return binding.getRoot();
    }

    private void configureViewModel() {
        // With the view lifecycle owner, updates arrive only while the view is started, so
        // setUserInfoToFields runs while the binding is set.
        viewModel.getCurrentPerson().observe(getViewLifecycleOwner(), observerPerson);
    }

    private void setUserInfoToFields(Person person) {
        // A null person leaves the fields unchanged.
        if(person == null) return;
        // Parts are joined with single spaces; String.format prints a null part as "null".
        String fio = String.format("%s %s %s", person.getSurname(), person.getForename(), person.getMiddlename());
        binding.tvFio.setText(fio);
        binding.tvEmail.setText(person.getEmail());
        binding.tvPhone.setText(person.getPhone());
        // Without a chat login the field shows the user_info_no string instead of staying empty.
        if(person.getChatLogin() != null) {
            binding.tvLogin.setText(person.getChatLogin());
        } else {
            binding.tvLogin.setText(R.string.user_info_no);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opens UserFormFragment through the host's loadFragment with a tag and a back-stack name.
        binding.btnContinue.setOnClickListener(v -> iShownFragment.loadFragment(new UserFormFragment(),
                "UserFormFragment", "back stack UserFormFragment"));
    }

    @Override
    public void onResume() {
        super.onResume();
        iShownAppBar.setTitle(getString(R.string.user_info_person));
        iShownAppBar.setDefaultBehavior();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors onStart, so no navigation starts while the fragment is stopped.
        binding.btnContinue.setOnClickListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
