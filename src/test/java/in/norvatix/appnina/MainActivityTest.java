/*
 * Robolectric tests of where the splash screen sends the user. Each test builds MainActivity, lets
 * two seconds of main-looper time pass, and then reads the activity the splash started, which
 * depends on the sign-in stored before the build.
 */
package in.norvatix.appnina;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import in.norvatix.appnina.Dashboard.LeadDashboard;
import in.norvatix.appnina.LoginScreen.APPUpdateScreen;
import in.norvatix.appnina.appinfo.BalanceAppIntroductionActivity;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

    @Test
    public void firstRunStartsFromTheSplashToTheIntro() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Looper time is advanced rather than slept, so any splash work posted within two seconds
        // runs before the started screen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(splash, BalanceAppIntroductionActivity.class);
    }

    @Test
    public void storedLoginGoesToTheDashboardAndAStoredClientToTheUpdateScreen() {
        signIn("1", "Asha", "asha@example.com", "lead");
        assertEquals(LeadDashboard.class.getName(), routeFromSplash());
        signIn("2", "Ravi", "ravi@example.com", "client");
        assertEquals(APPUpdateScreen.class.getName(), routeFromSplash());
    }

    private static String routeFromSplash() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The start is removed from the queue rather than peeked, so the second route check reads
        // only its own splash's start.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }
}
