/*
 * Tests the dashboard's weight-tracker tab and the edit-profile flow with its country, state and
 * city pickers, for a signed-in lead or client. dashboard signs in and stores the built
 * LeadDashboard in a field. trackerList, addWeight and editProfile all act on that field, so
 * dashboard must run first in each test. List checks flatten a RecyclerView's laid-out rows into
 * one string through rows, and replies that come later are awaited with waitFor. Submitted profile
 * changes are checked by opening the profile again, and the new password is tried on the login
 * screen.
 */
package in.norvatix.appnina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Dashboard.LeadDashboard;
import in.norvatix.appnina.Dashboard.weightracker.AddWeightActivity;
import in.norvatix.appnina.Dashboard.weightracker.WeightTrackerFragment;
import in.norvatix.appnina.EditProfile.CityActivity;
import in.norvatix.appnina.EditProfile.CountryActivity;
import in.norvatix.appnina.EditProfile.EditProfile;
import in.norvatix.appnina.EditProfile.StateActivity;
import in.norvatix.appnina.LoginScreen.LoginActivity;
import in.norvatix.appnina.session.LoginPreference;
import java.time.Duration;
import java.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Weight tracker (tab 3 of the dashboard) and the profile with its country, state and city pickers. */
public class TrackerProfileJobsTest extends AppTest {

    /**
     * Set by dashboard and read by every helper that taps the dashboard, so it is valid only after
     * dashboard has run in the same test.
     */
    private LeadDashboard dashboard;

    private LeadDashboard dashboard(String id, String name, String email, String type) {
        signIn(id, name, email, type);
        // No "One" extra is passed here; the tracker is reached by paging to it in trackerList.
        return dashboard = Robolectric.buildActivity(LeadDashboard.class).setup().get();
    }

    /** Asha's tracker tab, once its list has come. */
    private RecyclerView trackerOfAsha() {
        dashboard("1", "Asha", "asha@example.com", "lead");
        RecyclerView list = trackerList();
        // Asha's tracker holds three weights, so the list is ready once its flattened text splits
        // into three rows.
        waitFor(() -> rows(list).split("; ").length == 3);
        return list;
    }

