package zendevel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.function.BooleanSupplier;

import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the real MIDlet in MicroEmulator inside this JVM, as HOST.md describes, and sends it the
 * device's key codes.
 */
final class Host
{
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, C = -8;

	private static KicknRush last;

	/**
	 * Starts the MIDlet as the host does and returns it at once. The loop of an earlier test's
	 * MIDlet is stopped first.
	 */
	static KicknRush launch()
	{
		if(last != null)
		{
			last.quit = true;
		}
		Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "zendevel.KicknRush"});
		last = (KicknRush)MIDletBridge.getCurrentMIDlet();
		return last;
	}

	/**
	 * Starts the MIDlet and waits for its menu.
	 */
	static KicknRush start()
	{
		KicknRush game = launch();
		waitFor("menu", () -> game.screenState == 1);
		return game;
	}

	/**
	 * FIRE on the menu's marked row once the menu takes keys.
	 */
	static void fire(KicknRush game)
	{
		waitFor("menu keys", () -> game.keyDelay == 0);
		tap(FIRE);
	}

	/**
	 * Moves the menu marker to a row and starts that row with FIRE.
	 */
	static void choose(KicknRush game, int row)
	{
		while(game.menuCursor != row)
		{
			int from = game.menuCursor;
			waitFor("menu keys", () -> game.keyDelay == 0);
			tap(row < from ? UP : DOWN);
			waitFor("marker move", () -> game.menuCursor != from);
		}
		fire(game);
	}

	/**
	 * New Game from the menu, then waits for the play phase after the ready banner.
	 */
	static void newGame(KicknRush game)
	{
		newGame(game, () -> {});
	}

	/**
	 * New Game from the menu. The scene is laid out over the kickoff layout while the ready
	 * banner holds the AI and the keys, then the play phase is awaited.
	 */
	static void newGame(KicknRush game, Runnable scene)
	{
		choose(game, 2);
		waitFor("ready banner", () -> game.loadPhase == 1000 && game.stateTimer < 10);
		scene.run();
		waitFor("play", () -> game.stateTimer == 31);
	}

	/**
	 * Presses and releases a key. The canvas latches a game key until its next read, so a tap
	 * acts on one frame.
	 */
	static void tap(int key)
	{
		keys().keyPressed(key);
		keys().keyReleased(key);
	}

	static DisplayAccess keys()
	{
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/**
	 * Sends the red team to the far left, away from the ball.
	 */
	static void sendRedTeamAway(KicknRush game)
	{
		game.redA.setRefPixelPosition(game.centerX - 200, game.centerY - 60);
		game.redB.setRefPixelPosition(game.centerX - 200, game.centerY);
		game.redC.setRefPixelPosition(game.centerX - 200, game.centerY + 60);
	}

	/**
	 * Places the kicker and the collision probe at his feet.
	 */
	static void placeKicker(KicknRush game, int x, int y)
	{
		game.blueKicker.setRefPixelPosition(x, y);
		game.hitBox.setRefPixelPosition(x, y + 16);
	}

	/**
	 * Starts a match with the kicker 4 px left of a free ball in front of the red goal, the red
	 * team far away and the red keeper standing still, then steps right onto the ball.
	 */
	static void takeBallBeforeRedGoal(KicknRush game)
	{
		game.redKeeperSpeed = 0;
		newGame(game, () ->
		{
			sendRedTeamAway(game);
			placeKicker(game, game.centerX + 232, game.centerY + 8);
			game.ball.setRefPixelPosition(game.centerX + 252, game.centerY + 23);
		});
		tap(RIGHT);
		waitFor("kicker takes the ball", () -> game.ballState == 1);
	}

	static String clock(KicknRush game)
	{
		return game.minutesText + " : " + game.secondsText;
	}

	/**
	 * Records 1..4 each hold the snapshot blue score, red score, minutes, seconds.
	 */
	static void assertRecords(RecordStore store, int blue, int red, int minutes, int seconds) throws Exception
	{
		assertEquals(4, store.getNumRecords());
		for(int id = 1; id <= 4; id++)
		{
			assertArrayEquals(new byte[]{(byte)blue, (byte)red, (byte)minutes, (byte)seconds}, store.getRecord(id));
		}
	}

	static void sleepFrames(KicknRush game, int frames) throws InterruptedException
	{
		Thread.sleep(frames * (game.frameDelay + 10L));
	}

	static void waitFor(String what, BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 20000;
		while(!condition.getAsBoolean())
		{
			if(System.currentTimeMillis() > end)
			{
				throw new AssertionError("timed out waiting for " + what);
			}
			try
			{
				Thread.sleep(1);
			}
			catch(InterruptedException e)
			{
				throw new AssertionError(e);
			}
		}
	}
}
