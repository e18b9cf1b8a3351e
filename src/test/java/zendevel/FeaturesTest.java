/*
 * End-to-end tests of what the player sees, each launching KicknRush through Host, tapping device
 * key codes and polling the MIDlet's public fields until an expected state appears. Host.start
 * waits for the menu and stops the previous test's game loop, so each test begins from a freshly
 * started MIDlet. States are read as numbers: screenState 1 is the menu, 3 and 4 the pages reached
 * from rows 4 and 5, and loadPhase 1000 the match. Every waitFor polls for up to 20 seconds, and
 * sleepFrames allows frameDelay plus 10 ms per frame.
 */
package zendevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/**
 * One test for each thing the game does for its player, each through the MIDlet as MicroEmulator
 * runs it.
 */
public class FeaturesTest
{
	@Test
	public void startShowsIntroPagesThenMenu()
	{
		KicknRush game = Host.launch();
		// launch returns before the intro runs, so these waits see the phases in order: loadPhase
		// 1 with the first sprite, then the second sprite, then loadPhase 2 with the promo.
		Host.waitFor("first intro page", () -> game.loadPhase == 1 && game.xingSprite.isVisible());
		Host.waitFor("second intro sprite", () -> game.loadPhase == 1 && game.presentSprite.isVisible());
		Host.waitFor("promo page", () -> game.loadPhase == 2 && game.promoSprite.isVisible());
		assertFalse(game.xingSprite.isVisible());
		Host.waitFor("menu", () -> game.screenState == 1);
		// The menu opens with the marker on row 2, the row that Host.newGame chooses.
		assertEquals(2, game.menuCursor);
		assertSame(game.screen, Display.getDisplay(game).getCurrent());
	}

	@Test
	public void menuMarkerMovesOneRowPerPressAndStopsAtEnds() throws Exception
	{
		KicknRush game = Host.start();
		int[] keys = {Host.UP, Host.UP, Host.DOWN, Host.DOWN, Host.DOWN, Host.DOWN, Host.DOWN, Host.DOWN};
		// Expected row after each key: from row 2, two UPs give 1 and then stay at 1, and six
		// DOWNs climb to 6 and then stay at 6.
		int[] rows = {1, 1, 2, 3, 4, 5, 6, 6};
		for(int i = 0; i < keys.length; i++)
		{
			// Keys are ignored while keyDelay counts down, so a tap sent before it reaches 0 would
			// be lost.
			Host.waitFor("menu keys", () -> game.keyDelay == 0);
			Host.tap(keys[i]);
			Host.sleepFrames(game, 2);
			assertEquals(rows[i], game.menuCursor);
		}
	}

	@Test
	public void newGameStartsAtNilWithFullClockAndReadyBanner()
	{
		KicknRush game = Host.start();
		// Nonzero score and clock values, so the asserts below show that New Game resets them.
		game.blueScore = 4;
		game.redScore = 2;
		game.minutes = 7;
		Host.choose(game, 2);
		// A stateTimer between 0 and 10 in loadPhase 1000 is the ready banner.
		Host.waitFor("ready banner", () -> game.loadPhase == 1000 && game.stateTimer > 0 && game.stateTimer < 10);
		assertEquals(0, game.blueScore);
		assertEquals(0, game.redScore);
		assertEquals("30 : 00", Host.clock(game));
		Host.waitFor("play", () -> game.stateTimer == 31);
		// The first tick turns 30:00 into 29:59, which changes minutesText away from "30".
		Host.waitFor("first second", () -> !game.minutesText.equals("30"));
		assertEquals("29 : 59", Host.clock(game));
	}

	@Test
	public void kickerCarriesTheBallAndKicksItIntoTheRedGoal()
	{
		KicknRush game = Host.start();
		int cx = game.centerX;
		// The red keeper stays where it starts, above the ball's path.
		Host.takeBallBeforeRedGoal(game);
		// takeBallBeforeRedGoal placed him at cx + 232, and its RIGHT tap moved him 4 px.
		assertEquals(cx + 236, game.blueKicker.getRefPixelX());
		Host.tap(Host.RIGHT);
		// The ball was placed at cx + 252, so this waits for one 4 px step of the carried ball.
		Host.waitFor("ball carried", () -> game.ball.getRefPixelX() == cx + 256);
		Host.tap(Host.FIRE);
		Host.waitFor("goal for blue", () -> game.blueScore == 1);
		assertTrue(game.goalSprite.isVisible());
		assertEquals(0, game.redScore);
		Host.waitFor("kickoff", () -> !game.goalAgainstRed);
		// When the goal sequence ends, the ball is left in state 7.
		assertEquals(7, game.ballState);
	}

	@Test
	public void matchEndsAtZeroAndFireReturnsToMenu()
	{
		KicknRush game = Host.start();
		Host.newGame(game);
		// At 0:01 the next clock tick ends the match.
		game.seconds = 1;
		game.minutes = 0;
		Host.waitFor("result banner", () -> game.gameOver && game.stateTimer > 40);
		// FIRE is sent only after endDelay reaches 20.
		Host.waitFor("end delay", () -> game.endDelay == 20);
		Host.tap(Host.FIRE);
		Host.waitFor("menu", () -> game.screenState == 1);
		assertEquals(2, game.menuCursor);
	}

