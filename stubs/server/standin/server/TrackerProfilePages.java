/*
 * Stand-in backend pages for the weight tracker, the profile (account settings) and the country, state and city lists (see StandInServer).
 */
package standin.server;

import java.util.Map;

final class TrackerProfilePages {

    private TrackerProfilePages() {
    }

    static void register(Map<String, StandInServer.Page> pages) {
    }
}
