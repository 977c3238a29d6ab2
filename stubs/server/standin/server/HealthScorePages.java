/*
 * Stand-in backend pages for the health-score questionnaire, its reports and the programme suggestion (see StandInServer).
 */
package standin.server;

import java.util.Map;

final class HealthScorePages {

    private HealthScorePages() {
    }

    static void register(Map<String, StandInServer.Page> pages) {
    }
}
