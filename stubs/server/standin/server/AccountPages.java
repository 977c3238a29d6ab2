/*
 * Stand-in backend pages for login, date of birth, register, password reset, logout and delete account (see StandInServer).
 */
package standin.server;

import java.util.Map;

final class AccountPages {

    private AccountPages() {
    }

    static void register(Map<String, StandInServer.Page> pages) {
    }
}
