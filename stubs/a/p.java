/*
 * Stand-in for the ad wrapper a.p that the MIDlet calls. The real wrapper is outside code that
 * can't be had; this plain replacement keeps only the members KicknRush uses and shows no ad.
 */
package a;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import zendevel.KicknRush;

public class p
{
	/**
	 * The MIDlet, set by its constructor.
	 */
	public static KicknRush a_3;
	/**
	 * The instance whose f() startApp calls.
	 */
	public static p a_7 = new p();

	/**
	 * Starts the game.
	 */
	public void f()
	{
		a_3.show();
	}

	/**
	 * Makes the game screen current.
	 */
	public static void a(Display display, Displayable screen)
	{
		display.setCurrent(screen);
	}

	/**
	 * Ends the MIDlet.
	 */
	public static void c()
	{
		a_3.notifyDestroyed();
	}
}
