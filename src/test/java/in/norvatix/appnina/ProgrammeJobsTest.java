/*
 * Robolectric tests that walk a signed-in lead from the Programs tab on LeadDashboard to a
 * programme's detail, its packages and the cart, then through Razorpay checkout and order history,
 * and pay an order's balance through EBSGateWay and Paynimo. Private helpers chain screens in that
 * order: each clicks a view, takes the activity it started, then polls with waitFor until server
 * data fills its views. The rows helper idles the main looper 20 ms per check, so each poll also
 * runs queued work. The dashboard field is set by dashboard(), and detail() and orderHistory()
 * depend on it being set before they read the screen it opened. Assertions compare view texts
 * joined with " | " by text().
 */
package in.norvatix.appnina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.paynimo.android.payment.PaymentModesActivity;
import com.razorpay.Checkout;
import in.norvatix.appnina.Dashboard.LeadDashboard;
import in.norvatix.appnina.Dashboard.successstories.SuccessStoriesDetailActivity;
import in.norvatix.appnina.Dashboard.successstories.TestimonialVideoScreen;
import in.norvatix.appnina.Dashboard.weightracker.ConsultationActivity;
import in.norvatix.appnina.EBS.EBSGateWay;
import in.norvatix.appnina.OrderDetail.MyOrderHistory;
import in.norvatix.appnina.OrderDetail.MyOrderHistoryDetailActivity;
import in.norvatix.appnina.RazorpayGateway.MyRazorPay;
import in.norvatix.appnina.plan.PlanCartActivity;
import in.norvatix.appnina.plan.PlanDetailActivity;
import in.norvatix.appnina.plan.PlanFragment;
import in.norvatix.appnina.plan.PlanListActivity;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Programs tab, a programme's detail, its packages, the cart, payment, order history and paying an order's balance. */
public class ProgrammeJobsTest extends AppTest {

    /**
     * Kept so later helpers can read what the last opened dashboard started. Each call to
     * dashboard() replaces it.
     */
    private LeadDashboard dashboard;

