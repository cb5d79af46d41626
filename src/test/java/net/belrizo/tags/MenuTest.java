/*
 * Drives the three menus by clicks and reads the result back through %belrizotags_tag%.
 */
package net.belrizo.tags;

import static net.belrizo.tags.Console.assertShows;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MenuTest {

    @Test
    void tagMenuSetsTagsThePlayerMayUse(@TempDir Path folder) throws Exception {
        // With no tag, the placeholder is empty, leaving two spaces in "Chat:  Steve"; before op,
        // the Admin click is refused and nothing is set.
        assertShows(Console.session(folder, "join Steve", "Steve papi Chat: %belrizotags_tag% Steve", "Steve /tag", "Steve click 2",
                        "Steve papi [%belrizotags_tag%]", "op Steve", "Steve /tag", "Steve click 2", "Steve papi Chat: %belrizotags_tag% Steve"),
                "\nChat:  Steve\n", "[Steve] menu: Tags\n  0 = [VIP]\n  1 = [MVP]\n  2 = [Admin]\n[Steve] You do not have permission to do that.\n[]",
                "[Steve] Your tag is now [Admin].", "\nChat: §c[Admin] Steve\n");
    }

    @Test
    void colorMenuColoursTheTag(@TempDir Path folder) throws Exception {
        // Gold replaces the tag's own colour, so VIP, green elsewhere as §a[VIP], shows as
        // §6[VIP].
        assertShows(Console.session(folder, "join Steve", "op Steve", "Steve /tag", "Steve click 0", "Steve /tag color", "Steve click 1",
                "Steve papi %belrizotags_tag%"), "[Steve] menu: Tag Colours\n  0 = Red\n  1 = Gold\n", "[Steve] Your tag colour is now Gold.", "\n§6[VIP]\n");
    }

    @Test
    void customMenuSelectsOwnCustomTag(@TempDir Path folder) throws Exception {
        // The first menu has no items; after customcreate, slot 0 holds the tag, with its ID in
        // the lore.
        assertShows(Console.session(folder, "join Steve", "op Steve", "Steve /tag custom", "Steve /tag customcreate", "Steve /tag custom",
                "Steve click 0", "Steve papi %belrizotags_tag%"), "[Steve] menu: Custom Tags\n[Steve] menu: Custom Tags\n  0 = Awesome [ID: ID]\n", "\n§aAwesome\n");
    }
}
