/*
 * Lets the user pay each balance of a personal account. Every Account the ViewModel posts goes
 * through setAccount into showPayBlock. That method picks which included payment blocks (HCS, CR,
 * default, penalties) to fill, and fillPayingBlock wires each one. Tapping a block's header
 * expands its amount field and shows the keyboard. The pay button checks the amount, asks the
 * ViewModel for a payment URL, and marks the parent LsFragment for update. When the URL arrives,
 * followLink opens PayFragment.
 */
package ru.rentazo.ukclient.ui.root.ls;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.NumberFormat;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.account.Account;
import ru.rentazo.ukclient.databinding.BlockPayingsBinding;
import ru.rentazo.ukclient.databinding.FragmentLsPayingsBinding;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.ui.root.pay.PayFragment;
import ru.rentazo.ukclient.utils.RecipientOfResources;

public class LsPayingsFragment extends LockableFragment {

    /**
     * Accepts digits with an optional comma or dot followed by one or two digits, and no sign. For
     * example, "12,5" matches, while "12.345", ".5" and "-3" do not.
     */
    private static final String TEMPLATE = "^[0-9]+([,.][0-9]{1,2})?$";
    private FragmentLsPayingsBinding binding;
    private LsViewModel viewModel;

    public static LsPayingsFragment newInstance(LsProperties lsProperties) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("ARG LS PROPERTIES", lsProperties);
        LsPayingsFragment fragment = new LsPayingsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(LsViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLsPayingsBinding.inflate(inflater, container, false);
        configureViewModel();
        // Wired on each view creation and cleared in onDestroyView before the binding is dropped.
        binding.swipe.setOnRefreshListener(() -> viewModel.refreshAccount());
        // Unlike the info fragment, this runs on every view creation. After the first use the key
        // is removed, so recreated views call updateAccount instead.
        if (getArguments() != null && getArguments().containsKey("ARG LS PROPERTIES")) {
            setLsProperties((LsProperties) getArguments().getParcelable("ARG LS PROPERTIES"));
            getArguments().remove("ARG LS PROPERTIES");
        }
        else viewModel.updateAccount();
        return binding.getRoot();
    }

    private void configureViewModel() {
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
        viewModel.getAccountLiveData().observe(getViewLifecycleOwner(), observerAccount);
        viewModel.getUrlLiveData().observe(getViewLifecycleOwner(), observerUrlPay);
    }

    /**
     * Validates the amount by setting or clearing the layout's error. The result is true only when
     * no error is left, so the error text on screen and the return value always agree.
     */
    private boolean hasNoErrorsByEnterValue(TextInputLayout textInputLayout, EditText editText) {
        Editable editable = editText.getText();
        if (editable == null || !StringUtils.isNotBlank(editText.getText().toString())) {
            textInputLayout.setError(getString(R.string.value_error_enter));
            // The error was just set, so this always returns false.
            return textInputLayout.getError() != null ? false : true;
        }
        String stringWrittenAmount = editText.getText().toString();
        if (stringWrittenAmount.matches(TEMPLATE)) {
            textInputLayout.setError(null);
            try {
                // The template allows a comma, but parseFloat accepts only a dot. For example,
                // "12,5" becomes 12.5.
                float f = Float.parseFloat(stringWrittenAmount.replace(',', '.'));
                if (f < 0) textInputLayout.setError(getString(R.string.value_error_negative));
                else if (f == 0) textInputLayout.setError(getString(R.string.value_error_enter));
                else{
                    textInputLayout.setError(null);
                    // The keyboard is hidden only for a valid positive amount, before the pay
                    // request is sent.
                    hideKeyboard();
                }

            } catch (NumberFormatException ex) {
                textInputLayout.setError(getString(R.string.value_not_number));
            }
        }
        else textInputLayout.setError(getString(R.string.value_error_mismatch));
    return textInputLayout.getError() != null ? false : true;
    }

    private final Observer<LsProperties> observerAccount = this::setLsProperties;

    /**
     * Shared by the argument path in onCreateView and the LiveData observer, and ignores a null
     * value from either.
     */
    private void setLsProperties(LsProperties lsProperties) {
        if (lsProperties == null) return;
        setAccount(lsProperties.getAccount());
    }

