package ru.rentazo.ukclient.ui.authorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.ui.authorize.activity.AuthActivity;
import ru.rentazo.ukclient.ui.authorize.enterapp.EnterAppFragment;
import ru.rentazo.ukclient.ui.authorize.slider.SliderFragment;
import ru.rentazo.ukclient.ui.root.activity.RootActivity;
import stubserver.AppHost;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartRegistersALocalTokenAndOpensTheSignIn() {
        StubServer server = StubServer.start();
        AppHost.launch(RootActivity.class);
        assertTrue(AppHost.top() instanceof AuthActivity);
        assertTrue(AppHost.fragment() instanceof SliderFragment);

        AppHost.click(R.id.btn_enter_app);
        // no Play services here: the app's own dialog, then a token made on the device
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);

        assertTrue(AppHost.fragment() instanceof EnterAppFragment);
        String token = ThisApp.getApp().sharedDataManager().getTokenFcm().blockingGet();
        assertTrue(token.startsWith("local_fcm_token="));
        assertEquals(163, token.length());
        StubServer.Logged register = server.lastRequest("POST", "/phone/phone");
        assertEquals("Bearer " + token, register.header("Authorization"));
        assertTrue(register.body.contains("local_fcm_token="));
    }
}
