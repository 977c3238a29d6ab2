/*
 * Checks the lead dashboard's shell and home screen through Robolectric: the toolbar title, the
 * drawer routes, offline handling, notifications, the tip of the day, the home cards, the lead and
 * client variants, and push messages. Each test builds a dashboard for a stored session with
 * dashboard() or asha(). It then taps views with click, which empties the started-activity queue
 * first, so the returned intent belongs to that one tap. Several tests hold the StandInServer
 * class lock to hold back replies. That lets a test tap a view before the data has loaded, destroy
 * the screen before its replies arrive, or make every request time out. The last test calls the
 * messaging service's onMessageReceived directly and reads the posted notifications back from the
 * shadow NotificationManager.
 */
package in.norvatix.appnina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.google.firebase.messaging.RemoteMessage;
import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Dashboard.LeadDashboard;
import in.norvatix.appnina.Dashboard.healthread.HealthReadDetailActivity;
import in.norvatix.appnina.Dashboard.recipes.RecipeDetailActivity;
import in.norvatix.appnina.Dashboard.successstories.SuccessStoriesDetailActivity;
import in.norvatix.appnina.Dashboard.successstories.SuccessStoriesFragment;
import in.norvatix.appnina.Dashboard.weightracker.ConsultationActivity;
import in.norvatix.appnina.Dashboard.weightracker.E_kitActivity;
import in.norvatix.appnina.Dashboard.weightracker.RestaurentMenuGuideActivity;
import in.norvatix.appnina.EditProfile.EditProfile;
import in.norvatix.appnina.LoginScreen.LoginActivity;
import in.norvatix.appnina.Notification.NotificationActivity;
import in.norvatix.appnina.Notification.TipOfTheDayActivity;
import in.norvatix.appnina.OrderDetail.MyOrderHistory;
import in.norvatix.appnina.aboutbalance.AboutUsActivity;
import in.norvatix.appnina.aboutbalance.HowWeWorkActivity;
import in.norvatix.appnina.bmiquestions.BMIReport1Activity;
import in.norvatix.appnina.bmiquestions.MotivationScreenActivity;
import in.norvatix.appnina.plan.MyGoalsActivity;
import in.norvatix.appnina.plan.PlanDetailActivity;
import in.norvatix.appnina.service.MyFirebaseInstanceService;
import in.norvatix.appnina.session.LoginPreference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandInServer;

public class DashboardJobsTest extends AppTest {

    /** The dashboard as login leaves it for a stored user. */
    private static LeadDashboard dashboard(String id, String name, String email, String type) {
        signIn(id, name, email, type);
        return Robolectric.buildActivity(LeadDashboard.class).setup().get();
    }

    private static LeadDashboard asha() {
        return dashboard("1", "Asha", "asha@example.com", "lead");
    }

    /** Clicks the view and returns the intent it started (the queue emptied first). */
    private static Intent click(Activity activity, View view) {
        // Without clearing, an intent left in the queue from an earlier tap would be returned
        // instead. The result is null when the tap started nothing.
        shadowOf(activity).clearNextStartedActivities();
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The list laid out, with its rows. */
    private static RecyclerView rows(Activity activity, int count) {
        // Waiting on the adapter's item count only shows the data has arrived. The explicit 1080
        // by 4000 measure and layout are what make the RecyclerView create child views, and the
        // assertion then requires every item to be a child. So count rows must fit within 4000
        // pixels.
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals(count, list.getChildCount());
        return list;
    }

    /**
     * A null extra name skips the extra check, so only the started class is compared.
     */
    private static void assertStarted(Intent intent, Class<?> type, String extra, String value) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        if (extra != null) {
            assertEquals(value, intent.getStringExtra(extra));
        }
    }

