/*
 * Base class for the Robolectric screen tests, which drive activities through their lifecycle and
 * act on them as a user would. open, openStarted, close and recreate keep each screen's
 * ActivityController in a map keyed by the live activity, so a later step can find the controller
 * of any screen the test holds. Each step that changes screens or taps something idles the main
 * looper, so posted work finishes before the test asserts. The static helpers build option menus,
 * read toasts and dialogs, lay out list rows and work the time picker. closeAll tears down every
 * tracked screen after each test.
 */
package com.example.mydemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Opens the app's screens as Android would and works them as a user would. */
public abstract class AppTest {
    /**
     * Insertion order makes closeAll close screens in the order they were opened. A screen opened
     * any other way has no entry, so openStarted, close and recreate fail on it.
     */
    private final Map<Activity, ActivityController<?>> controllers = new LinkedHashMap<>();

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start, post-create, resume and visible, so the returned screen is
        // already in the foreground.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Opens the screen that the given one started last; the given one goes to the background. */
    protected Activity openStarted(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity takes the recorded intent off the queue, so each started screen
        // can be opened this way only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Pausing and stopping the caller matches what Android does when a new screen covers it.
        // close later restarts and resumes it.
        controllers.get(from).pause().stop();
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Destroys a screen, as after it finished, and brings the given one back to the front. */
    protected void close(Activity screen, Activity back) {
        // Removing the entry keeps closeAll from closing this screen a second time.
        controllers.remove(screen).close();
        controllers.get(back).restart().resume();
        idle();
    }

    /** Recreates a screen, as on rotation, and returns the new one. */
    protected Activity recreate(Activity screen) {
        // recreate yields a new activity instance, so the map entry is re-keyed to it and the old
        // instance is no longer tracked.
        ActivityController<?> controller = controllers.remove(screen).recreate();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    @After
    public void closeAll() {
        for (ActivityController<?> controller : controllers.values()) controller.close();
        // The default EventBus lives for the whole process, so sticky events would otherwise carry
        // over into the next test.
        EventBus.getDefault().removeAllStickyEvents();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Menu menu(Activity activity) {
        // The activity fills a menu that is never shown, so tests get its real items and can
        // select them without an action bar.
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    protected static void choose(Activity activity, Menu menu, int id) {
        activity.onOptionsItemSelected(menu.findItem(id));
        idle();
    }

    protected static String title(Menu menu, int id) {
        return menu.findItem(id).getTitle().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Presses 确定 in the alert dialog shown last. */
    protected static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    protected static int rows(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    /** The laid-out row of the screen's list at that position. */
    protected static View row(Activity activity, int position) {
        // Idling first lets pending adapter updates reach the list before it is measured.
        idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The list is measured and laid out at a fixed 320 by 3000 pixels, so the adapter binds
        // enough rows for them to be found by position. A row below that height is not bound, so
        // it has no view holder here.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Turns the columns of the time picker shown last to these values and presses 确定. */
    protected static void pickTime(int... values) {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Columns are collected in depth-first order, and values are applied to them in that
        // order. Columns past the last value keep their current value.
        List<NumberPicker> columns = views(picker, NumberPicker.class);
        for (int i = 0; i < values.length; i++) columns.get(i).setValue(values[i]);
        for (Button button : views(picker, Button.class)) {
            // Every button under the dialog whose text matches is clicked.
            if (button.getText().toString().equals("确定")) button.performClick();
        }
        idle();
    }

    /**
     * Walks the tree depth-first, adding the view itself before its children, and returns every
     * view that is an instance of type.
     */
    private static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }
}
