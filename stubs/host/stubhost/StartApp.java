package stubhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rensarix.bravet.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.OrderServer;

/**
 * Starts the app under Robolectric, the host that stands in for a device here, against the stand-in
 * order server: opens the launcher activity, lets the welcome screen's 2 s pass, opens the screen it
 * goes on to and prints what that screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        System.out.println("Order server stand-in at " + OrderServer.startForTests().baseUrl());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        System.out.println("Opened " + welcome.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(intentClass(next), next).setup().get();
        System.out.println("After 2 s: " + screen.getClass().getSimpleName() + " shows:");
        print(screen.getWindow().getDecorView(), "  ");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> intentClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() != View.NO_ID && !(view instanceof ViewGroup)) {
            String line = indent + idName(view) + " (" + view.getClass().getSimpleName() + ")";
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                line += " text \"" + text.getText() + "\"";
                if (text.getHint() != null) {
                    line += " hint \"" + text.getHint() + "\"";
                }
            }
            if (view instanceof CheckBox) {
                line += ((CheckBox) view).isChecked() ? " checked" : " not checked";
            }
            System.out.println(line);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return String.valueOf(view.getId());
        }
    }
}