    private void setAccount(Account account) {
        if (account == null) return;
        // Stops a pull-to-refresh spinner once fresh data has arrived.
        if (binding.swipe.isRefreshing())
            binding.swipe.setRefreshing(false);
        showPayBlock(account);
    }

    @Override
    protected void executeMessage(String message) {
        super.executeMessage(message);
        if (binding.swipe.isRefreshing())
            binding.swipe.setRefreshing(false);
    }

    /**
     * Uses the same precedence as the info screen. The split HCS/CR blocks replace the default
     * block, and penalties get their own block only when they parse above zero. Blocks that are
     * not chosen are never made visible here.
     */
    private void showPayBlock(Account account) {
        if (StringUtils.isNotBlank(account.getSaldoHcs()) ||
                StringUtils.isNotBlank(account.getSaldoCr())) {
            if (StringUtils.isNotBlank(account.getSaldoHcs())) {
                InvoicePayment payment = new InvoicePayment(account.getName(), account.getSaldoHcs(), LsFragment.SaldoMode.SALDO_HCS, account.isPayableHCS());
                InvoicePaymentView paymentView = new InvoicePaymentView(payment, binding.payingsHcs);
                fillPayingBlock(paymentView);
            }
            if (StringUtils.isNotBlank(account.getSaldoCr())) {
                InvoicePayment payment = new InvoicePayment(account.getName(), account.getSaldoCr(), LsFragment.SaldoMode.SALDO_CR, account.isPayableCR());
                InvoicePaymentView paymentView = new InvoicePaymentView(payment, binding.payingsCr);
                fillPayingBlock(paymentView);
            }
        }
        else if (StringUtils.isNotBlank(account.getSaldo())) {
            InvoicePayment payment = new InvoicePayment(account.getName(), account.getSaldo(), LsFragment.SaldoMode.SALDO_DEFAULT, account.isPayable());
            InvoicePaymentView paymentView = new InvoicePaymentView(payment, binding.payingsDefault);
            fillPayingBlock(paymentView);
        }
        // The penalty mode and its payable flag follow whether an HCS balance exists, so the
        // payment is sent under the matching SaldoMode.
        if (StringUtils.isNotBlank(account.getSaldoPeni()) && Float.parseFloat(account.getSaldoPeni()) > 0) {
            if (StringUtils.isNotBlank(account.getSaldoHcs())) {
                InvoicePayment payment = new InvoicePayment(account.getName(), account.getSaldoPeni(), LsFragment.SaldoMode.SALDO_PENI, account.isPayableHCS());
                InvoicePaymentView paymentView = new InvoicePaymentView(payment, binding.payingsPeni);
                fillPayingBlock(paymentView);
            }
            else {
                InvoicePayment payment = new InvoicePayment(account.getName(), account.getSaldoPeni(), LsFragment.SaldoMode.SALDO_PENI_OLD_API, account.isPayable());
                InvoicePaymentView paymentView = new InvoicePaymentView(payment, binding.payingsPeni);
                fillPayingBlock(paymentView);
            }
        }
    }

