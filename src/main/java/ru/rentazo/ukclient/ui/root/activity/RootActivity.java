/*
 * Hosts the main screen for a signed-in user. It shows either the profile form or the root menu,
 * switches fragments from a bottom navigation bar, and turns pushes, tray taps and login links
 * into screens. All state comes from one RootViewModel, whose LiveData streams are observed in
 * configureViewModel and routed to handler methods: person data, login flag, push/account pairs,
 * unread chat count, account switching, progress and text messages. The person check runs from
 * both onCreate and onStart and is gated by a call counter. Intents are processed only after the
 * person arrives, so whatever they open lies above the menu or form. Logout, token removal and
 * cache clearing form a chain driven by view-model messages handled in observerMessage.
 */
package ru.rentazo.ukclient.ui.root.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.navigation.NavigationBarView;

import java.util.Objects;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.UpdateAppChecker;
import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.data.cache.model.Person;
import ru.rentazo.ukclient.data.net.model.fcm.FcmApi;
import ru.rentazo.ukclient.data.net.notice.ServicesChecker;
import ru.rentazo.ukclient.data.net.notice.TokenHandler;
import ru.rentazo.ukclient.ui.ICheckable;
import ru.rentazo.ukclient.ui.INavigational;
import ru.rentazo.ukclient.ui.apartments.MyApartmentsFragment;
import ru.rentazo.ukclient.ui.article.paging.SiteArticleListFragment;
import ru.rentazo.ukclient.ui.authorize.activity.AuthActivity;
import ru.rentazo.ukclient.ui.base.BaseActivity;
import ru.rentazo.ukclient.ui.chat.ChatFragment;
import ru.rentazo.ukclient.ui.chat.IShownCountChatMsgBadge;
import ru.rentazo.ukclient.ui.invoice.ServicesInvoiceListFragment;
import ru.rentazo.ukclient.ui.meetings.page.MeetingPagerFragment;
import ru.rentazo.ukclient.ui.root.account.AccountFragment;
import ru.rentazo.ukclient.ui.root.appeal.view.AppealFragment;
import ru.rentazo.ukclient.ui.root.menu.LogoInstaller;
import ru.rentazo.ukclient.ui.root.menu.RootMenuFragment;
import ru.rentazo.ukclient.ui.root.meter.PersonalMeterFragment;
import ru.rentazo.ukclient.ui.root.paidappeal.PaidAppealFragment;
import ru.rentazo.ukclient.ui.root.shutdown.ShutdownFragment;
import ru.rentazo.ukclient.ui.userform.UserFormFragment;
import ru.rentazo.ukclient.utils.Logger;
import ru.rentazo.ukclient.utils.NetworkUtils;
import ru.rentazo.ukclient.utils.NotificationUtils;
import ru.rentazo.ukclient.utils.RecipientOfResources;

/**
 * Основная активити приложения.
 * Содержит основное главное меню {@link RootMenuFragment} приложения или фрагмент для добавления нового пользователя {@link UserFormFragment}<p/>
 */
