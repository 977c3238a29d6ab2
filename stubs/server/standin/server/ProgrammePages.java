/*
 * Stand-in backend pages for programmes, packages, cart, payments and orders (see StandInServer).
 * "programmes" holds each programme's details, its "paying_for" lines and its programme "types" (ids apart from the
 * programmes'); "packages" the packages of each type, priced in INR and USD (amounts in rupees/dollars); "coupons"
 * the coupon codes (percent off). The user's billing address, phone, pincode and country are kept in "billing"
 * (by user_id, falling back to the profile), a coupon applied to a package in "carts", the orders in "orders": an
 * order is created unpaid, and marked paid (or part-paid, its balance paid later) by the payment reports.
 * Prices are in INR when the billing country is India or not yet chosen, else in USD.
 */
package standin.server;

import java.time.LocalDate;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ProgrammePages {

    private static final String[] DETAILS = {"package_type", "ideal_for", "high_weightloss", "low_weightloss", "avg_weightloss",
        "clients", "content_detail", "youtube_video_id", "blog1", "blog2", "blog3", "blog4", "youtube_video_flag", "program_img"};

    private ProgrammePages() {
    }

    static void register(Map<String, StandInServer.Page> pages) {
        pages.put("programlist", form -> { // PAGENAME_programlist
            JSONArray programmes = StandInServer.list("programmes");
            JSONArray result = new JSONArray();
            for (int i = 0; i < programmes.length(); i++) {
                JSONObject programme = programmes.getJSONObject(i);
                result.put(new JSONObject().put("pack_type_id", programme.getString("id"))
                        .put("program_img", programme.getString("program_img")).put("package_type", programme.getString("package_type"))
                        .put("ideal_for", programme.getString("ideal_for")).put("banner_image", programme.getString("banner_image")));
            }
            return StandInServer.result(result);
        });
        pages.put("getprogramdetailsbyid", ProgrammePages::details); // PAGENAME_programgetprogramdetailsbyid
        pages.put("getsessionsbyprogramid", ProgrammePages::packages); // PAGENAME_getsessionsbyprogramid
        pages.put("getcartbillingdetails", ProgrammePages::cart); // PAGENAME_getcartbillingdetails, with coupon_code: apply it
        pages.put("billingcountryupdate", form -> { // Page_BillingCountryUpdate: keeps what is not empty
            JSONObject billing = billing(StandInServer.field(form, "user_id"));
            for (String name : new String[] {"address", "zipcode", "phone", "country_id"}) {
                if (!StandInServer.field(form, name).isEmpty()) {
                    billing.put(name, StandInServer.field(form, name));
                }
            }
            return StandInServer.status("SUCCESS", "Billing details updated");
        });
        pages.put("razorpaycreateorder", form -> { // Page_Razorpaylist: a new unpaid order
            String amount = StandInServer.field(form, "amount");
            if (!amount.matches("\\d+") || StandInServer.find("users", "id", StandInServer.field(form, "user_id")) == null) {
                return StandInServer.status("FAILURE", "Cannot create the order").put("order_id", "").put("merchantID", "")
                        .put("CurrencyType", "");
            }
            String id = StandInServer.nextId("orders");
            JSONObject order = new JSONObject().put("id", id).put("order_id", "order_" + id).put("merchant_id", "BN" + (1000 + Long.parseLong(id)))
                    .put("user_id", StandInServer.field(form, "user_id")).put("program_name", StandInServer.field(form, "program_name"))
                    .put("program_session", StandInServer.field(form, "program_session")).put("currency", StandInServer.field(form, "currency"))
                    .put("amount", amount).put("status", "created");
            StandInServer.list("orders").put(order);
            return StandInServer.status("SUCCESS", "Order created").put("order_id", order.getString("order_id"))
                    .put("merchantID", order.getString("merchant_id")).put("CurrencyType", order.getString("currency"));
        });
        pages.put("razorpayresponse", ProgrammePages::paid); // Page_RazorpayResponse
        pages.put("partpaydetails", ProgrammePages::partPay); // Page_ResponsePartPayDetails
        pages.put("ebspaymentresponse", form -> { // EBSgetpaymentresponse: a balance payment's result
            JSONObject payment = new JSONObject(StandInServer.field(form, "payment_response_json"));
            JSONObject transaction = payment.getJSONObject("paymentMethod").getJSONObject("paymentTransaction");
            JSONObject order = StandInServer.find("orders", "order_id", payment.getString("merchantTransactionIdentifier"));
            if (order == null || !order.optString("package_id").equals(StandInServer.field(form, "program_session_id"))) {
                return StandInServer.status("FAILURE", "No such order");
            }
            if (!transaction.getString("statusCode").equals("0300")) {
                return StandInServer.status("FAILURE", "Transaction Failure");
            }
            long amount = Long.parseLong(transaction.getString("amount"));
            order.put("paid_amount", String.valueOf(Long.parseLong(order.getString("paid_amount")) + amount))
                    .put("balance", String.valueOf(Long.parseLong(order.getString("balance")) - amount));
            return StandInServer.status("SUCCESS", "Your Transaction has been successfully");
        });
        pages.put("orderhistorylist", form -> { // PAGE_orderhistorySList: the user's paid orders
            JSONArray orders = StandInServer.list("orders");
            JSONArray result = new JSONArray();
            for (int i = 0; i < orders.length(); i++) {
                JSONObject order = orders.getJSONObject(i);
                if (order.getString("user_id").equals(StandInServer.field(form, "user_id")) && order.getString("status").equals("paid")) {
                    result.put(new JSONObject().put("date", order.getString("date")).put("program_name", order.getString("program_name"))
                            .put("program_session", order.getString("program_session")).put("order_id", order.getString("order_id")));
                }
            }
            return StandInServer.result(result);
        });
        pages.put("orderhistorydetails", form -> { // PAGE_ORDERHISTORYDETAILS
            JSONObject order = order(form);
            if (order == null) {
                return StandInServer.status("FAILURE", "No such order");
            }
            String currency = order.getString("currency");
            JSONObject reply = new JSONObject().put("date", order.getString("date")).put("program_name", order.getString("program_name"))
                    .put("order_type", order.getString("order_type"));
            for (String name : new String[] {"prog_amt", "discount", "wallet_discount", "paid_amount", "balance"}) {
                reply.put(name, money(currency, Long.parseLong(order.getString(name))));
            }
            return reply;
        });
    }

    private static JSONObject details(Map<String, String> form) throws JSONException {
        JSONObject programme = StandInServer.find("programmes", "id", StandInServer.field(form, "program_id"));
        if (programme == null) {
            return StandInServer.status("FAILURE", "No such programme");
        }
        JSONObject reply = new JSONObject();
        for (String name : DETAILS) {
            reply.put(name, programme.getString(name));
        }
        JSONObject story = StandInServer.find("testimonials", "package_type", programme.getString("package_type"));
        boolean told = story != null;
        reply.put("photo_before", told ? story.getString("photo_before") : "").put("photo_after", told ? story.getString("photo_after") : "")
                .put("name", told ? story.getString("first_name") + " " + story.getString("last_name") : "")
                .put("country", told ? story.getString("country_name") : "").put("weight_loss", told ? story.getString("weight_loss") : "")
                .put("id", told ? story.getString("id") : "");
        JSONArray types = programme.getJSONArray("types");
        JSONArray result = new JSONArray();
        for (int i = 0; i < types.length(); i++) {
            result.put(new JSONObject(types.getJSONObject(i).toString()).put("package_type", programme.getString("package_type")));
        }
        return reply.put("result", result);
    }

    /** The packages of a programme type, or of all the types of a programme when its id is asked. */
    private static JSONObject packages(Map<String, String> form) throws JSONException {
        String asked = StandInServer.field(form, "program_type_id");
        JSONArray programmes = StandInServer.list("programmes");
        for (int i = 0; i < programmes.length(); i++) {
            JSONObject programme = programmes.getJSONObject(i);
            JSONArray types = programme.getJSONArray("types");
            JSONArray result = new JSONArray();
            for (int j = 0; j < types.length(); j++) {
                JSONObject type = types.getJSONObject(j);
                if (programme.getString("id").equals(asked) || type.getString("pack_type_id").equals(asked)) {
                    addPackages(type, result);
                }
            }
            if (result.length() > 0) {
                JSONObject reply = StandInServer.result(result);
                for (int k = 0; k < 6; k++) {
                    reply.put("payingfor" + (k + 1), programme.getJSONArray("paying_for").getString(k));
                }
                return reply;
            }
        }
        return StandInServer.status("FAILURE", "No such programme");
    }

    private static void addPackages(JSONObject type, JSONArray result) throws JSONException {
        JSONArray packages = StandInServer.list("packages");
        for (int i = 0; i < packages.length(); i++) {
            JSONObject pack = packages.getJSONObject(i);
            if (!pack.getString("program_type_id").equals(type.getString("pack_type_id"))) {
                continue;
            }
            long inr = Long.parseLong(pack.getString("inr_price")), inrMrp = Long.parseLong(pack.getString("inr_mrp"));
            long usd = Long.parseLong(pack.getString("usd_price")), usdMrp = Long.parseLong(pack.getString("usd_mrp"));
            result.put(new JSONObject().put("id", pack.getString("id")).put("program_id", type.getString("pack_type_id"))
                    .put("package_sess_display", pack.getString("package_sess_display")).put("package_subtitle", pack.getString("package_subtitle"))
                    .put("package_buy_amount", money("INR", inr)).put("package_amount", money("INR", inrMrp))
                    .put("discount_amount", inr == inrMrp ? "0" : money("INR", inrMrp - inr))
                    .put("package_usd_amount", money("USD", usd)).put("usd_amount", money("USD", usdMrp))
                    .put("usd_disc", usd == usdMrp ? "0" : money("USD", usdMrp - usd))
                    .put("wieght_lost", pack.getString("wieght_lost")).put("package_type", type.getString("program_type"))
                    .put("color_code", type.getString("color")));
        }
    }

    /** The cart of one package: billing details and the totals, with a coupon when coupon_code is posted. */
    private static JSONObject cart(Map<String, String> form) throws JSONException {
        JSONObject user = StandInServer.find("users", "id", StandInServer.field(form, "user_id"));
        JSONObject pack = StandInServer.find("packages", "id", StandInServer.field(form, "session_id"));
        if (user == null || pack == null || !pack.getString("program_type_id").equals(StandInServer.field(form, "program_type_id"))) {
            return StandInServer.status("FAILURE", "No such package");
        }
        JSONObject type = null, programme = null;
        JSONArray programmes = StandInServer.list("programmes");
        for (int i = 0; i < programmes.length() && type == null; i++) {
            JSONArray types = programmes.getJSONObject(i).getJSONArray("types");
            for (int j = 0; j < types.length(); j++) {
                if (types.getJSONObject(j).getString("pack_type_id").equals(pack.getString("program_type_id"))) {
                    type = types.getJSONObject(j);
                    programme = programmes.getJSONObject(i);
                }
            }
        }
        JSONObject cart = null;
        JSONArray carts = StandInServer.list("carts");
        for (int i = 0; i < carts.length(); i++) {
            if (carts.getJSONObject(i).getString("user_id").equals(user.getString("id"))
                    && carts.getJSONObject(i).getString("session_id").equals(pack.getString("id"))) {
                cart = carts.getJSONObject(i);
            }
        }
        JSONObject reply = new JSONObject();
        if (form.containsKey("coupon_code")) {
            JSONObject coupon = StandInServer.find("coupons", "code", StandInServer.field(form, "coupon_code").trim());
            if (coupon == null || !pack.getString("allow_coupon").equals("Yes")) {
                reply.put("response_message", "NA");
            } else {
                if (cart == null) {
                    cart = new JSONObject().put("user_id", user.getString("id")).put("session_id", pack.getString("id"));
                    carts.put(cart);
                }
                cart.put("coupon_code", coupon.getString("code"));
                reply.put("response_message", "Coupon " + coupon.getString("code") + " applied");
            }
        }
        JSONObject billing = billing(user.getString("id"));
        JSONObject country = StandInServer.find("countries", "country_id", billing.optString("country_id", user.getString("country_id")));
        String countryName = country == null ? "" : country.getString("country_name");
        String currency = countryName.isEmpty() || countryName.equals("India") ? "INR" : "USD";
        String prefix = currency.equals("INR") ? "inr" : "usd";
        long price = Long.parseLong(pack.getString(prefix + "_price")), mrp = Long.parseLong(pack.getString(prefix + "_mrp"));
        JSONObject coupon = cart == null ? null : StandInServer.find("coupons", "code", cart.getString("coupon_code"));
        long off = coupon == null ? 0 : price * Long.parseLong(coupon.getString("percent")) / 100;
        String address = user.getString("flat") + (user.getString("area").isEmpty() ? "" : ", " + user.getString("area"));
        return reply.put("first_name", user.getString("first_name") + " " + user.getString("last_name"))
                .put("email_id", user.getString("email_id")).put("mobile_no1", billing.optString("phone", user.getString("phone")))
                .put("country_name", countryName).put("pincode", billing.optString("zipcode", user.getString("pincode")))
                .put("program_name", programme.getString("package_type"))
                .put("program_type", type.getString("program_type") + " - " + pack.getString("package_sess_display"))
                .put("program_price", money(currency, mrp)).put("discount_price", money(currency, mrp - price))
                .put("total_price", money(currency, price - off)).put("coupon_amount", money(currency, off))
                .put("allow_coupon", pack.getString("allow_coupon")).put("address", billing.optString("address", address))
                .put("gateway_price", String.valueOf(price - off));
    }

    /** Razorpay's report of a paid order: the order becomes paid for the package posted as program_session. */
    private static JSONObject paid(Map<String, String> form) throws JSONException {
        JSONObject order = StandInServer.find("orders", "order_id", StandInServer.field(form, "razor_order_id"));
        JSONObject pack = StandInServer.find("packages", "id", StandInServer.field(form, "program_session"));
        if (order == null || pack == null || !order.getString("user_id").equals(StandInServer.field(form, "user_id"))
                || !order.getString("status").equals("created") || !StandInServer.field(form, "res_text").equals("SUCCESS")) {
            return StandInServer.status("FAILURE", "Payment not recorded");
        }
        boolean renewal = false;
        JSONArray orders = StandInServer.list("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject other = orders.getJSONObject(i);
            renewal |= other.getString("user_id").equals(order.getString("user_id")) && other.getString("status").equals("paid")
                    && other.getString("program_name").equals(order.getString("program_name"));
        }
        long mrp = Long.parseLong(pack.getString(order.getString("currency").equals("INR") ? "inr_mrp" : "usd_mrp"));
        long amount = Long.parseLong(order.getString("amount"));
        order.put("status", "paid").put("payment_id", StandInServer.field(form, "razor_payment_id")).put("package_id", pack.getString("id"))
                .put("date", LocalDate.now().toString()).put("order_type", renewal ? "Renewal" : "New").put("prog_amt", String.valueOf(mrp))
                .put("discount", String.valueOf(mrp - amount)).put("wallet_discount", "0").put("paid_amount", String.valueOf(amount))
                .put("balance", "0");
        JSONArray carts = StandInServer.list("carts");
        for (int i = carts.length() - 1; i >= 0; i--) {
            if (carts.getJSONObject(i).getString("user_id").equals(order.getString("user_id"))
                    && carts.getJSONObject(i).getString("session_id").equals(pack.getString("id"))) {
                carts.remove(i);
            }
        }
        return StandInServer.status("SUCCESS", "Payment successful, your order is placed");
    }

    /** What the balance payment of an order needs: the payment screen's fields, named as it reads them. */
    private static JSONObject partPay(Map<String, String> form) throws JSONException {
        JSONObject order = order(form);
        if (order == null || Long.parseLong(order.getString("balance")) <= 0) {
            return StandInServer.status("FAILURE", "This order has no balance to pay");
        }
        JSONObject user = StandInServer.find("users", "id", order.getString("user_id"));
        JSONObject billing = billing(user.getString("id"));
        JSONObject country = StandInServer.find("countries", "country_id", billing.optString("country_id", user.getString("country_id")));
        String balance = order.getString("balance");
        return StandInServer.status("SUCCESS", "").put("payableamount", balance).put("gateway_price", balance)
                .put("program_session", order.getString("program_session")).put("program_name", order.getString("program_name"))
                .put("country", country == null ? "" : country.getString("country_name"))
                .put("mobile_number", billing.optString("phone", user.getString("phone"))).put("user_id", user.getString("id"))
                .put("email_id", user.getString("email_id")).put("p_idd", order.getString("package_id"))
                .put("ProgrammID", StandInServer.find("packages", "id", order.getString("package_id")).getString("program_type_id"))
                .put("setMerchantIdentifier", "STANDIN").put("setTransactionIdentifier", order.getString("order_id"))
                .put("setTransactionReference", order.getString("merchant_id")).put("setTransactionCurrency", order.getString("currency"))
                .put("setTransactionAmount", balance).put("setTransactionDateTime", LocalDate.now().toString())
                .put("setConsumerAccountNo", "");
    }

    /** The user's paid order named by order_id, or null. */
    private static JSONObject order(Map<String, String> form) throws JSONException {
        JSONObject order = StandInServer.find("orders", "order_id", StandInServer.field(form, "order_id"));
        return order != null && order.getString("user_id").equals(StandInServer.field(form, "user_id"))
                && order.getString("status").equals("paid") ? order : null;
    }

    /** The user's billing record (created empty). */
    private static JSONObject billing(String userId) throws JSONException {
        JSONObject billing = StandInServer.find("billing", "user_id", userId);
        if (billing == null) {
            billing = new JSONObject().put("user_id", userId);
            StandInServer.list("billing").put(billing);
        }
        return billing;
    }

    /** An amount as the app shows it (HTML). */
    private static String money(String currency, long amount) {
        return (currency.equals("INR") ? "&#8377; " : "$ ") + amount;
    }
}