    private RecyclerView trackerList() {
        ((ViewPager) dashboard.findViewById(R.id.viewpager)).setCurrentItem(3);
        // Page 3 holds the tracker. Its fragment is found by type among the manager's fragments,
        // and the list is read from that fragment's own view. If no WeightTrackerFragment is
        // attached, the helper fails the test.
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WeightTrackerFragment) {
                return fragment.getView().findViewById(R.id.recyclerview);
            }
        }
        throw new AssertionError("no tracker tab");
    }

    private AddWeightActivity addWeight() {
        // Taps the dashboard's add button and takes the AddWeightActivity it started.
        dashboard.findViewById(R.id.add_your_weight).performClick();
        return next(dashboard, AddWeightActivity.class);
    }

    private static void submitWeight(AddWeightActivity add, String weight) {
        ((EditText) add.findViewById(R.id.txtaddweightvalue)).setText(weight);
        // The weight is typed before submit is tapped, so the form reads the new text when it is
        // tapped.
        add.findViewById(R.id.weight_sbmt_btn).performClick();
    }

    /** The shown texts of a list's rows: fields joined by " ", rows by "; ". */
    private static String rows(View list) {
        // Idling for 50 ms first lets queued work on the main looper run, so the rows read are the
        // ones laid out now. Only attached children are read, not the adapter's full count. Every
        // visible child of a row must be a TextView. For example, a row showing 2024-01-05, 82 and
        // 0 gives "2024-01-05 82 0", and the next row follows after "; ".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        StringBuilder out = new StringBuilder();
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            out.append(i > 0 ? "; " : "");
            // shown counts only visible fields, so a space goes before every visible field except
            // the first, and hidden fields add nothing.
            for (int j = 0, shown = 0; j < row.getChildCount(); j++) {
                if (row.getChildAt(j).getVisibility() == View.VISIBLE) {
                    out.append(shown++ > 0 ? " " : "").append(((TextView) row.getChildAt(j)).getText());
                }
            }
        }
        return out.toString();
    }

    /** Waits for a picker's list to hold the row, taps it, and returns the screen it opened. */
    private static <T extends Activity> T pick(Activity picker, String expected, String row, Class<T> type) {
        // expected must match the whole list as rows prints it, so the order of entries is checked
        // too. Every touchable view whose text equals row is clicked, so each touchable must be a
        // TextView. The screen it opens is then taken through next.
        RecyclerView list = picker.findViewById(R.id.recyclerview);
        waitFor(() -> rows(list).equals(expected));
        for (int i = 0; i < list.getChildCount(); i++) {
            for (View view : list.getChildAt(i).getTouchables()) {
                if (((TextView) view).getText().toString().equals(row)) {
                    view.performClick();
                }
            }
        }
        return next(picker, type);
    }

    private EditProfile editProfile() {
        // Waits for the email field to show Asha's address before returning, so this helper fits
        // only a sign-in as Asha.
        dashboard.findViewById(R.id.edit_profile).performClick();
        EditProfile profile = next(dashboard, EditProfile.class);
        waitFor(() -> text(profile, R.id.txt_email).equals("asha@example.com"));
        return profile;
    }

    @Test
    public void trackerTabListsTheWeightsWithTheDifferenceFromTheOneBefore() {
        // Each row shows date, weight and the change from the row before. The first row shows 0,
        // and later rows carry a sign; for example, 80.5 after 82 gives -1.5.
        assertEquals("2024-01-05 82 0; 2024-02-05 80.5 -1.5; 2024-03-05 79 -1.5", rows(trackerOfAsha()));
    }

    @Test
    public void anAddedWeightIsKeptAndTheTrackerShowsIt() {
        RecyclerView list = trackerOfAsha();
        AddWeightActivity add = addWeight();
        assertEquals("BN Weight Tracker", text(add, R.id.toolbar_title));
        submitWeight(add, "79.5");
        // Once the add screen is finishing, the test itself hands its result code and intent to
        // the dashboard through receiveResult.
        waitFor(add::isFinishing);
        shadowOf(dashboard).receiveResult(new Intent(dashboard, AddWeightActivity.class),
                shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitFor(() -> rows(list).split("; ").length == 4);
        // The new row carries today's date from LocalDate.now, and +0.5 against the 79 before it.
        assertTrue(rows(list).endsWith("; 2024-03-05 79 -1.5; " + LocalDate.now() + " 79.5 +0.5"));
    }

    @Test
    public void anEmptyWeightIsRefusedAndARefusedOneKeepsTheForm() {
        trackerOfAsha();
        AddWeightActivity add = addWeight();
        // An empty box is refused at once with a field error. A single space gets past that check,
        // is refused with a toast, and the form must stay open.
        submitWeight(add, "");
        assertEquals("Please Enter Weight", ((EditText) add.findViewById(R.id.txtaddweightvalue)).getError().toString());
        submitWeight(add, " ");
        waitFor(() -> "Please enter a valid weight".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }

    @Test
    public void aClientIsSentToTheWebAccountLink() {
        // A client's add tap opens no form: the add screen finishes and starts an ACTION_VIEW to
        // the account address under BASEURL. trackerList is still called so the dashboard is on
        // the tracker page before the add button is tapped.
        dashboard("2", "Ravi", "ravi@example.com", "client");
        trackerList();
        AddWeightActivity add = addWeight();
        waitFor(add::isFinishing);
        Intent browser = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(AllConstantURL.BASEURL + "account", browser.getDataString());
    }

    @Test
    public void editedProfileIsKeptAndItsNewPasswordSignsIn() {
        // The profile first shows Asha's stored details. After the changes are submitted and the
        // success toast shows, reopening the profile must show the new phone, flat and pincode.
        // The stored login is then set to empty values so LoginActivity starts signed out. The
        // test ends once the login screen, given the new password, is finishing.
        dashboard("1", "Asha", "asha@example.com", "lead");
        EditProfile profile = editProfile();
        assertEquals("Asha Rao 9800000001 400053 India Maharashtra Mumbai", text(profile, R.id.txt_first_name) + " "
                + text(profile, R.id.txt_last_name) + " " + text(profile, R.id.phone_num) + " " + text(profile, R.id.pincode)
                + " " + text(profile, R.id.country_view) + " " + text(profile, R.id.state_view) + " " + text(profile, R.id.city_view));
        type(profile, R.id.phone_num, "9811111111");
        type(profile, R.id.flat, "4 Hill Road");
        type(profile, R.id.pincode, "400050");
        type(profile, R.id.txt_password, "newpass1");
        type(profile, R.id.txt_confirmpass, "newpass1");
        profile.findViewById(R.id.submit).performClick();
        waitFor(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));

        EditProfile again = editProfile();
        assertEquals("9811111111 4 Hill Road 400050", text(again, R.id.phone_num) + " " + text(again, R.id.flat) + " "
                + text(again, R.id.pincode));
        new LoginPreference(RuntimeEnvironment.getApplication()).set_USERID("", "", "", "", "", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.txt_email, "asha@example.com");
        type(login, R.id.txt_password, "newpass1");
        login.findViewById(R.id.login_sign_in).performClick();
        waitFor(login::isFinishing);
    }

    @Test
    public void mismatchedPasswordsAreRefusedAndNothingIsSent() {
        // The mismatch toast must show straight after submit. Reopening the profile must still
        // show the old phone, so nothing was kept.
        dashboard("1", "Asha", "asha@example.com", "lead");
        EditProfile profile = editProfile();
        type(profile, R.id.phone_num, "9811111111");
        type(profile, R.id.txt_password, "newpass1");
        type(profile, R.id.txt_confirmpass, "newpass2");
        profile.findViewById(R.id.submit).performClick();
        assertEquals("Password does not match", ShadowToast.getTextOfLatestToast());
        assertEquals("9800000001", text(editProfile(), R.id.phone_num));
    }

    @Test
    public void countryStateAndCityPickedAreShownAndKept() {
        // The pickers run in a chain: country, then state, then city. Each pick checks the whole
        // list, taps one entry and takes the screen that entry opened, and the city pick leads
        // back to a new EditProfile. Its phone is waited for before the place fields are read.
        // After submit, reopening must show the picked places and Asha's flat, 12 Lake View.
        dashboard("1", "Asha", "asha@example.com", "lead");
        EditProfile profile = editProfile();
        profile.findViewById(R.id.country_view).performClick();
        CountryActivity countries = next(profile, CountryActivity.class);
        StateActivity states = pick(countries, "India; United Arab Emirates", "India", StateActivity.class);
        CityActivity cities = pick(states, "Maharashtra; Karnataka", "Karnataka", CityActivity.class);
        EditProfile picked = pick(cities, "Bengaluru; Mysuru", "Bengaluru", EditProfile.class);
        waitFor(() -> text(picked, R.id.phone_num).equals("9800000001"));
        assertEquals("India Karnataka Bengaluru", text(picked, R.id.country_view) + " " + text(picked, R.id.state_view)
                + " " + text(picked, R.id.city_view));
        picked.findViewById(R.id.submit).performClick();
        waitFor(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));

        EditProfile again = editProfile();
        assertEquals("India Karnataka Bengaluru 12 Lake View", text(again, R.id.country_view) + " "
                + text(again, R.id.state_view) + " " + text(again, R.id.city_view) + " " + text(again, R.id.flat));
    }
}
