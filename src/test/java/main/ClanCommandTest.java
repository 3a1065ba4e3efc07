/*
 * Tests the clan commands by typing lines into a Console, which drives a StandInServer and returns
 * what it printed, each player's message prefixed with "[name] ". Before each test four players
 * join and Alice creates the clan Red. Each test then checks the replies and the plug-in's config,
 * either as it stands in memory (config()) or as reloaded from config.yml (saved()). Each test
 * gets its own temporary folder and server, so no state carries over between tests.
 */
package main;

import static main.Console.TAG;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClanCommandTest {
	/**
	 * The prefix that clan chat puts before each line sent in clan Red; expected chat lines are
	 * built from it.
	 */
	static final String RED_CHAT = "\u00A7b[\u00A72Red\u00A7b] ";

	/**
	 * JUnit gives each test a fresh empty folder, so every server starts with no config.yml.
	 */
	@TempDir
	File folder;
	Console console;

	@BeforeEach
	void aliceCreatesRed() throws Exception {
		console = new Console(folder);
		// With a limit of 5, element 4 of split holds everything after the first four lines, so
		// this checks that the create reply is all that follows the four lines printed before it.
		assertEquals("[Alice] " + TAG + "\u00A7a You have create the Clan \u00A7cRed\u00A7a!\n",
				console.type("join Alice", "join Bob", "join Carl", "join Dave", "Alice: /c create Red warriors").split("\n", 5)[4]);
	}

	@Test
	void createMakesTheCreatorOwnerAndMemberAndRefusesBadRequests() {
		// saved() reads config.yml anew, so these checks pass only if create saved the file and
		// not just the config in memory.
		FileConfiguration saved = console.saved();
		assertEquals("Alice", saved.getString("PvPClans.Clans.Red.owner"));
		assertEquals(List.of("Alice"), saved.getStringList("PvPClans.Clans.Red.memberlist"));
		assertEquals("Red", saved.getString("PvPClans.playerinfo.Alice"));
		// The config splits paths at dots, so a name such as "Red.Team" could not be one key; it
		// is refused.
		assertTrue(console.type("Bob: /c create Red.Team x").contains("This is not a valid Clan name!"));
		assertTrue(console.type("Bob: /c create Red x").contains("This Clan allready exist!"));
		// Alice already belongs to Red, so she cannot create a second clan.
		assertTrue(console.type("Alice: /c create Blue x").contains("You are in a Clan! Leave it first!"));
	}

	@Test
	void membersAreListedInJoinOrder() {
		console.type("Bob: /c join Red", "Carl: /c join Red");
		// Members print in memberlist order, the creator first.
		assertEquals("[Alice] \u00A7c--------Members--------\n[Alice] \u00A7aAlice\n[Alice] \u00A7aBob\n[Alice] \u00A7aCarl\n",
				console.type("Alice: /c members"));
		// Given a clan name, a player in no clan can list its members too.
		assertEquals("[Dave] \u00A7c--------Members--------\n[Dave] \u00A7aAlice\n[Dave] \u00A7aBob\n[Dave] \u00A7aCarl\n",
				console.type("Dave: /c members Red"));
		assertTrue(console.type("Dave: /c join Blue").contains("This Clan does not Exist!"));
	}

	@Test
	void infoShowsKillsDiesAndIntegerKdrOfOneselfAndOfAClanMate() {
		console.type("Bob: /c join Red");
		// These stats are set only in memory; info reads them from there, and the unset dies give
		// 0.
		console.config().set("PvPClans.Clans.Red.members.Alice.kills", 5);
		console.config().set("PvPClans.Clans.Red.members.Bob.kills", 7);
		console.config().set("PvPClans.Clans.Red.members.Bob.dies", 2);
		// With 0 dies the KDR shown is the kill count, 5.
		assertEquals("[Alice] \u00A7a---Alice---\n[Alice] \u00A7cKills: 5\n[Alice] \u00A7cDies: 0\n[Alice] \u00A76KDR: 5\n",
				console.type("Alice: /c info"));
		// 7 kills over 2 dies shows 3, the whole part of 3.5.
		assertEquals("[Alice] \u00A7a---Bob---\n[Alice] \u00A7cKills: 7\n[Alice] \u00A7cDies: 2\n[Alice] \u00A76KDR: 3\n",
				console.type("Alice: /c info Bob"));
		assertTrue(console.type("Alice: /c info Carl").contains("This player is not in your Clan!"));
	}

	@Test
	void theOwnerSetsTheHomeAndMembersAreTeleportedThere() {
		// "move" places Alice at 10 70 -5, and sethome stores that spot.
		console.type("Bob: /c join Red", "move Alice 10 70 -5");
		assertTrue(console.type("Alice: /c sethome").contains("You have set the Clan home!"));
		// "where" prints Bob's location; yaw and pitch stay 0.
		assertTrue(console.type("Bob: /c home", "where Bob").endsWith("Bob is at world 10.0 70.0 -5.0 (yaw 0.0, pitch 0.0)\n"));
		assertTrue(console.type("Bob: /c sethome").contains("You are not the Owner of your clan!"));
	}

	@Test
	void onlyTheOwnerKicksAndOnlyMembers() {
		console.type("Bob: /c join Red", "Carl: /c join Red");
		assertTrue(console.type("Alice: /c kick Bob").contains("You have kicked \u00A7cBob"));
		assertEquals(List.of("Alice", "Carl"), console.saved().getStringList("PvPClans.Clans.Red.memberlist"));
		// A kicked player's playerinfo becomes "empty", the value a player in no clan has.
		assertEquals("empty", console.saved().getString("PvPClans.playerinfo.Bob"));
		assertTrue(console.type("Alice: /c kick Alice").contains("You can not kick yourself!"));
		assertTrue(console.type("Carl: /c kick Alice").contains("You are not the Owner of this Clan!"));
		// The reply is compared whole, so nothing else may be printed for a kick of a player
		// outside the clan.
		assertEquals("[Alice] " + TAG + "\u00A7c This Player ist not in your Clan!\n", console.type("Alice: /c kick Dave"));
		// Carl has quit, and he is still kicked by name.
		assertTrue(console.type("quit Carl", "Alice: /c kick Carl").contains("You have kicked \u00A7cCarl"));
		assertEquals(List.of("Alice"), console.saved().getStringList("PvPClans.Clans.Red.memberlist"));
		assertEquals("empty", console.saved().getString("PvPClans.playerinfo.Carl"));
	}

	@Test
	void aMemberLeavesAndTheOwnersLeaveDeletesTheClan() {
		console.type("Bob: /c join Red", "Carl: /c join Red");
		assertTrue(console.type("Bob: /c leave").contains("You have the Clan \u00A7cRed\u00A7a lefted!"));
		assertEquals(List.of("Alice", "Carl"), console.saved().getStringList("PvPClans.Clans.Red.memberlist"));
		assertEquals("empty", console.saved().getString("PvPClans.playerinfo.Bob"));
		assertTrue(console.type("Alice: /c leave").contains("The Clan was deleted"));
		// getString also returns a section's text, so null means the whole Red section is gone.
		assertNull(console.saved().getString("PvPClans.Clans.Red"));
		assertEquals("empty", console.saved().getString("PvPClans.playerinfo.Alice"));
		// The owner's leave resets Carl too, though he did not leave himself.
		assertEquals("empty", console.saved().getString("PvPClans.playerinfo.Carl"));
	}

	@Test
	void listShowsTheClansThatExist() {
		console.type("Bob: /c create Blue x");
		String header = "[Carl] \u00A7a -----------Clans-----------\n";
		// Clans are listed in the order they were created.
		assertEquals(header + "[Carl] \u00A7cRed\n[Carl] \u00A7cBlue\n", console.type("Carl: /c list"));
		console.type("Alice: /c leave");
		assertEquals(header + "[Carl] \u00A7cBlue\n", console.type("Carl: /c list"));
		console.type("Bob: /c leave");
		// With no clans left, "No Clans" is shown in place of names.
		assertEquals(header + "[Carl] \u00A7cNo Clans\n", console.type("Carl: /c list"));
	}

	@Test
	void helpEndsWithItsOwnLastLine() {
		assertTrue(console.type("Alice: /c help").endsWith("[Alice] \u00A7a/.\n[Alice] \u00A7cclan.chat\n"));
	}

	@Test
	void theOwnersChatColourShowsInClanChat() {
		// Both turn clan chat on first, so Alice's plain message below goes to clan chat.
		console.type("Bob: /c join Red", "Alice: /.", "Bob: /.");
		assertTrue(console.type("Alice: /c chatcolor &4").contains("You have changed the Clan-Chat color!"));
		assertTrue(console.type("Alice: hello").contains("[Bob] " + RED_CHAT + "\u00A76<\u00A79Alice\u00A76>: \u00A74hello\n"));
		assertTrue(console.type("Alice: /c chatcolor &l").contains("Use a '&' colorcode"));
		// The "&4" code is kept as its section-sign form, and the refused "&l" did not replace it.
		assertEquals("\u00A74", console.saved().getString("PvPClans.Clans.Red.chat.chatcolor"));
	}

	@Test
	void clanChatReachesOnlyClanMatesWhileOn() {
		console.type("Bob: /c join Red");
		// Bob is not yet in the chat, so only Alice sees her own announcement.
		assertTrue(console.type("Alice: /.").endsWith("[Alice] " + RED_CHAT + "\u00A7cAlice\u00A79 has joint the Clan-Chat!\n"));
		String joined = RED_CHAT + "\u00A7cBob\u00A79 has joint the Clan-Chat!\n";
		// Bob's announcement reaches both chat members, Alice first.
		assertTrue(console.type("Bob: /.").endsWith("[Alice] " + joined + "[Bob] " + joined));
		String line = RED_CHAT + "\u00A76<\u00A79Alice\u00A76>: \u00A77hi\n";
		// While chat is on, Carl and Dave get nothing, and the default text colour applies.
		assertEquals("[Alice] " + line + "[Bob] " + line, console.type("Alice: hi"));
		// Alice's own reply is dropped by split; Bob, still in the chat, is told she left.
		assertEquals("[Bob] " + RED_CHAT + "\u00A7cAlice\u00A79 has left the Clan Chat!\n", console.type("Alice: /.").split("\n", 2)[1]);
		// With chat off, the message goes to all four players as normal chat.
		assertEquals("[Alice] <Alice> hi\n[Bob] <Alice> hi\n[Carl] <Alice> hi\n[Dave] <Alice> hi\n", console.type("Alice: hi"));
		// Any argument after "/." gets the usage line and changes nothing.
		assertEquals("[Alice] /. (no arguments) turns the clan chat on or off\n", console.type("Alice: /. x"));
		// After Bob leaves the clan his chat reaches everyone, so leaving also ends his clan chat;
		// split drops the leave reply.
		assertEquals("[Alice] <Bob> bye\n[Bob] <Bob> bye\n[Carl] <Bob> bye\n[Dave] <Bob> bye\n",
				console.type("Bob: /c leave", "Bob: bye").split("\n", 2)[1]);
	}
}
