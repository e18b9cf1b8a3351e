package zendevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Display;

import org.junit.Test;

/**
 * One test for each job in JOBS.md, each through the MIDlet as MicroEmulator runs it.
 */
public class JobsTest
{
	@Test
	public void startShowsIntroPagesThenMenu()
	{
		KicknRush game = Host.launch();
		Host.waitFor("first intro page", () -> game.loadPhase == 1 && game.xingSprite.isVisible());
		Host.waitFor("second intro sprite", () -> game.loadPhase == 1 && game.presentSprite.isVisible());
		Host.waitFor("promo page", () -> game.loadPhase == 2 && game.promoSprite.isVisible());
		assertFalse(game.xingSprite.isVisible());
		Host.waitFor("menu", () -> game.screenState == 1);
		assertEquals(2, game.menuCursor);
		assertSame(game.screen, Display.getDisplay(game).getCurrent());
	}
}
