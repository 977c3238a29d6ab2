/*
 * Robolectric tests that drive the account screens end to end against the StandInServer backend,
 * which AppTest resets before each test. They cover the intro, sign-in by user type, refused
 * sign-in, the date-of-birth prompt and health score, registration, password reset by OTP, logout
 * and account deletion. Each test builds real activities, types into their fields, clicks, and
 * follows started intents with next or awaitNext. Because Volley answers on its own threads, the
 * helpers here wait by running the main looper until a screen, an alert or a new toast appears.
 * The session is read back through LoginPreference to check what sign-in stored or cleared.
 */
package in.norvatix.appnina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Dashboard.LeadDashboard;
import in.norvatix.appnina.EditProfile.DeleteActivity;
import in.norvatix.appnina.EditProfile.EditProfile;
import in.norvatix.appnina.ForgetPassword.ForgotPasswordEmailEnterActivity;
import in.norvatix.appnina.ForgetPassword.NewPasswordScreen;
import in.norvatix.appnina.ForgetPassword.OtpScreen;
import in.norvatix.appnina.LoginScreen.APPUpdateScreen;
import in.norvatix.appnina.LoginScreen.LoginActivity;
import in.norvatix.appnina.appinfo.BalanceAppIntroductionActivity;
import in.norvatix.appnina.bmiquestions.BMIQuestion1Activity;
import in.norvatix.appnina.bmiquestions.BMIQuestion2Activity;
import in.norvatix.appnina.bmiquestions.BMIQuestion3Activity;
import in.norvatix.appnina.bmiquestions.BMIQuestion4Activity;
import in.norvatix.appnina.bmiquestions.BMIQuestion5Activity;
import in.norvatix.appnina.bmiquestions.BMIReport1Activity;
import in.norvatix.appnina.bmiquestions.MotivationScreenActivity;
import in.norvatix.appnina.register.RegisterScreen;
import in.norvatix.appnina.session.LoginPreference;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import standin.server.StandInServer;

public class AccountJobsTest extends AppTest {

    /** The user has let the login screen have the location it asks for. */
    @Before
    public void grantLocation() {
        // Granted before every test, since the login screen asks for location and these tests
        // drive it without answering a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static LoginPreference session() {
        // Built fresh on each call over the application context, which is the store the screens
        // write to.
        return new LoginPreference(RuntimeEnvironment.getApplication());
    }

