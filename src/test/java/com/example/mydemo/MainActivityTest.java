/*
 * Starts the main screen from the launch intent of the app's own package. It checks the labels of
 * the two instance buttons and the text that ends up in tv_result. It then checks that each button
 * opens its screen, which the up arrow finishes, and that the third button opens a screen built on
 * a LinearLayout.
 */
package com.example.mydemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mydemo.activity.EitherOrActivity;
import com.example.mydemo.activity.FixedFormatActivity;
import com.example.mydemo.activity.FreeFormatActivity;
import com.example.mydemo.activity.MainActivity;
import com.example.mydemo.bean.FixedFormatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @Test
    public void launcherShowsButtonsAndTheValidityAnswerWhileTheCheckRefuses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // App.instance is already the running application before any screen opens.
        assertSame(app, App.instance);
        // No fixed-format instances are stored before the launch.
        assertTrue(LitePal.findAll(FixedFormatInfo.class).isEmpty());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity main = open(MainActivity.class, launch);
        assertEquals("固定实例", ((Button) main.findViewById(R.id.btn_fixed_format)).getText().toString());
        assertEquals("自定义实例", ((Button) main.findViewById(R.id.btn_free_format)).getText().toString());
        TextView result = main.findViewById(R.id.tv_result);
        // The result is not in place when setup returns. The loop waits up to 100 times 100 ms,
        // idling the looper each time so posted updates reach the view.
        for (int i = 0; i < 100 && result.length() == 0; i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(result.getText().toString(), result.getText().toString().contains("api.m.jd.com"));
        assertFalse(App.onLineValid);
    }

    @Test
    public void buttonsOpenTheirScreensAndTheUpArrowClosesThem() throws Exception {
        MainActivity main = open(MainActivity.class);
        int[] buttons = {R.id.btn_fixed_format, R.id.btn_free_format};
        Class<?>[] screens = {FixedFormatActivity.class, FreeFormatActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // openStarted stops the main screen, and close resumes it so the next button can be
            // pressed.
            Activity screen = openStarted(main);
            assertTrue(screens[i].isInstance(screen));
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.isFinishing());
            close(screen, main);
        }
        // For the third screen only its type and root layout are checked; it is never closed here,
        // and closeAll tears it down.
        main.findViewById(R.id.bt3).performClick();
        Activity eitherOr = openStarted(main);
        assertTrue(eitherOr instanceof EitherOrActivity);
        assertTrue(((ViewGroup) eitherOr.findViewById(android.R.id.content)).getChildAt(0) instanceof LinearLayout);
    }
}