public class RootActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener, NavigationBarView.OnItemSelectedListener,
        INavigational, IShownCountChatMsgBadge, ICheckable {
    /**
     * Fragment tags and back-stack names for the account and news tabs;
     * setBottomMenuItemCheckedByTag maps these tags back to bottom navigation items.
     */
    private static final String BACK_STACK_ACCOUNT_FRAGMENT = "ACCOUNT_FRAGMENT";
    private static final String TAG_ACCOUNT_FRAGMENT_NEW = "AccountFragmentNew";
    private static final String TAG_SITE_ARTICLE_LIST_FRAGMENT = "SiteArticleListFragment";
    private static final String BACK_STACK_SITE_ARTICLE_LIST_FRAGMENT = "BACK STACK SiteArticleListFragment";

    private final Logger logger = Logger.create(getClass());
    private RootViewModel viewModel;
    /**
     * Each observer is a field so one instance is registered per LiveData in configureViewModel;
     * the method references point at the handlers below.
     */
    private final Observer<Person> observerPerson = this::checkFillPerson;
    private final Observer<Boolean> observerLogIn = this::checkLogIn;
    private final Observer<Pair<FcmApi, LSAccount>> observerPush = this::processPush;
    private final Observer<Integer> observerCountChatNotice = this::showUnreadChatMessagesCountBadge;
    private final Observer<Boolean> observerSwitchOtherLS = this::switchToAnotherLs;
    private static final String TAG_USER_FORM_FRAGMENT = "TAG UserFormFragment";

    /**
     * Turns view-model text messages into actions. Some fixed strings drive the logout and
     * cache-clearing chain, and any other text is shown as a toast.
     */
    private final Observer<String> observerMessage = message -> {
        if (message == null) {
            return;
        }

        // Network error messages are dropped silently, so they never reach the toast in the
        // default branch.
        if (message.contains("NETWORK ERROR:")) {
            return;
        }

        switch (message) {
            case "success answer": {
                // A successful server answer is the point at which the app update check runs, and
                // that check consumes one tick of the launch counter.
                checkUpdateApp();
                break;
            }
            case "successfully deleted on cache": {
                // With NEW_TASK and CLEAR_TASK, every existing activity in the task is cleared and
                // a fresh RootActivity starts, so the screen is rebuilt from the emptied cache.
                Intent intent = new Intent(this, RootActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            }
            case "deleted local fcm token": {
                // Next step after the local token is gone: drop the root menu and clear the cached
                // data.
                clearDataBase();
                break;
            }
            case "deleted firebase fcm token": {
                removeFirebaseToken();
                break;
            }
            // Exact match only; the warning banner text comes from ServicesChecker.
            case "local_fcm_token=": {
                showWarning();
                break;
            }
            default: {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * A null value is ignored, so only an explicit true or false changes the progress bar.
     */
    private final Observer<Boolean> observerIsVisibleProgress = isVisible -> {
        if (isVisible == null) {
            return;
        }

        if (isVisible) {
            setProgressBarActive();
        } else {
            hideProgressBar();
        }
    };

    /**
     * KEY_COUNT_APP stores a countdown in the "appInfoFile" preferences;
     * INTERVAL_BETWEEN_REMINDERS is the value it is reset to when it reaches zero.
     */
    private static final String KEY_COUNT_APP = "KEY_COUNT_APP";
    private static final int INTERVAL_BETWEEN_REMINDERS = 5;

    /**
     * Self-reference that the logout dialog's lambda passes to LogoInstaller.
     */
    private RootActivity context;

    private TextView badgeTextView;
    /**
     * Set once the user confirms logout; from then on loadFragment ignores every request, so no
     * screen opens while the session is being torn down.
     */
    private boolean isExitAccount;
    /**
     * Starts at -1 so that the call from onCreate raises it to 0 and does the check. The first
     * onStart raises it to 1 and skips, because onCreate just checked. Later onStart calls (2, 3,
     * …) check again.
     */
    private int onStartCallCounter = -1;

    public RootActivity() {
        context = this;
    }

    /**
     * Only true opens the authorization screen; false and null leave this screen as it is.
     */
    private void checkLogIn(Boolean logIn) {
        if (logIn == null) {
            return;
        }

        if (logIn) {
            startActivity(new Intent(this, AuthActivity.class));
        }
    }

    /**
     * If any of forename, surname, middle name or email is null, the profile form is shown.
     * Otherwise the root menu is added, but only if it is not already present.
     */
    private void checkFillPerson(Person person) {
        if (person == null) {
            return;
        }

        if (person.getForename() == null
                || person.getSurname() == null
                || person.getMiddlename() == null
                || person.getEmail() == null) {
            replaceFragments(new UserFormFragment(), TAG_USER_FORM_FRAGMENT, "back stack UserFormFragment");
        } else {
            if (!isExists("TAG rootMenuFragment")) {
                replaceFragments(new RootMenuFragment(), "TAG rootMenuFragment", "BACK STACK ROOT MENU FRAGMENT");
            }
        }

        // Проверяем пришедший интент, например при авторизации по ссылке; то, что он открывает,
        // ложится поверх главного меню
        if (processIntent(getIntent())) {
            return;
        }

        viewModel.checkFcmToken();
    }

    /**
     * A non-null second element means the push belongs to a different personal account, so the
     * user is asked before switching. Otherwise the push is handled right away.
     */
    private void processPush(Pair<FcmApi, LSAccount> pair) {
        if (pair == null || pair.first == null) {
            return;
        }

        if (pair.second == null) {
            handlerNotification(pair.first);
        } else {
            showDialogChangeAccountPush(pair.second);
        }
    }

    /**
     * Confirming asks the view model to change the account. Declining ends FCM processing and
     * closes the dialog, leaving the current account active.
     */
    private void showDialogChangeAccountPush(@NonNull LSAccount otherLSAccount) {
        showDialogTwo(R.string.activity_push_to_another, getString(R.string.activity_go_to_room),
                (dialog, which) -> {
                    viewModel.changeAccount(otherLSAccount);
                }, (dialog, which) -> {
                    viewModel.finishProcessingFCM();
                    dialog.cancel();
                });

    }

    /**
     * After an account switch, a fresh root menu replaces the current content, so nothing from the
     * previous account stays on screen.
     */
    private void switchToAnotherLs(boolean isSwitched) {
        if (isSwitched) {
            replaceFragments(new RootMenuFragment(), "TAG rootMenuFragment", "BACK STACK ROOT MENU FRAGMENT");
        }
    }

    /**
     * Shows the limits message in the warning banner for 7 seconds; only onFinish matters, and the
     * 1-second ticks do nothing.
     */
    private void showWarning() {
        ServicesChecker chackerService = new ServicesChecker(this);
        binding.tvWarning.setText(chackerService.getLimitsMessageId());
        binding.tvWarning.setVisibility(View.VISIBLE);

        new CountDownTimer(7000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                binding.tvWarning.setVisibility(View.GONE);
            }
        }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme saved under "key theme" (default AppTheme) has to be applied before
        // super.onCreate and setContentView, or the views would be inflated with the old theme.
        SharedPreferences thisAppPreferences = getPreferences(Context.MODE_PRIVATE);
        int theme = thisAppPreferences.getInt("key theme", R.style.AppTheme);
        setTheme(theme);

        super.onCreate(savedInstanceState);

        logger.info(" onCreate()");

        RecipientOfResources.takeColorApp(this);
        setContentView(binding.getRoot());

        setSupportActionBar(binding.blockAppbar.toolbar);
        binding.bottomNavigation.setVisibility(View.VISIBLE);

        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayShowTitleEnabled(false);

        // The view model must exist before checkPerson and the badge setup, since checkPerson
        // calls into it.
        configureViewModel();

        checkPerson();
        addBadgeBottomNavigationChatItemView();

        disableAutofill();
    }

    /**
     * Calls the view model only when needCheckPerson allows it; the result comes back through
     * observerPerson.
     */
    private void checkPerson() {
        if (needCheckPerson()) {
            viewModel.checkPerson();
        }
    }

    /**
     * Increments first, so every call moves the counter; exactly the call that reaches 1 returns
     * false.
     */
    private boolean needCheckPerson() {
        onStartCallCounter++;
        return onStartCallCounter != 1;
    }

    private void configureViewModel() {
        viewModel = new ViewModelProvider(this).get(RootViewModel.class);
        viewModel.getMessageLiveData().observe(this, observerMessage);
        viewModel.getIsProgressVisibleLiveData().observe(this, observerIsVisibleProgress);
        viewModel.getLogInLiveData().observe(this, observerLogIn);
        viewModel.getPersonLiveData().observe(this, observerPerson);
        viewModel.getPairFcmLSLiveData().observe(this, observerPush);
        viewModel.getCountNoticeLiveData().observe(this, observerCountChatNotice);
        viewModel.getIsSwitchedAnotherLSLiveData().observe(this, observerSwitchOtherLS);
    }

    /**
     * Inflates the unread-count badge and adds it to the chat item's view. badgeTextView stays
     * null until this has run, and the badge methods check for that.
     */
    private void addBadgeBottomNavigationChatItemView() {
        BottomNavigationItemView itemView = (BottomNavigationItemView) binding.bottomNavigation.findViewById(R.id.action_chat);
        View badge = LayoutInflater.from(this).inflate(R.layout.chat_count_notification_badge, binding.bottomNavigation, false);
        badgeTextView = badge.findViewById(R.id.tvUnreadChats);
        itemView.addView(badge);
    }

    /**
     * Показать в action bar`е текстовое действие
     */
    public void setSelectTypeViewAppBar(String actionTitle, View.OnClickListener listener) {
        binding.blockAppbar.textTypeAction.setText(actionTitle);
        binding.blockAppbar.textTypeAction.setOnClickListener(listener);
        binding.blockAppbar.textTypeAction.setVisibility(View.VISIBLE);
    }

    /**
     * Установить обычное поведение иконки и меню action bar`а
     */
    @Override
    public void setDefaultBehavior() {
        // The icon is set only when it differs from currentBackIconId, so repeated calls do not
        // reset the listener; the id is updated so the next call skips.
        if (currentBackIconId != R.drawable.ic_toolbar_back) {
            binding.blockAppbar.toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_toolbar_back));
            binding.blockAppbar.toolbar.setNavigationOnClickListener(def);
            currentBackIconId = R.drawable.ic_toolbar_back;
        }
    }

    @Override
    public void setToolbarVisibility(boolean visibility) {
        binding.blockAppbar.toolbar.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_main) {
            if (!Objects.equals(getCurrentFragmentTag(), "TAG rootMenuFragment")) {
                if (isExists("TAG rootMenuFragment")) {
                    replaceFragments(getFragmentByTag("TAG rootMenuFragment"), "TAG rootMenuFragment", "BACK STACK ROOT MENU FRAGMENT");
                }
            }

            return true;

        } else if (item.getItemId() == R.id.action_chat && !Objects.equals(getCurrentFragmentTag(), "TAG CHAT FRAGMENT")) {
            if (isExists("TAG CHAT FRAGMENT")) {
                removeFragment("TAG CHAT FRAGMENT");
            }

            loadFragment(new ChatFragment(), "TAG CHAT FRAGMENT", "BACK STACK CHAT_FRAGMENT");

            return true;

        } else if (item.getItemId() == R.id.action_announcement && !Objects.equals(getCurrentFragmentTag(), TAG_SITE_ARTICLE_LIST_FRAGMENT)) {
            if (isExists(TAG_SITE_ARTICLE_LIST_FRAGMENT)) {
                removeFragment(TAG_SITE_ARTICLE_LIST_FRAGMENT);
            }

            loadFragment(new SiteArticleListFragment(), TAG_SITE_ARTICLE_LIST_FRAGMENT, BACK_STACK_SITE_ARTICLE_LIST_FRAGMENT);

            return true;

        } else if (item.getItemId() == R.id.action_account && !Objects.equals(getCurrentFragmentTag(), TAG_ACCOUNT_FRAGMENT_NEW)) {
            if (isExists(TAG_ACCOUNT_FRAGMENT_NEW)) {
                removeFragment(TAG_ACCOUNT_FRAGMENT_NEW);
            }

            loadFragment(new AccountFragment(), TAG_ACCOUNT_FRAGMENT_NEW, BACK_STACK_ACCOUNT_FRAGMENT);

            return true;
        }

        return false;
    }

    @Override
    protected void onStart() {
        // The back stack listener and the bottom bar listener are registered here and removed in
        // onStop, so they are active only while the activity is visible.
        super.onStart();

        getSupportFragmentManager().addOnBackStackChangedListener(this);
        binding.bottomNavigation.setOnItemSelectedListener(this);

        viewModel.checkAccountInDB();
        checkPerson();
    }

    /**
     * The flag from checkCountLaunchApp is what UpdateAppChecker receives with each check.
     */
    private void checkUpdateApp() {
        UpdateAppChecker updateAppChecker = new UpdateAppChecker(this, checkCountLaunchApp());
        updateAppChecker.checkUpdateApp();
    }

    /**
     * A countdown that returns false once every six calls. At 0 it is reset to 5 and returns
     * false; at 5, 4, 3, 2 and 1 it is decremented and returns true. Example: stored 2 becomes 1,
     * return true.
     */
    private boolean checkCountLaunchApp() {
        SharedPreferences appInfoSP = getSharedPreferences("appInfoFile", Context.MODE_PRIVATE);
        int countLaunch = appInfoSP.getInt(KEY_COUNT_APP, 0);

        if (countLaunch != 0) {
            appInfoSP.edit().putInt(KEY_COUNT_APP, --countLaunch).apply();
            return true;
        } else {
            appInfoSP.edit().putInt(KEY_COUNT_APP, INTERVAL_BETWEEN_REMINDERS).apply();
        }

        return false;
    }

    private void addAccountByLinkIfHasIntent(Intent intent) {
        // The stored intent is cleared first, so a later processIntent(getIntent()) does not add
        // the same account again.
        setIntent(null);
        String s = intent.getData().getEncodedPath();
        if (s != null) {
            // Drops the leading slash of the path. For example, "/x:y" becomes "x:y", which the
            // split turns into the two parts "x" and "y".
            s = s.substring(1);
        }

        // StringUtils.split returns null for null input and skips empty tokens. The link is used
        // only when exactly two parts remain; otherwise it is ignored without any message.
        final String[] strings = StringUtils.split(s, ":");
        if (strings == null || strings.length != 2)
            return;

        // Both parts go through ThisApp.encryptDecrypt. If either result is blank, an
        // authorization error toast appears instead of the apartments screen.
        String pass = ThisApp.encryptDecrypt(strings[1]);
        String lss = ThisApp.encryptDecrypt(strings[0]);

        if (StringUtils.isNotBlank(lss) && StringUtils.isNotBlank(pass)) {
            loadFragment(MyApartmentsFragment.newInstance(lss, pass), "myApartmentsFragment", "MY_APARTMENTS_FRAGMENT");
        } else {
            Toast.makeText(this, R.string.activity_error_authorization, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent that arrives while the activity is running goes through the same handling as
        // the one from launch.
        processIntent(intent);
    }

    /**
     * Returns true when the intent opened or queued a screen by itself. A push intent has its
     * notification cancelled by the "number notice" id (default 1) and its FcmApi passed to the
     * view model for an account check. Any other intent is handed to handleIntentFromSystemTray
     * 100 ms later on the UI thread, and is also treated as a login link when it matches one.
     */
    private boolean processIntent(Intent intent) {
        if (isPushIntent(intent)) {
            setIntent(null);
            FcmApi fcmApi = intent.getParcelableExtra("arg fcm");

            int pushNumber = intent.getIntExtra("number notice", 1);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The tapped notification is cleared from the tray even when the intent carries no
            // FcmApi.
            notificationManager.cancel(pushNumber);

            if (fcmApi == null) {
                return true;
            }

            viewModel.checkPushLSAccount(fcmApi);

            return true;
        } else {
            // Обработка интента из системного трея с задержкой в 100 миллисекунд
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(100L);

                    RootActivity.this.runOnUiThread(() -> {
                        if (intent != null) {
                            RootActivity.this.handleIntentFromSystemTray(intent);
                        }
                    });
                }
            });

            thread.start();

            if (isAuthIntent(intent)) {
                addAccountByLinkIfHasIntent(intent);
                return true;
            }
        }

        return false;
    }

    /**
     * NotificationUtils extracts an FcmApi from a tray intent. If there is one, it goes through
     * the same account check as a push, and the stored intent is then cleared in every case.
     */
    public void handleIntentFromSystemTray(Intent intent) {
        FcmApi fcmApi = NotificationUtils.handleIntentFromSystemTray(intent);
        if (fcmApi != null) {
            viewModel.checkPushLSAccount(fcmApi);
        }

        setIntent(null);
    }

    /**
     * Проверить является ли полученное намерение намерением от FCM(push)
     *
     * @param intent - полученное намерение
     * @return - true - это push, иначе - нет
     */
    private boolean isPushIntent(@Nullable Intent intent) {
        // A push intent needs the ACTION_FCM action and the "arg fcm" extra; a missing action or a
        // null intent gives false.
        return intent != null
                && intent.getAction() != null
                && intent.getAction().equals("ru.rentazo.ukclient.utils.ACTION_FCM")
                && intent.hasExtra("arg fcm");
    }

    /**
     * A login link is an ACTION_VIEW intent whose data host equals the expected service host
     * exactly; null data or a null host gives false.
     */
    private boolean isAuthIntent(@Nullable Intent intent) {
        return intent != null
                && intent.getAction() != null
                && intent.getAction().equals(Intent.ACTION_VIEW)
                && intent.getData() != null
                && StringUtils.equals(intent.getData().getHost(), "auth.service-host.example");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("TAG " + getClass().getSimpleName(), "onResume");
    }

    @Override
    public void loadFragment(Fragment fragment, String tagFragment, String nameBackStack) {
        if (isExitAccount) {
            return;
        }
        super.loadFragment(fragment, tagFragment, nameBackStack);
    }

    @Override
    public void exitFrom() {
        showDialogTwo(R.string.activity_log_out, null, (dialog, which) -> {
            isExitAccount = true;
            LogoInstaller li = new LogoInstaller();
            li.removeCustomTheme(context);
            viewModel.clearTokenACS();
        }, (dialog, id) -> dialog.dismiss());
    }

    @Override
    public void onBackStackChanged() {
        // Toolbar menu items belong to the fragment that added them, so any change to the back
        // stack clears them for the next fragment to rebuild.
        Menu menu = binding.blockAppbar.toolbar.getMenu();

        if (menu.hasVisibleItems()) {
            menu.clear();
        }
    }

    /**
     * Keeps the bottom bar in step with whatever fragment is now in the content container.
     */
    public void setBottomNavigationViewItemSelected() {
        setBottomMenuItemCheckedByTag(getCurrentFragmentTag());
    }

    private void setBottomMenuItemCheckedByTag(String tag) {
        // A null tag is turned into an empty string, because switching on a null String throws.
        // Unknown tags, including the root menu, select the main tab. The account-related screens
        // all select the account tab.
        switch (tag != null ? tag : "") {
            case "TAG CHAT FRAGMENT":
                checkCheckedMenuItem(R.id.action_chat);
                break;
            case TAG_SITE_ARTICLE_LIST_FRAGMENT:
                checkCheckedMenuItem(R.id.action_announcement);
                break;
            case TAG_ACCOUNT_FRAGMENT_NEW:
            case TAG_USER_FORM_FRAGMENT:
            case "tag UserInfoFragment":
            case "tag AboutFragment":
            case "myApartmentsFragment":
                checkCheckedMenuItem(R.id.action_account);
                break;
            default:
                checkCheckedMenuItem(R.id.action_main);
        }
    }

    private String getCurrentFragmentTag() {
        // Uses the fragment currently in the R.id.content container; returns null when the
        // container is empty.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (currentFragment == null) {
            return null;
        }

        return currentFragment.getTag();
    }

    private void checkCheckedMenuItem(int actionID) {
        MenuItem checkItem = binding.bottomNavigation.getMenu().findItem(actionID);
        if (checkItem == null) {
            return;
        }

        // setChecked is called only when the item is not already checked; a menu without the item
        // is ignored.
        if (!checkItem.isChecked()) {
            checkItem.setChecked(true);
        }
    }

    @Override
    public void setBottomNavigationBarVisible(boolean visible) {
        binding.bottomNavigation.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Установщик видимости пункта в зависимости от возможности этого пункта у аккаунта
     */

    @Override
    public void updateBottomNavigationView(LSAccount lsAccount) {
        checkVisibleBottomNavigationMenu();

        Menu menu = binding.bottomNavigation.getMenu();

        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            menuItem.setEnabled(lsAccount != null);

            if (lsAccount == null) {
                continue;
            }

            if (menu.getItem(i).getItemId() == R.id.action_chat) {
                menu.getItem(i).setVisible(lsAccount.getChatable());
            } else if (menu.getItem(i).getItemId() == R.id.action_announcement) {
                menu.getItem(i).setVisible(lsAccount.getRelease() != null);
            }
        }

        binding.bottomNavigation.invalidate();
    }

    @Override
    public void updateBottomNavigationView(boolean isEnabledSiteArticles) {
        checkVisibleBottomNavigationMenu();

        MenuItem menuItem = binding.bottomNavigation.getMenu().findItem(R.id.action_announcement);
        if (menuItem == null) {
            return;
        }

        menuItem.setVisible(isEnabledSiteArticles);
        binding.bottomNavigation.invalidate();
    }

    private void checkVisibleBottomNavigationMenu() {
        if (binding.bottomNavigation.getVisibility() != View.VISIBLE) {
            binding.bottomNavigation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A count of zero hides the badge. A positive count is shown only while the chat item is
     * visible, so hidden chat never gets a badge.
     */
    private void showUnreadChatMessagesCountBadge(int countMessagesNotViewed) {
        if (badgeTextView == null) {
            return;
        }

        if (countMessagesNotViewed == 0) {
            removeUnreadChatMessagesCountBadge();
        } else {
            MenuItem menuItemChat = binding.bottomNavigation.getMenu().findItem(R.id.action_chat);
            if (menuItemChat != null && menuItemChat.isVisible()) {
                badgeTextView.setVisibility(View.VISIBLE);
                badgeTextView.setText(String.valueOf(countMessagesNotViewed));
            }
        }
    }

    @Override
    public void removeUnreadChatMessagesCountBadge() {
        if (badgeTextView == null) {
            return;
        }

        // Text and visibility are reset only when the badge is visible, so calling this repeatedly
        // is harmless.
        if (badgeTextView.getVisibility() == View.VISIBLE) {
            badgeTextView.setText(null);
            badgeTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getHeightBottomNavigationView() {
        return binding.bottomNavigation.getHeight();
    }

    @Override
    public void checkChatNotificationCount(String lsToken) {
        viewModel.getChatNotificationCount(lsToken);
    }

    @Override
    public void checkNotificationAfterChangingAccount(String lsGuid) {
        viewModel.checkPushLSAccount(lsGuid);
    }

    @Override
    public boolean isAuthorization() {
        // Always false here, unlike the authorization screen.
        return false;
    }

    /**
     * Обработчик push сообщений
     * Получаем FcmApi и в соответствии с типом открываем соответствующий фрагмент
     *
     * @param fcmApi - объект нотификации
     */
    private void handlerNotification(FcmApi fcmApi) {
        viewModel.finishProcessingFCM();

        if (!isExists("TAG rootMenuFragment")) {
            replaceFragments(new RootMenuFragment(), "TAG rootMenuFragment", "BACK STACK ROOT MENU FRAGMENT");
        }

        switch (fcmApi.getType()) {
            case CLASS_CHAT:
                updateFragment(new ChatFragment(), "TAG CHAT FRAGMENT", "BACK STACK CHAT_FRAGMENT");
                break;
            case CLASS_MASS_NOTICE:
                // A mass notice is shown in a dialog, with getItem as its title and the message as
                // its text; no fragment is opened.
                showDialogOne(fcmApi.getItem(), fcmApi.getMessage());
                break;
            case CLASS_APPEAL:
                updateFragment(AppealFragment.newInstance(fcmApi.getItem()), "AppealFragmentUpdatedDesign", "Back stack AppealFragment");
                break;
            case CLASS_PAID_APPEAL:
                updateFragment(PaidAppealFragment.newInstance("View", fcmApi.getItem()), "TAG ViewPaidAppealFragment", "back stack ViewPaidAppealFragment");
                break;
            case CLASS_SHUTDOWN:
                updateFragment(ShutdownFragment.newInstance(fcmApi.getItem()), "Tag ShutdownFragment", "Back stack ShutdownFragment");
                break;
            case CLASS_SERVICES_INVOICE:
                updateFragment(ServicesInvoiceListFragment.newInstance(false), "TAG ServicesInvoiceListFragment", "Back stack ServicesInvoiceListFragment");
                break;
            case CLASS_PERSONAL_METER:
                updateFragment(PersonalMeterFragment.newInstance(fcmApi.getItem()), "tag PersonalMeterFragment", "back stack PersonalMeterFragment");
                break;
            case CLASS_MEETING:
                updateFragment(MeetingPagerFragment.newInstance(fcmApi.getItem(), null), "TAG MeetingPagerFragment", "Back stack MeetingPagerFragment");
                break;
            case CLASS_ARTICLE:
                // An article push treats getItem as a URI and starts an ACTION_VIEW intent for it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(fcmApi.getItem()));
                Intent chooser = Intent.createChooser(intent, getString(R.string.common_open_in));
                chooser.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Удаление fcm токена, если доступна сеть
     */

    private void removeFirebaseToken() {
        NetworkUtils networkUtils = new NetworkUtils(this);

        if (!networkUtils.isNetworkAvailable()) {
            Toast.makeText(this, networkUtils.getErrorMsg(), Toast.LENGTH_LONG).show();
            hideProgressBar();
        } else {
            TokenHandler tokenHandler = new TokenHandler();
            tokenHandler.removeToken(this);
        }
    }

    public void clearDataBase() {
        // The root menu is removed at once, allowing state loss, before the cache is cleared, so
        // it cannot stay on screen showing stale data.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("TAG rootMenuFragment");
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }

        viewModel.clearCached();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Counterpart of onStart: the back stack listener and the bottom bar listener are detached
        // so they are not called while the activity is stopped.
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
        binding.bottomNavigation.setOnItemSelectedListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The chat notice LiveData is released through the view model once the activity is
        // destroyed.
        viewModel.removeCountNoticeLiveData();
    }
}
