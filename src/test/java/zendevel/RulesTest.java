/*
 * Checks the rules under the features by calling KicknRush's own methods on a started MIDlet. Most
 * tests first set fields such as aiTick, keeperAction or secondTick so that a single update has a
 * known result. Others place sprites during Host.newGame's ready banner and then let the match
 * run. Screen positions are given relative to centerX and centerY.
 */
package zendevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

/**
 * The rules that the features rest on, each group through the started MIDlet's own code.
 */
public class RulesTest
{
	@Test
	public void randomRejectsBadBoundsAndStaysInRangeOnBothPaths()
	{
		KicknRush game = Host.start();
		// Zero and negative bounds must both throw IllegalArgumentException.
		for(int bound : new int[]{0, -4})
		{
			try
			{
				game.random.nextInt(bound);
				fail("bound " + bound);
			}
			catch(IllegalArgumentException expected)
			{
			}
		}
		// 8 takes the power-of-two path, 6 the rejection path.
		for(int bound : new int[]{8, 6})
		{
			// Over 2000 draws each value below the bound should turn up at least once.
			boolean[] seen = new boolean[bound];
			for(int i = 0; i < 2000; i++)
			{
				int value = game.random.nextInt(bound);
				assertTrue(value >= 0 && value < bound);
				seen[value] = true;
			}
			for(int value = 0; value < bound; value++)
			{
				assertTrue("never drew " + value + " of " + bound, seen[value]);
			}
		}
	}

	@Test
	public void recordStoreFallsBackWhenEmptyThenAddsOverwritesAndRestores() throws Exception
	{
		KicknRush game = Host.start();
		// The 9s are overwritten by the defaults 0-0 and 30:00, because the new store has no
		// records yet.
		setScore(game, 9, 9, 9, 9);
		game.restoreScores();
		assertScore(game, 0, 0, 30, 0);
		setScore(game, 7, 3, 21, 5);
		// The first save adds the four records and the second overwrites them, so the count stays
		// at 4.
		game.saveScores();
		Host.assertRecords(game.recordStore, 7, 3, 21, 5);
		setScore(game, 1, 2, 3, 4);
		game.saveScores();
		Host.assertRecords(game.recordStore, 1, 2, 3, 4);
		// Zeroing the fields first shows that the values come back from the store.
		setScore(game, 0, 0, 0, 0);
		game.restoreScores();
		assertScore(game, 1, 2, 3, 4);
	}

	@Test
	public void clockTicksEvery25CallsWrapsPadsAndEndsAtZero()
	{
		KicknRush game = Host.start();
		// secondTick counts calls, so 24 calls leave 30:00 and the 25th ticks it to 29:59.
		for(int i = 0; i < 24; i++)
		{
			game.screen.updateClock();
		}
		assertEquals("30 : 00", Host.clock(game));
		game.screen.updateClock();
		assertEquals("29 : 59", Host.clock(game));
		game.minutes = 9;
		game.seconds = 10;
		// With secondTick at 24 the next call is the 25th: 9:10 becomes 9:09, and the minutes get
		// a leading zero.
		game.secondTick = 24;
		game.screen.updateClock();
		assertEquals("09 : 09", Host.clock(game));
		// Ticking from 0:01 ends the match and resets the clock to 30:00.
		game.minutes = 0;
		game.seconds = 1;
		game.secondTick = 24;
		game.screen.updateClock();
		assertTrue(game.gameOver);
		assertEquals(30, game.minutes);
		assertEquals(0, game.seconds);
	}

	@Test
	public void resultBannerNamesTieRedOrBlue()
	{
		KicknRush game = Host.start();
		assertEquals("TIE GAME !", result(game, 2, 2));
		assertEquals("RED WINS !", result(game, 1, 3));
		assertEquals("BLUE WINS !", result(game, 4, 1));
	}

