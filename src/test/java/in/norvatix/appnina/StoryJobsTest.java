/*
 * Drives the success-story, how-we-work, about-us, Need Help, map, e-kit and expert screens under
 * Robolectric, with the user set up through signIn. Most tests open a screen in one of two ways:
 * by building its activity directly with the extras it reads, or by tapping a drawer row or
 * dashboard view and taking the started activity through next. The helpers read lists without
 * scrolling. row makes and binds a RecyclerView row through the list's own adapter, rows counts
 * adapter items, and text reads a TextView. Replies that come later are awaited with waitFor
 * conditions, and outgoing intents are checked through the shadow's record of started activities.
 */
package in.norvatix.appnina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.youtube.player.YouTubePlayerView;
import in.norvatix.appnina.Dashboard.LeadDashboard;
import in.norvatix.appnina.Dashboard.NeedHelp.MapsActivity;
import in.norvatix.appnina.Dashboard.NeedHelp.MapsActivityPriv;
import in.norvatix.appnina.Dashboard.NeedHelp.TermsOfUse;
import in.norvatix.appnina.Dashboard.successstories.SpecficSearchSuccessStories;
import in.norvatix.appnina.Dashboard.successstories.SuccessStoriesDetailActivity;
import in.norvatix.appnina.Dashboard.successstories.SuccessStoriesFragment;
import in.norvatix.appnina.Dashboard.successstories.TestimonialVideoScreen;
import in.norvatix.appnina.Dashboard.weightracker.ConsultationActivity;
import in.norvatix.appnina.Dashboard.weightracker.E_kitActivity;
import in.norvatix.appnina.Dashboard.weightracker.RestaurentMenuGuideActivity;
import in.norvatix.appnina.aboutbalance.AboutUsActivity;
import in.norvatix.appnina.Dashboard.healthread.HealthReadDetailActivity;
import in.norvatix.appnina.aboutbalance.HowWeWorkActivity;
import in.norvatix.appnina.bmiquestions.BMIReport3Activity;
import in.norvatix.appnina.plan.PlanDetailActivity;
import in.norvatix.appnina.plan.ProgramSuggestionActivity;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import standin.server.StandInServer;

/** Success stories and videos, how we work, about us, terms, Need Help and maps, the e-kit and the experts. */
public class StoryJobsTest extends AppTest {

    /** A signed-in lead's dashboard, on the given tab. */
    private static LeadDashboard dashboard(int tab) {
        // Every dashboard built here belongs to user "1" of type "lead". The tab index travels in
        // the "One" extra, the same extra other screens set when they send the user to a dashboard
        // tab. Tests pass 0 to reach the drawer and 4 for Need Help.
        signIn("1", "Asha", "asha@example.com", "lead");
        Intent intent = new Intent().putExtra("One", tab);
        return Robolectric.buildActivity(LeadDashboard.class, intent).setup().get();
    }

    /** The screen a drawer item opens. */
    private static <T extends Activity> T drawer(int position, Class<T> type) {
        // The drawer is reached from tab 0. performItemClick is given a null view, so only the
        // position and id reach the list's item-click handling.
        LeadDashboard dashboard = dashboard(0);
        ListView items = dashboard.findViewById(R.id.navList);
        items.performItemClick(null, position, position);
        return next(dashboard, type);
    }

    /** A list's row, made and bound by the list's own adapter. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static View row(Activity activity, int list, int position) {
        // A fresh holder of view type 0 is created and bound at the position, so this works even
        // for rows the RecyclerView has not laid out. It relies on view type 0 fitting every row,
        // and the position must be below getItemCount.
        RecyclerView view = activity.findViewById(list);
        RecyclerView.Adapter adapter = view.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(view, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static int rows(Activity activity, int list) {
        // Counts the adapter's items, not the laid-out children, so a list reports its full size
        // even when some rows are off the screen.
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    private static String text(View view, int id) {
        // The id must name a TextView inside the given view. toString turns the text into a String
        // so results compare with equals.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The video id the player of a video screen was handed. */
    private static String cued(Activity from) {
        // Takes the video screen that from started, then idles the main looper so work queued on
        // it runs before the cued video id is read from the YouTubePlayerView.
        TestimonialVideoScreen video = next(from, TestimonialVideoScreen.class);
        shadowOf(Looper.getMainLooper()).idle();
        return ((YouTubePlayerView) video.findViewById(R.id.youtube_view)).getCuedVideoId();
    }

