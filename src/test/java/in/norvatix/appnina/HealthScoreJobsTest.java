/*
 * Walks the health-score journey through Robolectric. The motivation screen opens a new score, and
 * five question steps save its answers. Three reports compute weight, health score and band, then
 * lead to a diet programme choice and a suggestion, and each screen can share. Most tests call
 * signInAsha first, since the screens read the stored session. Screens are then built with open,
 * from an intent whose extras name the score by its HealtSCoreID. Answers saved on one step are
 * checked by reopening that step or a report for the same score id, so the order of saves and
 * rebuilds matters. Tests that hold the StandInServer class lock check that screens wait for
 * replies and stay put when none come.
 */
package in.norvatix.appnina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import in.norvatix.appnina.Dashboard.weightracker.ConsultationActivity;
import in.norvatix.appnina.bmiquestions.BMIQuestion1Activity;
import in.norvatix.appnina.bmiquestions.BMIQuestion2Activity;
import in.norvatix.appnina.bmiquestions.BMIQuestion3Activity;
import in.norvatix.appnina.bmiquestions.BMIQuestion4Activity;
import in.norvatix.appnina.bmiquestions.BMIQuestion5Activity;
import in.norvatix.appnina.bmiquestions.BMIQuestionMaleActivity;
import in.norvatix.appnina.bmiquestions.BMIReport1Activity;
import in.norvatix.appnina.bmiquestions.BMIReport2Activity;
import in.norvatix.appnina.bmiquestions.BMIReport3Activity;
import in.norvatix.appnina.bmiquestions.MotivationScreenActivity;
import in.norvatix.appnina.plan.MyGoalsActivity;
import in.norvatix.appnina.plan.PlanDetailActivity;
import in.norvatix.appnina.plan.ProgramSuggestionActivity;
import in.norvatix.appnina.plan.SelectPlanActivity;
import in.norvatix.appnina.session.LoginPreference;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandInServer;

/** The health-score jobs: motivation screen, questionnaire, the three reports, the programme suggestion, sharing. */
public class HealthScoreJobsTest extends AppTest {

    /** Asha (user 1, a lead) as login leaves her; her seeded health score "1" is 5 ft 4 in, 68 kg. */
    private static void signInAsha() {
        // Stores user 1 as a lead with no health status. The set_My_goal check relies on this, as
        // the test that later stores status Done shows.
        signIn("1", "Asha", "asha@example.com", "lead");
    }

    /**
     * Extras come in key, value pairs. An odd count throws ArrayIndexOutOfBoundsException on the
     * last key.
     */
    private static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns the toString of the selected spinner item, so it compares against the label text.
     */
    private static String spinner(Activity activity, int id) {
        return ((Spinner) activity.findViewById(id)).getSelectedItem().toString();
    }

    /**
     * Positions start at 0. For example, age position 29 reads back as "30" and feet position 3 as
     * "5".
     */
    private static void choose(Activity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
    }

    /**
     * Reads the card's default background colour, so a band's colour can be compared as an int.
     */
    private static int colour(Activity activity, int id) {
        return ((CardView) activity.findViewById(id)).getCardBackgroundColor().getDefaultColor();
    }