	@Test
	public void heldMenuKeyIsIgnoredForTwoFramesThenRepeats() throws Exception
	{
		KicknRush game = Host.start();
		// Slow 200 ms frames make the held key's frames easy to tell apart.
		game.frameDelay = 200;
		Host.sleepFrames(game, 1);
		// Pressed and not released, so the canvas sees the key held.
		Host.keys().keyPressed(Host.DOWN);
		Host.waitFor("first step", () -> game.menuCursor == 3);
		// The next frame, 200 ms on, still sees the key held.
		Thread.sleep(300);
		assertEquals(3, game.menuCursor);
		Host.waitFor("repeat", () -> game.menuCursor == 4);
		// The release stops the repeat.
		Host.keys().keyReleased(Host.DOWN);
	}

	@Test
	public void keepersStayInTheirBounds()
	{
		KicknRush game = Host.start();
		int cx = game.centerX;
		int cy = game.centerY;
		// Bounds are checked before the move: one step past the top, then no further.
		game.blueKeeper.setRefPixelPosition(cx - 290, cy - 49);
		keeper(game, 0);
		assertEquals(cy - 51, game.blueKeeper.getRefPixelY());
		keeper(game, 0);
		assertEquals(cy - 51, game.blueKeeper.getRefPixelY());
		game.blueKeeper.setRefPixelPosition(cx - 290, cy + 5);
		// Actions 1 and then 2 bring him back to where he started at (cx - 290, cy + 5).
		keeper(game, 1);
		keeper(game, 2);
		assertEquals(cx - 290, game.blueKeeper.getRefPixelX());
		assertEquals(cy + 5, game.blueKeeper.getRefPixelY());
		game.redKeeper.setRefPixelPosition(cx + 290, cy);
		// Action 5 leaves the red keeper's x unchanged.
		keeper(game, 5);
		assertEquals(cx + 290, game.redKeeper.getRefPixelX());
		// The red keeper jumps to the ball's height only while the ball is inside its band.
		game.ball.setRefPixelPosition(cx + 250, cy - 20);
		keeper(game, 2);
		assertEquals(cy - 20, game.redKeeper.getRefPixelY());
		game.ball.setRefPixelPosition(cx + 250, cy + 5);
		// With the ball at cy + 5, outside the band, action 3 leaves him at cy - 20.
		keeper(game, 3);
		assertEquals(cy - 20, game.redKeeper.getRefPixelY());
	}

	@Test
	public void redCarrierShootsOnlyFromTheZoneAndScores()
	{
		KicknRush game = Host.start();
		int cx = game.centerX;
		int cy = game.centerY;
		// With ballState 6, only (cx - 232, cy - 20) starts a shot; 8 px to the right or 20 px
		// lower does not.
		game.ballState = 6;
		assertFalse(shoots(game, cx - 224, cy - 20));
		assertFalse(shoots(game, cx - 232, cy));
		assertTrue(shoots(game, cx - 232, cy - 20));
		// In a match the carrier holds the ball there, and the blue keeper stands above its path.
		game.blueKeeper.setRefPixelPosition(cx - 285, cy - 50);
		game.blueKeeperSpeed = 0;
		Host.newGame(game, () ->
		{
			// Red A at the shooting spot with the ball at his feet.
			game.redA.setRefPixelPosition(cx - 232, cy - 20);
			game.ball.setRefPixelPosition(cx - 248, cy - 5);
		});
		Host.waitFor("red goal", () -> game.redScore == 1);
		assertEquals(0, game.blueScore);
	}

	@Test
	public void redKeeperCatchesAKickAndClearsIt()
	{
		KicknRush game = Host.start();
		int cx = game.centerX;
		int cy = game.centerY;
		// The red keeper stands level with the ball's path.
		game.redKeeper.setRefPixelPosition(cx + 290, cy + 20);
		Host.takeBallBeforeRedGoal(game);
		Host.tap(Host.FIRE);
		// A value of 2 in redKeeperKick marks the catch followed by the clearance.
		Host.waitFor("catch and clearance", () -> game.redKeeperKick == 2);
		// The cleared ball ends up left of cx + 274 and no blue goal is scored.
		Host.waitFor("ball cleared", () -> game.ball.getRefPixelX() < cx + 274);
		assertEquals(0, game.blueScore);
	}

