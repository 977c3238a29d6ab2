/*
 * Stand-in backend pages for login, date of birth, register, password reset, logout and delete account (see StandInServer).
 * Accounts are the "users" list; a password-reset OTP is kept per account in the "otps" list (email_id, otp). No mail
 * goes out here: the OTP is never answered to the app, but printed on the server's standard output (its outbox of
 * mail not sent), and tests read it through StandInServer.mailedOtp. Login asks a user to take
 * the health score (neetotakehealthscore "Yes") until the user has a finished one (HealthScorePages.finished).
 */
package standin.server;

import java.security.SecureRandom;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AccountPages {

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountPages() {
    }

    static void register(Map<String, StandInServer.Page> pages) {
        pages.put("login", AccountPages::login); // PAGENAME_LOGIN
        pages.put("updatedob", form -> { // PAGEINSERT
            JSONObject user = StandInServer.find("users", "email_id", StandInServer.field(form, "email"));
            if (user == null || StandInServer.field(form, "dob").isEmpty()) {
                return StandInServer.status("ERROR", "We could not find your account");
            }
            user.put("dob", StandInServer.field(form, "dob"));
            return StandInServer.status("SUCCESS", "Date of birth updated, please sign in again");
        });
        pages.put("register", AccountPages::signUp); // PAGENAME_register
        pages.put("forgotpassword", AccountPages::sendOtp); // PAGENAME_forgotpassword
        pages.put("otpverification", form -> { // PAGENAME_otpverification
            if (!otpMatches(form)) {
                return StandInServer.status("ERROR", "Invalid OTP");
            }
            return StandInServer.status("SUCCESS", "OTP verified");
        });
        pages.put("setnewpassword", form -> { // PAGENAME_setnewpassword
            String password = StandInServer.field(form, "password");
            if (!otpMatches(form)) {
                return StandInServer.status("ERROR", "Invalid OTP");
            }
            if (password.isEmpty() || !password.equals(StandInServer.field(form, "confirm_password"))) {
                return StandInServer.status("ERROR", "Passwords do not match");
            }
            StandInServer.find("users", "email_id", StandInServer.field(form, "email")).put("password", password);
            StandInServer.find("otps", "email_id", StandInServer.field(form, "email")).put("otp", "");
            return StandInServer.status("SUCCESS", "Your password has been changed");
        });
        pages.put("logout", form -> StandInServer.status("SUCCESS", "Logged out")); // LogoutPage
        pages.put("deleteaccount", form -> { // Page_NameAppDeleteAPI
            JSONArray users = StandInServer.list("users");
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.getJSONObject(i);
                if (user.optString("id").equals(StandInServer.field(form, "user_id"))
                        && user.optString("email_id").equals(StandInServer.field(form, "user_email"))) {
                    users.remove(i);
                    return StandInServer.status("SUCCESS", "Your account has been deleted");
                }
            }
            return StandInServer.status("ERROR", "No such account");
        });
    }

    private static JSONObject login(Map<String, String> form) throws JSONException {
        JSONObject user = StandInServer.find("users", "email_id", StandInServer.field(form, "email"));
        if (user == null || !user.optString("password").equals(StandInServer.field(form, "password"))) {
            return StandInServer.status("ERROR", "Invalid e-mail or password").put("id", "").put("user_type", "");
        }
        if (user.optString("dob").isEmpty()) {
            return StandInServer.status("ERROR", "update_dob").put("id", "").put("user_type", "");
        }
        return StandInServer.status("SUCCESS", "Login successful")
                .put("id", user.getString("id"))
                .put("user_type", user.getString("user_type"))
                .put("neetotakehealthscore", HealthScorePages.finished(user.getString("id")) ? "No" : "Yes")
                .put("first_name", user.getString("first_name"))
                .put("email_id", user.getString("email_id"));
    }

    private static JSONObject signUp(Map<String, String> form) throws JSONException {
        String[] fields = {"first_name", "last_name", "email", "phone", "password"};
        for (String name : fields) {
            if (StandInServer.field(form, name).trim().isEmpty()) {
                return StandInServer.status("ERROR", "Please fill in every field");
            }
        }
        if (StandInServer.find("users", "email_id", StandInServer.field(form, "email")) != null) {
            return StandInServer.status("ERROR", "This e-mail is already registered");
        }
        StandInServer.list("users").put(new JSONObject()
                .put("id", StandInServer.nextId("users"))
                .put("first_name", form.get("first_name")).put("last_name", form.get("last_name"))
                .put("email_id", form.get("email")).put("password", form.get("password"))
                .put("phone", form.get("phone")).put("alternate_phone", "")
                .put("user_type", "lead").put("dob", "")
                .put("flat", "").put("area", "").put("landmark", "").put("pincode", "")
                .put("country_id", "").put("state_id", "").put("city_id", ""));
        return StandInServer.status("SUCCESS", "Registered, please sign in");
    }

    /** Makes a new OTP for the account and keeps it; "mails" it to the standard output, not to the app. */
    private static JSONObject sendOtp(Map<String, String> form) throws JSONException {
        String email = StandInServer.field(form, "email");
        if (StandInServer.find("users", "email_id", email) == null) {
            return StandInServer.status("ERROR", "This e-mail is not registered");
        }
        String otp = String.format("%04d", RANDOM.nextInt(10000));
        JSONObject kept = StandInServer.find("otps", "email_id", email);
        if (kept == null) {
            kept = new JSONObject().put("email_id", email);
            StandInServer.list("otps").put(kept);
        }
        kept.put("otp", otp);
        System.out.println("mail not sent, to " + email + ": your OTP is " + otp);
        return StandInServer.status("SUCCESS", "Your OTP has been sent to " + email);
    }

    private static boolean otpMatches(Map<String, String> form) throws JSONException {
        JSONObject kept = StandInServer.find("otps", "email_id", StandInServer.field(form, "email"));
        return kept != null && !kept.optString("otp").isEmpty() && kept.optString("otp").equals(StandInServer.field(form, "otp"));
    }
}