    @Test
    public void shellTitleFollowsTheTabAndTheDrawerOpensEachScreen() {
        LeadDashboard home = asha();
        // A fresh dashboard opens on the Home tab.
        assertEquals("Home", text(home, R.id.toolbar_title));
        assertEquals("Asha", text(home, R.id.userName));
        assertEquals("asha@example.com", text(home, R.id.sessionEmailID));
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(3).select();
        assertEquals("Tracker", text(home, R.id.toolbar_title));

        ListView drawer = home.findViewById(R.id.navList);
        // Indexed by drawer position. Position 0 is null because Home starts nothing and only
        // keeps the title.
        Class<?>[] screens = {null, SuccessStoriesFragment.class, LeadDashboard.class, HowWeWorkActivity.class, E_kitActivity.class,
                ConsultationActivity.class, AboutUsActivity.class, MyOrderHistory.class, LoginActivity.class};
        for (int position = 0; position < screens.length; position++) {
            shadowOf(home).clearNextStartedActivities();
            // Passes the real row view built by the drawer adapter, along with the position and
            // id.
            drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
            Intent started = shadowOf(home).getNextStartedActivity();
            if (position == 0) {
                assertNull(started);
                assertEquals("Home", text(home, R.id.toolbar_title));
            } else {
                assertStarted(started, screens[position], null, null);
            }
            // Position 2 restarts LeadDashboard with the int extra One set to 2. Building a
            // dashboard from that intent shows the Programs title.
            if (position == 2) {
                assertEquals(2, started.getIntExtra("One", 0));
                assertEquals("Programs", text(Robolectric.buildActivity(LeadDashboard.class, started).setup().get(), R.id.toolbar_title));
            }
        }
    }

    @Test
    public void offlineTheDrawerAndTheBellOnlyTellSo() {
        LeadDashboard home = asha();
        // A null active network makes the device look offline to the app's connectivity check.
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ListView drawer = home.findViewById(R.id.navList);
        shadowOf(home).clearNextStartedActivities();
        // Position 3 opens HowWeWorkActivity when online; offline it starts nothing.
        drawer.performItemClick(drawer.getAdapter().getView(3, null, drawer), 3, 3);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(click(home, home.findViewById(R.id.notification_bell)));
        // One toast for the drawer tap and one for the bell tap.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("No Internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noSessionLeavesTheDashboardForLogin() {
        // Empty session fields: the dashboard finishes itself during setup and starts the login
        // screen.
        LeadDashboard home = dashboard("", "", "", "");
        assertTrue(home.isFinishing());
        assertStarted(shadowOf(home).getNextStartedActivity(), LoginActivity.class, null, null);
    }

    @Test
    public void bellShowsUnreadListOpensEachItemAndTheItemsCountAsRead() {
        LeadDashboard home = asha();
        // While there are unread notifications, new_notification is shown and bell_icon is hidden.
        // At the end of this test, the two have swapped.
        waitFor(() -> home.findViewById(R.id.new_notification).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.bell_icon).getVisibility());

        // Builds NotificationActivity from the intent the bell tap started, so any extras the bell
        // passes are used.
        Activity list = Robolectric.buildActivity(NotificationActivity.class, click(home, home.findViewById(R.id.notification_bell))).setup().get();
        RecyclerView items = rows(list, 4);
        assertEquals("New blog for you", ((TextView) items.getChildAt(0).findViewById(R.id.txtnotificationTitle)).getText().toString());
        // Row 0 is already read and row 3 is new. That mix is what later proves opening an item
        // marks it as read.
        assertEquals(View.VISIBLE, items.getChildAt(0).findViewById(R.id.notification_read).getVisibility());
        assertEquals(View.VISIBLE, items.getChildAt(3).findViewById(R.id.notification_new).getVisibility());
        // One entry per row: the screen it opens, the extra it passes and the extra's value.
        Object[][] opens = {{HealthReadDetailActivity.class, "categoryID", "1"}, {RecipeDetailActivity.class, "RecipiesID", "1"},
                {TipOfTheDayActivity.class, "txtnotificationID", "2"}, {SuccessStoriesDetailActivity.class, "SuccessStroiesId", "2"}};
        for (int i = 0; i < opens.length; i++) {
            // Each row's notification_item view is tapped, and the intent it starts is checked
            // against the matching entry in opens.
            Intent intent = click(list, items.getChildAt(i).findViewById(R.id.notification_item));
            assertStarted(intent, (Class<?>) opens[i][0], (String) opens[i][1], (String) opens[i][2]);
        }