	@Test
	public void wallsAndKeeperBoxesStopTheKicker() throws Exception
	{
		KicknRush game = Host.start();
		int cx = game.centerX;
		int cy = game.centerY;
		// The probe at his feet touches the top wall's inner edge.
		Host.newGame(game, () ->
		{
			Host.sendRedTeamAway(game);
			// At cy - 119 the probe 16 px below him touches the top wall.
			Host.placeKicker(game, cx, cy - 119);
		});
		// UP is refused, so after two frames he is still at cy - 119.
		Host.tap(Host.UP);
		Host.sleepFrames(game, 2);
		assertEquals(cy - 119, game.blueKicker.getRefPixelY());
		// The probe touches the red keeper box's left side.
		Host.placeKicker(game, cx + 280, cy - 3);
		Host.tap(Host.RIGHT);
		Host.sleepFrames(game, 2);
		assertEquals(cx + 280, game.blueKicker.getRefPixelX());
		Host.tap(Host.LEFT);
		// LEFT isn't blocked, so one 4 px step takes him from cx + 280 to cx + 276.
		Host.waitFor("free step", () -> game.blueKicker.getRefPixelX() == cx + 276);
	}

	@Test
	public void hundredGoalsEndTheMatch()
	{
		KicknRush game = Host.start();
		Host.newGame(game);
		// Set during play with the clock far from zero, so only the score can end the match.
		game.blueScore = 100;
		Host.waitFor("blue's hundredth goal ends the match", () -> game.gameOver && game.stateTimer > 40);
		Host.waitFor("end delay", () -> game.endDelay == 20);
		Host.tap(Host.FIRE);
		Host.waitFor("menu", () -> game.screenState == 1);
		// The same check for red after a return to the menu and a new match.
		Host.newGame(game);
		game.redScore = 100;
		Host.waitFor("red's hundredth goal ends the match", () -> game.gameOver && game.stateTimer > 40);
	}

	private static void setScore(KicknRush game, int blue, int red, int minutes, int seconds)
	{
		game.blueScore = blue;
		game.redScore = red;
		game.minutes = minutes;
		game.seconds = seconds;
	}

	private static void assertScore(KicknRush game, int blue, int red, int minutes, int seconds)
	{
		assertEquals(blue, game.blueScore);
		assertEquals(red, game.redScore);
		assertEquals(minutes, game.minutes);
		assertEquals(seconds, game.seconds);
	}

	/**
	 * Paints the result banner and returns what it wrote.
	 */
	private static String result(KicknRush game, int blue, int red)
	{
		game.blueScore = blue;
		game.redScore = red;
		// Text is appended in drawing order; the colour, fill and frame calls do nothing.
		StringBuffer drawn = new StringBuffer();
		game.screen.drawResult(new Graphics()
		{
			public void setColor(int rgb)
			{
			}

			public void fillRect(int x, int y, int width, int height)
			{
			}

			public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
			{
			}

			public void drawString(String text, int x, int y, int anchor)
			{
				drawn.append(text);
			}
		});
		return drawn.toString();
	}

	/**
	 * One keeper update with the given action and no new random pick.
	 */
	private static void keeper(KicknRush game, int action)
	{
		// keeperAction is set just before the call so the update uses this action.
		game.aiTick = 0;
		game.keeperAction = action;
		game.screen.updateKeepers();
	}

	/**
	 * One red-team update with red A standing at (x, y); true when it starts a shot.
	 */
	private static boolean shoots(KicknRush game, int x, int y)
	{
		// Zeroing redShotA first means a 1 afterwards was set by this one update. redAnimTick and
		// redAAction are fixed so the update runs the same way each time.
		game.redShotA = 0;
		game.redAnimTick = 0;
		game.redAAction = 5;
		game.redA.setRefPixelPosition(x, y);
		game.screen.updateRedTeam();
		return game.redShotA == 1;
	}
}