    /** The login screen with the form filled in and sign in tapped. */
    private static LoginActivity signInWith(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.txt_email, email);
        type(login, R.id.txt_password, password);
        // The click only sends the request; callers wait for the answer with nextScreen, alert or
        // awaitNext.
        login.findViewById(R.id.login_sign_in).performClick();
        return login;
    }

    /** Waits for the screen to start another and answers that one's class name. */
    private static String nextScreen(Activity activity) {
        // peek leaves the intent in place so that the get that follows consumes it; once consumed,
        // a later call sees only a newer start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Waits for an alert and answers its message. */
    private static String alert() {
        // Both checks are needed: the latest dialog may be a progress dialog, or an alert that is
        // not yet showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Waits for a toast other than the one shown before and answers it. */
    private static String toastAfter(String before) {
        // Passing the previous toast's text makes this wait for a different one; with null, any
        // toast counts. Two identical messages in a row cannot be told apart this way.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(before));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void introShowsFivePagesThenDoneLeadsToLoginAndIsNotShownAgain() {
        BalanceAppIntroductionActivity intro = Robolectric.buildActivity(BalanceAppIntroductionActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.pager);
        View done = intro.findViewById(R.id.app_intro_done_btn);
        // Five pages, and the done button stays hidden until the last page, index 4, is reached.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(View.GONE, done.getVisibility());
        pager.setCurrentItem(4, false);
        // Idling lets the page-change callback run before the visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, done.getVisibility());
        done.performClick();
        next(intro, LoginActivity.class);

        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two seconds of looper time let the splash's delayed start fire; after done was pressed,
        // the expected next screen is LeadDashboard, not the intro.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LeadDashboard.class.getName(), nextScreen(splash));
    }

    @Test
    public void leadWithAFinishedHealthScoreLogsInToTheDashboardAndAStoredLoginSkipsTheForm() {
        LoginActivity login = signInWith("asha@example.com", "asha123");
        assertEquals(LeadDashboard.class.getName(), nextScreen(login));
        // Sign-in stores the id, first name and user type from the backend's reply.
        assertEquals("1", session().get_USERID());
        assertEquals("Asha", session().get_USER_NAME());
        assertEquals("lead", session().get_USER_TYPE());

        // With the session now stored, a second login screen starts another screen by itself and
        // finishes, without the form being used.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MotivationScreenActivity.class.getName(), nextScreen(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void clientLogsInToTheUpdateScreenWhoseInstallOpensTheStore() {
        LoginActivity login = signInWith("ravi@example.com", "ravi123");
        // A client account is routed to APPUpdateScreen rather than to a dashboard, and its
        // install button opens the store page with ACTION_VIEW.
        APPUpdateScreen update = awaitNext(login, APPUpdateScreen.class);
        assertEquals("client", session().get_USER_TYPE());
        update.findViewById(R.id.btn_install_now).performClick();
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=in.clientexclusive.balance", store.getDataString());
    }

    @Test
    public void wrongPasswordOrUnknownEmailShowsTheServersMessageAndStoresNothing() {
        LoginActivity login = signInWith("asha@example.com", "wrong");
        // The alert shows the server's message, nothing is started, and the stored user id stays
        // empty.
        assertEquals("Invalid e-mail or password", alert());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", session().get_USERID());

        // An unknown email gets the same message, so the two refusals look alike.
        signInWith("nobody@example.com", "asha123");
        assertEquals("Invalid e-mail or password", alert());
    }

    @Test
    public void leadWithoutDateOfBirthPicksOneThenSignsInToTheHealthScoreUntilSheHasFinishedOne() {
        LoginActivity login = signInWith("meera@example.com", "meera123");
        // This account has no date of birth, so sign-in shows a popup with an update button
        // instead of moving on.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.updateage) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.updateage).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: 4 is May, which is why the field then shows 17-5-1992.
        picker.getDatePicker().updateDate(1992, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Date of birth updated, please sign in again", alert());
        assertEquals("17-5-1992", ((TextView) login.findViewById(R.id.txtDOB)).getText().toString());
        assertFalse(popup.isShowing());
        assertEquals(View.GONE, login.findViewById(R.id.update_age).getVisibility());

        // The same form is submitted again; with no health score finished yet, this account goes
        // to the motivation screen.
        login.findViewById(R.id.login_sign_in).performClick();
        MotivationScreenActivity motivation = awaitNext(login, MotivationScreenActivity.class);
        assertEquals("3", session().get_USERID());

        // She answers the whole health score, signs out, and her next sign-in lands on the dashboard.
        View getStarted = motivation.findViewById(R.id.motivation_get_started_btn);
        // The get-started button appears only after the screen's own loading, so the test waits
        // for it.
        waitFor(() -> getStarted.getVisibility() == View.VISIBLE);
        getStarted.performClick();
        BMIQuestion1Activity step1 = next(motivation, BMIQuestion1Activity.class);
        type(step1, R.id.weight_spinner, "58");
        step1.findViewById(R.id.next_btn_lay).performClick();
        BMIQuestion2Activity shape = next(step1, BMIQuestion2Activity.class);
        shape.findViewById(R.id.pear_layout).performClick();
        shape.findViewById(R.id.next_btn_lay).performClick();
        BMIQuestion3Activity issues = awaitNext(shape, BMIQuestion3Activity.class);
        issues.findViewById(R.id.next_btn_lay).performClick();
        BMIQuestion4Activity daily = awaitNext(issues, BMIQuestion4Activity.class);
        pause(1000); // the load of a new score's empty answers resets the spinners when it arrives
        // Index 3 is chosen in each spinner so that every answer differs from the default first
        // entry.
        for (int id : new int[] {R.id.sleep_spinner, R.id.activity_spinner, R.id.smoke_spinner, R.id.alchol_spinner}) {
            ((Spinner) daily.findViewById(id)).setSelection(3);
        }
        daily.findViewById(R.id.next_btn_lay).performClick();
        BMIQuestion5Activity consumption = awaitNext(daily, BMIQuestion5Activity.class);
        pause(1000);
        ((Spinner) consumption.findViewById(R.id.water_spinner)).setSelection(3);
        ((Spinner) consumption.findViewById(R.id.veggie_spinner)).setSelection(3);
        consumption.findViewById(R.id.next_btn_lay).performClick();
        assertEquals(BMIReport1Activity.class.getName(), nextScreen(consumption));
        pause(1000); // the last answers reach the backend
        // Storing empty fields signs out, so the next sign-in goes through the form and, with the
        // score now finished, lands on LeadDashboard.
        session().set_USERID("", "", "", "", "", "");
        assertEquals(LeadDashboard.class.getName(), nextScreen(signInWith("meera@example.com", "meera123")));
    }

    @Test
    public void failedSignInRequestTakesTheSpinnerDownWithItsAlert() {
        // The URL field is replaced after setup and before the click, so the sign-in request goes
        // to the missing page.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The backend answers the page with an error status (it has no such page).
        ReflectionHelpers.setField(login, "LOGIN_URL", AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + "nosuchpage");
        type(login, R.id.txt_email, "asha@example.com");
        type(login, R.id.txt_password, "asha123");
        login.findViewById(R.id.login_sign_in).performClick();
        assertEquals("There might be network issue", alert());
        // progressDoalog is read by name, so renaming that field in LoginActivity breaks this
        // test.
        assertFalse(((Dialog) ReflectionHelpers.getField(login, "progressDoalog")).isShowing());
    }

    @Test
    public void registerKeepsANewAccountAndRefusesATakenEmailOrAnEmptyField() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_sign_up).performClick();
        RegisterScreen register = next(login, RegisterScreen.class);
        type(register, R.id.txtFirstName, "Nina");
        type(register, R.id.txtLastName, "Das");
        type(register, R.id.txtEmail, "asha@example.com");
        type(register, R.id.txtPassword, "nina123");
        register.findViewById(R.id.register_submit).performClick();
        // Phone is the only empty field, so it alone carries an error and no request is sent.
        assertEquals("Please Enter Phone", ((EditText) register.findViewById(R.id.txtPhone)).getError().toString());

        type(register, R.id.txtPhone, "9800000009");
        register.findViewById(R.id.register_submit).performClick();
        // The reply's message is toasted, and the screen stays because the status is not SUCCESS.
        assertEquals("This e-mail is already registered", toastAfter(null));
        assertNull(shadowOf(register).getNextStartedActivity());

        type(register, R.id.txtEmail, "nina@example.com");
        register.findViewById(R.id.register_submit).performClick();
        // With an unused email the reply is SUCCESS and RegisterScreen starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextScreen(register));

        // The new account is known: its sign-in is not refused but asks for the date of birth first.
        signInWith("nina@example.com", "nina123");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.updateage) != null);
    }

    @Test
    public void forgottenPasswordIsResetThroughTheResentOtp() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forgot_password).performClick();
        ForgotPasswordEmailEnterActivity enter = next(login, ForgotPasswordEmailEnterActivity.class);
        enter.findViewById(R.id.fp_enter_email_submit).performClick();
        // An empty email is refused on the screen itself, before any request.
        assertEquals("Please Enter Email", ((TextView) enter.findViewById(R.id.txtEmail)).getError().toString());

        type(enter, R.id.txtEmail, "nobody@example.com");
        enter.findViewById(R.id.fp_enter_email_submit).performClick();
        assertEquals("This e-mail is not registered", toastAfter(null));
        assertNull(shadowOf(enter).getNextStartedActivity());

        type(enter, R.id.txtEmail, "asha@example.com");
        enter.findViewById(R.id.fp_enter_email_submit).performClick();
        OtpScreen otpScreen = awaitNext(enter, OtpScreen.class);
        // The OTP reaches only the mailbox: neither the reply's message nor the next screen carries it.
        String mailed = StandInServer.mailedOtp("asha@example.com");
        assertFalse(ShadowToast.getTextOfLatestToast().contains(mailed));
        assertFalse(mailed.equals(otpScreen.getIntent().getStringExtra("strOTP")));

        type(otpScreen, R.id.otp1, "12345");
        otpScreen.findViewById(R.id.fp_verify_otp_submit).performClick();
        // Using the current toast as the one to skip makes only the verify reply count.
        String refused = toastAfter(ShadowToast.getTextOfLatestToast());
        assertEquals("Invalid OTP", refused);

        otpScreen.findViewById(R.id.textResendOTP).performClick();
        assertEquals("Your OTP has been sent to asha@example.com", toastAfter(refused));
        // The mailbox is read again after the resend, so the code typed is the latest one sent.
        type(otpScreen, R.id.otp1, StandInServer.mailedOtp("asha@example.com"));
        otpScreen.findViewById(R.id.fp_verify_otp_submit).performClick();
        NewPasswordScreen newPassword = awaitNext(otpScreen, NewPasswordScreen.class);

        type(newPassword, R.id.textNewpassword, "fresh123");
        // The confirmation is one character short, so the screen alerts "Does Not Match" and
        // stays.
        type(newPassword, R.id.textConfirmPassword, "fresh12");
        newPassword.findViewById(R.id.fp_password_reset_submit).performClick();
        assertEquals("Does Not Match", alert());
        type(newPassword, R.id.textConfirmPassword, "fresh123");
        newPassword.findViewById(R.id.fp_password_reset_submit).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(newPassword));

        // After the reset the old password is refused and only the new one signs in.
        signInWith("asha@example.com", "asha123");
        assertEquals("Invalid e-mail or password", alert());
        assertEquals(LeadDashboard.class.getName(), nextScreen(signInWith("asha@example.com", "fresh123")));
    }

    @Test
    public void logoutFromTheDrawerClearsTheSessionAndShowsTheLoginForm() {
        // signIn writes the session directly, skipping the form and the intro.
        signIn("1", "Asha", "asha@example.com", "lead");
        LeadDashboard dashboard = Robolectric.buildActivity(LeadDashboard.class).setup().get();
        ListView drawer = dashboard.findViewById(R.id.navList);
        // Item 8 of the drawer is taken as the logout entry; if the drawer order changes, this
        // click does something else.
        drawer.performItemClick(null, 8, 8);
        assertEquals("", session().get_USERID());
        assertTrue(dashboard.isFinishing());
        LoginActivity login = next(dashboard, LoginActivity.class);
        // The login screen opened afterwards finds no session, so it shows the form rather than
        // forwarding.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void deletedAccountCanNoLongerSignIn() {
        signIn("1", "Asha", "asha@example.com", "lead");
        // ChangeType is the extra EditProfile reads to know which screen opened it; its value is
        // used as it stands.
        Intent pencil = new Intent(RuntimeEnvironment.getApplication(), EditProfile.class).putExtra("ChangeType", "LeadDashborad");
        EditProfile profile = Robolectric.buildActivity(EditProfile.class, pencil).setup().get();
        profile.findViewById(R.id.btn_delete).performClick();
        DeleteActivity delete = next(profile, DeleteActivity.class);
        delete.findViewById(R.id.txtdelete).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(delete));
        // The toast is checked directly because nextScreen has already waited for the reply.
        assertEquals("Your account has been deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("", session().get_USERID());

        // Deletion removes the account on the backend, so the old credentials are now refused.
        signInWith("asha@example.com", "asha123");
        assertEquals("Invalid e-mail or password", alert());
    }
}