    /**
     * Signs in user 1 with the lead role. It then builds the dashboard with the tab index in the
     * "One" extra, so tests can open a given tab or the drawer directly.
     */
    private LeadDashboard dashboard(int tab) {
        signIn("1", "Asha", "asha@example.com", "lead");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeadDashboard.class).putExtra("One", tab);
        return dashboard = Robolectric.buildActivity(LeadDashboard.class, intent).setup().get();
    }

    /** Asha's Programs tab (tab 2, as the drawer's "BN Programs" opens it), once its cards are shown. */
    private RecyclerView programsTab() {
        dashboard(2);
        // Finds the Programs list by fragment type rather than by position, since the dashboard
        // may hold other fragments.
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PlanFragment) {
                RecyclerView list = fragment.getView().findViewById(R.id.recyclerview);
                // Only waits for at least one laid-out card. The adapter's full count is checked
                // separately through getAdapter().
                waitFor(() -> rows(list) > 0);
                return list;
            }
        }
        throw new AssertionError("no Programs tab");
    }

    /** The detail of a programme, once both its answers have come. */
    private static PlanDetailActivity loaded(PlanDetailActivity detail, int types) {
        // Both conditions must hold. The client count shows the detail answer has arrived, and the
        // row count equal to types shows the types answer has arrived.
        waitFor(() -> text(detail, R.id.numberofclient).length() > 0 && rows(detail.findViewById(R.id.recyclerview)) == types);
        return detail;
    }

    /** The Weight Loss Programme, opened by its card's "know more". */
    private PlanDetailActivity detail() {
        // Card 0 is the Weight Loss Programme, and the detail is expected to list two types, Basic
        // and Premium.
        programsTab().getChildAt(0).findViewById(R.id.knowmore).performClick();
        return loaded(next(dashboard, PlanDetailActivity.class), 2);
    }

    private static PlanListActivity packages(Activity from, int count) {
        PlanListActivity packages = next(from, PlanListActivity.class);
        // Polls until exactly count package rows are laid out, so a screen still filling in is not
        // taken as loaded.
        waitFor(() -> rows(packages.findViewById(R.id.recyclerview)) == count);
        return packages;
    }

    /** The cart of the Basic type's 90-day package, once its billing details have come. */
    private PlanCartActivity cart() {
        PlanDetailActivity detail = detail();
        // Row 0 of the detail is the Basic type. Its packages screen lists two packages, of which
        // row 1 is the 90-day one.
        row(detail, 0).findViewById(R.id.join_now).performClick();
        PlanListActivity packages = packages(detail, 2);
        row(packages, 1).findViewById(R.id.program_join_now).performClick();
        return loadedCart(next(packages, PlanCartActivity.class));
    }

    private static PlanCartActivity loadedCart(PlanCartActivity cart) {
        // A non-empty gateway price marks the arrival of the billing answer that fills the cart.
        waitFor(() -> text(cart, R.id.gateway_price).length() > 0);
        return cart;
    }

    /** Ticks the terms and checks out; the Razorpay screen it opens, not yet created. */
    private static Intent checkout(PlanCartActivity cart) {
        cart.findViewById(R.id.cb1).performClick();
        return pay(cart);
    }

    private static Intent pay(PlanCartActivity cart) {
        // Polls on the cart's own queue with peek, then started() takes the intent off the
        // application's queue and checks that it targets MyRazorPay.
        cart.findViewById(R.id.Appcheckout).performClick();
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        return started(MyRazorPay.class);
    }

    /** Order history as the drawer's "Order History" opens it. */
    private MyOrderHistory orderHistory(int count) {
        ((ListView) dashboard(0).findViewById(R.id.navList)).performItemClick(null, 7, 7);
        return orders(next(dashboard, MyOrderHistory.class), count);
    }

    private static MyOrderHistory orders(MyOrderHistory history, int count) {
        waitFor(() -> rows(history.findViewById(R.id.recyclerview)) == count);
        return history;
    }

    private static MyOrderHistoryDetailActivity orderDetail(MyOrderHistory history, int row) {
        row(history, row).performClick();
        MyOrderHistoryDetailActivity detail = next(history, MyOrderHistoryDetailActivity.class);
        // A non-empty balance shows the order detail has loaded. An order with no balance still
        // shows "₹ 0", so this wait also ends for paid orders.
        waitFor(() -> text(detail, R.id.txtBalanceMount).length() > 0);
        return detail;
    }

    /** Pay balance: the payment screen, once it has asked Paynimo for the payment. */
    private static EBSGateWay gateway(MyOrderHistoryDetailActivity detail) {
        detail.findViewById(R.id.PayBalance).performClick();
        EBSGateWay gateway = awaitNext(detail, EBSGateWay.class);
        // Waits for a for-result start with request code 7281, the request that payBalance later
        // answers.
        waitFor(() -> shadowOf(gateway).peekNextStartedActivityForResult().requestCode == 7281);
        return gateway;
    }

    /** Pay balance: the payment screen, with Paynimo's answer handed back to it as Android would; what it opens next. */
    private static Intent payBalance(MyOrderHistoryDetailActivity detail) {
        EBSGateWay gateway = gateway(detail);
        // Android answers a for-result start with that request's intent, so the request is kept to
        // build the Paynimo screen and to route the result back.
        ShadowActivity.IntentForResult request = shadowOf(gateway).getNextStartedActivityForResult();
        // The same start is also queued as a plain started activity. It is dropped here so the
        // wait below sees only what the gateway opens after the result.
        shadowOf(gateway).getNextStartedActivity();
        // Only create() is run, so the Paynimo screen sets its result without going through the
        // rest of its lifecycle. Its result code and intent are then replayed into the gateway as
        // Android would.
        ActivityController<PaymentModesActivity> paynimo = Robolectric.buildActivity(PaymentModesActivity.class, request.intent).create();
        ShadowActivity answer = shadowOf(paynimo.get());
        shadowOf(gateway).receiveResult(request.intent, answer.getResultCode(), answer.getResultIntent());
        waitFor(() -> shadowOf(gateway).peekNextStartedActivity() != null);
        return shadowOf(gateway).getNextStartedActivity();
    }

    private static Intent started(Class<?> type) {
        // Takes the next start off the application's queue, so successive calls read successive
        // starts in order. A test that clicks several buttons must check them in click order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static int rows(View list) {
        // Each check advances the main looper 20 ms. This is what lets pending responses and
        // layout run while waitFor polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Counts laid-out children, not adapter items, so it shows what has actually been bound to
        // the screen.
        return ((RecyclerView) list).getChildCount();
    }

    private static View row(Activity activity, int index) {
        return ((RecyclerView) activity.findViewById(R.id.recyclerview)).getChildAt(index);
    }

    private static String text(View view, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            // A separator is added before every text except the first. For example, texts "Basic"
            // and "Diet plan only" give "Basic | Diet plan only", and an empty view still adds its
            // separator, as in "Tone Up | ".
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view.findViewById(id)).getText());
        }
        return out.toString();
    }

    private static String text(Activity activity, int... ids) {
        // Searches the whole window, so ids in the toolbar and the content can be read in one
        // call.
        return text(activity.getWindow().getDecorView(), ids);
    }

    @Test
    public void programsTabListsTheProgrammesAndKnowMoreOpensOne() {
        RecyclerView tab = programsTab();
        // The adapter holds four programmes, though fewer cards may be laid out at the time.
        assertEquals(4, tab.getAdapter().getItemCount());
        assertEquals("Weight Loss Programme | Losing 5 to 20 kg", text(tab.getChildAt(0), R.id.package_type, R.id.ideal_for));
        // Clicks the card's layout rather than its "know more" view, which detail() uses, so both
        // entry points are covered.
        tab.getChildAt(0).findViewById(R.id.know_more_lay).performClick();
        assertEquals("1", next(dashboard, PlanDetailActivity.class).getIntent().getStringExtra("ProgrammID"));
    }

    @Test
    public void detailShowsTheProgrammeItsStoryAndTypesAndOpensTheirScreens() {
        PlanDetailActivity detail = detail();
        assertEquals("Weight Loss Programme | Losing 5 to 20 kg | 20 kg | 1200 | Eat five small meals a day | Priya Shah | India | 12 kg",
                text(detail, R.id.toolbar_title, R.id.idealfortext, R.id.higtext, R.id.numberofclient, R.id.blog1, R.id.txt_fullname,
                        R.id.txt_country_name, R.id.txt_weight));
        assertEquals("Basic | Diet plan only", text(row(detail, 0), R.id.programTitle, R.id.sub_title));
        detail.findViewById(R.id.youtubeCard).performClick();
        // Each started() call consumes one start, so every click here is followed at once by its
        // check.
        assertEquals("GmzbQMLe1LM", started(TestimonialVideoScreen.class).getStringExtra("VideoName"));
        detail.findViewById(R.id.sucess_story_detail).performClick();
        assertEquals("1", started(SuccessStoriesDetailActivity.class).getStringExtra("SuccessStroiesId"));
        detail.findViewById(R.id.need_consultation_btn_lay).performClick();
        started(ConsultationActivity.class);
        detail.findViewById(R.id.home_btn).performClick();
        started(LeadDashboard.class);
        // The share menu item starts a chooser, which has no component class, so its action is
        // read directly instead of using started().
        shadowOf(detail).clickMenuItem(R.id.txtShareIcon);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // Row 1 is the Premium type. Its list is opened with the list id "12" and the programme
        // name as the package type.
        row(detail, 1).findViewById(R.id.join_now).performClick();
        Intent premium = started(PlanListActivity.class);
        assertEquals("12 Weight Loss Programme", premium.getStringExtra("ProgrammListID") + " " + premium.getStringExtra("packageType"));
    }

    @Test
    public void aProgrammeWithoutVideoOrStoryStillListsItsTypes() {
        signIn("1", "Asha", "asha@example.com", "lead");
        // Programme "4" is opened directly with no dashboard. Its detail has one type, no video
        // and no success story.
        Intent toning = new Intent(RuntimeEnvironment.getApplication(), PlanDetailActivity.class).putExtra("ProgrammID", "4");
        PlanDetailActivity detail = loaded(Robolectric.buildActivity(PlanDetailActivity.class, toning).setup().get(), 1);
        assertEquals(View.GONE, detail.findViewById(R.id.youtubeCard).getVisibility());
        // The empty text after the separator shows the story's name view stays blank when the
        // programme has no story.
        assertEquals("Tone Up | ", text(row(detail, 0), R.id.programTitle) + " | " + text(detail, R.id.txt_fullname));
    }

    @Test
    public void leavingADetailBeforeItsAnswersComeIsSafe() {
        signIn("1", "Asha", "asha@example.com", "lead");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanDetailActivity.class).putExtra("ProgrammID", "1");
        // Only create() is run, so the screen's requests are in flight when it is finished and
        // destroyed. The test passes if their late arrival throws nothing.
        ActivityController<PlanDetailActivity> early = Robolectric.buildActivity(PlanDetailActivity.class, intent).create();
        early.get().finish();
        early.destroy();
        pause(1500); // both answers, with their pictures, arrive after the screen is gone
    }

    @Test
    public void aTypesPackagesShowTheirPricesAndJoinNowOpensTheCart() {
        PlanDetailActivity detail = detail();
        row(detail, 0).findViewById(R.id.join_now).performClick();
        PlanListActivity packages = packages(detail, 2);
        // payingfor1 and payingfor6 are the first and sixth lines of what the package covers.
        assertEquals("Weight Loss Programme | A personal diet plan | The e-kit guides", text(packages, R.id.toolbar_title, R.id.payingfor1, R.id.payingfor6));
        // The sale price is the struck price minus the discount: 10500 − 2500 = 8000. The dollar
        // prices, 120 against 150, are shown beside them.
        assertEquals("Basic | 90 Days | (3 months) | ₹ 8000 | ₹ 10500 | ₹ 2500 | $ 120 | $ 150 | 12 kg", text(row(packages, 1), R.id.txt_planname,
                R.id.txt_plandays, R.id.bracket_sub_title, R.id.txtBigAmount, R.id.strike_rs_1, R.id.ind_discount, R.id.txtdollarBigAmount,
                R.id.strike_dl_1dollar, R.id.txt_lose_upto));
        row(packages, 1).findViewById(R.id.program_join_now).performClick();
        Intent cart = started(PlanCartActivity.class);
        // The cart receives the type's id "11", not the programme's id "1", together with package
        // id "1102" and the session "90 Days".
        assertEquals("11 1102 90 Days", cart.getStringExtra("ProgrammID") + " " + cart.getStringExtra("p_idd") + " " + cart.getStringExtra("psession_id"));
    }

    @Test
    public void theProgrammesOwnJoinNowListsThePackagesOfAllItsTypes() {
        PlanDetailActivity detail = detail();
        detail.findViewById(R.id.join_now_btn_lay).performClick();
        // The programme's own join button lists the packages of both types together, three in all.
        PlanListActivity packages = packages(detail, 3);
        View undiscounted = row(packages, 2);
        assertEquals("Premium | 0", text(undiscounted, R.id.txt_planname, R.id.ind_discount));
        // Row 2 has a discount of 0, so its struck price is hidden rather than shown equal to the
        // price.
        assertEquals(View.GONE, undiscounted.findViewById(R.id.strike_rs_1).getVisibility());
    }

    @Test
    public void cartFillsTheBillingAppliesACouponShowsTheTermsAndChecksOut() {
        PlanCartActivity cart = cart();
        // The cart's totals repeat the package's prices: MRP 10500 minus discount 2500 gives 8000,
        // which is also the amount sent to the gateway.
        assertEquals("Asha Rao | asha@example.com | 9800000001 | India | 400053 | 12 Lake View, Andheri | Weight Loss Programme | Basic - 90 Days"
                + " | ₹ 10500 | ₹ 2500 | ₹ 8000 | 8000", text(cart, R.id.txt_first_name, R.id.txt_email_id, R.id.txt_mobile_no1,
                R.id.txt_country_name, R.id.txt_pincode, R.id.txtAddress, R.id.txt_program_name, R.id.txt_program_type,
                R.id.txt_program_price, R.id.txt_discount_price, R.id.txt_total_price, R.id.gateway_price));
        TextView coupon = cart.findViewById(R.id.txt_coupon_code);
        // With the coupon field empty, the error is set at once without a server call, so it is
        // read without waiting.
        cart.findViewById(R.id.btn_apply).performClick();
        assertEquals("Please Enter Valid Coupon Code", coupon.getError().toString());
        // The error is cleared first so that the wait below detects the new error from the
        // server's rejection of SAVE99, not the old one.
        coupon.setError(null);
        coupon.setText("SAVE99");
        cart.findViewById(R.id.btn_apply).performClick();
        waitFor(() -> coupon.getError() != null);
        coupon.setText("FIT10");
        cart.findViewById(R.id.btn_apply).performClick();
        // FIT10 takes 800 off the 8000 total, which gives 7200. The wait ends only once the new
        // total is shown.
        waitFor(() -> text(cart, R.id.txt_total_price).equals("₹ 7200"));
        assertEquals("Coupon FIT10 applied | ₹ 800", ShadowToast.getTextOfLatestToast() + " | " + text(cart, R.id.txt_coupon_amount));

        cart.findViewById(R.id.terms_condition).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Terms Of Use", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tc));
        // Checkout is tried before cb1 is ticked, so the terms check fires first.
        cart.findViewById(R.id.Appcheckout).performClick();
        assertEquals("Please Check Terms and Condition", ShadowToast.getTextOfLatestToast());
        // Clearing the address after ticking nothing yet, then ticking, shows the address check
        // runs after the terms check passes.
        type(cart, R.id.txtAddress, "");
        cart.findViewById(R.id.cb1).performClick();
        cart.findViewById(R.id.Appcheckout).performClick();
        assertEquals("Please Mention your Address", ((TextView) cart.findViewById(R.id.txtAddress)).getError().toString());
        type(cart, R.id.txtAddress, "4 Hill Road, Bandra");
        Intent pay = pay(cart);
        // The payable amount sent to Razorpay is the coupon-reduced 7200, with the new order id
        // order_2.
        assertEquals("7200 INR order_2", pay.getStringExtra("payableamount") + " " + pay.getStringExtra("serverCurrencyType") + " "
                + pay.getStringExtra("serverorderID"));
    }

    @Test
    public void aLeadWithoutACountryPicksOneBeforeTheOrderIsCreated() {
        // User 3 is a lead with no stored country, so checkout must ask for one before the order
        // is created.
        signIn("3", "Meera", "meera@example.com", "lead");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanCartActivity.class).putExtra("ProgrammID", "21")
                .putExtra("psession_id", "60 Days").putExtra("p_idd", "2101");
        // The cart gets a copy of the intent, so the country_name extra added below reaches only
        // the second cart.
        PlanCartActivity bare = loadedCart(Robolectric.buildActivity(PlanCartActivity.class, new Intent(intent)).setup().get());
        type(bare, R.id.txtAddress, "7 Sea Face");
        type(bare, R.id.txt_pincode, "400050");
        bare.findViewById(R.id.cb1).performClick();
        bare.findViewById(R.id.Appcheckout).performClick(); // with no country_name extra either, once a crash
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        intent.putExtra("country_name", "");
        PlanCartActivity cart = loadedCart(Robolectric.buildActivity(PlanCartActivity.class, intent).setup().get());
        type(cart, R.id.txtAddress, "7 Sea Face");
        type(cart, R.id.txt_pincode, "400050");
        cart.findViewById(R.id.cb1).performClick();
        cart.findViewById(R.id.Appcheckout).performClick();
        Dialog countries = ShadowDialog.getLatestDialog();
        RecyclerView list = countries.findViewById(R.id.recyclerview);
        // The country dialog is expected to list two countries once they have loaded.
        waitFor(() -> rows(list) == 2);
        countries.dismiss();
        // Checking out again after the dialog is dismissed must open a fresh dialog and keep the
        // checkout button shown, so the lead can still choose.
        cart.findViewById(R.id.Appcheckout).performClick();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.Appcheckout).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() != countries && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView again = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        waitFor(() -> rows(again) == 2);
        // Picking the first country reopens the cart as a new activity. The address and pincode
        // typed earlier are carried into it.
        again.getChildAt(0).findViewById(R.id.txt_country).performClick();
        PlanCartActivity india = loadedCart(next(cart, PlanCartActivity.class));
        assertEquals("India | 7 Sea Face | 400050", text(india, R.id.txt_country_name, R.id.txtAddress, R.id.txt_pincode));
        assertEquals("INR", checkout(india).getStringExtra("serverCurrencyType"));
    }

    @Test
    public void checkoutComesBackWhenTheOrderCannotBeCreated() {
        PlanCartActivity cart = cart();
        // The private order URL is read first, so it can be restored after the failed attempt.
        String url = ReflectionHelpers.getField(cart, "strPageOrderIDCreateUrl1");
        ReflectionHelpers.setField(cart, "strPageOrderIDCreateUrl1", url + "-down"); // the server answers an error
        cart.findViewById(R.id.cb1).performClick();
        cart.findViewById(R.id.Appcheckout).performClick();
        // The checkout button shown again marks that the failed order request has been handled and
        // the cart can be used.
        waitFor(() -> cart.findViewById(R.id.Appcheckout).getVisibility() == View.VISIBLE);
        ReflectionHelpers.setField(cart, "strPageOrderIDCreateUrl1", url);
        // With the URL restored, the same cart checks out normally, showing that a failure leaves
        // it usable.
        assertEquals("order_2", pay(cart).getStringExtra("serverorderID"));
    }

    @Test
    public void anUnpaidRazorpayPaymentReopensTheSameCart() {
        PlanCartActivity cart = cart();
        MyRazorPay razorpay = Robolectric.buildActivity(MyRazorPay.class, checkout(cart)).setup().get();
        // The screen is built with no payment flag set, so it finishes and reopens the cart it
        // came from.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(razorpay.isFinishing());
        PlanCartActivity again = loadedCart(next(razorpay, PlanCartActivity.class));
        assertEquals("Basic - 90 Days | 8000", text(again, R.id.txt_program_type, R.id.gateway_price));
    }

    @Test
    public void aPaidRazorpayPaymentIsRecordedAndListedInOrderHistory() {
        PlanCartActivity cart = cart();
        // The flag is reset in finally so later tests start with it false even if this one fails.
        Checkout.paid = true;
        try {
            MyRazorPay razorpay = Robolectric.buildActivity(MyRazorPay.class, checkout(cart)).setup().get();
            waitFor(() -> shadowOf(razorpay).peekNextStartedActivity() != null);
        } finally {
            Checkout.paid = false;
        }
        // The paid order now appears as a second row after the existing order.
        MyOrderHistory history = orders(next(cart, MyOrderHistory.class), 2);
        assertEquals("Weight Loss Programme | Basic - 90 Days | order_2", text(row(history, 1), R.id.txtProgrammname, R.id.txtSessionID, R.id.txtOrderID));
        // Paying the full 8000 leaves a balance of 0. The existing order for the same programme
        // makes this a renewal.
        assertEquals("Renewal | ₹ 10500 | ₹ 2500 | ₹ 8000 | ₹ 0", text(orderDetail(history, 1), R.id.txtRenewal, R.id.txtMRP, R.id.txtDiscount,
                R.id.txtAmount, R.id.txtBalanceMount));
    }

    @Test
    public void orderHistoryListsTheOrdersAndOpensOne() {
        // Lead 1 has one stored order.
        MyOrderHistory history = orderHistory(1);
        assertEquals("2024-01-02 | Weight Loss Programme | Premium - 90 Days | order_1", text(row(history, 0), R.id.txtDate, R.id.txtProgrammname,
                R.id.txtSessionID, R.id.txtOrderID));
        // This order was paid in part: MRP 12000, 6000 paid and 6000 still owed.
        assertEquals("order_1 | Weight Loss Programme | New | ₹ 12000 | ₹ 0 | ₹ 0 | ₹ 6000 | ₹ 6000", text(orderDetail(history, 0), R.id.txtOrderNo,
                R.id.txtProgrammTitle, R.id.txtRenewal, R.id.txtMRP, R.id.txtDiscount, R.id.txtWalletDiscount, R.id.txtAmount, R.id.txtBalanceMount));
        // Lead 3 has no orders, so a fresh history screen lists none.
        signIn("3", "Meera", "meera@example.com", "lead");
        orders(Robolectric.buildActivity(MyOrderHistory.class).setup().get(), 0);
    }

    @Test
    public void payingTheBalanceGoesThroughPaynimoAndAnUnpaidAnswerReopensTheCart() {
        // With no paid flag set, Paynimo's answer is a failure. The gateway then shows a toast and
        // opens the cart for the order's package.
        Intent cart = payBalance(orderDetail(orderHistory(1), 0));
        assertEquals("Transaction Failure", ShadowToast.getTextOfLatestToast());
        assertEquals(PlanCartActivity.class.getName(), cart.getComponent().getClassName());
        PlanCartActivity again = loadedCart(Robolectric.buildActivity(PlanCartActivity.class, cart).setup().get());
        // The reopened cart carries the order's Premium 90-day package.
        assertEquals("Premium - 90 Days", text(again, R.id.txt_program_type));
    }

    @Test
    public void aPaynimoErrorIsReportedToTheServer() {
        EBSGateWay gateway = gateway(orderDetail(orderHistory(1), 0));
        // The result is replayed by hand with result code -2 and error_code and error_description
        // extras. The wait then looks for the toast shown once the error has been reported.
        shadowOf(gateway).receiveResult(shadowOf(gateway).getNextStartedActivityForResult().intent, -2,
                new Intent().putExtra("error_code", "E01").putExtra("error_description", "No payment mode"));
        waitFor(() -> "From Payment Server FAILURE".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPaidBalanceIsRecordedAndCannotBePaidTwice() {
        MyOrderHistoryDetailActivity detail = orderDetail(orderHistory(1), 0);
        PaymentModesActivity.paid = true;
        Intent history;
        try {
            history = payBalance(detail);
        } finally {
            // The flag is reset in finally so later tests see an unpaid answer by default.
            PaymentModesActivity.paid = false;
        }
        assertEquals(MyOrderHistory.class.getName(), history.getComponent().getClassName());
        MyOrderHistoryDetailActivity paid = orderDetail(orders(Robolectric.buildActivity(MyOrderHistory.class).setup().get(), 1), 0);
        // The balance paid in full brings the amount to 6000 + 6000 = 12000 and leaves a balance
        // of 0.
        assertEquals("₹ 12000 | ₹ 0", text(paid, R.id.txtAmount, R.id.txtBalanceMount));
        // Every queued start is drained, so the null check below sees only what a second Pay
        // balance click would start.
        while (shadowOf(paid).getNextStartedActivity() != null) {
            continue;
        }
        paid.findViewById(R.id.PayBalance).performClick();
        waitFor(() -> "This order has no balance to pay".equals(ShadowToast.getTextOfLatestToast()));
        // A paid order shows a toast and starts no payment screen.
        assertNull(shadowOf(paid).peekNextStartedActivity());
    }
}
