/*
 * Checks giving vouchers and the errors for bad arguments, creating a custom tag from a voucher by
 * command or by right click, and editing and listing one's own custom tags.
 */
package net.belrizo.tags;

import static net.belrizo.tags.Console.assertShows;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VoucherTest {

    /**
     * Prompts printed by the creation conversation; DISPLAY twice in a row means an answer was
     * asked for again.
     */
    private static final String NAME = "[Steve] Type a name for your custom tag:\n";
    private static final String DISPLAY = "[Steve] Type how your tag should look (use & colour codes):\n";

    @Test
    void giveAddsVouchers(@TempDir Path folder) throws Exception {
        // 2 + 63 = 65 vouchers fill one stack of 64 and leave 1 in the next slot, which is printed
        // with no amount.
        assertShows(Console.session(folder, "join Steve", "join Alex", "op Alex", "tag give Steve 2", "Alex /tag give Steve 63", "Steve inv"),
                "[CONSOLE] Gave 2 custom tag voucher(s) to Steve.", "[Alex] Gave 63", "0 = Custom Tag Voucher x64", "1 = Custom Tag Voucher [");
    }

    @Test
    void giveRejectsBadArguments(@TempDir Path folder) throws Exception {
        assertShows(Console.session(folder, "join Steve", "tag give Steve", "tag give Steve abc", "tag give Steve 0", "tag give Alex 1",
                        "tag give Steve 2305"), "Usage: /tags give", "Invalid amount.", "Amount must be greater than 0.",
                "That player is not online.", "Inventory of Steve is full.");
    }

    @Test
    void createTakesOneVoucherAndSavesTheAnswers(@TempDir Path folder) throws Exception {
        // 66 vouchers are 64 + 2, and creation takes one from slot 0, leaving 63; "&dA, b" has a
        // comma, so the look is asked again; Steve-1 marks Steve's first tag.
        assertShows(Console.session(folder, "join Steve", "tag give Steve 66", "Steve /tag create", "Steve say Cool", "Steve say &dA, b",
                        "Steve say &dCool", "Steve inv", "Steve /tag debug"),
                NAME + DISPLAY + DISPLAY + "[Steve] Your custom tag Steve-1 has been created.", "0 = Custom Tag Voucher x63",
                "1 = Custom Tag Voucher x2", "[Steve] CustomTags: [Steve-1, Cool, &dCool, true]");
    }

    @Test
    void createWithoutVoucherAsksNothing(@TempDir Path folder) throws Exception {
        final String output = Console.session(folder, "join Steve", "Steve /tag create");
        assertShows(output, "[Steve] You need a custom tag voucher to do that.");
        assertFalse(output.contains(NAME));
    }

    @Test
    void rightClickingAVoucherStartsCreation(@TempDir Path folder) throws Exception {
        // Using slot 0 starts the questions, and the printed inventory lists no slots, so the only
        // voucher was taken.
        assertShows(Console.session(folder, "join Steve", "tag give Steve 1", "Steve use 0", "Steve inv"), NAME + "[Steve] inventory\n[");
    }

    @Test
    void editAndDebugWorkOnOwnCustomTags(@TempDir Path folder) throws Exception {
        // Before op, customcreate is refused and debug lists nothing; edit then rejects no tags,
        // an unknown ID and a comma before &eShiny is kept.
        assertShows(Console.session(folder, "join Steve", "Steve /tag customcreate", "op Steve", "Steve /tag debug", "Steve /tag edit ID x",
                        "Steve /tag customcreate", "Steve /tag edit Other x", "Steve /tag edit ID a,b", "Steve /tag edit ID &eShiny", "Steve /tag debug"),
                "[Steve] You do not have permission to do that.\n[Steve] CustomTags: []", "[Steve] You do not have any custom tags.",
                "[Steve] A custom tag display may not contain a comma.", "You do not have a custom tag with ID Other",
                "[Steve] Custom tag ID now shows Shiny.", "[Steve] CustomTags: [ID, Testing, &eShiny, true]");
    }
}
