/*
 * Checks start-up and command routing: enabling saves the BigDiamondSword option, true by default,
 * and registers the sword's recipe unless the config sets the option false. It also checks the
 * replies to /c with no or an unknown subcommand, and to commands typed by the console itself.
 */
package main;

import static main.Console.TAG;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerTest {
	@TempDir
	File folder;

	@Test
	void enablingSavesTheSwordOptionAndAddsItsRecipe() throws Exception {
		Console console = new Console(folder);
		// The option is in config.yml after the first start, with no file there before.
		assertTrue(console.saved().getBoolean("PvPClans.options.SpecialItems.BigDiamondSword"));
		// The recipe prints through the toString of ShapedRecipe, ItemStack and ItemMeta, hence
		// this exact text.
		assertEquals("Recipe: DIAMOND_SWORD \"\u00A7cBIG Diamond-Sword\" {DURABILITY=1, DAMAGE_ALL=3, FIRE_ASPECT=1},"
				+ " shape DDD/DXD/OSO, ingredients {X=DIAMOND_SWORD, D=DIAMOND, S=STICK}\n1 recipe(s)\n", console.type("recipes"));
	}

	@Test
	void theSwordOptionSetToFalseAddsNoRecipe() throws Exception {
		File config = new File(folder, "PvPClans/config.yml");
		config.getParentFile().mkdirs();
		// The file is written before the server starts, so enabling reads false.
		Files.writeString(config.toPath(), "PvPClans:\n  options:\n    SpecialItems:\n      BigDiamondSword: false\n");
		assertEquals("0 recipe(s)\n", new Console(folder).type("recipes"));
	}

	@Test
	void clanCommandWithoutOrWithAnUnknownSubcommandPointsToHelp() throws Exception {
		Console console = new Console(folder);
		console.type("join Alice");
		// /c alone and an unknown subcommand get differently worded replies.
		assertEquals("[Alice] " + TAG + "\u00A7c Benutze /c help um alle befehle zu sehen!\n", console.type("Alice: /c"));
		assertEquals("[Alice] " + TAG + "\u00A7c Use /c help to see all Commands!\n", console.type("Alice: /c fly"));
	}

	@Test
	void theConsoleIsNoPlayerAndGetsTheUsageText() throws Exception {
		Console console = new Console(folder);
		// The console is no player, so /c info only gets the usage text.
		assertEquals("/c help\n", console.type("/c info"));
		assertEquals("Unknown command. Type \"/help\" for help.\n", console.type("/fly"));
	}
}
