/*
 * Stand-in backend pages for blogs and recipes (see StandInServer).
 */
package standin.server;

import java.util.Map;

final class ContentPages {

    private ContentPages() {
    }

    static void register(Map<String, StandInServer.Page> pages) {
    }
}