    private void fillPayingBlock(InvoicePaymentView invoicePaymentView) {
        InvoicePayment invoicePayment = invoicePaymentView.getInvoicePayment();
        BlockPayingsBinding payingBlock = invoicePaymentView.getPayingBlock();
        // Made visible before the blank check, so a block with no balance still appears, but with
        // no values or listeners.
        payingBlock.getRoot().setVisibility(View.VISIBLE);
        if (StringUtils.isBlank(invoicePayment.getSaldo())) return;
        boolean hasDebt = Float.parseFloat(invoicePayment.getSaldo()) > 0;

        payingBlock.textAccountNumber.setText(String.format("Счет: %s", invoicePaymentView.getInvoicePayment().getInvoiceNumber()));
        payingBlock.textSumToPay.setText(makeStringAmount(Float.parseFloat(invoicePayment.getSaldo())));
        // For example, a balance of "0" leaves the field empty on a payable block but shows "0" on
        // a non-payable one.
        payingBlock.editTextSum.setText(needToShowDebt(invoicePayment) ? invoicePayment.getSaldo() : "");
        // A non-payable block still shows the amount, but the user cannot edit it.
        payingBlock.editTextSum.setFocusable(invoicePayment.isPayable());
        // A block the user can edit asks for an amount, while other blocks label the value as the
        // total. A CR balance of zero or less counts as not editable here.
        payingBlock.textInputLayoutSum.setHint((invoicePayment.isPayable() && !isCrPaymentAndHasPrepaid(invoicePayment)) ? R.string.ls_payment_enter_amount : R.string.ls_payment_total_amount);
        setPayButtonOnClickListener(payingBlock, invoicePayment.getSaldoMode());
        // A zero balance gets the debt title, but the button and the colour below treat only a
        // value above zero as debt.
        payingBlock.textPayingTitle.setText(Float.parseFloat(invoicePayment.getSaldo()) >= 0 ? invoicePayment.getSaldoMode().titleDebtTextRes : invoicePayment.getSaldoMode().titlePrepaidTextRes);

        payingBlock.btnPay.setText(hasDebt ? R.string.ls_pay : R.string.ls_deposit);
        payingBlock.btnPay.setBackground(hasDebt
                ? ContextCompat.getDrawable(payingBlock.btnPay.getContext(), R.drawable.pay_button_selector)
                : ContextCompat.getDrawable(payingBlock.btnPay.getContext(), R.drawable.button_selector));

        payingBlock.textSumToPay.setTextColor(hasDebt
                ? ContextCompat.getColor(payingBlock.textSumToPay.getContext(), R.color.colorDanger)
                : ContextCompat.getColor(payingBlock.textSumToPay.getContext(), RecipientOfResources.getColorPrimaryApp(payingBlock.textSumToPay.getContext())));

        // Every visibility below is read before the animation changes expandableLayout. So when
        // the layout is hidden, one tap shows the field and the pay button (if payable and not a
        // CR prepayment), expands the layout, and opens the keyboard. The next tap reverses all of
        // it.
        payingBlock.layoutPay.setOnClickListener(v -> {
            if (!isCrPaymentAndHasPrepaid(invoicePayment))
                payingBlock.btnPay.setVisibility(invoicePayment.isPayable() && payingBlock.expandableLayout.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
            payingBlock.textInputLayoutSum.setVisibility(payingBlock.expandableLayout.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
            setExpandPayBlockAnimation(payingBlock.expandableLayout.getVisibility() == View.VISIBLE, payingBlock.expandableLayout);
            setKeyboardBehavior(payingBlock.textInputLayoutSum.getVisibility() == View.VISIBLE, payingBlock.editTextSum);
            setExpandButtonAnimation(payingBlock.textInputLayoutSum.getVisibility() == View.VISIBLE, payingBlock.imageExpanding);
        });
    }

    /**
     * A payable block shows only a real debt. A non-payable block also shows a zero balance.
     */
    private boolean needToShowDebt(InvoicePayment invoicePayment) {
        return invoicePayment.isPayable()
                ? Float.parseFloat(invoicePayment.getSaldo()) > 0
                : Float.parseFloat(invoicePayment.getSaldo()) >= 0;
    }

    /**
     * vs is the current visibility. True collapses the layout and false expands it, animating the
     * whole container over 200 ms.
     */
    private void setExpandPayBlockAnimation(boolean vs, ConstraintLayout layout) {
        AutoTransition autoTransition = new AutoTransition();
        autoTransition.setDuration(200);
        if (!vs) {
            TransitionManager.beginDelayedTransition(binding.layoutContainer, autoTransition);
            layout.setVisibility(View.VISIBLE);
        }
        else {
            layout.setVisibility(View.GONE);
            TransitionManager.beginDelayedTransition(binding.layoutContainer, autoTransition);
        }
    }

    private void setExpandButtonAnimation(boolean vs, ImageView image) {
        // Flips the arrow upside down when the field opens and back when it closes, by animating
        // scaleY between 1 and -1.
        ObjectAnimator animator = ObjectAnimator.ofFloat(image, "scaleY", vs ? 1.0f : -1.0f, vs ? -1.0f : 1.0f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(200);
        animator.start();
    }

    /**
     * On open, the field takes focus and the caret moves to the end before the soft keyboard is
     * asked for. On close, the keyboard is hidden using the field's window token.
     */
    private void setKeyboardBehavior(boolean vs, TextInputEditText editTextSum) {
        InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (vs) {
            setFocusAndCursorPosition(editTextSum);
            inputMethodManager.showSoftInput(editTextSum, InputMethodManager.SHOW_IMPLICIT);
        }
        else inputMethodManager.hideSoftInputFromWindow(editTextSum.getWindowToken(), 0);
    }

    private void setFocusAndCursorPosition(TextInputEditText editTextSum) {
        editTextSum.requestFocus();
        editTextSum.setSelection(editTextSum.getText() != null ? editTextSum.getText().length() : 0);
    }

    /**
     * True only for a CR block whose balance is zero or below, that is, a prepayment. Such blocks
     * never show the pay button from the header toggle.
     */
    private boolean isCrPaymentAndHasPrepaid(InvoicePayment invoicePayment) {
        if (!invoicePayment.getSaldoMode().equals(LsFragment.SaldoMode.SALDO_CR)) return false;
        return invoicePayment.getSaldoMode().equals(LsFragment.SaldoMode.SALDO_CR) && Float.parseFloat(invoicePayment.getSaldo()) <= 0;
    }

    /**
     * The mode is captured per block, so each button pays the balance it belongs to.
     */
    private void setPayButtonOnClickListener(BlockPayingsBinding payingBlock, LsFragment.SaldoMode saldoMode) {
        View.OnClickListener listener = v -> {
            if (hasNoErrorsByEnterValue(payingBlock.textInputLayoutSum, payingBlock.editTextSum)) {
                // The comma is swapped for a dot before the value reaches the ViewModel. The
                // parent is then flagged so it knows a payment was started.
                viewModel.getAllPay(payingBlock.editTextSum.getText().toString().replace(',', '.'), saldoMode);
                setUpdateFlagInParent();
            }
        };
        payingBlock.btnPay.setOnClickListener(listener);
        addTextWatcherForAutoRemoving(payingBlock.textInputLayoutSum, payingBlock.editTextSum);
    }

    /**
     * Clears the error on any edit, so a stale message disappears as soon as the user types. The
     * watcher is attached only while the field has focus, so text set by code does not clear
     * errors.
     */
    private void addTextWatcherForAutoRemoving(TextInputLayout textInputLayout, EditText editText) {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                textInputLayout.setError(null);
            }
        };

        // This replaces any focus listener already set on the field.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) editText.addTextChangedListener(textWatcher);
            else editText.removeTextChangedListener(textWatcher);
        });
    }

    /**
     * Returns the absolute value as currency with exactly two decimals. For example, -20 is
     * formatted as 20.00 in the default locale.
     */
    private String makeStringAmount(float sum) {
        if (sum < 0) sum = sum * (-1);
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(2);
        return format.format(sum);
    }

    private final Observer<String> observerUrlPay = this::followLink;

    /**
     * A null URL is ignored. Otherwise the keyboard is closed and the payment screen is loaded
     * under its tag.
     */
    private void followLink(String url) {
        if (url == null) return;
        hideKeyboard();
        iShownFragment.loadFragment(PayFragment.newInstance(url), "tag PayFragment", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        iShownAppBar.setTitle(getString(R.string.ls_my_personal));
        iShownAppBar.setDefaultBehavior();
    }

    /**
     * Lets code outside this fragment force a reload, for example after returning from a payment.
     */
    public void refresh() {
        viewModel.refreshAccount();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All four blocks' listeners are cleared while the binding is still set, whether or not
        // each block was filled.
        binding.swipe.setOnRefreshListener(null);
        binding.payingsHcs.btnPay.setOnClickListener(null);
        binding.payingsHcs.layoutPay.setOnClickListener(null);
        binding.payingsPeni.btnPay.setOnClickListener(null);
        binding.payingsPeni.layoutPay.setOnClickListener(null);
        binding.payingsCr.btnPay.setOnClickListener(null);
        binding.payingsCr.layoutPay.setOnClickListener(null);
        binding.payingsDefault.btnPay.setOnClickListener(null);
        binding.payingsDefault.layoutPay.setOnClickListener(null);
        if (binding != null) binding = null;
    }

    /**
     * Assumes the parent fragment is an LsFragment. Any other parent causes a ClassCastException.
     */
    private void setUpdateFlagInParent() {
        ((LsFragment) getParentFragment()).setUpdatePayingFlag(true);
    }
}
