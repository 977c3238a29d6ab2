package in.norvatix.appnina;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import in.norvatix.appnina.appinfo.BalanceAppIntroductionActivity;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

    @Test
    public void firstRunStartsFromTheSplashToTheIntro() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(splash, BalanceAppIntroductionActivity.class);
    }
}