	@Test
	public void cKeyQuitsMatchToMenu()
	{
		KicknRush game = Host.start();
		Host.newGame(game);
		Host.tap(Host.C);
		Host.waitFor("menu", () -> game.screenState == 1);
		// Leaving the match drops loadPhase below the match value of 1000.
		assertTrue(game.loadPhase < 1000);
	}

	@Test
	public void soundRowTogglesTheTunes()
	{
		KicknRush game = Host.start();
		// Each FIRE on row 3 flips soundOn, first to 1, then to 2 below.
		Host.choose(game, 3);
		Host.waitFor("sound off", () -> game.soundOn == 1);
		Host.newGame(game);
		// With sound off, the start tune is prepared but not started.
		assertEquals(Player.REALIZED, game.startMusic.getState());
		Host.tap(Host.C);
		Host.waitFor("menu", () -> game.screenState == 1);
		Host.choose(game, 3);
		Host.waitFor("sound on", () -> game.soundOn == 2);
		Host.newGame(game);
		assertEquals(Player.STARTED, game.startMusic.getState());
		// Players that could not be made stay null, and the match goes on without them.
		Host.tap(Host.C);
		Host.waitFor("menu", () -> game.screenState == 1);
		// Clearing all three players checks that the match still runs and the clock ticks from
		// 30:00 to 29:59.
		game.startMusic = null;
		game.kickMusic = null;
		game.goalMusic = null;
		Host.newGame(game);
		Host.waitFor("clock runs", () -> game.secondsText.equals("59"));
	}

	@Test
	public void howToPlayPageAndBack()
	{
		KicknRush game = Host.start();
		Host.choose(game, 4);
		Host.waitFor("how-to page", () -> game.screenState == 3);
		// Any FIRE after keyDelay returns to the menu.
		Host.fire(game);
		Host.waitFor("menu", () -> game.screenState == 1);
	}

	@Test
	public void aboutPageAndBack()
	{
		KicknRush game = Host.start();
		Host.choose(game, 5);
		Host.waitFor("about page", () -> game.screenState == 4);
		Host.fire(game);
		Host.waitFor("menu", () -> game.screenState == 1);
	}

	@Test
	public void exitSavesScoreAndClockThenEndsMidlet() throws Exception
	{
		KicknRush game = Host.start();
		// Values fit in a byte because each is stored as one byte per record.
		game.blueScore = 3;
		game.redScore = 5;
		game.minutes = 12;
		game.seconds = 34;
		Host.choose(game, 6);
		// Exit closes the record store and ends the MIDlet, so MicroEmulator no longer reports it
		// as current.
		Host.waitFor("MIDlet ended", () -> game.recordStore == null && MIDletBridge.getCurrentMIDlet() != game);
		assertTrue(game.quit);
		assertSaved(3, 5, 12, 34);
	}

	@Test
	public void continueGameResumesSavedScoreAndClock() throws Exception
	{
		KicknRush game = Host.start();
		game.blueScore = 3;
		game.redScore = 5;
		game.minutes = 12;
		game.seconds = 34;
		MIDletAccess host = MIDletBridge.getMIDletAccess(game);
		// Pausing saves the values, and startApp brings the menu back; row 1 then restores them.
		host.pauseApp();
		Host.sleepFrames(game, 3);
		host.startApp();
		Host.waitFor("menu", () -> game.screenState == 1);
		Host.choose(game, 1);
		Host.waitFor("match", () -> game.loadPhase == 1000);
		assertEquals(3, game.blueScore);
		assertEquals(5, game.redScore);
		assertEquals("12 : 34", Host.clock(game));
		// The restored clock keeps running: 12:34 ticks to 12:33 and the minutes stay at "12".
		Host.waitFor("clock runs", () -> game.secondsText.equals("33"));
		assertEquals("12", game.minutesText);
	}

	@Test
	public void pauseStopsMatchAndSavesScoreAndClock() throws Exception
	{
		KicknRush game = Host.start();
		Host.newGame(game);
		game.blueScore = 2;
		game.redScore = 1;
		MIDletBridge.getMIDletAccess(game).pauseApp();
		// The records are checked right after pauseApp returns, so the save happens inside that
		// call.
		assertSaved(2, 1, game.minutes, game.seconds);
		Host.sleepFrames(game, 2);
		// After two frames to settle, a frameTick that doesn't change over three more frames shows
		// the loop has stopped.
		int tick = game.frameTick;
		Host.sleepFrames(game, 3);
		assertEquals(tick, game.frameTick);
	}

	private static void assertSaved(int blue, int red, int minutes, int seconds) throws Exception
	{
		// Opening with false does not create the store, so the call fails if nothing was saved.
		Host.assertRecords(RecordStore.openRecordStore("krec", false), blue, red, minutes, seconds);
	}
}
