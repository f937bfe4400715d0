package stubserver;

import androidx.appcompat.app.AppCompatDelegate;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import io.reactivex.schedulers.Schedulers;

/**
 * The host's part between tests: each Robolectric test is a new process of the app, but the
 * sandbox keeps the app's and its libraries' static state. Before each test's application is
 * made, this drops what a new process wouldn't have: the activities of the previous test, its
 * background work, the app's database instance, the push service's notification counter,
 * FileProvider's cache of paths and AppCompat's night mode and list of activities.
 */
public final class NewProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        AppHost.forget();
        Schedulers.shutdown();
        Schedulers.start();
        try {
            reset(Class.forName("ru.rentazo.ukclient.data.cache.room.AccountDataBase"), "sInstance");
            field(Class.forName("ru.rentazo.ukclient.data.net.notice.UkMessagingService"), "idNotification").setInt(null, 1);
            ((java.util.Map<?, ?>) field(androidx.core.content.FileProvider.class, "sCache").get(null)).clear();
            ((java.util.Collection<?>) field(AppCompatDelegate.class, "sActivityDelegates").get(null)).clear();
            field(AppCompatDelegate.class, "sDefaultNightMode").setInt(null, AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reset(Class<?> cls, String name) throws ReflectiveOperationException {
        field(cls, name).set(null, null);
    }

    private static java.lang.reflect.Field field(Class<?> cls, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