    /** The intent a share chooser was started with. */
    private static Intent shared(Activity from) {
        // The share buttons are expected to start a chooser, with the intent to share carried
        // inside it as EXTRA_INTENT. getNextStartedActivity removes the record it returns, so a
        // later call sees the next start.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Drawer row 1 opens the stories screen, where recyclerview lists the stories and
     * recyclerview2 the programmes, 3 items each. Tapping the name in programme row 2 opens a
     * search showing one PCOS story. Submitting the query "karan" opens the same search screen
     * with only the Karan Singh story.
     */
    @Test
    public void storiesAreListedAndFilteredByProgrammeOrSearch() {
        SuccessStoriesFragment stories = drawer(1, SuccessStoriesFragment.class);
        // The condition holds only once both lists are filled, whichever fills first.
        waitFor(() -> rows(stories, R.id.recyclerview) == 3 && rows(stories, R.id.recyclerview2) == 3);
        assertEquals("Karan Singh", text(row(stories, R.id.recyclerview, 1), R.id.txtname));

        row(stories, R.id.recyclerview2, 2).findViewById(R.id.txtprogrammname).performClick();
        SpecficSearchSuccessStories programme = next(stories, SpecficSearchSuccessStories.class);
        waitFor(() -> rows(programme, R.id.recyclerview) > 0);
        assertEquals(1, rows(programme, R.id.recyclerview));
        assertEquals("PCOS Programme", text(row(programme, R.id.recyclerview, 0), R.id.txtprogramtype));

        ((SearchView) stories.findViewById(R.id.btn_search)).setQuery("karan", true);
        // setQuery with submit set to true fires the search view's submit handling, which must
        // start a second search screen.
        SpecficSearchSuccessStories search = next(stories, SpecficSearchSuccessStories.class);
        waitFor(() -> rows(search, R.id.recyclerview) > 0);
        assertEquals(1, rows(search, R.id.recyclerview));
        assertEquals("Karan Singh", text(row(search, R.id.recyclerview, 0), R.id.txtname));
    }

    /**
     * The share icon is a menu item, so it is clicked through the shadow's clickMenuItem rather
     * than performClick. The shared text must be exactly the app's store listing address.
     */
    @Test
    public void storiesShareIconSendsTheAppLink() {
        SuccessStoriesFragment stories = drawer(1, SuccessStoriesFragment.class);
        shadowOf(stories).clickMenuItem(R.id.txtShareIcon);
        assertEquals("https://play.google.com/store/apps/details?id=in.norvatix.appnina",
                shared(stories).getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Tapping the first story's card opens its detail. The name Priya Shah is waited for before
     * the weight and programme texts are read.
     */
    @Test
    public void aStoryShowsItsDetailAndVideoAndLeadsToShareAndConsult() {
        SuccessStoriesFragment stories = drawer(1, SuccessStoriesFragment.class);
        waitFor(() -> rows(stories, R.id.recyclerview) == 3);
        row(stories, R.id.recyclerview, 0).findViewById(R.id.success_card).performClick();
        SuccessStoriesDetailActivity story = next(stories, SuccessStoriesDetailActivity.class);
        waitFor(() -> text(story, R.id.firstname).equals("Priya Shah"));
        assertEquals("12 kg", text(story, R.id.txtWeight));
        assertEquals("Weight Loss Programme", text(story, R.id.txtpackage_type));
        // The stand-in backend serves the photos' placeholders, which the screen then shows.
        ImageView before = story.findViewById(R.id.imageView1);
        // The image is polled because it is set only after the picture has come back.
        waitFor(() -> before.getDrawable() != null);

        // The video icon and the image area must both open the video screen with the same video
        // id. Each call to cued takes the one screen its own tap started.
        story.findViewById(R.id.videoicon).performClick();
        assertEquals("GmzbQMLe1LM", cued(story));
        story.findViewById(R.id.img_lay).performClick();
        assertEquals("GmzbQMLe1LM", cued(story));

        // The share text need only end with the app's package id. The consult button must then
        // lead to ConsultationActivity.
        story.findViewById(R.id.txtShareIcon).performClick();
        assertTrue(shared(story).getStringExtra(Intent.EXTRA_TEXT).endsWith("id=in.norvatix.appnina"));
        story.findViewById(R.id.request_for_consultation_btn_lay).performClick();
        next(story, ConsultationActivity.class);
    }

    /**
     * Story "2" is opened directly by its id in the "SuccessStroiesId" extra. The first img_lay
     * tap comes before the details have arrived. After they arrive, the video icon is GONE, and
     * assertNull covers both taps, since neither may have started an activity.
     */
    @Test
    public void aStoryWithoutVideoOpensNoPlayer() {
        signIn("1", "Asha", "asha@example.com", "lead");
        Intent intent = new Intent().putExtra("SuccessStroiesId", "2");
        SuccessStoriesDetailActivity story = Robolectric.buildActivity(SuccessStoriesDetailActivity.class, intent).setup().get();
        story.findViewById(R.id.img_lay).performClick();
        waitFor(() -> text(story, R.id.firstname).equals("Karan Singh"));
        assertEquals(View.GONE, story.findViewById(R.id.videoicon).getVisibility());
        story.findViewById(R.id.img_lay).performClick();
        assertNull(shadowOf(story).getNextStartedActivity());
    }

    /**
     * No assertion looks at the reply itself. The test passes when the reply, delivered only after
     * destroy, raises nothing and the screen stays destroyed.
     */
    @Test
    public void leavingAStoryBeforeItComesIsQuiet() {
        signIn("1", "Asha", "asha@example.com", "lead");
        Activity story;
        // The stand-in answers under its class lock: holding it keeps the reply back until the screen is gone.
        synchronized (StandInServer.class) {
            story = Robolectric.buildActivity(SuccessStoriesDetailActivity.class, new Intent().putExtra("SuccessStroiesId", "1"))
                    .setup().pause().stop().destroy().get();
        }
        // The pause gives the held-back reply time to come once the lock is released.
        pause(1500);
        assertTrue(story.isDestroyed());
    }

    /**
     * The video screen is built directly from its "VideoName" and "package_type" extras. Tapping
     * seek_to_button with its box left empty must leave the same video cued.
     */
    @Test
    public void seekingWithAnEmptyBoxKeepsTheVideoOpen() {
        Intent intent = new Intent().putExtra("VideoName", "GmzbQMLe1LM").putExtra("package_type", "Weight Loss Programme");
        TestimonialVideoScreen video = Robolectric.buildActivity(TestimonialVideoScreen.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        video.findViewById(R.id.seek_to_button).performClick();
        assertEquals("GmzbQMLe1LM", ((YouTubePlayerView) video.findViewById(R.id.youtube_view)).getCuedVideoId());
    }

    /**
     * The panels open one at a time: opening from_mentor closes the other two, and tapping it
     * again closes it as well. The two play buttons cue different videos. Each of the three plan
     * buttons must start a screen with "One" set to 2, the dashboard tab that other tests reach
     * for the programmes.
     */
    @Test
    public void howWeWorkOpensOnePanelAtATimeItsVideosAndThePrograms() {
        HowWeWorkActivity how = drawer(3, HowWeWorkActivity.class);
        how.findViewById(R.id.choose_program_lyt).performClick();
        assertEquals(View.VISIBLE, how.findViewById(R.id.choose_program_text_lyt).getVisibility());
        // help_us is opened in between, so the checks below show that opening from_mentor closes
        // more than just the first panel.
        how.findViewById(R.id.help_us_lyt).performClick();
        how.findViewById(R.id.from_mentor_lyt).performClick();
        assertEquals(View.VISIBLE, how.findViewById(R.id.from_mentor_text_lyt).getVisibility());
        assertEquals(View.GONE, how.findViewById(R.id.choose_program_text_lyt).getVisibility());
        assertEquals(View.GONE, how.findViewById(R.id.help_us_text_lyt).getVisibility());
        how.findViewById(R.id.from_mentor_lyt).performClick();
        assertEquals(View.GONE, how.findViewById(R.id.from_mentor_text_lyt).getVisibility());

        how.findViewById(R.id.play_video).performClick();
        assertEquals("GmzbQMLe1LM", cued(how));
        how.findViewById(R.id.play_video2).performClick();
        assertEquals("KYJ44939RT4", cued(how));

        how.findViewById(R.id.view_other_detail).performClick();
        assertEquals(View.VISIBLE, how.findViewById(R.id.card_view2).getVisibility());
        // Each started intent is removed as it is read, so each pass of the loop sees only the
        // intent its own tap started.
        for (int id : new int[] {R.id.begin_now, R.id.to_know_more, R.id.begin_now_plan}) {
            how.findViewById(id).performClick();
            assertEquals(2, shadowOf(how).getNextStartedActivity().getIntExtra("One", 0));
        }
        how.findViewById(R.id.txtShareIcon).performClick();
        assertEquals("text/plain", shared(how).getType());
    }

    @Test
    public void aboutUsShowsItsTextAndOpensItsLinks() {
        // Drawer row 6 opens About Us. Each of the four links must start an ACTION_VIEW intent
        // whose host sits at the same index in hosts, so the two arrays must stay in step.
        AboutUsActivity about = drawer(6, AboutUsActivity.class);
        assertTrue(text(about, R.id.about_us_business_text).startsWith("Weight loss & Lifestyle management"));
        int[] links = {R.id.kyhatifb_link, R.id.khyhatiinsta_link, R.id.khyatiyoutube_link, R.id.vishallinked_link};
        String[] hosts = {"www.facebook.com", "www.instagram.com", "www.youtube.com", "in.linkedin.com"};
        for (int i = 0; i < links.length; i++) {
            about.findViewById(links[i]).performClick();
            Intent view = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(hosts[i], view.getData().getHost());
        }
        about.findViewById(R.id.txtShareIcon).performClick();
        assertEquals("text/plain", shared(about).getType());
    }

    @Test
    public void needHelpRowsOpenTheirScreensAndTheTermsText() {
        // Tab 4 of the dashboard holds the Need Help rows. Each tap is followed by next, which
        // takes the screen it started before the next row is tapped. The terms text is waited for
        // rather than read at once.
        LeadDashboard dashboard = dashboard(4);
        dashboard.findViewById(R.id.need_help_speak_to_expert).performClick();
        next(dashboard, ConsultationActivity.class);
        dashboard.findViewById(R.id.need_help_about_us).performClick();
        next(dashboard, AboutUsActivity.class);
        dashboard.findViewById(R.id.need_help_term_of_use).performClick();
        TermsOfUse terms = next(dashboard, TermsOfUse.class);
        waitFor(() -> text(terms, R.id.terms_of_use_text).startsWith("By using this app"));
    }

    @Test
    public void theMapsShowTheirClinics() {
        // The two map rows open different map screens. Through marker, each must show exactly one
        // marker with the camera on it. The coordinates are compared with a delta of 0, so they
        // must match exactly.
        LeadDashboard dashboard = dashboard(4);
        dashboard.findViewById(R.id.map_text).performClick();
        MarkerOptions clinic = marker(next(dashboard, MapsActivity.class));
        assertEquals("Clinic", clinic.getTitle());
        assertEquals(19.0861996, clinic.getPosition().latitude, 0);
        dashboard.findViewById(R.id.map_privy_text).performClick();
        MarkerOptions other = marker(next(dashboard, MapsActivityPriv.class));
        assertEquals(72.8399872, other.getPosition().longitude, 0);
    }

    /** The one marker of a map screen's map, where its camera is. */
    private static MarkerOptions marker(FragmentActivity maps) {
        // getMapAsync hands the map to a callback, so a one-element array carries it out of the
        // lambda. Idling the main looper lets the callback run before map[0] is read.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        List<MarkerOptions> markers = map[0].getMarkers();
        assertEquals(1, markers.size());
        // Comparing the marker's position with the camera target shows that the map is centred on
        // that marker.
        assertEquals(markers.get(0).getPosition(), map[0].getCameraTarget());
        return markers.get(0);
    }

    @Test
    public void theEkitOpensOnePanelAtATimeItsGuidesAndItsVideo() {
        // Drawer row 4 opens the e-kit. Opening faq after restro_guide must hide the restaurant
        // text, so only one panel shows at a time. Each of the four view links opens the same
        // guide screen class, and the expected titles are matched by index in titles.
        E_kitActivity ekit = drawer(4, E_kitActivity.class);
        ekit.findViewById(R.id.restro_guide_lay).performClick();
        ekit.findViewById(R.id.faq_lay).performClick();
        assertEquals(View.GONE, ekit.findViewById(R.id.restro_guide_txt).getVisibility());
        assertEquals(View.VISIBLE, ekit.findViewById(R.id.faq_txt).getVisibility());

        int[] links = {R.id.click_here_to_view, R.id.click_here_to_view2, R.id.click_here_to_view3, R.id.click_here_to_view4};
        String[] titles = {"Restaurant Menu Guide", "Essentials Guide", "Eat In Portion Guide", "FAQ Guide"};
        for (int i = 0; i < links.length; i++) {
            ekit.findViewById(links[i]).performClick();
            RestaurentMenuGuideActivity guide = next(ekit, RestaurentMenuGuideActivity.class);
            // The title is copied to a local variable so the lambda can capture it. The bottom
            // title is waited for before the toolbar title is read.
            String title = titles[i];
            waitFor(() -> text(guide, R.id.bottom_title).equals("To Access The Entire " + title));
            assertEquals(title, text(guide, R.id.toolbar_title));
        }
        // The first video button must cue its own video id in a new video screen.
        ekit.findViewById(R.id.video_list_play_1).performClick();
        assertEquals("lCbJs_FYueQ", cued(ekit));
    }

    @Test
    public void aGuideSendsLeadsToTheProgramsAndClientsToTheirGuide() {
        // The same intent, with EkitID "7", is used twice. A lead's go-programme tap must open the
        // dashboard on tab 2. A client signed in afterwards must instead get an ACTION_VIEW whose
        // address ends with the path for guide 7.
        signIn("1", "Asha", "asha@example.com", "lead");
        Intent intent = new Intent().putExtra("EkitID", "7");
        RestaurentMenuGuideActivity guide = Robolectric.buildActivity(RestaurentMenuGuideActivity.class, intent).setup().get();
        guide.findViewById(R.id.txtbtn_goprogramm).performClick();
        assertEquals(2, next(guide, LeadDashboard.class).getIntent().getIntExtra("One", 0));

        signIn("2", "Ravi", "ravi@example.com", "client");
        RestaurentMenuGuideActivity client = Robolectric.buildActivity(RestaurentMenuGuideActivity.class, intent).setup().get();
        // The client's toolbar title is waited for first, so the tap comes only after the guide's
        // details have arrived.
        waitFor(() -> text(client, R.id.toolbar_title).equals("Essentials Guide"));
        client.findViewById(R.id.txtbtn_goprogramm).performClick();
        Intent browser = shadowOf(client).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("/ekit/guide7"));
    }

    @Test
    public void aClientsGuideWithoutItsLinkOrClosedBeforeItsDetailsComeStaysUp() {
        // Guide "99" gets a reply naming no such guide, so its go-programme tap must start
        // nothing. The second guide is only created, then finished and destroyed before its reply
        // can arrive. The test passes as long as that late reply raises nothing.
        signIn("2", "Ravi", "ravi@example.com", "client");
        RestaurentMenuGuideActivity unknown = Robolectric.buildActivity(RestaurentMenuGuideActivity.class,
                new Intent().putExtra("EkitID", "99")).setup().get();
        pause(500); // the reply names no such guide
        unknown.findViewById(R.id.txtbtn_goprogramm).performClick();
        assertNull(shadowOf(unknown).getNextStartedActivity());
        ActivityController<RestaurentMenuGuideActivity> closed = Robolectric.buildActivity(RestaurentMenuGuideActivity.class,
                new Intent().putExtra("EkitID", "7")).create();
        closed.get().finish();
        closed.destroy();
        pause(1000); // the details reply reaches the closed guide
    }

    @Test
    public void theExpertsAreListedFromTheDrawer() {
        // Drawer row 5 opens the experts, whose rows are child views of a LinearLayout, not a
        // RecyclerView. They are read with getChildAt once exactly two have been added.
        ConsultationActivity experts = drawer(5, ConsultationActivity.class);
        LinearLayout list = experts.findViewById(R.id.linearlayout);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Dr. Neha Kapoor", text(list.getChildAt(0), R.id.txtName));
        assertEquals("Diabetes, cholesterol", text(list.getChildAt(1), R.id.txtExpertise));
    }

    @Test
    public void everyConsultButtonOpensTheExperts() {
        // Screens and buttons are paired by index, and each screen is built with no extras. Every
        // consult button must lead to ConsultationActivity, and two of the screens share the
        // speak_to_an_expert_btn_lay id.
        signIn("1", "Asha", "asha@example.com", "lead");
        Class<?>[] screens = {HealthReadDetailActivity.class, PlanDetailActivity.class, ProgramSuggestionActivity.class,
                BMIReport3Activity.class};
        int[] buttons = {R.id.speak_to_an_expert_btn_lay, R.id.need_consultation_btn_lay, R.id.ps_speak_to_counsellor_btn,
                R.id.speak_to_an_expert_btn_lay};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            screen.findViewById(buttons[i]).performClick();
            next(screen, ConsultationActivity.class);
        }
    }
}
