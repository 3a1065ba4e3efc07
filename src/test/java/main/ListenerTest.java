/*
 * Tests the plug-in's event listeners: console lines such as "hit", "respawn", "join" and "quit"
 * fire events whose handlers count kills, deaths and mob kills into the config or announce a quit.
 * Before each test Alice owns Red and Bob is in no clan.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ListenerTest {
	@TempDir
	File folder;
	Console console;

	@BeforeEach
	void aliceOwnsRedAndBobIsInNoClan() throws Exception {
		console = new Console(folder);
		console.type("join Alice", "join Bob", "Alice: /c create Red x");
	}

	@Test
	void deathsAndKillsShowInInfoAndAreSavedOnStop() {
		// Alice dies twice to Bob and kills him twice, with 20 and then 15 plus 5; the last hit
		// lands on an already dead Bob and must not add a third kill.
		String out = console.type("hit Bob Alice 20", "respawn Alice", "hit Bob Alice 20", "respawn Alice", "hit Alice Bob 20",
				"respawn Bob", "hit Alice Bob 15", "hit Alice Bob 5", "hit Alice Bob", "Alice: /c info");
		assertTrue(out.endsWith("[Alice] \u00A7cKills: 2\n[Alice] \u00A7cDies: 2\n[Alice] \u00A76KDR: 1\n"), out);
		// Clan totals are kept under stats as well as per member.
		assertEquals(2, console.config().getInt("PvPClans.Clans.Red.stats.kills"));
		assertEquals(2, console.config().getInt("PvPClans.Clans.Red.stats.dies"));
		console.stop();
		// The per-member kills reach config.yml once the server stops.
		assertEquals(2, console.saved().getInt("PvPClans.Clans.Red.members.Alice.kills"));
	}

	@Test
	void aPlayerInNoClanDiesAndKillsWithoutErrorAndIsNotCounted() {
		String out = console.type("hit Alice Bob 20", "respawn Bob", "hit Bob Alice 20");
		assertFalse(out.contains("Could not pass"), out);
		// Bob's playerinfo is "empty", yet no clan section of that name may appear.
		assertNull(console.config().getString("PvPClans.Clans.empty"));
		// Alice's kill counts even though the victim is in no clan.
		assertEquals(1, console.config().getInt("PvPClans.Clans.Red.members.Alice.kills"));
	}

	@Test
	void killedMonstersAndAnimalsAreCountedPerMemberAndClan() {
		// A zombie dies at 20 damage: 5+5+10 and then 20 give two monster kills; the creeper hit
		// must not count as one.
		console.type("hit Alice zombie 5", "hit Alice zombie 5", "hit Alice zombie 10", "hit Alice zombie 20", "hit Alice creeper",
				"hit Alice cow 20");
		assertEquals(2, console.config().getInt("PvPClans.Clans.Red.members.Alice.monsters"));
		assertEquals(1, console.config().getInt("PvPClans.Clans.Red.members.Alice.animals"));
		assertEquals(2, console.config().getInt("PvPClans.Clans.Red.stats.monsters"));
		assertEquals(1, console.config().getInt("PvPClans.Clans.Red.stats.animals"));
	}

	@Test
	void friendlyFireOptionCancelsHitsBetweenMembers() {
		console.type("Bob: /c join Red");
		console.config().set("PvPClans.Clans.Red.options.friendlyfire", true);
		// Setting friendlyfire to true cancels hits between members; with false, 5 damage leaves
		// Bob at 15.
		assertEquals("The hit on Bob was cancelled\n", console.type("hit Alice Bob 5"));
		console.config().set("PvPClans.Clans.Red.options.friendlyfire", false);
		assertEquals("Bob has 15.0 health\n", console.type("hit Alice Bob 5"));
	}

	@Test
	void joinSavesEmptyAndQuittingFromClanChatIsAnnounced() {
		console.type("join Carl", "Bob: /c join Red", "Alice: /.");
		// A join saves "empty" for a player in no clan.
		assertEquals("empty", console.saved().getString("PvPClans.playerinfo.Carl"));
		String out = console.type("quit Alice");
		assertTrue(out.contains("[Bob] \u00A7b[\u00A72Red\u00A7b] \u00A7cAlice\u00A79 hat den Clan Chat verlassen!\n"), out);
		// Bob, a clan mate not in clan chat, is told; Carl, outside Red, gets nothing.
		assertFalse(out.contains("[Carl]"), out);
	}
}
