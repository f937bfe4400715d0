package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Stands in for the device's host part (launcher and activity manager) under Robolectric: launches
 * the app's activities from the intents the app starts, keeps them as a stack, runs the main looper
 * while the app's background work (network, database) completes, and reads what the screen shows.
 */
public final class AppHost {

    private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private static final Pattern WORKERS = Pattern.compile("^(RxCached|RxComputation|RxNewThread|RxSingle|OkHttp|arch_disk_io|pool-|Picasso|stubserver)");
    private static boolean providersStarted;

    private AppHost() {
    }

    /** Starts the launcher activity as the device's launcher does. */
    public static Activity launch(Class<? extends Activity> launcher) {
        stack.clear();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), launcher);
        return start(intent);
    }

    /** A new test (process): the previous test's activities are gone. */
    static void forget() {
        stack.clear();
    }

    /** Delivers an intent as the system would (a deep link, a notification's intent). */
    public static Activity start(Intent intent) {
        startProviders();
        deliver(intent);
        settle();
        return top();
    }

    /**
     * Creates the content providers the manifest declares, as the device does when it starts the app's process
     * (ML Kit sets itself up in one). Once: the classes, and libraries' singletons with them, stay loaded from one
     * test to the next.
     */
    private static void startProviders() {
        if (providersStarted) return;
        providersStarted = true;
        android.app.Application app = RuntimeEnvironment.getApplication();
        try {
            for (android.content.pm.ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PROVIDERS).providers) {
                app.getContentResolver().acquireContentProviderClient(provider.authority).close();
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper until the app has had no work on it for a while (background replies included). */
    public static void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20_000;
        while (System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || workersBusy();
            shadowOf(Looper.getMainLooper()).idle();
            busy |= follow();
            if (busy) quietSince = System.currentTimeMillis();
            else if (System.currentTimeMillis() - quietSince > 400) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * A thread of the app's background work (RxJava, OkHttp, Room, Picasso, executors, the server)
     * is running, or an OkHttp call is in flight (OkHttp names its thread after the call meanwhile).
     */
    private static boolean workersBusy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            Thread.State state = t.getState();
            if (t.getName().startsWith("OkHttp http")
                    || (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED) && WORKERS.matcher(t.getName()).find())
                return true;
        }
        return false;
    }

    /** Lets simulated time pass on the main looper (timers, delayed posts), then settles. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        settle();
    }

    private static boolean follow() {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Implicit intents are not resolved here, so one meant for an activity of the app is
            // dropped too; Android would start that activity.
            if (next.getComponent() == null) continue; // outside the app (browser, viewer, chooser)
            deliver(next);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing() || c.get().isDestroyed()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                if (wasTop) c.pause();
                if (!c.get().isDestroyed()) c.stop().destroy();
                if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
                changed = true;
            }
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private static void deliver(Intent intent) {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Honoured on its own here; Android applies FLAG_ACTIVITY_CLEAR_TASK only together with
        // FLAG_ACTIVITY_NEW_TASK.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.remove(i);
                if (!c.get().isDestroyed()) c.pause().stop().destroy();
            }
        }
        ActivityController<? extends Activity> top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        for (ActivityController<? extends Activity> c : stack) {
            // Any running instance of the class is reused, whatever its launch mode; under
            // Android's default (standard) mode a new instance would be started.
            if (c.get().getClass() == cls && !c.get().isFinishing()) {
                // an existing instance comes to the front and gets the intent (singleTop / singleInstance)
                if (c != top) top.pause();
                c.newIntent(intent);
                if (c != top) {
                    stack.remove(c);
                    stack.add(c);
                    c.restart().resume();
                    if (!top.get().isFinishing()) top.stop();
                }
                return;
            }
        }
        if (top != null) top.pause();
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        if (top != null) top.stop();
    }

    /** Taps a view of the top activity or of the dialog shown over it. */
    public static void click(int id) {
        find(id).performClick();
        settle();
    }

    /** Types text into a field of the top activity or of the dialog shown over it. */
    public static void type(int id, String text) {
        ((TextView) find(id)).setText(text);
        settle();
    }

    /** Presses a button (DialogInterface.BUTTON_*) of the alert dialog shown last. */
    public static void dialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog)
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        else
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        settle();
    }

    public static View find(int id) {
        // fragments added on top of each other keep their views: the one shown last comes first
        Fragment shown = top() instanceof FragmentActivity ? fragment() : null;
        View view = shown != null && shown.getView() != null ? shown.getView().findViewById(id) : null;
        if (view == null) view = top().findViewById(id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null)
            view = dialog.findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view " + id + " on the screen");
        return view;
    }

    /** The fragment shown last in the app's content container. */
    public static Fragment fragment() {
        List<Fragment> fragments = ((FragmentActivity) top()).getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--)
            if (fragments.get(i).isVisible()) return fragments.get(i);
        return null;
    }

    /** The texts a user sees now: the top activity, then the latest dialog and toast. */
    public static String screen() {
        StringBuilder out = new StringBuilder();
        Activity top = top();
        if (top != null) texts(top.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("[dialog]\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        if (ShadowToast.getTextOfLatestToast() != null)
            out.append("[toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) out.append(text).append('\n');
            else if (hint != null && hint.length() > 0) out.append('(').append(hint).append(")\n");
        }
        if (view instanceof FragmentContainerView) {
            // fragments added on top of each other: only the last one is seen
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (group.getChildAt(i).isShown()) {
                    texts(group.getChildAt(i), out);
                    break;
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }

    /** Draws the top activity into a PNG (needs Robolectric's native graphics). */
    public static void savePng(File file) throws IOException {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
