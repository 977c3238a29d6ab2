/*
 * Stand-in backend pages for the dashboard: health-score card, tip of the day, testimonials, e-kit tiles, notifications, goals (see StandInServer).
 */
package standin.server;

import java.util.Map;

final class DashboardPages {

    private DashboardPages() {
    }

    static void register(Map<String, StandInServer.Page> pages) {
    }
}
