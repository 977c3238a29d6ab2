/*
 * Gathers the string constants the app's screens combine into backend requests: a base address, a
 * directory, page names, fixed request parameters, screen-name values and preferences file names.
 * A request URL is formed by concatenating BASEURL, DIRECTORYNAME and one page name, as the
 * activities do in their field initializers. All members are static final, so the values are fixed
 * when the class loads; BASEURL alone depends on a system property read at that moment.
 */
package in.norvatix.appnina.Constant;

/**
 * Addresses of the backend pages, the fixed request parameters, the screen names the backend
 * tells apart and the names of the preferences files. Every page is posted to
 * BASEURL + DIRECTORYNAME + page.
 */
public class AllConstantURL {

    // The backend runs on this machine; the "standin.port" setting chooses its port.
    public static final String BASEURL = "http://127.0.0.1:" + System.getProperty("standin.port", "8089") + "/";
    /**
     * Joined between BASEURL and a page name, e.g. BASEURL + "api/" + "citylist" is the address
     * CityActivity posts to.
     */
    public static final String DIRECTORYNAME = "api/";
    /**
     * A path relative to the server root, without the "api/" directory.
     */
    public static final String AboutusImageURL = "images/about_us.png";

    // Sent with (almost) every request.
    public static final String auth_key = "appnina-android";
    /**
     * ConsultationActivity and CityActivity send device, format and token with exactly these
     * values, together with auth_key above.
     */
    public static final String device = "android";
    public static final String format = "json";
    public static final String token = "appnina-token";

    // Preferences files.
    public static final String SHARED_ISIntro = "appnina_intro";
    /**
     * Names of preferences files rather than keys, so each constant selects a separate stored
     * file.
     */
    public static final String SHARED_ISLOGIN = "appnina_login";
    public static final String FIREBASE_SHARED = "appnina_firebase";

    // Account.
    public static final String PAGENAME_LOGIN = "login";
    /**
     * The value "updatedob" does not follow the PAGENAME_ naming, so search by value when tracing
     * its use.
     */
    public static final String PAGEINSERT = "updatedob";
    public static final String PAGENAME_register = "register";
    public static final String PAGENAME_forgotpassword = "forgotpassword";
    public static final String PAGENAME_otpverification = "otpverification";
    public static final String PAGENAME_setnewpassword = "setnewpassword";
    public static final String LogoutPage = "logout";
    public static final String Page_NameAppDeleteAPI = "deleteaccount";
    public static final String ACCOUNT_SETTING = "accountsetting";
    /**
     * Country, state and city lists form a chain: StateActivity gets the chosen country_id and
     * CityActivity posts state_id to CITY_List.
     */
    public static final String COUNTRY_List = "countrylist";
    public static final String STATE_List = "statelist";
    public static final String CITY_List = "citylist";

    // Health score.
    public static final String PAGENAME_HealthScoreStart = "healthscorestart";
    public static final String PAGENAME_healthscore = "healthscore";
    public static final String PAGENAME_healthscoreweightreport = "healthscoreweightreport";
    public static final String PAGENAME_healthscorehealthreport = "healthscorehealthreport";
    public static final String PAGENAME_healthscorehealthreport2 = "healthscorehealthreport2";
    public static final String PAGENAME_healthscoreprogrammesuggestion = "healthscoreprogrammesuggestion";
    /**
     * The Screen_ and SCREEN_ constants are screen-name values the backend tells apart, not page
     * names to append to the URL.
     */
    public static final String Screen_body_status = "body_status";
    public static final String Screen_body_body_types = "body_types";
    public static final String SCREEN_health_issues = "health_issues";
    public static final String SCREEN_Daily_activity = "daily_activity";
    public static final String SCREEN_consumption_per_day = "consumption_per_day";

    // Dashboard.
    public static final String Screen_dashboard_health_score_report = "dashboard_health_score_report";
    public static final String GETBMIDASHBOARD = "getbmidashboard";
    public static final String gettodayscustomnotification = "gettodayscustomnotification";
    public static final String getdashboardtestimonial = "getdashboardtestimonial";
    /**
     * The constant name spells "dashhboard" while the page value is "getdashboardleadekit".
     */
    public static final String getdashhboardleadekit = "getdashboardleadekit";
    public static final String Page_NewNotification = "newnotification";
    public static final String Page_NotificationList = "notificationlist";
    public static final String Page_TipOfTheDay = "tipoftheday";
    public static final String PAGENAME_mygoals = "mygoals";

    // Blogs and recipes.
    public static final String PAGENAME_BlogList = "bloglist";
    public static final String PAGENAME_getSepcificblogdetails = "getspecificblogdetails";
    public static final String PAGENAME_getapprecipeslist = "getapprecipeslist";
    public static final String PAGENAME_gettagsbyrecipeslist = "gettagsbyrecipeslist";
    public static final String PAGENAME_getrecipesdetails = "getrecipesdetails";
    public static final String PAGENAME_appcategorylist = "appcategorylist";
    public static final String SCREEN_SPECFICISEARCH = "specific_search";

    // Success stories, e-kit, static pages, experts.
    public static final String PAGENAME_testimonials = "testimonials";
    public static final String PAGENAME_programbytestimonials = "programbytestimonials";
    public static final String PAGENAME_TESTIMINALBYID = "testimonialbyid";
    public static final String getstrEkitID = "getekitdetails";
    /**
     * TERMS_OF_USE and PAGENAME_termsofuse hold the same page name, so either yields the same URL.
     */
    public static final String TERMS_OF_USE = "termsofuse";
    public static final String PAGENAME_termsofuse = "termsofuse";
    public static final String PAGENAME_Static = "static";
    public static final String SCREEN_AboutUS = "about_us";
    /**
     * Posted to by ConsultationActivity to fetch the expert list.
     */
    public static final String PAGENAME_consultation = "consultation";

    // Weight tracker.
    public static final String Page_namegetgetweighttrackerlist = "getweighttrackerlist";
    public static final String Page_namegetaddweighttracker = "addweighttracker";

    // Programmes, cart, payments and orders.
    public static final String PAGENAME_programlist = "programlist";
    public static final String PAGENAME_programgetprogramdetailsbyid = "getprogramdetailsbyid";
    public static final String Screen_program_details = "program_details";
    public static final String PAGENAME_getsessionsbyprogramid = "getsessionsbyprogramid";
    public static final String PAGENAME_getcartbillingdetails = "getcartbillingdetails";
    public static final String Page_BillingCountryUpdate = "billingcountryupdate";
    public static final String Page_Razorpaylist = "razorpaycreateorder";
    public static final String Page_RazorpayResponse = "razorpayresponse";
    public static final String Page_getPaymentEBS = "getpaymentebs";
    public static final String Page_getPaymentPayPal = "getpaymentpaypal";
    public static final String EBSgetpaymentresponse = "ebspaymentresponse";
    public static final String Page_ResponsePartPayDetails = "partpaydetails";
    public static final String PAGE_orderhistorySList = "orderhistorylist";
    public static final String PAGE_ORDERHISTORYDETAILS = "orderhistorydetails";
}
