/*
 * Stand-in backend pages for programmes, packages, cart, payments and orders (see StandInServer).
 */
package standin.server;

import java.util.Map;

final class ProgrammePages {

    private ProgrammePages() {
    }

    static void register(Map<String, StandInServer.Page> pages) {
    }
}
