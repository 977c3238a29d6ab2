package in.norvatix.appnina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import in.norvatix.appnina.session.AppintroSession;
import in.norvatix.appnina.session.LoginPreference;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import standin.server.StandInServer;

/**
 * What the app's tests share: a fresh stand-in store for each test, waiting for the backend's answers, and
 * following the app from one screen to the next.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetBackend() {
        StandInServer.reset();
    }

    /** Runs the main looper, giving Volley's threads time, until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Lets real time pass with the main looper running (the screens' threads, loads and saves). */
    protected static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The session the login screen stores, and the intro marked as seen. */
    protected static void signIn(String userId, String firstName, String email, String userType) {
        new LoginPreference(RuntimeEnvironment.getApplication()).set_USERID(userId, firstName, email, userType, "Veg", "");
        new AppintroSession(RuntimeEnvironment.getApplication()).setINTRO("complete");
    }

    /** The text a TextView of the activity shows. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types into a text field of the activity, as the user would. */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The activity that the given one started last, which must be of the given class, created and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the screen to start the given one and answers it, created. */
    protected static <T extends Activity> T awaitNext(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }
}
