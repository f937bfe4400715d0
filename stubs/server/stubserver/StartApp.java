package stubserver;

import android.app.Activity;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import ru.rentazo.ukclient.ui.root.activity.RootActivity;

/**
 * Starts the program as its host would: the server replacement, then the launcher activity
 * (RootActivity, on the manifest's ThisApp) under Robolectric. Prints what the screen shows and
 * saves it as target/screen.png; the system property "steps" may hold user input, applied in turn:
 * click:&lt;view id&gt;, type:&lt;view id&gt;=&lt;text&gt;, sms:&lt;view id&gt;=&lt;phone&gt; (types the code the server
 * sent to that phone), dialog:positive|negative, back, wait:&lt;ms&gt;.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("server: " + StubServer.start().url());
        AppHost.launch(RootActivity.class);
        show("start");
        String steps = System.getProperty("steps", "").trim();
        for (String step : steps.isEmpty() ? new String[0] : steps.split("\\s+")) {
            apply(step);
            AppHost.settle();
            show(step);
        }
        AppHost.savePng(new File("target/screen.png"));
    }

    private static void apply(String step) {
        Activity top = AppHost.top();
        String[] parts = step.split(":", 2);
        switch (parts[0]) {
            case "click":
                AppHost.click(id(top, parts[1]));
                break;
            case "type":
                String[] value = parts[1].split("=", 2);
                AppHost.type(id(top, value[0]), value[1]);
                break;
            case "sms":
                String[] phone = parts[1].split("=", 2);
                AppHost.type(id(top, phone[0]), StubServer.start().smsCode(phone[1]));
                break;
            case "dialog":
                AppHost.dialogButton(parts[1].equals("positive") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
                break;
            case "back":
                top.onBackPressed();
                break;
            case "wait":
                AppHost.advance(Long.parseLong(parts[1]));
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private static int id(Activity top, String idName) {
        return top.getResources().getIdentifier(idName, "id", top.getPackageName());
    }

    private static void show(String step) {
        System.out.println("== " + step + " -> " + AppHost.top().getClass().getSimpleName());
        System.out.print(AppHost.screen());
    }
}