        // A second notification list built with no intent now shows row 3 as read too.
        RecyclerView again = rows(Robolectric.buildActivity(NotificationActivity.class).setup().get(), 4);
        assertEquals(View.VISIBLE, again.getChildAt(3).findViewById(R.id.notification_read).getVisibility());
        // With nothing unread left, a new dashboard swaps back to the plain bell icon.
        LeadDashboard later = asha();
        waitFor(() -> later.findViewById(R.id.bell_icon).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, later.findViewById(R.id.new_notification).getVisibility());
    }

    @Test
    public void tipOfTheDayOpensThatTip() {
        LeadDashboard home = asha();
        // The tip title arrives with a reply, so the test waits until it is no longer empty before
        // copying it.
        waitFor(() -> !text(home, R.id.txtnotificationTitle).isEmpty());
        String title = text(home, R.id.txtnotificationTitle);
        TipOfTheDayActivity tip = (TipOfTheDayActivity) Robolectric.buildActivity(TipOfTheDayActivity.class,
                click(home, home.findViewById(R.id.txt_know_more))).setup().get();
        waitFor(() -> title.equals(text(tip, R.id.txttitle)));
        // The dashboard shows a shortened description, and the tip screen shows the full one,
        // which is longer.
        assertTrue(text(tip, R.id.txtdescription).length() > text(home, R.id.textdescriptionshortNotofication).length());
    }

    @Test
    public void homeCardsOpenTheirScreens() {
        LeadDashboard home = asha();
        // Both success-story sliders and the programme card fill in from replies, so the wait
        // covers both.
        waitFor(() -> text(home, R.id.slide2_first_name).equals("Karan") && text(home, R.id.name).length() > 0);
        assertEquals("Priya", text(home, R.id.slide1_first_name));
        assertEquals("Weight Loss Programme", text(home, R.id.name));
        // Each slider opens the success story with its own id, 1 or 2.
        assertStarted(click(home, home.findViewById(R.id.dashboardsuccessslider1)), SuccessStoriesDetailActivity.class, "SuccessStroiesId", "1");
        assertStarted(click(home, home.findViewById(R.id.dashboardsuccessslider2)), SuccessStoriesDetailActivity.class, "SuccessStroiesId", "2");
        assertStarted(click(home, home.findViewById(R.id.txt_take_health_score)), MotivationScreenActivity.class, null, null);
        // The seeded health score of 68 kg against an ideal of 58 kg gives the Overweight label
        // and the 10 kg difference.
        waitFor(() -> text(home, R.id.dashboardoverweight).equals("Overweight"));
        assertEquals("10 kg", text(home, R.id.txtweightDifference));
        assertStarted(click(home, home.findViewById(R.id.txt_view_result)), BMIReport1Activity.class, "HealtSCoreID", "1");

        // A lead gets the lead card; the client card stays hidden.
        waitFor(() -> home.findViewById(R.id.Lead_card_lay).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.Client_card_lay).getVisibility());
        // On the home screen, the recyclerview list holds the four tiles.
        RecyclerView tiles = rows(home, 4);
        // The first tile opens the restaurant menu guide with EkitID 5.
        assertStarted(click(home, tiles.getChildAt(0).findViewById(R.id.ekit_card)), RestaurentMenuGuideActivity.class, "EkitID", "5");
        assertStarted(click(home, home.findViewById(R.id.set_your_goals_lay)), MyGoalsActivity.class, null, null);
    }

    @Test
    public void clientSeesTheAccountCardThatOpensTheAccountPage() {
        LeadDashboard home;
        // The stand-in answers under its class lock: holding it keeps the replies back, so the tap comes before the link.
        synchronized (StandInServer.class) {
            home = dashboard("2", "Ravi", "ravi@example.com", "client");
            // The lock holds back the replies, so the account link has not loaded yet. The tap
            // starts nothing.
            assertNull(click(home, home.findViewById(R.id.gotomyaccount)));
        }
        // Once the lock is released, the client card and account name fill in.
        waitFor(() -> home.findViewById(R.id.Client_card_lay).getVisibility() == View.VISIBLE && text(home, R.id.txtMyAccountname).length() > 0);
        assertEquals(View.GONE, home.findViewById(R.id.Lead_card_lay).getVisibility());
        Intent browser = click(home, home.findViewById(R.id.gotomyaccount));
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The account tap opens a browser view intent whose URL is the base URL followed by
        // "account".
        assertEquals(AllConstantURL.BASEURL + "account", browser.getDataString());
    }

    @Test
    public void leavingTheDashboardBeforeItsRepliesComeIsQuiet() {
        LeadDashboard home;
        // The lock keeps every reply pending while the activity is paused, stopped and destroyed.
        synchronized (StandInServer.class) {
            signIn("1", "Asha", "asha@example.com", "lead");
            home = Robolectric.buildActivity(LeadDashboard.class).setup().pause().stop().destroy().get();
        }
        // After release, the pause gives the late replies time to arrive. The assertion then
        // checks that they start no screen on the destroyed activity.
        pause(1500);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aDashboardThatTimesOutKeepsTheSession() {
        LeadDashboard home;
        // Held past Volley's timeouts (2.5 s, then 5 s on its one retry), the lock makes every request time out.
        synchronized (StandInServer.class) {
            home = asha();
            // The lock is held until the timeout toast appears.
            waitFor(() -> ShadowToast.showedToast("Check internet Connection"));
        }
        // Timeouts leave the stored user id in place, and the dashboard does not move to another
        // screen.
        assertEquals("1", new LoginPreference(home).get_USERID());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void myGoalsListsTheUsersProgrammeAndOpensIt() {
        LeadDashboard home = asha();
        // Builds the goals screen from the intent the dashboard tap started.
        MyGoalsActivity goals = (MyGoalsActivity) Robolectric.buildActivity(MyGoalsActivity.class,
                click(home, home.findViewById(R.id.set_your_goals_lay))).setup().get();
        // User 1 has one programme, so one card.
        RecyclerView cards = rows(goals, 1);
        assertEquals("Weight Loss Programme", ((TextView) cards.getChildAt(0).findViewById(R.id.package_type)).getText().toString());
        // The card's know-more view opens that programme's plan detail, with id 1.
        assertStarted(click(goals, cards.getChildAt(0).findViewById(R.id.know_more_card)), PlanDetailActivity.class, "ProgrammID", "1");
    }

    @Test
    public void editProfilePencilOpensTheProfileWithTheStoredLocation() {
        LeadDashboard home = asha();
        // The extra value is compared exactly as the code spells it.
        Intent intent = click(home, home.findViewById(R.id.edit_profile));
        assertStarted(intent, EditProfile.class, "ChangeType", "LeadDashborad");
        EditProfile profile = Robolectric.buildActivity(EditProfile.class, intent).setup().get();
        // Country and city come from the user's stored profile, which arrives after setup.
        waitFor(() -> text(profile, R.id.country_view).equals("India") && text(profile, R.id.city_view).equals("Mumbai"));
    }

    @Test
    public void pushMessagesOfBothKindsArePosted() {
        // The service is created directly, and messages are passed in by calling
        // onMessageReceived, with no messaging backend involved.
        MyFirebaseInstanceService service = Robolectric.buildService(MyFirebaseInstanceService.class).create().get();
        // The first message carries its title and body only in the data map.
        Map<String, String> data = new HashMap<>();
        data.put("title", "Weigh in");
        data.put("body", "Time to log your weight");
        service.onMessageReceived(new RemoteMessage(data, null, null));
        // The second carries them only as notification fields, with an empty data map.
        service.onMessageReceived(new RemoteMessage(Collections.emptyMap(), "New recipe", "A light dinner idea"));
        // The third has a body but no title at all.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("body", "Drink a glass of water"), null, null));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Keyed by title, so the comparison holds only while no two notifications share a title.
        // The untitled one is stored under a null key, which HashMap allows.
        Map<String, String> shown = new HashMap<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            shown.put(notification.extras.getString(Notification.EXTRA_TITLE), notification.extras.getString(Notification.EXTRA_TEXT));
        }
        Map<String, String> sent = new HashMap<>();
        sent.put("Weigh in", "Time to log your weight");
        sent.put("New recipe", "A light dinner idea");
        // The body-only message is expected as a notification with no title.
        sent.put(null, "Drink a glass of water");
        assertEquals(sent, shown);
    }
}
