/*
 * Builds the SHAFT from ConsoleTest before each test, then drives the elevator by clicks on signs
 * and buttons, window slots and ticks. It checks the results through printed block states, player
 * positions and the saved Elevators.yml. The tests cover rides, refused rides, call buttons,
 * breaking guarded blocks, sign writing and debug logging.
 */
package ru.pelbelor.eplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The elevator in use, on the shaft of ConsoleTest.
 */
class ElevatorTest extends ConsoleTest {
	
	@BeforeEach
	void build() {
		run(SHAFT);
	}
	
	@Test
	void signOpensTheFloorWindowAndClosingClearsIt() throws IOException {
		// An extra elevator that has only levelsCount is appended and reloaded, and Lift's window
		// still opens.
		Files.write(file("Elevators.yml").toPath(), "Old:\n  levelsCount: 2\n".getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
		run("/eplus reload");
		String window = run("join Alex 5 65 5", "Alex click right -1 65 0");
		// The item amount equals the floor number, and the current floor's wool has data 5 while
		// the others have 0.
		assertTrue(window.contains("Window \"Floors of Lift\"") && window.contains("slot 0: 1 WOOL:5 \"Floor 1\"")
				&& window.contains("slot 2: 3 WOOL:0 \"Floor 3\""));
		// Closing the window and calling floor 2 with the button moves the platform, so the sign
		// now at y 69 opens a window marking floor 2.
		run("Alex close", "Alex click right 1 69 -1", "tick 40");
		assertTrue(run("Alex click right -1 69 0").contains("slot 1: 2 WOOL:5 \"Floor 2\""));
	}
	
	@Test
	void rideCarriesThePlatformTheRiderAndTheSign() {
		// Slot 1 picks floor 2, and 40 ticks are enough for the ride to finish.
		String ride = run("Steve click right -1 65 0", "Steve slot 1", "tick 40", "Steve where");
		assertTrue(ride.contains("Going to floor 2") && ride.contains("Sound BLOCK_NOTE_PLING") && ride.contains("You have arrived"));
		// Steve rose from y 65 to 69.20, and the return ride below ends at 65.20.
		assertTrue(ride.contains("[Steve] at 0.50 69.20 0.50"));
		assertTrue(run("show 0 68 0", "show 1 68 0").equals("0 68 0: IRON_BLOCK:0\n1 68 0: IRON_BLOCK:0\n"));
		// The platform, Steve and the sign move up one floor, from y 64 to 68 and from y 65 to 69.
		assertTrue(run("show 0 64 0", "show -1 65 0").equals("0 64 0: AIR:0\n-1 65 0: AIR:0\n"));
		assertTrue(run("show -1 69 0").contains("[[Elevator]|Lift|Floor 2/3|Right-click me]"));
		// The door at the old floor drops from data 4 to 0, and the door at the new floor gets 4.
		assertTrue(run("show 0 65 -1", "show 0 69 -1").equals("0 65 -1: IRON_DOOR_BLOCK:0\n0 69 -1: IRON_DOOR_BLOCK:4\n"));
		assertEquals(2, elevators().getInt("Lift.currentLevel"));
		assertEquals("[0, 68, 0, 1, 68, 0]", elevators().getStringList("Lift.platformBlocks").toString());
		assertTrue(run("Steve click right -1 69 0", "Steve slot 0", "tick 40", "Steve where").contains("at 0.50 65.20 0.50"));
	}
	
	@Test
	void rideIsRefusedWhenBlockedOrWithoutTheRider() {
		// A stone at 1 70 0 lies in the platform's path, so the ride is refused and the platform
		// stays at y 64.
		assertTrue(run("block 1 70 0 1", "Steve click right -1 65 0", "Steve slot 2").contains("Something blocks the shaft"));
		assertTrue(run("show 1 64 0").contains("IRON_BLOCK"));
		// Alex is off the platform, so the sign's window cannot start a ride for him.
		assertTrue(run("join Alex 5 65 5", "Alex click right -1 65 0", "Alex slot 1").contains("Stand on the platform first"));
		assertEquals(1, elevators().getInt("Lift.currentLevel"));
	}
	
	@Test
	void callButtonBringsTheEmptyPlatform() {
		// Hall is a second elevator with a stone floor, distance 7 and buttons at y 65 and 73,
		// built beside Lift.
		run("join Alex 5 69 5", "block 10 64 0 1", "block 9 65 0 68 4", "block 11 65 -1 77 3", "block 11 73 -1 77 3",
				"/eplus create Hall", "/eplus set Hall floorMaterial 1", "/eplus set Hall levelDistance 7",
				"Steve look 10 64 0", "Steve /eplus addblock Hall", "Steve look 9 65 0", "Steve /eplus setsign Hall",
				"Steve look 11 65 -1", "Steve /eplus addbutton Hall", "Steve look 11 73 -1", "Steve /eplus addbutton Hall");
		// The floor 3 button is pressed 4 ticks after the call to floor 2, while Lift is still
		// moving.
		String calls = run("Alex click right 1 69 -1", "tick 4", "Alex click right 1 73 -1", "Alex click right 11 73 -1", "tick 80");
		assertTrue(calls.contains("The elevator is moving") && calls.contains("The elevator has come"));
		assertTrue(run("show 1 68 0", "show -1 69 0").contains("1 68 0: IRON_BLOCK:0\n-1 69 0: WALL_SIGN:4 [[Elevator]|Lift|Floor 2/3"));
		assertTrue(run("show 10 72 0", "show 9 73 0").contains("10 72 0: STONE:0\n9 73 0: WALL_SIGN:4 [[Elevator]|Hall|Floor 2/2"));
		assertEquals(2, elevators().getInt("Lift.currentLevel"));
		assertEquals(2, elevators().getInt("Hall.currentLevel"));
		// Steve stayed at y 65, since the platform left without him.
		assertTrue(run("Steve where").contains("at 0.50 65.00 0.50"));
		// Pressing the button of the floor where the platform already stands is refused.
		assertTrue(run("Alex click right 1 69 -1").contains("on this floor already"));
	}
	
	@Test
	void breakingACallButtonUnregistersItWithPermissionOnly() {
		// Alex may not break a call button, and all three entries stay.
		assertTrue(run("join Alex 5 65 5", "Alex break 1 69 -1").contains("You are not allowed"));
		assertEquals(3, elevators().getStringList("Lift.callButtons").size());
		run("block 1 69 -1 77 3", "Steve break 1 69 -1");
		// Breaking the floor 2 button leaves levelsCount at 3, since it is not the top floor.
		assertEquals(3, elevators().getInt("Lift.levelsCount"));
		assertTrue(run("Steve break 1 73 -1").contains("Call button of floor 3 of Lift removed"));
		assertEquals("[1, 1, 65, -1]", elevators().getStringList("Lift.callButtons").toString());
		// Breaking the floor 3 button then lowers levelsCount by one, to 2.
		assertEquals(2, elevators().getInt("Lift.levelsCount"));
	}
	
	@Test
	void signIsGuardedAgainstBreakingAndWriting() {
		assertTrue(run("join Alex 5 65 5", "Alex break -1 65 0").contains("You are not allowed"));
		assertTrue(run("show -1 65 0").contains("WALL_SIGN"));
		run("Steve break -1 65 0");
		// Breaking the sign with permission empties the stored location.
		assertEquals("", elevators().getString("Lift.signLocation"));
		run("block 3 65 3 68 2");
		// Writing "[Elevator]" on a sign by hand is refused and the sign is left blank.
		assertTrue(run("Steve write 3 65 3 [Elevator]|Lift").contains("made with /eplus setsign <name>"));
		assertTrue(run("show 3 65 3").contains("[|||]"));
		// Text without the header is written silently, even by Alex.
		assertTrue(run("Alex write 3 65 3 Hello").isEmpty());
		assertTrue(run("show 3 65 3").contains("[Hello|||]"));
	}
	
	@Test
	void debugLogFollowsTheSetting() throws IOException {
		assertTrue(run("/eplus create Hall").indexOf("[EPlus Debug]") < 0);
		String config = new String(Files.readAllBytes(file("Config.yml").toPath()), StandardCharsets.UTF_8);
		// Debug is switched on by editing Config.yml on disk, and it takes effect after a reload.
		Files.write(file("Config.yml").toPath(), config.replace("Debug: false", "Debug: true").getBytes(StandardCharsets.UTF_8));
		run("/eplus reload");
		assertTrue(run("/eplus create Tower").contains("[INFO] [EPlus Debug] Elevator Tower has been created by CONSOLE"));
		assertTrue(run("Steve click right -1 65 0", "Steve slot 1", "tick 40").contains("[EPlus Debug] Sign location of elevator Lift set on -1, 69, 0"));
	}
	
}