    /** The class name of the activity the given one started last. */
    private static String started(Activity from) {
        // Consumes the next started intent. Throws a NullPointerException if nothing was started.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The message of the alert just shown, which is then closed. */
    private static String alert() {
        // Dismissing the dialog means a later alert() reads the next dialog shown, not this one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return message;
    }

    /** The motivation screen's "get started" (shown after 3 s) → step 1 of a score opened for the user. */
    private static BMIQuestion1Activity getStarted() {
        // The screen is built from a plain intent, so the score is opened for the signed-in user.
        MotivationScreenActivity motivation = Robolectric.buildActivity(MotivationScreenActivity.class).setup().get();
        View getStarted = motivation.findViewById(R.id.motivation_get_started_btn);
        // The button appears only after a delay, so the test waits for it before tapping.
        waitFor(() -> getStarted.getVisibility() == View.VISIBLE);
        getStarted.performClick();
        return next(motivation, BMIQuestion1Activity.class);
    }

    @Test
    public void motivationScreenOpensAScoreAndGetStartedCarriesItsIdAndGender() {
        signInAsha();
        BMIQuestion1Activity step1 = getStarted();
        // Score 1 already exists, so the newly opened score gets id 2.
        assertEquals("2", step1.getIntent().getStringExtra("HealtSCoreID"));
        // A new score takes the gender of the user's last one.
        assertEquals("Female", step1.getIntent().getStringExtra("genderNAME"));
        // Lets the button's second post run before the screen is opened again.
        pause(300);
        // Opened again before any answer (the button posts once more): the same score, none left behind.
        assertEquals("2", getStarted().getIntent().getStringExtra("HealtSCoreID"));
    }

    @Test
    public void getStartedWaitsForTheScoreToBeOpened() {
        signInAsha();
        // Holding the lock keeps the reply that opens the score from arriving.
        synchronized (StandInServer.class) { // the stand-in answers nothing while its store is held
            MotivationScreenActivity motivation = Robolectric.buildActivity(MotivationScreenActivity.class).setup().get();
            View getStarted = motivation.findViewById(R.id.motivation_get_started_btn);
            waitFor(() -> getStarted.getVisibility() == View.VISIBLE);
            getStarted.performClick();
            // Until the score is open, tapping get started starts nothing.
            assertNull(shadowOf(motivation).getNextStartedActivity());
        }
    }

    @Test
    public void shapeStepsOpenWithoutAPriorAnswer() {
        signInAsha();
        // Score 1 has no body shape saved, so Next raises the dialog asking for one.
        BMIQuestion2Activity shape = open(BMIQuestion2Activity.class, "HealtSCoreID", "1");
        click(shape, R.id.next_btn_lay);
        assertEquals("Please Select Body Shape", alert());
        // Only building the male shape step is checked here: its setup must complete without a
        // saved answer.
        open(BMIQuestionMaleActivity.class, "HealtSCoreID", "1");
    }

    @Test
    public void questionnaireSavesEachStepAndShowsItAgain() {
        signInAsha();
        BMIQuestion1Activity step1 = getStarted();
        click(step1, R.id.next_btn_lay);
        // With no weight entered, step 1 shows a toast rather than a dialog.
        assertEquals("Please Add Weight", ShadowToast.getTextOfLatestToast());
        // Positions 29, 3 and 6 read back later as age 30, 5 ft and 6 in.
        choose(step1, R.id.age_spinner, 29);
        choose(step1, R.id.feet, 3);
        choose(step1, R.id.inch, 6);
        ((EditText) step1.findViewById(R.id.weight_spinner)).setText("62");
        click(step1, R.id.next_btn_lay);

        BMIQuestion2Activity shape = next(step1, BMIQuestion2Activity.class);
        click(shape, R.id.next_btn_lay);
        // The female shape step reports a missing answer in a dialog, while the male step uses a
        // toast.
        assertEquals("Please Select Body Shape", alert());
        // Picking pear is saved, and reopening step 1 later passes it on as "Pear".
        click(shape, R.id.pear_layout);
        click(shape, R.id.next_btn_lay);

        // awaitNext is used because this step moves on only after its save has completed.
        BMIQuestion3Activity issues = awaitNext(shape, BMIQuestion3Activity.class);
        ((CheckBox) issues.findViewById(R.id.Constipation)).setChecked(true);
        ((CheckBox) issues.findViewById(R.id.None2)).setChecked(true); // once left Next doing nothing
        ((RadioButton) issues.findViewById(R.id.Irregular)).setChecked(true);
        click(issues, R.id.next_btn_lay);

        BMIQuestion4Activity daily = awaitNext(issues, BMIQuestion4Activity.class);
        pause(1000); // the load of a new score's empty answers resets the spinners when it arrives
        // Each Next tap alerts about the first spinner still unanswered, in this order. Answering
        // it with position 3 moves the alert on to the next spinner.
        int[] spinners = {R.id.sleep_spinner, R.id.activity_spinner, R.id.smoke_spinner, R.id.alchol_spinner};
        String[] alerts = {"Please Select Duration Of Sleep", "Please Select Daily Activity Level",
            "Please Select How Often Do You Smoke", "Please Select How Often Do You Consume Alcohol"};
        for (int i = 0; i < spinners.length; i++) {
            click(daily, R.id.next_btn_lay);
            assertEquals(alerts[i], alert());
            choose(daily, spinners[i], 3);
        }
        // With all four answered, Next proceeds.
        click(daily, R.id.next_btn_lay);

        BMIQuestion5Activity consumption = awaitNext(daily, BMIQuestion5Activity.class);
        pause(1000);
        click(consumption, R.id.next_btn_lay);
        assertEquals("Please Select Consumption Of Water Per Day", alert());
        // Position 3 on the water spinner reads back as "6 - 12 glasses".
        choose(consumption, R.id.water_spinner, 3);
        click(consumption, R.id.next_btn_lay);
        assertEquals("Please Select Consumption Of Fruits & Veggies In The Day", alert());
        choose(consumption, R.id.veggie_spinner, 2);
        ((EditText) consumption.findViewById(R.id.txtphonenumber)).setText("9811111111");
        click(consumption, R.id.next_btn_lay);
        // peek waits without consuming the intent, so started() below can still consume it.
        waitFor(() -> shadowOf(consumption).peekNextStartedActivity() != null);
        Intent report = shadowOf(consumption).peekNextStartedActivity();
        assertEquals(BMIReport1Activity.class.getName(), started(consumption));
        // The report carries the new score's id, 2.
        assertEquals("2", report.getStringExtra("HealtSCoreID"));

        // Each step, reopened, shows what was saved.
        BMIQuestion1Activity again1 = open(BMIQuestion1Activity.class, "HealtSCoreID", "2", "genderNAME", "Female");
        waitFor(() -> text(again1, R.id.weight_spinner).equals("62"));
        assertEquals("30", spinner(again1, R.id.age_spinner));
        assertEquals("5", spinner(again1, R.id.feet));
        assertEquals("6", spinner(again1, R.id.inch));
        click(again1, R.id.next_btn_lay);
        assertEquals("Pear", shadowOf(again1).getNextStartedActivity().getStringExtra("strbodyShape"));
        BMIQuestion3Activity again3 = open(BMIQuestion3Activity.class, "HealtSCoreID", "2", "Gender", "Female");
        waitFor(() -> ((RadioButton) again3.findViewById(R.id.Irregular)).isChecked());
        assertTrue(((CheckBox) again3.findViewById(R.id.Constipation)).isChecked());
        BMIQuestion4Activity again4 = open(BMIQuestion4Activity.class, "HealtSCoreID", "2");
        // Position 3 on the sleep spinner saved "6 - 9 hrs", and on the smoke spinner "A few times
        // a week".
        waitFor(() -> spinner(again4, R.id.sleep_spinner).equals("6 - 9 hrs"));
        assertEquals("A few times a week", spinner(again4, R.id.smoke_spinner));
        BMIQuestion5Activity again5 = open(BMIQuestion5Activity.class, "HealtSCoreID", "2");
        waitFor(() -> text(again5, R.id.txtphonenumber).equals("9811111111"));
        assertEquals("6 - 12 glasses", spinner(again5, R.id.water_spinner));

        // The male branch: its own shapes, and no periods question next.
        click(again1, R.id.switch1);
        click(again1, R.id.next_btn_lay);
        BMIQuestionMaleActivity male = next(again1, BMIQuestionMaleActivity.class);
        click(male, R.id.next_btn_lay);
        assertEquals("Please Select Body Shape", ShadowToast.getTextOfLatestToast());
        click(male, R.id.oval);
        click(male, R.id.next_btn_lay);
        BMIQuestion3Activity maleIssues = awaitNext(male, BMIQuestion3Activity.class);
        // The female-only part of step 3 is hidden on the male branch.
        assertEquals(View.GONE, maleIssues.findViewById(R.id.femalDetails).getVisibility());
    }

    @Test
    public void weightReportIsComputedFromTheStoredHeightAndWeight() {
        signInAsha();
        BMIReport1Activity report = open(BMIReport1Activity.class, "HealtSCoreID", "1");
        // Score 1 has 68 kg saved, which puts it above the 58 kg ideal weight and in the
        // Overweight band.
        waitFor(() -> text(report, R.id.othercategoryoverweight).equals("Overweight"));
        assertEquals("68", text(report, R.id.currentweight));
        assertEquals("58", text(report, R.id.idealweight));
        // The Overweight band's card colour.
        assertEquals(0xFFFF9800, colour(report, R.id.cardbackgroundColor));
        click(report, R.id.get_bmi_report);
        assertEquals("1", next(report, BMIReport2Activity.class).getIntent().getStringExtra("HealtSCoreID"));

        // Back at step 1 with a lower weight, the report follows.
        BMIQuestion1Activity step1 = open(BMIQuestion1Activity.class, "HealtSCoreID", "1", "genderNAME", "Female");
        // Step 1 reopens with the saved 68 before the weight is changed.
        waitFor(() -> text(step1, R.id.weight_spinner).equals("68"));
        ((EditText) step1.findViewById(R.id.weight_spinner)).setText("55");
        click(step1, R.id.next_btn_lay);
        // Gives the save of the new weight time to reach the server before the report is rebuilt.
        pause(300);
        BMIReport1Activity after = open(BMIReport1Activity.class, "HealtSCoreID", "1");
        // At 55 kg the report moves to Normal.
        waitFor(() -> text(after, R.id.othercategoryoverweight).equals("Normal"));
        assertEquals("55", text(after, R.id.currentweight));
        pause(3200); // the screens' second batch of requests
        // The label stays Normal after the later requests, so they do not bring back the old
        // weight.
        assertEquals("Normal", text(after, R.id.othercategoryoverweight));
    }

    @Test
    public void aBackendThatDoesNotAnswerTakesTheSpinnerDownAndKeepsTheStep() {
        signInAsha();
        // The wait makes sure the saved answers have loaded before the lock is taken.
        BMIQuestion4Activity daily = open(BMIQuestion4Activity.class, "HealtSCoreID", "1");
        waitFor(() -> spinner(daily, R.id.sleep_spinner).equals("6 - 9 hrs"));
        synchronized (StandInServer.class) { // no answer: Volley gives up after 2.5 s and a retry of 5 s
            click(daily, R.id.next_btn_lay);
            open(BMIReport1Activity.class, "HealtSCoreID", "1");
            // The report shows a loading dialog while its requests are pending.
            Dialog loading = ShadowDialog.getLatestDialog();
            pause(6000);
            // After the timeouts, the loading dialog is dismissed.
            waitFor(() -> !loading.isShowing());
        }
        // Step 4's failed save leaves it on the same step.
        assertNull(shadowOf(daily).getNextStartedActivity());
    }

    @Test
    public void healthReportScoresTheStoredAnswersAndItsButtonsOpenWhatTheyName() {
        signInAsha();
        BMIReport2Activity step = open(BMIReport2Activity.class, "HealtSCoreID", "1");
        click(step, R.id.get_health_report);
        BMIReport3Activity report = next(step, BMIReport3Activity.class);
        // 99 - 10 (overweight) - 5 each: acidity, lightly active, occasional alcohol, 4-6 glasses, 1-2 servings.
        waitFor(() -> text(report, R.id.txtweightpercentage).equals("64"));
        // A score of 64 falls in the Can Do Better band.
        assertEquals("Can Do Better", text(report, R.id.txt_candobetter));
        assertEquals(0xFFFFC107, colour(report, R.id.cardbackground1));
        // The goal button is hidden while the stored health status is not Done.
        assertEquals(View.GONE, report.findViewById(R.id.set_My_goal).getVisibility());
        click(report, R.id.speak_to_an_expert_btn_lay);
        assertEquals(ConsultationActivity.class.getName(), started(report));
        click(report, R.id.get_a_diet_program_btn_lay);
        SelectPlanActivity plan = next(report, SelectPlanActivity.class);
        // The plan screen receives the lead id and the gender from the session.
        assertEquals("1", plan.getIntent().getStringExtra("strLeadID"));
        assertEquals("Female", plan.getIntent().getStringExtra("strGender"));

        // Worse daily habits saved at step 4 lower the score and its band.
        BMIQuestion4Activity daily = open(BMIQuestion4Activity.class, "HealtSCoreID", "1");
        waitFor(() -> spinner(daily, R.id.sleep_spinner).equals("6 - 9 hrs"));
        // Positions 1, 1, 4 and 4 are the worse sleep, activity, smoking and alcohol answers
        // counted in the score below.
        choose(daily, R.id.sleep_spinner, 1);
        choose(daily, R.id.activity_spinner, 1);
        choose(daily, R.id.smoke_spinner, 4);
        choose(daily, R.id.alchol_spinner, 4);
        click(daily, R.id.next_btn_lay);
        // Gives the step 4 save time to land before the report is rebuilt.
        pause(300);
        BMIReport3Activity worse = open(BMIReport3Activity.class, "HealtSCoreID", "1");
        // 99 - 10 (overweight) - 5 (acidity) - 10 (disturbed sleep) - 10 (sedentary) - 10 (smoking) - 10 (daily
        // alcohol) - 5 - 5 (water, fruits).
        waitFor(() -> text(worse, R.id.txtweightpercentage).equals("34"));
        // A score of 34 falls in the Needs Attention band.
        assertEquals("Needs Attention", text(worse, R.id.txt_candobetter));

        // A client sees only the client dashboard; a user whose health status is "Done" can set a goal.
        signIn("1", "Asha", "asha@example.com", "client");
        BMIReport3Activity client = open(BMIReport3Activity.class, "HealtSCoreID", "1");
        assertEquals(View.VISIBLE, client.findViewById(R.id.client_dashboard).getVisibility());
        assertEquals(View.GONE, client.findViewById(R.id.get_a_diet_program_btn_lay).getVisibility());
        // The last argument stores the health status as Done, which makes set_My_goal usable.
        new LoginPreference(RuntimeEnvironment.getApplication())
                .set_USERID("1", "Asha", "asha@example.com", "lead", "Veg", "Done");
        BMIReport3Activity done = open(BMIReport3Activity.class, "HealtSCoreID", "1");
        click(done, R.id.set_My_goal);
        // The goal button opens the goals screen.
        assertEquals(MyGoalsActivity.class.getName(), started(done));
    }

    @Test
    public void dietProgrammeIsPickedByGoalAndConditions() {
        signInAsha();
        SelectPlanActivity plan = open(SelectPlanActivity.class,
                "strLeadID", "1", "HealtSCoreID", "1", "strGender", "Female");
        // PCOS is offered to women.
        assertEquals(View.VISIBLE, plan.findViewById(R.id.Check_PCOS).getVisibility());
        ((RadioButton) plan.findViewById(R.id.txtToning)).setChecked(true);
        ((RadioButton) plan.findViewById(R.id.twice)).setChecked(true);
        ((CheckBox) plan.findViewById(R.id.Check_None)).setChecked(true); // once left the button doing nothing
        click(plan, R.id.txtDietProgramm);
        ProgramSuggestionActivity suggestion = next(plan, ProgramSuggestionActivity.class);
        // The Toning choice is passed on as the goal Toned.
        assertEquals("Toned", suggestion.getIntent().getStringExtra("strYourGoal"));
        waitFor(() -> text(suggestion, R.id.txtBodyTransfer).equals("Toning Programme"));
        // The toning suggestion shows no coupon.
        assertEquals(View.GONE, suggestion.findViewById(R.id.txt_coupon_amount_enroll).getVisibility());
        click(suggestion, R.id.ps_get_started_btn);
        // Getting started opens plan detail for programme 4, the suggested programme.
        assertEquals("4", next(suggestion, PlanDetailActivity.class).getIntent().getStringExtra("ProgrammID"));
        // My goals now lists it after the seeded one.
        RecyclerView goals = open(MyGoalsActivity.class).findViewById(R.id.recyclerview);
        // The adapter is set only once the list arrives, hence the null check. Two cards: the
        // programme user 1 already had, plus the one just chosen.
        waitFor(() -> goals.getAdapter() != null && goals.getAdapter().getItemCount() == 2);

        // A condition outranks the goal; the coupon is shown. PCOS is not offered to men.
        SelectPlanActivity male = open(SelectPlanActivity.class,
                "strLeadID", "1", "HealtSCoreID", "1", "strGender", "Male");
        assertEquals(View.GONE, male.findViewById(R.id.Check_PCOS).getVisibility());
        ((RadioButton) male.findViewById(R.id.txtToning)).setChecked(true);
        ((CheckBox) male.findViewById(R.id.Check_lose_weight)).setChecked(true);
        click(male, R.id.txtDietProgramm);
        ProgramSuggestionActivity diabetes = next(male, ProgramSuggestionActivity.class);
        waitFor(() -> text(diabetes, R.id.txtBodyTransfer).equals("Diabetes Care Programme"));
        // The diabetes suggestion shows its coupon line.
        assertEquals("Use code SUGAR15 for 15% off", text(diabetes, R.id.txt_coupon_amount_enroll));
    }

    @Test
    public void getStartedWaitsForTheSuggestionAndLeavingBeforeItComesIsSafe() {
        signInAsha();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgramSuggestionActivity.class)
                .putExtra("strYourGoal", "Toned").putExtra("strDisease", "").putExtra("strTravel", "").putExtra("health_score_id", "1");
        // The controller only creates the activity, and get started is tapped before the
        // suggestion reply.
        ActivityController<ProgramSuggestionActivity> early = Robolectric.buildActivity(ProgramSuggestionActivity.class, intent).create();
        click(early.get(), R.id.ps_get_started_btn);
        // Nothing starts until the suggestion has arrived.
        assertNull(shadowOf(early.get()).getNextStartedActivity());
        // The screen is finished and destroyed while its request is still pending.
        early.get().finish();
        early.destroy();
        // The pause lets the late reply arrive after the screen is gone.
        pause(1500); // the suggestion arrives after the screen is gone
    }

    @Test
    public void shareMenusSendTheAppLink() {
        signInAsha();
        // One shared menu action is checked on three screens: the weight report, the health report
        // and the programme suggestion.
        Activity[] screens = {open(BMIReport1Activity.class, "HealtSCoreID", "1"),
            open(BMIReport3Activity.class, "HealtSCoreID", "1"),
            open(ProgramSuggestionActivity.class,
                    "strYourGoal", "", "strDisease", "", "strTravel", "", "health_score_id", "1")};
        for (Activity screen : screens) {
            // Each screen's share is an options menu item.
            shadowOf(screen).clickMenuItem(R.id.txtShareIcon);
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps a send intent that carries the app link as its text.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=in.norvatix.appnina",
                    send.getStringExtra(Intent.EXTRA_TEXT));
        }
        pause(3200); // the weight report's second batch of requests
    }
}
