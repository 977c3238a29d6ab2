/*
 * Stand-in backend pages for success stories, e-kit guides, static texts, terms and experts (see StandInServer).
 */
package standin.server;

import java.util.Map;

final class StoryPages {

    private StoryPages() {
    }

    static void register(Map<String, StandInServer.Page> pages) {
    }
}
