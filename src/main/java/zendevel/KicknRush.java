/*
 * A soccer match for the MIDP game API: the MIDlet keeps every sprite, counter, score and flag in
 * shared fields, and its inner canvas runs one thread that draws and reads keys once per frame.
 * show() resets those fields, starts the thread and restores the saved score and clock, while
 * pauseApp and destroyApp remove the layers, close the players, save to the record store and set
 * quit so the thread returns. The thread steps loadPhase through loading, intro and menu with
 * drawScreen and handleMenuKeys; once a match starts (loadPhase 1000) it calls drawGame, which
 * runs the AI, settles ball possession and flights, scores goals and paints, and then
 * updatePlayer, which applies the keys. ballState, kickState, the redShot fields and the keeper
 * kick fields decide who holds the ball and which flight is moving, and stateTimer orders the
 * ready banner, play and the result screen.
 */
package zendevel;

import a.p;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class KicknRush extends MIDlet
{
	/**
	 * Canvas that owns the game thread, built once by init; every frame of loading, menu and match
	 * runs in its run loop.
	 */
	public KicknRush.GameScreen screen;
	/**
	 * Created anew in loadIntroSprites before anything is appended. LayerManager paints the first
	 * appended layer on top, so the append order in the two load methods is the stacking order on
	 * screen.
	 */
	public LayerManager layers;
	/**
	 * Random subclass whose nextInt(bound) returns a uniform value in 0..bound-1 built from the
	 * protected 31-bit next(); every AI pick, keeper action, steal roll and throw direction draws
	 * from it.
	 */
	public Random random = new Random()
	{
		public int nextInt(int bound)
		{
			// A zero or negative bound has no valid result, so it is rejected before any bits are
			// drawn.
			if(bound <= 0)
			{
				throw new IllegalArgumentException("n must be positive");
			}
			else if((bound & -bound) == bound)
			{
				// bound & -bound keeps only the lowest set bit, so it equals bound only for powers
				// of two; then multiplying the 31 random bits by bound and shifting right by 31
				// keeps the top bits, e.g. for bound 4 this is next(31) >> 29, a value 0..3 with
				// no bias.
				return (int)((long)bound * this.next(31) >> 31);
			}
			else
			{
				int bits;
				int value;
				// Other bounds use bits % bound but redraw when bits falls in the last, partial
				// block of 31-bit values, which would favour low results. For bound 6, 2^31 leaves
				// remainder 2: bits 2147483646 gives value 0 and 2147483646 + 5 overflows
				// negative, forcing a redraw, while 2147483645 gives value 5 and a sum of
				// 2147483645, which is kept.
				do
				{
					bits = this.next(31);
					value = bits % bound;
				}
				while(bits - value + (bound - 1) < 0);

				return value;
			}
		}
	};
	/**
	 * startMusic plays when a match starts and when the result shows, kickMusic on each kick or
	 * red shot, goalMusic on each goal. Every start() call checks soundOn == 2 and a non-null
	 * player, and swallows MediaException so sound never stops a frame.
	 */
	public Player startMusic;
	public Player kickMusic;
	public Player goalMusic;
	/**
	 * 8 x 8 tiles of 22 px, exactly the 176 px square at the screen centre. It is appended after
	 * the intro sprites but before all field layers, so while visible it hides the whole field;
	 * the new-game and continue states hide it and resetMenu shows it again.
	 */
	public TiledLayer pitch;
	/**
	 * 44 x 15 tiles of 22 px (968 x 330 px) of grass behind the players; only hitBox and the four
	 * goal areas are appended below it.
	 */
	public TiledLayer grassStrip;
	public Sprite xingSprite;
	public Sprite promoSprite;
	public Sprite presentSprite;
	/**
	 * The only wall used in collision tests: the kicker, every outfield player and the ball undo
	 * or bounce their step when they overlap it. border2 sits at the same spot and is only drawn.
	 */
	public Sprite border1;
	public Sprite border2;
	/**
	 * Keepers move under updateKeepers; a ball touching a keeper is caught (ballState 2 or 3)
	 * unless that keeper's own throw is still moving.
	 */
	public Sprite blueKeeper;
	public Sprite redKeeper;
	public Sprite adLeft;
	public Sprite adRight;
	public Sprite audience;
	public Sprite blueKicker;
	public Sprite blueDefA;
	public Sprite blueDefB;
	public Sprite redA;
	public Sprite redB;
	public Sprite redC;
	public Sprite ball;
	/**
	 * Moves in lockstep with blueKicker, so any code that places the kicker must place hitBox too
	 * or the two drift apart and the kicker's collisions go wrong.
	 */
	public Sprite hitBox;
	/**
	 * A ball overlapping blueArea1 is a goal for red; blueArea2 is the blue keeper's box, where a
	 * ball that stops is caught and which blue players cannot enter. redArea1 and redArea2 play
	 * the same roles on the right side.
	 */
	public Sprite blueArea1;
	public Sprite blueArea2;
	public Sprite redArea1;
	public Sprite redArea2;
	public Sprite goalSprite;
	/**
	 * 0 loading and intro, 1 menu, 2 new game requested, 3 help page, 4 credits page, 5 continue
	 * requested, 10 match running; drawScreen turns 2 and 5 into 10 in the same frame.
	 */
	public short screenState;
	/**
	 * Highlighted menu row 1..6 (Continue, New Game, Sound, How to Play, About, Exit); set to 7
	 * when a match is started so no later FIRE check in the same pass matches a row.
	 */
	public short menuCursor;
	/**
	 * 2 means sound on and 1 sound off; every start() call tests for exactly 2.
	 */
	public short soundOn;
	/**
	 * Menu debounce, used with keyPending: a handled key sets it to 1, it counts up once per
	 * frame, and keys are taken again only after it drops back to 0 at 4.
	 */
	public int keyDelay;
	/**
	 * 0 before setup, 100..102 loading, 1..4 intro and promo steps, 1000 while a match runs; run()
	 * takes the menu path below 1000 and the match path only at exactly 1000.
	 */
	public int loadPhase;
	/**
	 * Frame count inside intro phases 1 and 2, set back to 0 at each phase change.
	 */
	public int phaseTimer;
	public boolean keyPending;
	/**
	 * Half the canvas size; every sprite, area and view window is placed from this point, and play
	 * is shown in the 176 px square around it.
	 */
	public int centerX;
	public int centerY;
	/**
	 * Pixels the kicker moves per frame while an arrow key is held.
	 */
	public int moveStep;
	/**
	 * Camera offset added to the centred 176 px view window. The kicker's moves change it by the
	 * same amount, so he keeps his place in the view: viewX -30 with the kicker at centerX-40
	 * leaves him 10 px left of the view centre.
	 */
	public int viewX;
	public int viewY;
	/**
	 * Counts 1..10; the ball's frame changes on multiples of 5 and the keepers animate when it
	 * wraps at 10.
	 */
	public int frameTick;
	/**
	 * Counts to 3; on 3 a new keeperAction is drawn, so each keeper action lasts three frames.
	 */
	public int aiTick;
	/**
	 * True whenever the kicker shows a frame other than the rest frame; the ball only changes
	 * frame while this holds and someone owns it.
	 */
	public boolean kickerAnimating;
	/**
	 * Set by pauseApp and destroyApp; the run loop returns on its next pass and the game thread
	 * ends. resetGame clears it before show() starts a new thread.
	 */
	public boolean quit;
	/**
	 * Set when the ball overlaps blueArea1, so red scores; goalAgainstRed is set from redArea1 and
	 * blue scores. Either one drops the player's keys and holds the camera on a goal for the
	 * 15-frame goal display.
	 */
	public boolean goalAgainstBlue;
	public boolean goalAgainstRed;
	/**
	 * Set when the clock reaches 0:00, a score reaches 100, on pause or on keyCode -8. It stops AI
	 * and clock updates, drops keys and moves stateTimer on to the result screen.
	 */
	public boolean gameOver;
	/**
	 * Pixels per keeper move; the red keeper at 4 moves twice as far per frame as the blue one at
	 * 2.
	 */
	public int blueKeeperSpeed;
	public int redKeeperSpeed;
	/**
	 * One action 0..5 drives both keepers, and its meaning differs per side; see updateKeepers.
	 */
	public int keeperAction;
	/**
	 * Counts 1..30 for the kicker's walk cadence and wraps at 30.
	 */
	public int kickerTick;
	/**
	 * Counts 1..5; the team re-picks action and step at 4 and the counter wraps at 5, so each pick
	 * lasts five frames.
	 */
	public int redAnimTick;
	public int blueAnimTick;
	/**
	 * Frame sequences: index 0 is the rest frame, index 1 is held during a kick or shot, and
	 * indices 2..7 loop while running. B, C and D begin the running loop at different image frames
	 * than A, so players given different arrays do not show the same frame at once.
	 */
	public int[] frameSeqA;
	public int[] frameSeqB;
	public int[] frameSeqC;
	public int[] frameSeqD;
	/**
	 * Who owns the ball: 0 nobody (loose or in flight), 1 blue kicker, 2 blue keeper catch, 3 red
	 * keeper catch, 4 and 5 the blue defenders, 6..8 red A, B and C. Any value other than 0 at the
	 * end of drawGame cancels every flight in progress.
	 */
	public int ballState;
	/**
	 * Shared by the steal roll and by the keeper throw direction; a throw draws it on its first
	 * frame and reads it on each frame after.
	 */
	public int randomChoice;
	/**
	 * Frame count shared by every flight: kicks, red shots and keeper throws each set it to 0 when
	 * they start and end, so two flights at once advance one count.
	 */
	public int ballTimer;
	/**
	 * 0 idle, 1 kick requested by FIRE, 2 ball flying right, 3 ball flying left; drawGame turns 1
	 * into 2 or 3 from the kicker's facing.
	 */
	public int kickState;
	/**
	 * Facing fields hold the Sprite transform: TRANS_NONE faces right and TRANS_MIRROR faces
	 * left. A carried ball sits on the facing side.
	 */
	public int kickerFacing;
	public int blueDefAFacing;
	public int blueDefBFacing;
	public int redAFacing;
	public int redBFacing;
	public int redCFacing;
	/**
	 * Red movement pick: 0 left, 1 right, 2 up, 3 down; any other value leaves the player
	 * standing.
	 */
	public int redAAction;
	public int redBAction;
	public int redCAction;
	/**
	 * Pixels per frame for the current pick; red picks 3..5 (6 or 7 while carrying the ball), blue
	 * picks 2..4.
	 */
	public int redAStep;
	public int redBStep;
	public int redCStep;
	public int blueAAction;
	public int blueBAction;
	public int blueAStep;
	public int blueBStep;
	/**
	 * Keeper throw state: 0 none, 1 caught this frame, 2 ball travelling diagonally for up to 30
	 * frames. While it is not 0 the same keeper cannot catch again, which lets the ball leave his
	 * sprite.
	 */
	public int redKeeperKick;
	public int blueKeeperKick;
	public int blueScore;
	public int redScore;
	/**
	 * Frames since a goal; the goal view opens at 1 and play resumes at 15.
	 */
	public int goalTimer;
	/**
	 * Shot state per red player: 0 none, 1 shot requested by updateRedTeam, 2 ball flying left.
	 */
	public int redShotA;
	public int redShotB;
	public int redShotC;
	/**
	 * Match phase: 0..9 ready banner counting up, 31 play, 40 start of result, 41..50 result
	 * shown, 100 and 500 set when leaving for the menu. Keys are read only from 30 up, and the AI
	 * and clock run only at 31.
	 */
	public int stateTimer;
	/**
	 * Frames toward the next clock second; 25 frames make one second.
	 */
	public int secondTick;
	public int minutes;
	public int seconds;
	/**
	 * Counts to 20 after game over; only at exactly 20 does FIRE go back to the menu, and 200
	 * marks that this has happened.
	 */
	public int endDelay;
	/**
	 * Sleep per frame in milliseconds, chosen by drawScreen from how long loading took; 1 until
	 * then.
	 */
	public int frameDelay = 1;
	public int lastAction;
	public String minutesText;
	public String secondsText;
	/**
	 * Milliseconds measured with currentTimeMillis from loadPhase 100 to the end of image loading.
	 */
	private long loadDuration;
	private long loadStart;
	private long loadEnd;
	/**
	 * Name of the record store that holds the saved score and clock.
	 */
	public String recordName = "krec";
	public RecordStore recordStore;
	/**
	 * Makes init run only on the first show().
	 */
	private boolean initialized;

	/**
	 * Builds the frame sequences before the screen, because loadFieldSprites later gives these
	 * arrays to the players.
	 */
	public void init()
	{
		this.frameSeqA = new int[]{0, 5, 1, 2, 3, 4, 3, 2};
		this.frameSeqB = new int[]{0, 5, 2, 3, 4, 3, 2, 1};
		this.frameSeqC = new int[]{0, 5, 3, 4, 3, 2, 1, 2};
		this.frameSeqD = new int[]{0, 5, 4, 3, 2, 1, 2, 3};
		this.screen = new GameScreen();
	}

	/**
	 * Accessors for collision tests; they return the live sprites, so they are null until
	 * loadFieldSprites has run.
	 */
	public Sprite getHitSprite()
	{
		return this.hitBox;
	}

	public Sprite getBallSprite()
	{
		return this.ball;
	}

	public Sprite getBorder1Sprite()
	{
		return this.border1;
	}

	public Sprite getBlueKickerSprite()
	{
		return this.blueKicker;
	}

	public Sprite getRedArea2Sprite()
	{
		return this.redArea2;
	}

	public Sprite getBlueArea2Sprite()
	{
		return this.blueArea2;
	}

	/**
	 * Opens the store and creates it if absent. On failure recordStore is left as it was, null at
	 * start or after closeRecord, and saveScores and restoreScores then skip all store access.
	 */
	public void openRecord()
	{
		try
		{
			this.recordStore = RecordStore.openRecordStore(this.recordName, true);
			System.out.println(new StringBuffer().append("Open File ").append(this.recordName).toString());
		}
		catch(RecordStoreException e)
		{
			System.out.println(new StringBuffer().append(e.getMessage()).append(" open problem").toString());
		}

	}

	/**
	 * The field is cleared only after a successful close, so a failed close keeps the reference.
	 */
	public void closeRecord()
	{
		if(this.recordStore != null)
		{
			try
			{
				this.recordStore.closeRecordStore();
				this.recordStore = null;
				System.out.println(new StringBuffer().append("Close File ").append(this.recordName).toString());
			}
			catch(RecordStoreException e)
			{
				System.out.println(new StringBuffer().append(e.getMessage()).append(" close problem").toString());
			}
		}

	}

	/**
	 * Writes the same four bytes into records 1..4 of the open store, then logs the values.
	 */
	public void saveScores()
	{
		if(this.recordStore != null)
		{
			// every record holds blue score, red score, minutes, seconds
			byte[] data = new byte[]{(byte)this.blueScore, (byte)this.redScore, (byte)this.minutes, (byte)this.seconds};

			// Each value is narrowed to a signed byte, so it round-trips only within -128..127; a
			// score of 100 ends the game and the clock stays within 0..59. Existing records 1..4
			// are overwritten in place.
			try
			{
				this.recordStore.setRecord(1, data, 0, data.length);
				this.recordStore.setRecord(2, data, 0, data.length);
				this.recordStore.setRecord(3, data, 0, data.length);
				this.recordStore.setRecord(4, data, 0, data.length);
			}
			catch(InvalidRecordIDException e)
			{
				// A new store has no record 1, so the first setRecord throws
				// InvalidRecordIDException before anything is written, and four records are
				// appended instead, which in a fresh store receive ids 1..4.
				try
				{
					this.recordStore.addRecord(data, 0, data.length);
					this.recordStore.addRecord(data, 0, data.length);
					this.recordStore.addRecord(data, 0, data.length);
					this.recordStore.addRecord(data, 0, data.length);
				}
				catch(RecordStoreException e1)
				{
					System.out.println(new StringBuffer().append(e1.getMessage()).append(" save problem 1").toString());
				}
			}
			catch(RecordStoreException e)
			{
				// Any other store error, such as a closed store, is only logged and the save is
				// lost.
				System.out.println(new StringBuffer().append(e.getMessage()).append(" save problem 2").toString());
			}
		}

		// Logged whether or not a store was open.
		System.out.println(new StringBuffer().append("save bscore ").append(this.blueScore).append(" rscore ").append(this.redScore).append(" time ").append(this.minutes).append(" ").append(this.seconds).toString());
	}

	/**
	 * Reads field 0 from record 1, field 1 from record 2 and so on; since saveScores writes
	 * identical records, each record holds all four values.
	 */
	public void restoreScores()
	{
		if(this.recordStore != null)
		{
			try
			{
				byte[] record = this.recordStore.getRecord(1);
				this.blueScore = record[0];
				record = this.recordStore.getRecord(2);
				this.redScore = record[1];
				record = this.recordStore.getRecord(3);
				this.minutes = record[2];
				record = this.recordStore.getRecord(4);
				this.seconds = record[3];
			}
			catch(RecordStoreException e)
			{
				// On a first run the store is empty, getRecord(1) throws InvalidRecordIDException,
				// and the game falls back to 0-0 with 30:00 on the clock; a failure after some
				// fields were read also resets all four.
				System.out.println(new StringBuffer().append(e.getMessage()).append("restore problem").toString());
				this.blueScore = 0;
				this.redScore = 0;
				this.minutes = 30;
				this.seconds = 0;
			}

			System.out.println(new StringBuffer().append("restore bscore ").append(this.blueScore).append(" rscore ").append(this.redScore).append(" time ").append(this.minutes).append(" ").append(this.seconds).toString());

			try
			{
				// The record count is only logged; a closed store is ignored here.
				System.out.println(new StringBuffer().append("num rec ").append(this.recordStore.getNumRecords()).toString());
			}
			catch(RecordStoreNotOpenException e)
			{
			}
		}

	}

	/**
	 * Three MIDI players, each set to play once and prefetched so that start() in the loop has
	 * less to do. The first failure skips the players after it, and only its message is printed.
	 * Players closed by an earlier pause are dropped first, so a skipped player stays null and
	 * each start() call passes it by.
	 */
	public void createPlayers()
	{
		this.startMusic = null;
		this.kickMusic = null;
		this.goalMusic = null;
		try
		{
			this.startMusic = Manager.createPlayer(this.getClass().getResourceAsStream("/start.mid"), "audio/midi");
			this.startMusic.setLoopCount(1);
			this.startMusic.prefetch();
			this.startMusic.realize();
			this.kickMusic = Manager.createPlayer(this.getClass().getResourceAsStream("/kick.mid"), "audio/midi");
			this.kickMusic.setLoopCount(1);
			this.kickMusic.prefetch();
			this.kickMusic.realize();
			this.goalMusic = Manager.createPlayer(this.getClass().getResourceAsStream("/goal.mid"), "audio/midi");
			this.goalMusic.setLoopCount(1);
			this.goalMusic.prefetch();
			this.goalMusic.realize();
		}
		catch(Exception e)
		{
			System.out.println(e.getMessage());
		}

	}

	public void resetGame()
	{
		// Sets every shared field back to its launch value, including loadPhase 0 so the next
		// frame reruns setup and loading, and quit false so a freshly started thread keeps
		// looping. The scores and clock set here are replaced by restoreScores when show() reads
		// the store.
		this.loadPhase = 0;
		this.moveStep = 4;
		this.redAStep = 3;
		this.redBStep = 3;
		this.redCStep = 3;
		this.blueAStep = 2;
		this.blueBStep = 2;
		this.viewX = -30;
		this.viewY = 0;
		this.frameTick = 0;
		this.kickerAnimating = false;
		this.quit = false;
		this.ballTimer = 0;
		this.aiTick = 0;
		this.kickerTick = 0;
		this.redKeeperSpeed = 4;
		this.blueKeeperSpeed = 2;
		this.keeperAction = 0;
		this.ballState = 0;
		this.kickState = 0;
		this.redAnimTick = 0;
		this.blueAnimTick = 0;
		this.stateTimer = 0;
		this.blueScore = 0;
		this.redScore = 0;
		this.minutes = 30;
		this.seconds = 0;
		this.goalAgainstBlue = false;
		this.goalAgainstRed = false;
		this.goalTimer = 0;
		this.redShotA = 0;
		this.redShotB = 0;
		this.redShotC = 0;
		this.redKeeperKick = 0;
		this.blueKeeperKick = 0;
		this.soundOn = 2;
		this.gameOver = false;
		this.endDelay = 0;
		this.minutesText = "30";
		this.secondsText = "00";
		this.screenState = 0;
		this.menuCursor = 2;
		this.soundOn = 2;
		this.keyDelay = 0;
		this.phaseTimer = 0;
		this.keyPending = false;
	}

	public void show()
	{
		// init runs once per instance; later calls reuse the same GameScreen and frame arrays.
		if(!this.initialized)
		{
			this.initialized = true;
			this.init();
		}

		Display display = Display.getDisplay(this);
		// The screen handed over here is the one init built, so init has to have run before this
		// line.
		a.p.a(display, this.screen);
		// resetGame must come before screen.start(): after a pause quit is still true and the new
		// thread would return at once.
		this.resetGame();
		this.screen.start();
		// The store is opened after the thread starts; the values restored here replace
		// resetGame's defaults, and no match can start before loading and the intro have run.
		this.openRecord();
		this.restoreScores();
	}

	public void pauseApp()
	{
		// Every layer that exists is removed; the null checks cover a pause during loading, before
		// later sprites are created.
		if(this.pitch != null)
		{
			this.layers.remove(this.pitch);
		}

		if(this.xingSprite != null)
		{
			this.layers.remove(this.xingSprite);
		}

		if(this.promoSprite != null)
		{
			this.layers.remove(this.promoSprite);
		}

		if(this.presentSprite != null)
		{
			this.layers.remove(this.presentSprite);
		}

		if(this.audience != null)
		{
			this.layers.remove(this.audience);
		}

		if(this.adLeft != null)
		{
			this.layers.remove(this.adLeft);
		}

		if(this.adRight != null)
		{
			this.layers.remove(this.adRight);
		}

		if(this.grassStrip != null)
		{
			this.layers.remove(this.grassStrip);
		}

		if(this.blueKeeper != null)
		{
			this.layers.remove(this.blueKeeper);
		}

		if(this.redKeeper != null)
		{
			this.layers.remove(this.redKeeper);
		}

		if(this.border1 != null)
		{
			this.layers.remove(this.border1);
		}

		if(this.border2 != null)
		{
			this.layers.remove(this.border2);
		}

		if(this.blueKicker != null)
		{
			this.layers.remove(this.blueKicker);
		}

		if(this.blueDefA != null)
		{
			this.layers.remove(this.blueDefA);
		}

		if(this.blueDefB != null)
		{
			this.layers.remove(this.blueDefB);
		}

		if(this.redA != null)
		{
			this.layers.remove(this.redA);
		}

		if(this.redB != null)
		{
			this.layers.remove(this.redB);
		}

		if(this.redC != null)
		{
			this.layers.remove(this.redC);
		}

		if(this.ball != null)
		{
			this.layers.remove(this.ball);
		}

		if(this.hitBox != null)
		{
			this.layers.remove(this.hitBox);
		}

		if(this.blueArea1 != null)
		{
			this.layers.remove(this.blueArea1);
		}

		if(this.blueArea2 != null)
		{
			this.layers.remove(this.blueArea2);
		}

		if(this.redArea1 != null)
		{
			this.layers.remove(this.redArea1);
		}

		if(this.redArea2 != null)
		{
			this.layers.remove(this.redArea2);
		}

		if(this.goalSprite != null)
		{
			this.layers.remove(this.goalSprite);
		}

		// quit makes run() return, ending the thread; a later show() resets these fields and
		// starts a new thread.
		this.stateTimer = 500;
		this.quit = true;
		this.gameOver = true;
		if(this.startMusic != null)
		{
			this.startMusic.close();
		}

		if(this.kickMusic != null)
		{
			this.kickMusic.close();
		}

		if(this.goalMusic != null)
		{
			this.goalMusic.close();
		}

		// Saves before closing, because saveScores writes only while the store is open; the stored
		// clock is whatever minutes and seconds hold at this moment.
		this.saveScores();
		this.closeRecord();
	}

	public void destroyApp(boolean unconditional)
	{
		// Same teardown as pauseApp, with p.c() called last, after the scores are saved and the
		// store closed.
		if(this.pitch != null)
		{
			this.layers.remove(this.pitch);
		}

		if(this.xingSprite != null)
		{
			this.layers.remove(this.xingSprite);
		}

		if(this.promoSprite != null)
		{
			this.layers.remove(this.promoSprite);
		}

		if(this.presentSprite != null)
		{
			this.layers.remove(this.presentSprite);
		}

		if(this.audience != null)
		{
			this.layers.remove(this.audience);
		}

		if(this.adLeft != null)
		{
			this.layers.remove(this.adLeft);
		}

		if(this.adRight != null)
		{
			this.layers.remove(this.adRight);
		}

		if(this.grassStrip != null)
		{
			this.layers.remove(this.grassStrip);
		}

		if(this.blueKeeper != null)
		{
			this.layers.remove(this.blueKeeper);
		}

		if(this.redKeeper != null)
		{
			this.layers.remove(this.redKeeper);
		}

		if(this.border1 != null)
		{
			this.layers.remove(this.border1);
		}

		if(this.border2 != null)
		{
			this.layers.remove(this.border2);
		}

		if(this.blueKicker != null)
		{
			this.layers.remove(this.blueKicker);
		}

		if(this.blueDefA != null)
		{
			this.layers.remove(this.blueDefA);
		}

		if(this.blueDefB != null)
		{
			this.layers.remove(this.blueDefB);
		}

		if(this.redA != null)
		{
			this.layers.remove(this.redA);
		}

		if(this.redB != null)
		{
			this.layers.remove(this.redB);
		}

		if(this.redC != null)
		{
			this.layers.remove(this.redC);
		}

		if(this.ball != null)
		{
			this.layers.remove(this.ball);
		}

		if(this.hitBox != null)
		{
			this.layers.remove(this.hitBox);
		}

		if(this.blueArea1 != null)
		{
			this.layers.remove(this.blueArea1);
		}

		if(this.blueArea2 != null)
		{
			this.layers.remove(this.blueArea2);
		}

		if(this.redArea1 != null)
		{
			this.layers.remove(this.redArea1);
		}

		if(this.redArea2 != null)
		{
			this.layers.remove(this.redArea2);
		}

		if(this.goalSprite != null)
		{
			this.layers.remove(this.goalSprite);
		}

		this.stateTimer = 500;
		this.quit = true;
		this.gameOver = true;
		if(this.startMusic != null)
		{
			this.startMusic.close();
		}

		if(this.kickMusic != null)
		{
			this.kickMusic.close();
		}

		if(this.goalMusic != null)
		{
			this.goalMusic.close();
		}

		this.saveScores();
		this.closeRecord();
		a.p.c();
	}

	public void startApp()
	{
		a.p.a_7.f();
	}

	public KicknRush()
	{
		a.p.a_3 = this;
	}

	/**
	 * Canvas and Runnable for the game thread; it has no fields of its own and every method reads
	 * and writes the outer MIDlet's fields.
	 */
	public class GameScreen extends GameCanvas implements Runnable
	{
		/**
		 * Keys are dropped during goals, during the ready banner (stateTimer < 30) and after game
		 * over. Only one direction acts per frame: left over right over up over down.
		 */
		private void updatePlayer()
		{
			// kickerTick sets the walk animation cadence below.
			KicknRush.this.kickerTick++;
			int keyStates = this.getKeyStates();
			if(KicknRush.this.goalAgainstRed)
			{
				keyStates = 0;
			}

			if(KicknRush.this.goalAgainstBlue)
			{
				keyStates = 0;
			}

			if(KicknRush.this.stateTimer < 30)
			{
				keyStates = 0;
			}

			// Tested before the gameOver mask below, which would zero FIRE; at endDelay 20 FIRE
			// returns to the menu, and endDelay 200 stops this from firing again.
			if(KicknRush.this.endDelay == 20 && (keyStates & GameCanvas.FIRE_PRESSED) != 0)
			{
				this.resetMenu();
				KicknRush.this.stateTimer = 100;
				KicknRush.this.endDelay = 200;
			}

			if(KicknRush.this.gameOver)
			{
				keyStates = 0;
			}

			// FIRE kicks only while the kicker owns the ball; kickState 1 becomes a flight in the
			// next drawGame.
			if((keyStates & GameCanvas.FIRE_PRESSED) != 0 && KicknRush.this.ballState == 1)
			{
				if(KicknRush.this.soundOn == 2 && KicknRush.this.kickMusic != null)
				{
					try
					{
						KicknRush.this.kickMusic.start();
					}
					catch(MediaException e)
					{
					}
				}

				KicknRush.this.kickState = 1;
				KicknRush.this.ballTimer = 0;
			}

			// hitBox moves with the kicker and is the collision probe. A hit on border1 or on
			// either keeper box undoes the step and the camera shift, and each of the three checks
			// can undo on its own.
			if((keyStates & GameCanvas.LEFT_PRESSED) != 0)
			{
				KicknRush.this.viewX -= KicknRush.this.moveStep;
				// The facing is stored so drawGame carries the ball on the kicker's left side and
				// kicks it leftward.
				KicknRush.this.kickerFacing = Sprite.TRANS_MIRROR;
				KicknRush.this.blueKicker.setTransform(Sprite.TRANS_MIRROR);
				KicknRush.this.blueKicker.move(-KicknRush.this.moveStep, 0);
				KicknRush.this.hitBox.move(-KicknRush.this.moveStep, 0);
				if(KicknRush.this.getHitSprite().collidesWith(KicknRush.this.border1, true))
				{
					KicknRush.this.blueKicker.move(KicknRush.this.moveStep, 0);
					KicknRush.this.hitBox.move(KicknRush.this.moveStep, 0);
					KicknRush.this.viewX += KicknRush.this.moveStep;
				}

				if(KicknRush.this.getHitSprite().collidesWith(KicknRush.this.blueArea2, true))
				{
					KicknRush.this.blueKicker.move(KicknRush.this.moveStep, 0);
					KicknRush.this.hitBox.move(KicknRush.this.moveStep, 0);
					KicknRush.this.viewX += KicknRush.this.moveStep;
				}

				if(KicknRush.this.getHitSprite().collidesWith(KicknRush.this.redArea2, true))
				{
					KicknRush.this.blueKicker.move(KicknRush.this.moveStep, 0);
					KicknRush.this.hitBox.move(KicknRush.this.moveStep, 0);
					KicknRush.this.viewX += KicknRush.this.moveStep;
				}

				// Walking frames advance every fourth tick (every third going down), and frames
				// below index 2 are raised to 2 so only the running loop 2..7 shows. kickerTick
				// wraps at 30, so after an advance at tick 28 the next comes at tick 4 of the new
				// count, six ticks later.
				if(KicknRush.this.kickerTick % 4 == 0)
				{
					KicknRush.this.blueKicker.nextFrame();
					if(KicknRush.this.blueKicker.getFrame() < 2)
					{
						KicknRush.this.blueKicker.setFrame(2);
					}
				}
			}
			else if((keyStates & GameCanvas.RIGHT_PRESSED) != 0)
			{
				KicknRush.this.viewX += KicknRush.this.moveStep;
				KicknRush.this.kickerFacing = Sprite.TRANS_NONE;
				KicknRush.this.blueKicker.setTransform(Sprite.TRANS_NONE);
				KicknRush.this.blueKicker.move(KicknRush.this.moveStep, 0);
				KicknRush.this.hitBox.move(KicknRush.this.moveStep, 0);
				if(KicknRush.this.getHitSprite().collidesWith(KicknRush.this.border1, true))
				{
					KicknRush.this.blueKicker.move(-KicknRush.this.moveStep, 0);
					KicknRush.this.hitBox.move(-KicknRush.this.moveStep, 0);
					KicknRush.this.viewX -= KicknRush.this.moveStep;
				}

				if(KicknRush.this.getHitSprite().collidesWith(KicknRush.this.blueArea2, true))
				{
					KicknRush.this.blueKicker.move(-KicknRush.this.moveStep, 0);
					KicknRush.this.hitBox.move(-KicknRush.this.moveStep, 0);
					KicknRush.this.viewX -= KicknRush.this.moveStep;
				}

				if(KicknRush.this.getHitSprite().collidesWith(KicknRush.this.redArea2, true))
				{
					KicknRush.this.blueKicker.move(-KicknRush.this.moveStep, 0);
					KicknRush.this.hitBox.move(-KicknRush.this.moveStep, 0);
					KicknRush.this.viewX -= KicknRush.this.moveStep;
				}

				if(KicknRush.this.kickerTick % 4 == 0)
				{
					KicknRush.this.blueKicker.nextFrame();
					if(KicknRush.this.blueKicker.getFrame() < 2)
					{
						KicknRush.this.blueKicker.setFrame(2);
					}
				}
			}
			else if((keyStates & GameCanvas.UP_PRESSED) != 0)
			{
				KicknRush.this.viewY -= KicknRush.this.moveStep;
				KicknRush.this.blueKicker.move(0, -KicknRush.this.moveStep);
				KicknRush.this.hitBox.move(0, -KicknRush.this.moveStep);
				if(KicknRush.this.getHitSprite().collidesWith(KicknRush.this.border1, true))
				{
					KicknRush.this.blueKicker.move(0, KicknRush.this.moveStep);
					KicknRush.this.hitBox.move(0, KicknRush.this.moveStep);
					KicknRush.this.viewY += KicknRush.this.moveStep;
				}

				if(KicknRush.this.getHitSprite().collidesWith(KicknRush.this.blueArea2, true))
				{
					KicknRush.this.blueKicker.move(0, KicknRush.this.moveStep);
					KicknRush.this.hitBox.move(0, KicknRush.this.moveStep);
					KicknRush.this.viewY += KicknRush.this.moveStep;
				}

				if(KicknRush.this.getHitSprite().collidesWith(KicknRush.this.redArea2, true))
				{
					KicknRush.this.blueKicker.move(0, KicknRush.this.moveStep);
					KicknRush.this.hitBox.move(0, KicknRush.this.moveStep);
					KicknRush.this.viewY += KicknRush.this.moveStep;
				}

				if(KicknRush.this.kickerTick % 4 == 0)
				{
					KicknRush.this.blueKicker.nextFrame();
					if(KicknRush.this.blueKicker.getFrame() < 2)
					{
						KicknRush.this.blueKicker.setFrame(2);
					}
				}
			}
			else if((keyStates & GameCanvas.DOWN_PRESSED) != 0)
			{
				KicknRush.this.viewY += KicknRush.this.moveStep;
				KicknRush.this.blueKicker.move(0, KicknRush.this.moveStep);
				KicknRush.this.hitBox.move(0, KicknRush.this.moveStep);
				if(KicknRush.this.getHitSprite().collidesWith(KicknRush.this.border1, true))
				{
					KicknRush.this.blueKicker.move(0, -KicknRush.this.moveStep);
					KicknRush.this.hitBox.move(0, -KicknRush.this.moveStep);
					KicknRush.this.viewY -= KicknRush.this.moveStep;
				}

				if(KicknRush.this.getHitSprite().collidesWith(KicknRush.this.blueArea2, true))
				{
					KicknRush.this.blueKicker.move(0, -KicknRush.this.moveStep);
					KicknRush.this.hitBox.move(0, -KicknRush.this.moveStep);
					KicknRush.this.viewY -= KicknRush.this.moveStep;
				}

				if(KicknRush.this.getHitSprite().collidesWith(KicknRush.this.redArea2, true))
				{
					KicknRush.this.blueKicker.move(0, -KicknRush.this.moveStep);
					KicknRush.this.hitBox.move(0, -KicknRush.this.moveStep);
					KicknRush.this.viewY -= KicknRush.this.moveStep;
				}

				if(KicknRush.this.kickerTick % 3 == 0)
				{
					KicknRush.this.blueKicker.nextFrame();
					if(KicknRush.this.blueKicker.getFrame() < 2)
					{
						KicknRush.this.blueKicker.setFrame(2);
					}
				}
			}
			else if(KicknRush.this.kickerTick % 2 == 0)
			{
				// With no arrow key, every second tick sets the rest frame 0, which makes the next
				// drawGame clear kickerAnimating and stop the ball's frame changes.
				KicknRush.this.blueKicker.nextFrame();
				if(KicknRush.this.blueKicker.getFrame() != 0)
				{
					KicknRush.this.blueKicker.setFrame(0);
				}
			}

			if(KicknRush.this.kickerTick == 30)
			{
				KicknRush.this.kickerTick = 0;
			}

		}

		public void updateKeepers()
		{
			// A new shared action is drawn every third frame; both keepers read it, so they change
			// behaviour together.
			KicknRush.this.aiTick++;
			if(KicknRush.this.aiTick == 3)
			{
				KicknRush.this.keeperAction = KicknRush.this.random.nextInt(6);
				KicknRush.this.aiTick = 0;
			}

			// Blue keeper: 0 and 1 move up or down within centerY-50..centerY+5, 2 and 4 move left
			// and 3 and 5 right within centerX-290..centerX-280. Each limit is tested before the
			// step, so the keeper can pass it by up to one step: at centerY-49 with speed 2 he
			// ends at centerY-51.
			if(KicknRush.this.keeperAction == 0 && KicknRush.this.blueKeeper.getRefPixelY() > KicknRush.this.centerY - 50)
			{
				KicknRush.this.blueKeeper.move(0, -KicknRush.this.blueKeeperSpeed);
			}

			if(KicknRush.this.keeperAction == 1 && KicknRush.this.blueKeeper.getRefPixelY() < KicknRush.this.centerY + 5)
			{
				KicknRush.this.blueKeeper.move(0, KicknRush.this.blueKeeperSpeed);
			}

			if(KicknRush.this.keeperAction == 2 && KicknRush.this.blueKeeper.getRefPixelX() > KicknRush.this.centerX - 290)
			{
				KicknRush.this.blueKeeper.move(-KicknRush.this.blueKeeperSpeed, 0);
			}

			if(KicknRush.this.keeperAction == 3 && KicknRush.this.blueKeeper.getRefPixelX() < KicknRush.this.centerX - 280)
			{
				KicknRush.this.blueKeeper.move(KicknRush.this.blueKeeperSpeed, 0);
			}

			if(KicknRush.this.keeperAction == 4 && KicknRush.this.blueKeeper.getRefPixelX() > KicknRush.this.centerX - 290)
			{
				KicknRush.this.blueKeeper.move(-KicknRush.this.blueKeeperSpeed, 0);
			}

			if(KicknRush.this.keeperAction == 5 && KicknRush.this.blueKeeper.getRefPixelX() < KicknRush.this.centerX - 280)
			{
				KicknRush.this.blueKeeper.move(KicknRush.this.blueKeeperSpeed, 0);
			}

			// Red keeper: 0 and 1 move up and down within the same vertical limits as blue, at
			// speed 4.
			if(KicknRush.this.keeperAction == 0 && KicknRush.this.redKeeper.getRefPixelY() > KicknRush.this.centerY - 50)
			{
				KicknRush.this.redKeeper.move(0, -KicknRush.this.redKeeperSpeed);
			}

			if(KicknRush.this.keeperAction == 1 && KicknRush.this.redKeeper.getRefPixelY() < KicknRush.this.centerY + 5)
			{
				KicknRush.this.redKeeper.move(0, KicknRush.this.redKeeperSpeed);
			}

			// Actions 2 and 3 snap the red keeper's y to the ball's whenever the ball lies between
			// centerY-50 and centerY+5, wherever it is on the pitch; the blue keeper has no such
			// tracking.
			if(KicknRush.this.keeperAction == 2 && KicknRush.this.ball.getRefPixelY() > KicknRush.this.centerY - 50 && KicknRush.this.ball.getRefPixelY() < KicknRush.this.centerY + 5)
			{
				KicknRush.this.redKeeper.setRefPixelPosition(KicknRush.this.redKeeper.getRefPixelX(), KicknRush.this.ball.getRefPixelY());
			}

			if(KicknRush.this.keeperAction == 3 && KicknRush.this.ball.getRefPixelY() > KicknRush.this.centerY - 50 && KicknRush.this.ball.getRefPixelY() < KicknRush.this.centerY + 5)
			{
				KicknRush.this.redKeeper.setRefPixelPosition(KicknRush.this.redKeeper.getRefPixelX(), KicknRush.this.ball.getRefPixelY());
			}

			// Actions 4 and 5 keep the red keeper within centerX+280..centerX+290.
			if(KicknRush.this.keeperAction == 4 && KicknRush.this.redKeeper.getRefPixelX() > KicknRush.this.centerX + 280)
			{
				KicknRush.this.redKeeper.move(-KicknRush.this.redKeeperSpeed, 0);
			}

			if(KicknRush.this.keeperAction == 5 && KicknRush.this.redKeeper.getRefPixelX() < KicknRush.this.centerX + 290)
			{
				KicknRush.this.redKeeper.move(KicknRush.this.redKeeperSpeed, 0);
			}

		}

		public void updateRedTeam()
		{
			// Advances the running frames on even ticks and raises indices below 2 to 2, so the
			// rest and kick frames are skipped.
			++KicknRush.this.redAnimTick;
			if(KicknRush.this.redAnimTick % 2 == 0)
			{
				KicknRush.this.redA.nextFrame();
				KicknRush.this.redB.nextFrame();
				KicknRush.this.redC.nextFrame();
				if(KicknRush.this.redA.getFrame() < 2)
				{
					KicknRush.this.redA.setFrame(2);
				}

				if(KicknRush.this.redB.getFrame() < 2)
				{
					KicknRush.this.redB.setFrame(2);
				}

				if(KicknRush.this.redC.getFrame() < 2)
				{
					KicknRush.this.redC.setFrame(2);
				}
			}
			
			/******** Red A ********/

			if(KicknRush.this.redAnimTick == 4)
			{
				// Red A's pick: raw values 0..5 become 0, 1, 2, 0, 3, 4, so left is twice as
				// likely as right, up or down, and 4 has no case and stands still. The order of
				// the remaps matters: 3 becomes 0 before 4 becomes 3.
				KicknRush.this.redAStep = KicknRush.this.random.nextInt(3) + 3;
				KicknRush.this.redAAction = KicknRush.this.random.nextInt(6);
				if(KicknRush.this.redAAction == 3)
				{
					KicknRush.this.redAAction = 0;
				}

				if(KicknRush.this.redAAction == 4)
				{
					KicknRush.this.redAAction = 3;
				}

				if(KicknRush.this.redAAction == 5)
				{
					KicknRush.this.redAAction = 4;
				}

				// When red A holds the ball, 4 and 1 both become 0, so he heads left toward the
				// blue goal for raw values 0, 1, 3 and 5 (4 chances in 6) and otherwise goes up or
				// down, at the faster step 6.
				if(KicknRush.this.ballState == 6)
				{
					if(KicknRush.this.redAAction > 3)
					{
						KicknRush.this.redAAction = 0;
					}

					if(KicknRush.this.redAAction == 1)
					{
						KicknRush.this.redAAction = 0;
					}

					KicknRush.this.redAStep = 6;
				}
			}

			switch(KicknRush.this.redAAction)
			{				
				case 0:
					// Leftward moves stop at centerX-230 instead of testing the border.
					if(KicknRush.this.redA.getRefPixelX() > KicknRush.this.centerX - 230)
					{
						KicknRush.this.redA.move(-KicknRush.this.redAStep, 0);
					}

					KicknRush.this.redA.setTransform(Sprite.TRANS_MIRROR);
					KicknRush.this.redAFacing = Sprite.TRANS_MIRROR;
					break;
				case 1:
					KicknRush.this.redA.move(KicknRush.this.redAStep, 0);
					KicknRush.this.redA.setTransform(Sprite.TRANS_NONE);
					KicknRush.this.redAFacing = Sprite.TRANS_NONE;
					// A step that overlaps the border or the red keeper box is undone; each test
					// undoes once.
					if(KicknRush.this.getBorder1Sprite().collidesWith(KicknRush.this.redA, true))
					{
						KicknRush.this.redA.move(-KicknRush.this.redAStep, 0);
					}

					if(KicknRush.this.getRedArea2Sprite().collidesWith(KicknRush.this.redA, true))
					{
						KicknRush.this.redA.move(-KicknRush.this.redAStep, 0);
					}
					break;
				case 2:
					KicknRush.this.redA.move(0, -KicknRush.this.redAStep);
					// While carrying the ball, red A stays between centerY-45 and centerY, near
					// the height of the shot window below.
					if(KicknRush.this.ballState == 6 && KicknRush.this.redA.getRefPixelY() < KicknRush.this.centerY - 45)
					{
						KicknRush.this.redA.move(0, KicknRush.this.redAStep);
					}

					if(KicknRush.this.getBorder1Sprite().collidesWith(KicknRush.this.redA, true))
					{
						KicknRush.this.redA.move(0, KicknRush.this.redAStep);
					}

					if(KicknRush.this.getRedArea2Sprite().collidesWith(KicknRush.this.redA, true))
					{
						KicknRush.this.redA.move(0, KicknRush.this.redAStep);
					}
					break;
				case 3:
					KicknRush.this.redA.move(0, KicknRush.this.redAStep);
					if(KicknRush.this.ballState == 6 && KicknRush.this.redA.getRefPixelY() > KicknRush.this.centerY)
					{
						KicknRush.this.redA.move(0, -KicknRush.this.redAStep);
					}

					if(KicknRush.this.getBorder1Sprite().collidesWith(KicknRush.this.redA, true))
					{
						KicknRush.this.redA.move(0, -KicknRush.this.redAStep);
					}

					if(KicknRush.this.getRedArea2Sprite().collidesWith(KicknRush.this.redA, true))
					{
						KicknRush.this.redA.move(0, -KicknRush.this.redAStep);
					}
			}

			// Shot window: holding the ball with x below centerX-225 and y strictly between
			// centerY-55 and centerY; e.g. a left step of 6 from centerX-224 lands at centerX-230,
			// inside it.
			if(KicknRush.this.ballState == 6 && KicknRush.this.redA.getRefPixelX() < KicknRush.this.centerX - 225 && KicknRush.this.redA.getRefPixelY() > KicknRush.this.centerY - 55 && KicknRush.this.redA.getRefPixelY() < KicknRush.this.centerY)
			{
				KicknRush.this.redShotA = 1;
			}

			if(KicknRush.this.redAnimTick == 4)
			{			/******** Red B ********/
				// Red B's pick: raw 0..6 with 4, 5 and 6 turned into 1, so he moves right, away
				// from the blue goal, 4 times in 7 when the ball is elsewhere.
				KicknRush.this.redBStep = KicknRush.this.random.nextInt(3) + 3;
				KicknRush.this.redBAction = KicknRush.this.random.nextInt(7);
				if(KicknRush.this.redBAction > 3)
				{
					KicknRush.this.redBAction = 1;
				}

				// Carrying the ball (ballState 7), right becomes left, giving left 5 chances in 7,
				// at step 7.
				if(KicknRush.this.ballState == 7)
				{
					if(KicknRush.this.redBAction == 1)
					{
						KicknRush.this.redBAction = 0;
					}

					KicknRush.this.redBStep = 7;
				}
			}

			switch(KicknRush.this.redBAction)
			{				
				case 0:
					if(KicknRush.this.redB.getRefPixelX() > KicknRush.this.centerX - 230)
					{
						KicknRush.this.redB.move(-KicknRush.this.redBStep, 0);
					}

					KicknRush.this.redB.setTransform(Sprite.TRANS_MIRROR);
					KicknRush.this.redBFacing = Sprite.TRANS_MIRROR;
					break;
				case 1:
					KicknRush.this.redB.move(KicknRush.this.redBStep, 0);
					KicknRush.this.redB.setTransform(Sprite.TRANS_NONE);
					KicknRush.this.redBFacing = Sprite.TRANS_NONE;
					if(KicknRush.this.getBorder1Sprite().collidesWith(KicknRush.this.redB, true))
					{
						KicknRush.this.redB.move(-KicknRush.this.redBStep, 0);
					}

					if(KicknRush.this.getRedArea2Sprite().collidesWith(KicknRush.this.redB, true))
					{
						KicknRush.this.redB.move(-KicknRush.this.redBStep, 0);
					}
					break;
				case 2:
					KicknRush.this.redB.move(0, -KicknRush.this.redBStep);
					if(KicknRush.this.ballState == 7 && KicknRush.this.redB.getRefPixelY() < KicknRush.this.centerY - 45)
					{
						KicknRush.this.redB.move(0, KicknRush.this.redBStep);
					}

					if(KicknRush.this.getBorder1Sprite().collidesWith(KicknRush.this.redB, true))
					{
						KicknRush.this.redB.move(0, KicknRush.this.redBStep);
					}

					if(KicknRush.this.getRedArea2Sprite().collidesWith(KicknRush.this.redB, true))
					{
						KicknRush.this.redB.move(0, KicknRush.this.redBStep);
					}
					break;
				case 3:
					KicknRush.this.redB.move(0, KicknRush.this.redBStep);
					if(KicknRush.this.ballState == 7 && KicknRush.this.redB.getRefPixelY() > KicknRush.this.centerY)
					{
						KicknRush.this.redB.move(0, -KicknRush.this.redBStep);
					}

					if(KicknRush.this.getBorder1Sprite().collidesWith(KicknRush.this.redB, true))
					{
						KicknRush.this.redB.move(0, -KicknRush.this.redBStep);
					}

					if(KicknRush.this.getRedArea2Sprite().collidesWith(KicknRush.this.redB, true))
					{
						KicknRush.this.redB.move(0, -KicknRush.this.redBStep);
					}
			}

			if(KicknRush.this.ballState == 7 && KicknRush.this.redB.getRefPixelX() < KicknRush.this.centerX - 225 && KicknRush.this.redB.getRefPixelY() > KicknRush.this.centerY - 55 && KicknRush.this.redB.getRefPixelY() < KicknRush.this.centerY)
			{
				KicknRush.this.redShotB = 1;
			}

			if(KicknRush.this.redAnimTick == 4)
			{ 			/******** Red C ********/
				KicknRush.this.redCStep = KicknRush.this.random.nextInt(3) + 3;
				// Red C's pick: raw 0..4 with 4 turned into 1, so right has 2 chances in 5;
				// carrying the ball (ballState 8) those become left, 3 in 5, at step 7.
				KicknRush.this.redCAction = KicknRush.this.random.nextInt(5);
				if(KicknRush.this.redCAction > 3)
				{
					KicknRush.this.redCAction = 1;
				}

				if(KicknRush.this.ballState == 8)
				{
					if(KicknRush.this.redCAction == 1)
					{
						KicknRush.this.redCAction = 0;
					}

					KicknRush.this.redCStep = 7;
				}
			}

			switch(KicknRush.this.redCAction)
			{			
				case 0:
					if(KicknRush.this.redC.getRefPixelX() > KicknRush.this.centerX - 230)
					{
						KicknRush.this.redC.move(-KicknRush.this.redCStep, 0);
					}

					KicknRush.this.redC.setTransform(Sprite.TRANS_MIRROR);
					KicknRush.this.redCFacing = Sprite.TRANS_MIRROR;
					break;
				case 1:
					KicknRush.this.redC.move(KicknRush.this.redCStep, 0);
					KicknRush.this.redC.setTransform(Sprite.TRANS_NONE);
					KicknRush.this.redCFacing = Sprite.TRANS_NONE;
					if(KicknRush.this.getBorder1Sprite().collidesWith(KicknRush.this.redC, true))
					{
						KicknRush.this.redC.move(-KicknRush.this.redCStep, 0);
					}

					if(KicknRush.this.getRedArea2Sprite().collidesWith(KicknRush.this.redC, true))
					{
						KicknRush.this.redC.move(-KicknRush.this.redCStep, 0);
					}
					break;
				case 2:
					KicknRush.this.redC.move(0, -KicknRush.this.redCStep);
					if(KicknRush.this.ballState == 8 && KicknRush.this.redC.getRefPixelY() < KicknRush.this.centerY - 45)
					{
						KicknRush.this.redC.move(0, KicknRush.this.redCStep);
					}

					if(KicknRush.this.getBorder1Sprite().collidesWith(KicknRush.this.redC, true))
					{
						KicknRush.this.redC.move(0, KicknRush.this.redCStep);
					}

					if(KicknRush.this.getRedArea2Sprite().collidesWith(KicknRush.this.redC, true))
					{
						KicknRush.this.redC.move(0, KicknRush.this.redCStep);
					}
					break;
				case 3:
					KicknRush.this.redC.move(0, KicknRush.this.redCStep);
					if(KicknRush.this.ballState == 8 && KicknRush.this.redC.getRefPixelY() > KicknRush.this.centerY)
					{
						KicknRush.this.redC.move(0, -KicknRush.this.redCStep);
					}

					if(KicknRush.this.getBorder1Sprite().collidesWith(KicknRush.this.redC, true))
					{
						KicknRush.this.redC.move(0, -KicknRush.this.redCStep);
					}

					if(KicknRush.this.getRedArea2Sprite().collidesWith(KicknRush.this.redC, true))
					{
						KicknRush.this.redC.move(0, -KicknRush.this.redCStep);
					}
			}

			// Red C has the same shot window as red A and red B.
			if(KicknRush.this.ballState == 8 && KicknRush.this.redC.getRefPixelX() < KicknRush.this.centerX - 225 && KicknRush.this.redC.getRefPixelY() > KicknRush.this.centerY - 55 && KicknRush.this.redC.getRefPixelY() < KicknRush.this.centerY)
			{
				KicknRush.this.redShotC = 1;
			}

			if(KicknRush.this.redAnimTick == 5)
			{
				// Wraps after the tick-4 picks, so each pick lasts five frames.
				KicknRush.this.redAnimTick = 0;
			}

		}
		public void updateBlueTeam()
		{
			// Blue defenders advance their running frames on even ticks, skipping the rest and
			// kick frames like the red team.
			++KicknRush.this.blueAnimTick;
			if(KicknRush.this.blueAnimTick % 2 == 0)
			{
				KicknRush.this.blueDefA.nextFrame();
				KicknRush.this.blueDefB.nextFrame();
				if(KicknRush.this.blueDefA.getFrame() < 2)
				{
					KicknRush.this.blueDefA.setFrame(2);
				}

				if(KicknRush.this.blueDefB.getFrame() < 2)
				{
					KicknRush.this.blueDefB.setFrame(2);
				}
			}

				/******** Blue A ********/

			if(KicknRush.this.blueAnimTick == 4)
			{
				// Blue A's pick: step 2..4 and raw 0..6 mapped 4 to 0, 5 to 2, 6 to 3, so left, up
				// and down each have 2 chances in 7 and right 1; blue picks do not depend on
				// ballState.
				KicknRush.this.blueAStep = KicknRush.this.random.nextInt(3) + 2;
				KicknRush.this.blueAAction = KicknRush.this.random.nextInt(7);
				if(KicknRush.this.blueAAction == 4)
				{
					KicknRush.this.blueAAction = 0;
				}

				if(KicknRush.this.blueAAction == 5)
				{
					KicknRush.this.blueAAction = 2;
				}

				if(KicknRush.this.blueAAction == 6)
				{
					KicknRush.this.blueAAction = 3;
				}
			}

			switch(KicknRush.this.blueAAction)
			{	
				case 0:
					KicknRush.this.blueDefA.move(-KicknRush.this.blueAStep, 0);
					KicknRush.this.blueDefA.setTransform(Sprite.TRANS_MIRROR);
					KicknRush.this.blueDefAFacing = Sprite.TRANS_MIRROR;
					// Left and vertical steps are undone on the border or the blue keeper box;
					// right steps stop at centerX+230 instead.
					if(KicknRush.this.getBorder1Sprite().collidesWith(KicknRush.this.blueDefA, true))
					{
						KicknRush.this.blueDefA.move(KicknRush.this.blueAStep, 0);
					}

					if(KicknRush.this.getBlueArea2Sprite().collidesWith(KicknRush.this.blueDefA, true))
					{
						KicknRush.this.blueDefA.move(KicknRush.this.blueAStep, 0);
					}
					break;
				case 1:
					if(KicknRush.this.blueDefA.getRefPixelX() < KicknRush.this.centerX + 230)
					{
						KicknRush.this.blueDefA.move(KicknRush.this.blueAStep, 0);
					}

					KicknRush.this.blueDefA.setTransform(Sprite.TRANS_NONE);
					KicknRush.this.blueDefAFacing = Sprite.TRANS_NONE;
					break;
				case 2:
					KicknRush.this.blueDefA.move(0, -KicknRush.this.blueAStep);
					if(KicknRush.this.getBorder1Sprite().collidesWith(KicknRush.this.blueDefA, true))
					{
						KicknRush.this.blueDefA.move(0, KicknRush.this.blueAStep);
					}

					if(KicknRush.this.getBlueArea2Sprite().collidesWith(KicknRush.this.blueDefA, true))
					{
						KicknRush.this.blueDefA.move(0, KicknRush.this.blueAStep);
					}
					break;
				case 3:
					KicknRush.this.blueDefA.move(0, KicknRush.this.blueAStep);
					if(KicknRush.this.getBorder1Sprite().collidesWith(KicknRush.this.blueDefA, true))
					{
						KicknRush.this.blueDefA.move(0, -KicknRush.this.blueAStep);
					}

					if(KicknRush.this.getBlueArea2Sprite().collidesWith(KicknRush.this.blueDefA, true))
					{
						KicknRush.this.blueDefA.move(0, -KicknRush.this.blueAStep);
					}
			}

			if(KicknRush.this.blueAnimTick == 4)
			{				/******** Blue B ********/

				// Blue B's pick: raw 0..4 with 4 turned into 1, so right has 2 chances in 5.
				KicknRush.this.blueBStep = KicknRush.this.random.nextInt(3) + 2;
				KicknRush.this.blueBAction = KicknRush.this.random.nextInt(5);
				if(KicknRush.this.blueBAction == 4)
				{
					KicknRush.this.blueBAction = 1;
				}
			}

			switch(KicknRush.this.blueBAction)
			{				
				case 0:
					KicknRush.this.blueDefB.move(-KicknRush.this.blueBStep, 0);
					KicknRush.this.blueDefB.setTransform(Sprite.TRANS_MIRROR);
					KicknRush.this.blueDefBFacing = Sprite.TRANS_MIRROR;
					if(KicknRush.this.getBorder1Sprite().collidesWith(KicknRush.this.blueDefB, true))
					{
						KicknRush.this.blueDefB.move(KicknRush.this.blueBStep, 0);
					}

					if(KicknRush.this.getBlueArea2Sprite().collidesWith(KicknRush.this.blueDefB, true))
					{
						KicknRush.this.blueDefB.move(KicknRush.this.blueBStep, 0);
					}
					break;
				case 1:
					if(KicknRush.this.blueDefB.getRefPixelX() < KicknRush.this.centerX + 230)
					{
						KicknRush.this.blueDefB.move(KicknRush.this.blueBStep, 0);
					}

					KicknRush.this.blueDefB.setTransform(Sprite.TRANS_NONE);
					KicknRush.this.blueDefBFacing = Sprite.TRANS_NONE;
					break;
				case 2:
					KicknRush.this.blueDefB.move(0, -KicknRush.this.blueBStep);
					if(KicknRush.this.getBorder1Sprite().collidesWith(KicknRush.this.blueDefB, true))
					{
						KicknRush.this.blueDefB.move(0, KicknRush.this.blueBStep);
					}

					if(KicknRush.this.getBlueArea2Sprite().collidesWith(KicknRush.this.blueDefB, true))
					{
						KicknRush.this.blueDefB.move(0, KicknRush.this.blueBStep);
					}
					break;
				case 3:
					KicknRush.this.blueDefB.move(0, KicknRush.this.blueBStep);
					if(KicknRush.this.getBorder1Sprite().collidesWith(KicknRush.this.blueDefB, true))
					{
						KicknRush.this.blueDefB.move(0, -KicknRush.this.blueBStep);
					}

					if(KicknRush.this.getBlueArea2Sprite().collidesWith(KicknRush.this.blueDefB, true))
					{
						KicknRush.this.blueDefB.move(0, -KicknRush.this.blueBStep);
					}
			}

			if(KicknRush.this.blueAnimTick == 5)
			{
				// Wraps after the tick-4 picks so each pick lasts five frames.
				KicknRush.this.blueAnimTick = 0;
			}

		}

		/**
		 * Kickoff layout. Blue kicker at -40, defenders at -70 and ±30; red B at +40, red A and C
		 * at +70 and ±30; ball on the centre spot. Facings are reset to match the transforms.
		 * hitBox goes 16 px below the kicker's reference point, the offset used at load. The
		 * view is recentred with the -30 offset.
		 */
		public void resetPositions()
		{
			KicknRush.this.blueDefA.setRefPixelPosition(KicknRush.this.centerX - 70, KicknRush.this.centerY - 30);
			KicknRush.this.blueKicker.setRefPixelPosition(KicknRush.this.centerX - 40, KicknRush.this.centerY);
			KicknRush.this.blueDefB.setRefPixelPosition(KicknRush.this.centerX - 70, KicknRush.this.centerY + 30);
			KicknRush.this.blueKicker.setTransform(Sprite.TRANS_NONE);
			KicknRush.this.blueDefA.setTransform(Sprite.TRANS_NONE);
			KicknRush.this.blueDefB.setTransform(Sprite.TRANS_NONE);
			KicknRush.this.kickerFacing = Sprite.TRANS_NONE;
			KicknRush.this.blueDefAFacing = Sprite.TRANS_NONE;
			KicknRush.this.blueDefBFacing = Sprite.TRANS_NONE;
			KicknRush.this.hitBox.setRefPixelPosition(KicknRush.this.centerX - 40, KicknRush.this.centerY + 16);
			KicknRush.this.redA.setRefPixelPosition(KicknRush.this.centerX + 70, KicknRush.this.centerY - 30);
			KicknRush.this.redB.setRefPixelPosition(KicknRush.this.centerX + 40, KicknRush.this.centerY);
			KicknRush.this.redC.setRefPixelPosition(KicknRush.this.centerX + 70, KicknRush.this.centerY + 30);
			KicknRush.this.redA.setTransform(Sprite.TRANS_MIRROR);
			KicknRush.this.redB.setTransform(Sprite.TRANS_MIRROR);
			KicknRush.this.redC.setTransform(Sprite.TRANS_MIRROR);
			KicknRush.this.redAFacing = Sprite.TRANS_MIRROR;
			KicknRush.this.redBFacing = Sprite.TRANS_MIRROR;
			KicknRush.this.redCFacing = Sprite.TRANS_MIRROR;
			KicknRush.this.ball.setRefPixelPosition(KicknRush.this.centerX, KicknRush.this.centerY);
			KicknRush.this.viewX = -30;
			KicknRush.this.viewY = 0;
			KicknRush.this.layers.setViewWindow(KicknRush.this.centerX - 88 + KicknRush.this.viewX, KicknRush.this.centerY - 88 + KicknRush.this.viewY, 176, 176);
		}

		public void updateShots()
		{
			/******** Red A - shot at goal ********/
			if(KicknRush.this.redShotA == 1)
			{
				// Shot start: plays the kick sound, frees the ball and shows kick frame 1, then
				// goes to state 2 so the first 8 px step happens in this same frame.
				if(KicknRush.this.soundOn == 2 && KicknRush.this.kickMusic != null)
				{
					try
					{
						KicknRush.this.kickMusic.start();
					}
					catch(MediaException e)
					{
					}
				}
				KicknRush.this.ballState = 0;
				KicknRush.this.redA.nextFrame();
				if(KicknRush.this.redA.getFrame() != 1)
				{
					KicknRush.this.redA.setFrame(1);
				}

				KicknRush.this.redShotA = 2;
			}

			if(KicknRush.this.redShotA == 2)
			{
				// Flight: the ball moves 8 px left per frame for up to 10 frames, 80 px in all,
				// counted in the shared ballTimer.
				++KicknRush.this.ballTimer;
				KicknRush.this.redA.nextFrame();
				if(KicknRush.this.redA.getFrame() != 1)
				{
					KicknRush.this.redA.setFrame(1);
				}

				KicknRush.this.ball.move(-8, 0);
				// Reaching blueArea1 is a goal for red; drawGame handles the score and reset from
				// the flag.
				if(KicknRush.this.getBallSprite().collidesWith(KicknRush.this.blueArea1, true))
				{
					KicknRush.this.goalAgainstBlue = true;
					KicknRush.this.ballTimer = 0;
					KicknRush.this.redShotA = 0;
				}

				// A border hit pushes the ball back 20 px, a net 12 px right in that frame, and
				// ends the shot.
				if(KicknRush.this.getBallSprite().collidesWith(KicknRush.this.border1, true))
				{
					KicknRush.this.ball.move(20, 0);
					KicknRush.this.ballTimer = 0;
					KicknRush.this.redShotA = 0;
				}

				// After 10 frames the shot ends; if the ball stopped in the blue keeper box, the
				// keeper jumps to its height and catches it.
				if(KicknRush.this.ballTimer == 10)
				{
					KicknRush.this.ballTimer = 0;
					KicknRush.this.redShotA = 0;
					KicknRush.this.redA.nextFrame();
					if(KicknRush.this.redA.getFrame() != 0)
					{
						KicknRush.this.redA.setFrame(0);
					}

					if(KicknRush.this.getBallSprite().collidesWith(KicknRush.this.blueArea2, true))
					{
						KicknRush.this.blueKeeper.setRefPixelPosition(KicknRush.this.blueKeeper.getRefPixelX(), KicknRush.this.ball.getRefPixelY());
						KicknRush.this.ballState = 2;
					}
				}
			}
			
			
			// Red B and red C shots follow the same steps with their own state fields.
			if(KicknRush.this.redShotB == 1)
			{
				if(KicknRush.this.soundOn == 2 && KicknRush.this.kickMusic != null)
				{
					try
					{
						KicknRush.this.kickMusic.start();
					}
					catch(MediaException e)
					{
					}
				}

				KicknRush.this.ballState = 0;
				KicknRush.this.redB.nextFrame();
				if(KicknRush.this.redB.getFrame() != 1)
				{
					KicknRush.this.redB.setFrame(1);
				}

				KicknRush.this.redShotB = 2;
			}

			if(KicknRush.this.redShotB == 2)
			{
				++KicknRush.this.ballTimer;
				KicknRush.this.redB.nextFrame();
				if(KicknRush.this.redB.getFrame() != 1)
				{
					KicknRush.this.redB.setFrame(1);
				}

				KicknRush.this.ball.move(-8, 0);
				if(KicknRush.this.getBallSprite().collidesWith(KicknRush.this.blueArea1, true))
				{
					KicknRush.this.goalAgainstBlue = true;
					KicknRush.this.ballTimer = 0;
					KicknRush.this.redShotB = 0;
				}

				if(KicknRush.this.getBallSprite().collidesWith(KicknRush.this.border1, true))
				{
					KicknRush.this.ball.move(20, 0);
					KicknRush.this.ballTimer = 0;
					KicknRush.this.redShotB = 0;
				}

				if(KicknRush.this.ballTimer == 10)
				{
					KicknRush.this.ballTimer = 0;
					KicknRush.this.redShotB = 0;
					KicknRush.this.redB.nextFrame();
					if(KicknRush.this.redB.getFrame() != 0)
					{
						KicknRush.this.redB.setFrame(0);
					}

					if(KicknRush.this.getBallSprite().collidesWith(KicknRush.this.blueArea2, true))
					{
						KicknRush.this.blueKeeper.setRefPixelPosition(KicknRush.this.blueKeeper.getRefPixelX(), KicknRush.this.ball.getRefPixelY());
						KicknRush.this.ballState = 2;
					}
				}
			}

			if(KicknRush.this.redShotC == 1)
			{
				if(KicknRush.this.soundOn == 2 && KicknRush.this.kickMusic != null)
				{
					try
					{
						KicknRush.this.kickMusic.start();
					}
					catch(MediaException e)
					{
					}
				}

				KicknRush.this.ballState = 0;
				KicknRush.this.redC.nextFrame();
				if(KicknRush.this.redC.getFrame() != 1)
				{
					KicknRush.this.redC.setFrame(1);
				}

				KicknRush.this.redShotC = 2;
			}

			if(KicknRush.this.redShotC == 2)
			{
				++KicknRush.this.ballTimer;
				KicknRush.this.redC.nextFrame();
				if(KicknRush.this.redC.getFrame() != 1)
				{
					KicknRush.this.redC.setFrame(1);
				}

				KicknRush.this.ball.move(-8, 0);
				if(KicknRush.this.getBallSprite().collidesWith(KicknRush.this.blueArea1, true))
				{
					KicknRush.this.goalAgainstBlue = true;
					KicknRush.this.ballTimer = 0;
					KicknRush.this.redShotC = 0;
				}

				if(KicknRush.this.getBallSprite().collidesWith(KicknRush.this.border1, true))
				{
					KicknRush.this.ball.move(20, 0);
					KicknRush.this.ballTimer = 0;
					KicknRush.this.redShotC = 0;
				}

				if(KicknRush.this.ballTimer == 10)
				{
					KicknRush.this.ballTimer = 0;
					KicknRush.this.redShotC = 0;
					KicknRush.this.redC.nextFrame();
					if(KicknRush.this.redC.getFrame() != 0)
					{
						KicknRush.this.redC.setFrame(0);
					}

					if(KicknRush.this.getBallSprite().collidesWith(KicknRush.this.blueArea2, true))
					{
						KicknRush.this.blueKeeper.setRefPixelPosition(KicknRush.this.blueKeeper.getRefPixelX(), KicknRush.this.ball.getRefPixelY());
						KicknRush.this.ballState = 2;
					}
				}
			}

		}

		/**
		 * Three round rects 1 px apart give a 3 px frame around the filled box.
		 */
		public void drawReady(Graphics g)
		{
			g.setColor(989058);
			g.fillRect(KicknRush.this.centerX - 77, KicknRush.this.centerY - 17, 155, 35);
			g.setColor(14411845);
			g.drawRoundRect(KicknRush.this.centerX - 80, KicknRush.this.centerY - 20, 160, 40, 15, 15);
			g.drawRoundRect(KicknRush.this.centerX - 79, KicknRush.this.centerY - 19, 158, 38, 15, 15);
			g.drawRoundRect(KicknRush.this.centerX - 78, KicknRush.this.centerY - 18, 156, 36, 15, 15);
			g.setColor(5891417);
			g.drawString("BE READY !", KicknRush.this.centerX, KicknRush.this.centerY - 10, Graphics.HCENTER | Graphics.TOP);
		}

		public void drawResult(Graphics g)
		{
			// Same framed box as drawReady; exactly one of the three score comparisons below
			// holds, so one message is drawn.
			g.setColor(989058);
			g.fillRect(KicknRush.this.centerX - 77, KicknRush.this.centerY - 17, 155, 35);
			g.setColor(14411845);
			g.drawRoundRect(KicknRush.this.centerX - 80, KicknRush.this.centerY - 20, 160, 40, 15, 15);
			g.drawRoundRect(KicknRush.this.centerX - 79, KicknRush.this.centerY - 19, 158, 38, 15, 15);
			g.drawRoundRect(KicknRush.this.centerX - 78, KicknRush.this.centerY - 18, 156, 36, 15, 15);
			g.setColor(5891417);
			if(KicknRush.this.redScore == KicknRush.this.blueScore)
			{
				g.drawString("TIE GAME !", KicknRush.this.centerX, KicknRush.this.centerY - 10, Graphics.HCENTER | Graphics.TOP);
			}

			if(KicknRush.this.redScore > KicknRush.this.blueScore)
			{
				g.drawString("RED WINS !", KicknRush.this.centerX, KicknRush.this.centerY - 10, Graphics.HCENTER | Graphics.TOP);
			}

			if(KicknRush.this.redScore < KicknRush.this.blueScore)
			{
				g.drawString("BLUE WINS !", KicknRush.this.centerX, KicknRush.this.centerY - 10, Graphics.HCENTER | Graphics.TOP);
			}

		}

		private void drawGame(Graphics g)
		{
			// Clears the whole canvas and fills the 176 px play square that the layers are then
			// painted into.
			g.setColor(2105381);
			g.fillRect(0, 0, this.getWidth(), this.getHeight());
			g.setColor(1467422);
			g.fillRect(KicknRush.this.centerX - 88, KicknRush.this.centerY - 88, 176, 176);
			// Possession checks run in order and a later match overrides an earlier one, so a red
			// player touching the ball wins over the kicker before the steal roll below decides.
			if(KicknRush.this.getBallSprite().collidesWith(KicknRush.this.blueKicker, true))
			{
				KicknRush.this.ballState = 1;
			}

			// blueKeeperKick 0 keeps the keeper from catching his own throw again while the ball
			// leaves his sprite.
			if(KicknRush.this.getBallSprite().collidesWith(KicknRush.this.blueKeeper, true) && KicknRush.this.blueKeeperKick == 0)
			{
				KicknRush.this.ballState = 2;
			}

			if(KicknRush.this.getBallSprite().collidesWith(KicknRush.this.redKeeper, true) && KicknRush.this.redKeeperKick == 0)
			{
				KicknRush.this.ballState = 3;
			}

			// The defender checks are skipped when ballState is 1, so a defender never takes the
			// ball from the kicker.
			if(KicknRush.this.getBallSprite().collidesWith(KicknRush.this.blueDefA, true) && KicknRush.this.ballState != 1)
			{
				KicknRush.this.ballState = 4;
			}

			if(KicknRush.this.getBallSprite().collidesWith(KicknRush.this.blueDefB, true) && KicknRush.this.ballState != 1)
			{
				KicknRush.this.ballState = 5;
			}

			if(KicknRush.this.getBallSprite().collidesWith(KicknRush.this.redA, true))
			{
				KicknRush.this.ballState = 6;
			}

			if(KicknRush.this.getBallSprite().collidesWith(KicknRush.this.redB, true))
			{
				KicknRush.this.ballState = 7;
			}

			if(KicknRush.this.getBallSprite().collidesWith(KicknRush.this.redC, true))
			{
				KicknRush.this.ballState = 8;
			}

			// A ball lying in a keeper box with no kick or shot moving is caught by that box's
			// keeper.
			if(KicknRush.this.getBallSprite().collidesWith(KicknRush.this.blueArea2, true) && KicknRush.this.redShotA == 0 && KicknRush.this.redShotB == 0 && KicknRush.this.redShotC == 0 && KicknRush.this.kickState == 0)
			{
				KicknRush.this.ballState = 2;
			}

			if(KicknRush.this.getBallSprite().collidesWith(KicknRush.this.redArea2, true) && KicknRush.this.redShotA == 0 && KicknRush.this.redShotB == 0 && KicknRush.this.redShotC == 0 && KicknRush.this.kickState == 0)
			{
				KicknRush.this.ballState = 3;
			}

			// the kicker may steal the ball from a red player
			if(KicknRush.this.getBlueKickerSprite().collidesWith(KicknRush.this.ball, true) && KicknRush.this.ballState == 6)
			{
				// A 50% roll each frame the two touch: 0 gives the ball to the kicker and 1 leaves
				// it with the red player, so a contested ball is decided again on every frame of
				// contact.
				KicknRush.this.randomChoice = KicknRush.this.random.nextInt(2);
				if(KicknRush.this.randomChoice == 0)
				{
					KicknRush.this.ballState = 1;
				}

				if(KicknRush.this.randomChoice == 1)
				{
					KicknRush.this.ballState = 6;
				}
			}

			if(KicknRush.this.getBlueKickerSprite().collidesWith(KicknRush.this.ball, true) && KicknRush.this.ballState == 7)
			{
				KicknRush.this.randomChoice = KicknRush.this.random.nextInt(2);
				if(KicknRush.this.randomChoice == 0)
				{
					KicknRush.this.ballState = 1;
				}

				if(KicknRush.this.randomChoice == 1)
				{
					KicknRush.this.ballState = 7;
				}
			}

			if(KicknRush.this.getBlueKickerSprite().collidesWith(KicknRush.this.ball, true) && KicknRush.this.ballState == 8)
			{
				KicknRush.this.randomChoice = KicknRush.this.random.nextInt(2);
				if(KicknRush.this.randomChoice == 0)
				{
					KicknRush.this.ballState = 1;
				}

				if(KicknRush.this.randomChoice == 1)
				{
					KicknRush.this.ballState = 8;
				}
			}

			// kickerAnimating is true whenever the kicker shows a frame other than rest; it gates
			// the ball's frame changes further down.
			KicknRush.this.kickerAnimating = false;
			if(KicknRush.this.blueKicker.getFrame() != 0)
			{
				KicknRush.this.kickerAnimating = true;
			}

			// The owner carries the ball 16 px ahead on its facing side and 15 px below its
			// centre; e.g. the kicker at (100, 50) facing right puts the ball at (116, 65).
			switch(KicknRush.this.ballState)
			{
				case 1:
					if(KicknRush.this.kickerFacing == Sprite.TRANS_NONE)
					{
						KicknRush.this.ball.setRefPixelPosition(KicknRush.this.blueKicker.getRefPixelX() + 16, KicknRush.this.blueKicker.getRefPixelY() + 15);
					}
					else
					{
						KicknRush.this.ball.setRefPixelPosition(KicknRush.this.blueKicker.getRefPixelX() - 16, KicknRush.this.blueKicker.getRefPixelY() + 15);
					}
					break;
				case 2:
					// A catch starts a throw at once: ballState returns to 0 and blueKeeperKick to
					// 1, and the ball is placed 16 px to the keeper's right, the pitch side.
					KicknRush.this.ballTimer = 0;
					KicknRush.this.kickState = 0;
					KicknRush.this.blueKeeperKick = 1;
					KicknRush.this.ballState = 0;
					if(KicknRush.this.blueKeeperKick == 1)
					{
						KicknRush.this.ball.setRefPixelPosition(KicknRush.this.blueKeeper.getRefPixelX() + 16, KicknRush.this.blueKeeper.getRefPixelY() + 15);
					}
					break;
				case 3:
					// The red keeper's catch mirrors this, placing the ball 16 px to his left.
					KicknRush.this.ballTimer = 0;
					KicknRush.this.kickState = 0;
					KicknRush.this.redKeeperKick = 1;
					KicknRush.this.ballState = 0;
					if(KicknRush.this.redKeeperKick == 1)
					{
						KicknRush.this.ball.setRefPixelPosition(KicknRush.this.redKeeper.getRefPixelX() - 16, KicknRush.this.redKeeper.getRefPixelY() + 15);
					}
					break;
				case 4:
					if(KicknRush.this.blueDefAFacing == Sprite.TRANS_NONE)
					{
						KicknRush.this.ball.setRefPixelPosition(KicknRush.this.blueDefA.getRefPixelX() + 16, KicknRush.this.blueDefA.getRefPixelY() + 15);
					}
					else
					{
						KicknRush.this.ball.setRefPixelPosition(KicknRush.this.blueDefA.getRefPixelX() - 16, KicknRush.this.blueDefA.getRefPixelY() + 15);
					}
					break;
				case 5:
					if(KicknRush.this.blueDefBFacing == Sprite.TRANS_NONE)
					{
						KicknRush.this.ball.setRefPixelPosition(KicknRush.this.blueDefB.getRefPixelX() + 16, KicknRush.this.blueDefB.getRefPixelY() + 15);
					}
					else
					{
						KicknRush.this.ball.setRefPixelPosition(KicknRush.this.blueDefB.getRefPixelX() - 16, KicknRush.this.blueDefB.getRefPixelY() + 15);
					}
					break;
				case 6:
					if(KicknRush.this.redAFacing == Sprite.TRANS_NONE)
					{
						KicknRush.this.ball.setRefPixelPosition(KicknRush.this.redA.getRefPixelX() + 16, KicknRush.this.redA.getRefPixelY() + 15);
					}
					else
					{
						KicknRush.this.ball.setRefPixelPosition(KicknRush.this.redA.getRefPixelX() - 16, KicknRush.this.redA.getRefPixelY() + 15);
					}
					break;
				case 7:
					if(KicknRush.this.redBFacing == Sprite.TRANS_NONE)
					{
						KicknRush.this.ball.setRefPixelPosition(KicknRush.this.redB.getRefPixelX() + 16, KicknRush.this.redB.getRefPixelY() + 15);
					}
					else
					{
						KicknRush.this.ball.setRefPixelPosition(KicknRush.this.redB.getRefPixelX() - 16, KicknRush.this.redB.getRefPixelY() + 15);
					}
					break;
				case 8:
					if(KicknRush.this.redCFacing == Sprite.TRANS_NONE)
					{
						KicknRush.this.ball.setRefPixelPosition(KicknRush.this.redC.getRefPixelX() + 16, KicknRush.this.redC.getRefPixelY() + 15);
					}
					else
					{
						KicknRush.this.ball.setRefPixelPosition(KicknRush.this.redC.getRefPixelX() - 16, KicknRush.this.redC.getRefPixelY() + 15);
					}
			}

			// The AI runs only in play (stateTimer 31) and not after game over, so the ready
			// banner and result screen freeze every player.
			if(KicknRush.this.stateTimer == 31 && !KicknRush.this.gameOver)
			{
				this.updateKeepers();
				this.updateRedTeam();
				this.updateBlueTeam();
			}

			// The kick block runs after the possession switch: the ball is still beside the
			// kicker, so the checks at the top can set ballState 1 again, and this block overrides
			// it. After the first 8 px step the 8 px ball starts 20 px from the kicker's centre,
			// past the 16 px half-width of his 32 px frame.
			if(KicknRush.this.kickState == 1)
			{
				KicknRush.this.ballState = 0;
				KicknRush.this.blueKicker.nextFrame();
				if(KicknRush.this.blueKicker.getFrame() != 1)
				{
					KicknRush.this.blueKicker.setFrame(1);
				}

				// The facing picks the direction: right gives state 2 and left gives state 3, each
				// handled in this same frame.
				if(KicknRush.this.kickerFacing == Sprite.TRANS_NONE)
				{
					KicknRush.this.kickState = 2;
				}
				else
				{
					KicknRush.this.kickState = 3;
				}
			}

			if(KicknRush.this.kickState == 2)
			{
				++KicknRush.this.ballTimer;
				KicknRush.this.blueKicker.nextFrame();
				if(KicknRush.this.blueKicker.getFrame() != 1)
				{
					KicknRush.this.blueKicker.setFrame(1);
				}

				// The kick moves the ball 8 px per frame for up to 10 frames (80 px); a border hit
				// pushes it back 20 px, a net 12 px, and ends the kick.
				KicknRush.this.ball.move(8, 0);
				if(KicknRush.this.getBallSprite().collidesWith(KicknRush.this.border1, true))
				{
					KicknRush.this.ball.move(-20, 0);
					KicknRush.this.ballTimer = 0;
					KicknRush.this.kickState = 0;
				}

				// Entering redArea1 is a goal for blue.
				if(KicknRush.this.getBallSprite().collidesWith(KicknRush.this.redArea1, true))
				{
					KicknRush.this.goalAgainstRed = true;
					KicknRush.this.ballTimer = 0;
					KicknRush.this.kickState = 0;
				}

				// A kick that stops inside the red keeper box is caught: the keeper jumps to the
				// ball's height.
				if(KicknRush.this.ballTimer == 10)
				{
					KicknRush.this.ballTimer = 0;
					KicknRush.this.kickState = 0;
					KicknRush.this.blueKicker.nextFrame();
					if(KicknRush.this.blueKicker.getFrame() != 0)
					{
						KicknRush.this.blueKicker.setFrame(0);
					}

					if(KicknRush.this.getBallSprite().collidesWith(KicknRush.this.redArea2, true))
					{
						KicknRush.this.redKeeper.setRefPixelPosition(KicknRush.this.redKeeper.getRefPixelX(), KicknRush.this.ball.getRefPixelY());
						KicknRush.this.ballState = 3;
					}
				}
			}

			// Leftward kick, mirrored: entering blueArea1 counts for red, and a ball that stops in
			// the blue keeper box goes to the blue keeper.
			if(KicknRush.this.kickState == 3)
			{
				++KicknRush.this.ballTimer;
				KicknRush.this.blueKicker.nextFrame();
				if(KicknRush.this.blueKicker.getFrame() != 1)
				{
					KicknRush.this.blueKicker.setFrame(1);
				}

				KicknRush.this.ball.move(-8, 0);
				if(KicknRush.this.getBallSprite().collidesWith(KicknRush.this.border1, true))
				{
					KicknRush.this.ball.move(20, 0);
					KicknRush.this.ballTimer = 0;
					KicknRush.this.kickState = 0;
				}

				if(KicknRush.this.getBallSprite().collidesWith(KicknRush.this.blueArea1, true))
				{
					KicknRush.this.goalAgainstBlue = true;
					KicknRush.this.ballTimer = 0;
					KicknRush.this.kickState = 0;
				}

				if(KicknRush.this.ballTimer == 10)
				{
					KicknRush.this.ballTimer = 0;
					KicknRush.this.kickState = 0;
					KicknRush.this.blueKicker.nextFrame();
					if(KicknRush.this.blueKicker.getFrame() != 0)
					{
						KicknRush.this.blueKicker.setFrame(0);
					}

					if(KicknRush.this.getBallSprite().collidesWith(KicknRush.this.blueArea2, true))
					{
						KicknRush.this.blueKeeper.setRefPixelPosition(KicknRush.this.blueKeeper.getRefPixelX(), KicknRush.this.ball.getRefPixelY());
						KicknRush.this.ballState = 2;
					}
				}
			}

			this.updateShots();
			// Goal for red: on frame 1 the camera jumps to a fixed view whose left edge is
			// centerX-350, the goal banner is centred in it at centerX-262, the ball is hidden and
			// red scores once. The view update near the end is skipped while the flag is set, so
			// this view holds.
			if(KicknRush.this.goalAgainstBlue)
			{
				++KicknRush.this.goalTimer;
				if(KicknRush.this.goalTimer == 1)
				{
					if(KicknRush.this.soundOn == 2 && KicknRush.this.goalMusic != null)
					{
						try
						{
							KicknRush.this.goalMusic.start();
						}
						catch(MediaException e)
						{
						}
					}

					KicknRush.this.layers.setViewWindow(KicknRush.this.centerX - 350, KicknRush.this.centerY - 88, 176, 176);
					KicknRush.this.goalSprite.setRefPixelPosition(KicknRush.this.centerX - 350 + 88, KicknRush.this.centerY - 88 + 88);
					KicknRush.this.goalSprite.setVisible(true);
					KicknRush.this.ball.setVisible(false);
					++KicknRush.this.redScore;
				}

				// After 15 frames the kickoff layout returns with the blue kicker on the ball, and
				// stateTimer 0 restarts the ready banner.
				if(KicknRush.this.goalTimer == 15)
				{
					KicknRush.this.goalTimer = 0;
					KicknRush.this.goalSprite.setVisible(false);
					KicknRush.this.ball.setVisible(true);
					KicknRush.this.goalAgainstBlue = false;
					this.resetPositions();
					KicknRush.this.ballState = 1;
					KicknRush.this.stateTimer = 0;
				}
			}

			// Goal for blue, mirrored: view from centerX+180, blue scores once, and red B
			// (ballState 7) kicks off.
			if(KicknRush.this.goalAgainstRed)
			{
				++KicknRush.this.goalTimer;
				if(KicknRush.this.goalTimer == 1)
				{
					if(KicknRush.this.soundOn == 2 && KicknRush.this.goalMusic != null)
					{
						try
						{
							KicknRush.this.goalMusic.start();
						}
						catch(MediaException e)
						{
						}
					}

					KicknRush.this.layers.setViewWindow(KicknRush.this.centerX + 180, KicknRush.this.centerY - 88, 176, 176);
					KicknRush.this.goalSprite.setRefPixelPosition(KicknRush.this.centerX + 180 + 88, KicknRush.this.centerY - 88 + 88);
					KicknRush.this.goalSprite.setVisible(true);
					KicknRush.this.ball.setVisible(false);
					++KicknRush.this.blueScore;
				}

				if(KicknRush.this.goalTimer == 15)
				{
					KicknRush.this.goalTimer = 0;
					KicknRush.this.goalSprite.setVisible(false);
					KicknRush.this.ball.setVisible(true);
					KicknRush.this.goalAgainstRed = false;
					this.resetPositions();
					KicknRush.this.ballState = 7;
					KicknRush.this.stateTimer = 0;
				}
			}

			// State 1 is promoted to 2 here so the first diagonal step happens in the same frame
			// as the catch.
			if(KicknRush.this.blueKeeperKick == 1)
			{
				KicknRush.this.blueKeeperKick = 2;
			}

			// Throw: on ballTimer 1 a roll picks down-right or up-right, and the ball moves 3 px
			// each way per frame for up to 30 frames (90 px). A border hit reverses the vertical
			// step, a net 6 px right in that frame, and ends the throw.
			if(KicknRush.this.blueKeeperKick == 2)
			{
				++KicknRush.this.ballTimer;
				if(KicknRush.this.ballTimer == 1)
				{
					KicknRush.this.randomChoice = KicknRush.this.random.nextInt(2);
				}

				if(KicknRush.this.randomChoice == 0)
				{
					KicknRush.this.ball.move(3, 3);
					if(KicknRush.this.getBallSprite().collidesWith(KicknRush.this.border1, true))
					{
						KicknRush.this.ball.move(3, -3);
						KicknRush.this.ballTimer = 0;
						KicknRush.this.blueKeeperKick = 0;
					}
				}
				else
				{
					KicknRush.this.ball.move(3, -3);
					if(KicknRush.this.getBallSprite().collidesWith(KicknRush.this.border1, true))
					{
						KicknRush.this.ball.move(3, 3);
						KicknRush.this.ballTimer = 0;
						KicknRush.this.blueKeeperKick = 0;
					}
				}

				if(KicknRush.this.ballTimer == 30)
				{
					KicknRush.this.ballTimer = 0;
					KicknRush.this.blueKeeperKick = 0;
				}
			}

			// The red keeper's throw mirrors this toward the left.
			if(KicknRush.this.redKeeperKick == 1)
			{
				KicknRush.this.redKeeperKick = 2;
			}

			if(KicknRush.this.redKeeperKick == 2)
			{
				++KicknRush.this.ballTimer;
				if(KicknRush.this.ballTimer == 1)
				{
					KicknRush.this.randomChoice = KicknRush.this.random.nextInt(2);
				}

				if(KicknRush.this.randomChoice == 0)
				{
					KicknRush.this.ball.move(-3, 3);
					if(KicknRush.this.getBallSprite().collidesWith(KicknRush.this.border1, true))
					{
						KicknRush.this.ball.move(-3, -3);
						KicknRush.this.ballTimer = 0;
						KicknRush.this.redKeeperKick = 0;
					}
				}
				else
				{
					KicknRush.this.ball.move(-3, -3);
					if(KicknRush.this.getBallSprite().collidesWith(KicknRush.this.border1, true))
					{
						KicknRush.this.ball.move(-3, 3);
						KicknRush.this.ballTimer = 0;
						KicknRush.this.redKeeperKick = 0;
					}
				}
				
				if(KicknRush.this.ballTimer == 30)
				{
					KicknRush.this.ballTimer = 0;
					KicknRush.this.redKeeperKick = 0;
				}

			}

			// Any owner at this point cancels every flight and throw, so a ball picked up
			// mid-flight stops; each flight start sets ballState to 0 so it is not cancelled here.
			if(KicknRush.this.ballState != 0)
			{
				KicknRush.this.ballTimer = 0;
				KicknRush.this.kickState = 0;
				KicknRush.this.blueKeeperKick = 0;
				KicknRush.this.redKeeperKick = 0;
				KicknRush.this.redShotA = 0;
				KicknRush.this.redShotB = 0;
				KicknRush.this.redShotC = 0;
			}

			// The ball changes frame every fifth frame only while someone holds it and the kicker
			// is not resting; the keepers change frame every tenth frame, when frameTick wraps.
			++KicknRush.this.frameTick;
			if(KicknRush.this.frameTick % 5 == 0 && KicknRush.this.kickerAnimating && KicknRush.this.ballState != 0)
			{
				KicknRush.this.ball.nextFrame();
			}

			if(KicknRush.this.frameTick == 10)
			{
				KicknRush.this.blueKeeper.nextFrame();
				KicknRush.this.redKeeper.nextFrame();
				KicknRush.this.frameTick = 0;
			}

			// The view follows viewX and viewY except while a goal view is held.
			if(!KicknRush.this.goalAgainstRed && !KicknRush.this.goalAgainstBlue)
			{
				KicknRush.this.layers.setViewWindow(KicknRush.this.centerX - 88 + KicknRush.this.viewX, KicknRush.this.centerY - 88 + KicknRush.this.viewY, 176, 176);
			}

			// Layers are painted into the 176 px square, then the banner, result box, clock and
			// scores are drawn over them.
			KicknRush.this.layers.paint(g, KicknRush.this.centerX - 88, KicknRush.this.centerY - 88);
			// Ready banner: stateTimer counts 0..9, one per frame, and jumps to 31 at 10. Trace: a
			// goal sets it to 0, the banner shows for 10 frames, and the AI and clock run again
			// from the frame after.
			if(KicknRush.this.stateTimer < 10)
			{
				++KicknRush.this.stateTimer;
				this.drawReady(g);
			}

			if(KicknRush.this.stateTimer == 10)
			{
				KicknRush.this.stateTimer = 31;
			}

			// Game over during play: 31 becomes 40, 40 plays the start tune once, resets the
			// positions and goes to 41, and the result box shows while stateTimer is 41..59. The
			// counter stops rising at 50, so the result stays until the player leaves.
			if(KicknRush.this.gameOver && KicknRush.this.stateTimer == 31)
			{
				KicknRush.this.stateTimer = 40;
			}

			if(KicknRush.this.stateTimer == 40)
			{
				if(KicknRush.this.soundOn == 2 && KicknRush.this.startMusic != null)
				{
					try
					{
						KicknRush.this.startMusic.start();
					}
					catch(MediaException e)
					{
					}
				}

				this.resetPositions();
				KicknRush.this.stateTimer = 41;
			}

			if(KicknRush.this.stateTimer > 40 && KicknRush.this.stateTimer < 60)
			{
				this.drawResult(g);
			}

			if(KicknRush.this.gameOver && KicknRush.this.stateTimer < 50)
			{
				++KicknRush.this.stateTimer;
			}

			// endDelay reaches 20 twenty frames after game over; from then FIRE in updatePlayer
			// returns to the menu.
			if(KicknRush.this.gameOver && KicknRush.this.endDelay < 20)
			{
				++KicknRush.this.endDelay;
			}

			// The clock runs only in play and stops for good once gameOver is set.
			if(!KicknRush.this.gameOver && KicknRush.this.stateTimer == 31)
			{
				this.updateClock();
			}

			// Score line along the top edge of the play square: clock centred, blue score at the
			// left and red score at the right.
			g.setColor(16776192);
			g.drawString(new StringBuffer().append(KicknRush.this.minutesText).append(" : ").append(KicknRush.this.secondsText).toString(), KicknRush.this.centerX, KicknRush.this.centerY - 88, Graphics.HCENTER | Graphics.TOP);
			g.setColor(4492269);
			g.drawString(new StringBuffer().append("B=").append(KicknRush.this.blueScore).toString(), KicknRush.this.centerX - 80, KicknRush.this.centerY - 88, Graphics.LEFT | Graphics.TOP);
			g.setColor(13257550);
			g.drawString(new StringBuffer().append("R=").append(KicknRush.this.redScore).toString(), KicknRush.this.centerX + 80, KicknRush.this.centerY - 88, Graphics.RIGHT | Graphics.TOP);
			// A score of exactly 100 ends the match; the test follows the score line so the final
			// score is drawn first.
			if(KicknRush.this.blueScore == 100)
			{
				KicknRush.this.gameOver = true;
			}

			if(KicknRush.this.redScore == 100)
			{
				KicknRush.this.gameOver = true;
			}

			// Everything above drew to the off-screen buffer; flushGraphics shows the finished
			// frame at once.
			this.flushGraphics();
		}

		private void handleMenuKeys()
		{
			int keyStates = this.getKeyStates();
			// Menu keys: FIRE acts on the highlighted row, UP and DOWN move between rows 1 and 6,
			// and each needs keyDelay 0.
			if(KicknRush.this.screenState == 1)
			{
				if((keyStates & GameCanvas.FIRE_PRESSED) != 0)
				{
					// Rows 1 and 2 set menuCursor to 7 and keyDelay to 1 before the later row
					// checks run, so one FIRE cannot also match the next row in the same pass.
					if(KicknRush.this.menuCursor == 1 && KicknRush.this.keyDelay == 0)
					{
						KicknRush.this.menuCursor = 7;
						KicknRush.this.screenState = 5;
						KicknRush.this.keyDelay = 1;
						KicknRush.this.keyPending = true;
					}

					if(KicknRush.this.menuCursor == 2 && KicknRush.this.keyDelay == 0)
					{
						KicknRush.this.menuCursor = 7;
						KicknRush.this.screenState = 2;
						KicknRush.this.keyDelay = 1;
						KicknRush.this.keyPending = true;
					}

					if(KicknRush.this.menuCursor == 3 && KicknRush.this.keyDelay == 0)
					{
						// Sound toggles between the two values: 2 becomes 1 and 1 becomes 2.
						if(KicknRush.this.soundOn < 2)
						{
							++KicknRush.this.soundOn;
						}
						else
						{
							KicknRush.this.soundOn = 1;
						}

						KicknRush.this.keyDelay = 1;
						KicknRush.this.keyPending = true;
					}

					if(KicknRush.this.menuCursor == 4 && KicknRush.this.keyDelay == 0)
					{
						KicknRush.this.screenState = 3;
						KicknRush.this.keyDelay = 1;
						KicknRush.this.keyPending = true;
					}

					if(KicknRush.this.menuCursor == 5 && KicknRush.this.keyDelay == 0)
					{
						KicknRush.this.screenState = 4;
						KicknRush.this.keyDelay = 1;
						KicknRush.this.keyPending = true;
					}

					if(KicknRush.this.menuCursor == 6 && KicknRush.this.keyDelay == 0)
					{
						// Exit calls p.c() and then destroyApp(false), which saves the score
						// before closing the store.
						p.c();
						KicknRush.this.destroyApp(false);
					}
				}

				if((keyStates & GameCanvas.UP_PRESSED) != 0 && KicknRush.this.menuCursor > 1 && KicknRush.this.keyDelay == 0)
				{
					--KicknRush.this.menuCursor;
					KicknRush.this.keyDelay = 1;
					KicknRush.this.keyPending = true;
				}

				if((keyStates & GameCanvas.DOWN_PRESSED) != 0 && KicknRush.this.menuCursor < 6 && KicknRush.this.keyDelay == 0)
				{
					++KicknRush.this.menuCursor;
					KicknRush.this.keyDelay = 1;
					KicknRush.this.keyPending = true;
				}
			}

			// On the help and credits pages FIRE returns to the menu.
			if((KicknRush.this.screenState == 4 || KicknRush.this.screenState == 3) && KicknRush.this.keyDelay == 0 && (keyStates & GameCanvas.FIRE_PRESSED) != 0)
			{
				KicknRush.this.screenState = 1;
				KicknRush.this.keyDelay = 1;
				KicknRush.this.keyPending = true;
			}

			// After a handled key keyDelay is 1 and is raised to 2 in the same pass, then to 3 and
			// 4 on the next two frames; at 4 it returns to 0, so a held key acts again three
			// frames after it first acted.
			if(KicknRush.this.keyPending)
			{
				++KicknRush.this.keyDelay;
			}

			if(KicknRush.this.keyDelay == 4)
			{
				KicknRush.this.keyDelay = 0;
				KicknRush.this.keyPending = false;
			}

		}

		public void resetMenu()
		{	
			// Leaves a match for the menu: the pitch covers the field again, and loadPhase 2 sends
			// run() back to drawScreen, which replays the promo for 15 frames and then opens the
			// menu with New Game highlighted.
			KicknRush.this.pitch.setVisible(true);
			KicknRush.this.screenState = 0;
			KicknRush.this.menuCursor = 2;
			KicknRush.this.keyDelay = 0;
			KicknRush.this.phaseTimer = 0;
			KicknRush.this.keyPending = false;
			KicknRush.this.loadPhase = 2;
		}

		/**
		 * Clears holder, flight, goal and game-over state and restores the kickoff layout, so the
		 * next match starts with the ready banner even after a quit with C. Scores and clock are
		 * left to the caller.
		 */
		public void resetMatch()
		{		
			KicknRush.this.ballState = 0;
			KicknRush.this.stateTimer = 0;
			KicknRush.this.ballTimer = 0;
			KicknRush.this.kickState = 0;
			KicknRush.this.blueKeeperKick = 0;
			KicknRush.this.redKeeperKick = 0;
			KicknRush.this.redShotA = 0;
			KicknRush.this.redShotB = 0;
			KicknRush.this.redShotC = 0;
			KicknRush.this.gameOver = false;
			KicknRush.this.endDelay = 0;
			KicknRush.this.goalAgainstBlue = false;
			KicknRush.this.goalAgainstRed = false;
			KicknRush.this.goalTimer = 0;
			KicknRush.this.goalSprite.setVisible(false);
			KicknRush.this.ball.setVisible(true);
			this.resetPositions();
		}

		private void drawScreen(Graphics g)
		{
			// During intro phases 1..99 the canvas is cleared and the play square filled before
			// any layers are painted.
			if(KicknRush.this.loadPhase > 0 && KicknRush.this.loadPhase < 100)
			{
				g.setColor(2105381);
				g.fillRect(0, 0, this.getWidth(), this.getHeight());
				g.setColor(2039901);
				g.fillRect(KicknRush.this.centerX - 88, KicknRush.this.centerY - 88, 176, 176);
			}

			// From the menu on, the layers, with the pitch on top of the field, are painted first
			// and the menu or page text is drawn over them.
			if(KicknRush.this.screenState > 0)
			{
				KicknRush.this.layers.paint(g, KicknRush.this.centerX - 88, KicknRush.this.centerY - 88);
			}

			if(KicknRush.this.screenState == 0)
			{
				if(KicknRush.this.loadPhase == 0)
				{
					// First pass: full-screen mode is set and the centre read from the canvas
					// size, then loadPhase is set to 100 and the timer starts; the increment below
					// makes it 101 in this same pass, so "Loading ..." is drawn and shown before
					// the heavy work.
					this.setFullScreenMode(true);

					try
					{
						Thread.sleep(1L);
					}
					catch(Exception e)
					{
					}

					KicknRush.this.centerX = this.getWidth() / 2;
					KicknRush.this.centerY = this.getHeight() / 2;
					KicknRush.this.loadPhase = 100;
					KicknRush.this.loadStart = System.currentTimeMillis();
				}

				if(KicknRush.this.loadPhase > 99)
				{
					// Counts 100 to 101 on the first pass and 101 to 102 on the next, when the
					// loading below runs, so the text frame is always flushed before sprites load.
					++KicknRush.this.loadPhase;
				}

				if(KicknRush.this.loadPhase == 102)
				{
					// The centre is read again just before loading, so every sprite is placed from
					// the canvas size at this frame.
					KicknRush.this.centerX = KicknRush.this.screen.getWidth() / 2;
					KicknRush.this.centerY = KicknRush.this.screen.getHeight() / 2;
					// loadIntroSprites must run first: it creates the LayerManager that
					// loadFieldSprites appends to.
					this.loadIntroSprites();
					this.loadFieldSprites(g);
					KicknRush.this.loadPhase = 1;
					KicknRush.this.loadEnd = System.currentTimeMillis();
					KicknRush.this.loadDuration = KicknRush.this.loadEnd - KicknRush.this.loadStart;
					// frame delay depends on how long loading took
					if(KicknRush.this.loadDuration < 500L)
					{
						// For example a 300 ms load gives 40 ms per frame, 700 ms gives 25 ms and
						// 1200 ms gives 1 ms; at 40 ms the 25 frames of one clock second include a
						// full second of sleep.
						KicknRush.this.frameDelay = 40;
					}

					if(KicknRush.this.loadDuration >= 500L && KicknRush.this.loadDuration < 1000L)
					{
						KicknRush.this.frameDelay = 25;
					}

					if(KicknRush.this.loadDuration >= 1000L)
					{
						KicknRush.this.frameDelay = 1;
					}

					// Sound is set up after the timer stops, so the measured load time covers
					// images only.
					KicknRush.this.createPlayers();
				}

				if(KicknRush.this.loadPhase == 1)
				{
					// Intro: the first sprite shows at once, the second joins at frame 10, both
					// hide at frame 15, and the promo phase starts in the same pass.
					KicknRush.this.xingSprite.setVisible(true);
					++KicknRush.this.phaseTimer;
					if(KicknRush.this.phaseTimer == 10)
					{
						KicknRush.this.presentSprite.setVisible(true);
					}

					if(KicknRush.this.phaseTimer == 15)
					{
						KicknRush.this.phaseTimer = 0;
						KicknRush.this.xingSprite.setVisible(false);
						KicknRush.this.presentSprite.setVisible(false);
						KicknRush.this.loadPhase = 2;
					}
				}

				if(KicknRush.this.loadPhase == 2)
				{
					// Promo: a 128 px square is filled under the promo sprite for 15 frames.
					g.setColor(2179468);
					g.fillRect(KicknRush.this.centerX - 64, KicknRush.this.centerY - 64, 128, 128);
					KicknRush.this.promoSprite.setVisible(true);
					++KicknRush.this.phaseTimer;
					if(KicknRush.this.phaseTimer == 15)
					{
						KicknRush.this.phaseTimer = 0;
						KicknRush.this.promoSprite.setVisible(false);
						KicknRush.this.loadPhase = 3;
					}
				}

				if(KicknRush.this.loadPhase == 3)
				{
					// The two intro sprites are removed from the layers for good; the promo sprite
					// stays, hidden.
					if(KicknRush.this.xingSprite != null)
					{
						KicknRush.this.layers.remove(KicknRush.this.xingSprite);
					}

					if(KicknRush.this.presentSprite != null)
					{
						KicknRush.this.layers.remove(KicknRush.this.presentSprite);
					}

					KicknRush.this.loadPhase = 4;
				}

				if(KicknRush.this.loadPhase == 4)
				{
					// Phase 4 stays set while the menu is up, which keeps the background cleared
					// at the top of each pass.
					KicknRush.this.screenState = 1;
				}
			}

			if(KicknRush.this.screenState == 1)
			{
				this.drawMenu(g);
			}

			if(KicknRush.this.screenState == 2)
			{
				// New game: the pitch is hidden so the field shows, the match is reset to 30:00
				// and 0-0, and loadPhase 1000 hands this pass on to drawGame.
				KicknRush.this.pitch.setVisible(false);
				this.resetMatch();
				KicknRush.this.minutes = 30;
				KicknRush.this.seconds = 0;
				KicknRush.this.minutesText = "30";
				KicknRush.this.secondsText = "00";
				KicknRush.this.blueScore = 0;
				KicknRush.this.redScore = 0;
				KicknRush.this.screenState = 10;
				if(KicknRush.this.soundOn == 2 && KicknRush.this.startMusic != null)
				{
					try
					{
						KicknRush.this.startMusic.start();
					}
					catch(MediaException e)
					{
					}
				}

				KicknRush.this.loadPhase = 1000;
			}

			if(KicknRush.this.screenState == 3)
			{
				this.drawHowToPlay(g);
			}

			if(KicknRush.this.screenState == 4)
			{
				this.drawPresented(g);
			}

			if(KicknRush.this.screenState == 5)
			{
				// Continue: like a new game but keeps the scores and clock restored from the
				// store. Integer.toString gives no leading zero; updateClock pads both fields once
				// the clock runs.
				KicknRush.this.pitch.setVisible(false);
				this.resetMatch();
				KicknRush.this.screenState = 10;
				KicknRush.this.minutesText = Integer.toString(KicknRush.this.minutes);
				KicknRush.this.secondsText = Integer.toString(KicknRush.this.seconds);
				if(KicknRush.this.soundOn == 2 && KicknRush.this.startMusic != null)
				{
					try
					{
						KicknRush.this.startMusic.start();
					}
					catch(MediaException e)
					{
					}
				}

				KicknRush.this.loadPhase = 1000;
			}

			if(KicknRush.this.loadPhase > 0 && KicknRush.this.loadPhase < 100)
			{
				// The view is reset to the centred square on each pass; field layers are painted
				// here only while still in the intro (screenState 0).
				KicknRush.this.layers.setViewWindow(KicknRush.this.centerX - 88, KicknRush.this.centerY - 88, 176, 176);
				if(KicknRush.this.screenState == 0)
				{
					KicknRush.this.layers.paint(g, KicknRush.this.centerX - 88, KicknRush.this.centerY - 88);
				}
			}

			if(KicknRush.this.loadPhase >= 100 && KicknRush.this.loadPhase <= 102)
			{
				// Shown only on the first loading pass, when loadPhase is 101 at this point.
				g.drawString("Loading ...", 10, 10, Graphics.LEFT | Graphics.TOP);
			}

			this.flushGraphics();
		}

		public void drawMenu(Graphics g)
		{
			// Title lines and six rows from centerY-27 to centerY+47; the highlighted row is
			// wrapped in angle brackets, and the Sound row reads ON only when soundOn is 2.
			g.setColor(3069217);
			g.drawString("KICK n RUSH", KicknRush.this.centerX, KicknRush.this.centerY - 67, Graphics.HCENTER | Graphics.TOP);
			g.drawString("SOCCER 2006", KicknRush.this.centerX, KicknRush.this.centerY - 52, Graphics.HCENTER | Graphics.TOP);
			g.setColor(12830193);
			if(KicknRush.this.menuCursor == 1)
			{
				g.drawString("> Continue Game <", KicknRush.this.centerX, KicknRush.this.centerY - 27, Graphics.HCENTER | Graphics.TOP);
			}
			else
			{
				g.drawString("Continue Game", KicknRush.this.centerX, KicknRush.this.centerY - 27, Graphics.HCENTER | Graphics.TOP);
			}

			if(KicknRush.this.menuCursor == 2)
			{
				g.drawString("> New Game <", KicknRush.this.centerX, KicknRush.this.centerY - 13, Graphics.HCENTER | Graphics.TOP);
			}
			else
			{
				g.drawString("New Game", KicknRush.this.centerX, KicknRush.this.centerY - 13, Graphics.HCENTER | Graphics.TOP);
			}

			if(KicknRush.this.menuCursor == 3)
			{
				if(KicknRush.this.soundOn == 2)
				{
					g.drawString("> Sound ON <", KicknRush.this.centerX, KicknRush.this.centerY + 2, Graphics.HCENTER | Graphics.TOP);
				}
				else
				{
					g.drawString("> Sound OFF <", KicknRush.this.centerX, KicknRush.this.centerY + 2, Graphics.HCENTER | Graphics.TOP);
				}
			}
			else if(KicknRush.this.soundOn == 2)
			{
				g.drawString("Sound ON", KicknRush.this.centerX, KicknRush.this.centerY + 2, Graphics.HCENTER | Graphics.TOP);
			}
			else
			{
				g.drawString("Sound OFF", KicknRush.this.centerX, KicknRush.this.centerY + 2, Graphics.HCENTER | Graphics.TOP);
			}

			if(KicknRush.this.menuCursor == 4)
			{
				g.drawString("> How to Play <", KicknRush.this.centerX, KicknRush.this.centerY + 17, Graphics.HCENTER | Graphics.TOP);
			}
			else
			{
				g.drawString("How to Play", KicknRush.this.centerX, KicknRush.this.centerY + 17, Graphics.HCENTER | Graphics.TOP);
			}

			if(KicknRush.this.menuCursor == 5)
			{
				g.drawString("> About <", KicknRush.this.centerX, KicknRush.this.centerY + 32, Graphics.HCENTER | Graphics.TOP);
			}
			else
			{
				g.drawString("About", KicknRush.this.centerX, KicknRush.this.centerY + 32, Graphics.HCENTER | Graphics.TOP);
			}

			if(KicknRush.this.menuCursor == 6)
			{
				g.drawString("> Exit <", KicknRush.this.centerX, KicknRush.this.centerY + 47, Graphics.HCENTER | Graphics.TOP);
			}
			else
			{
				g.drawString("Exit", KicknRush.this.centerX, KicknRush.this.centerY + 47, Graphics.HCENTER | Graphics.TOP);
			}

		}

		public void drawHowToPlay(Graphics g)
		{
			g.setColor(12830193);
			g.drawString("To move player", KicknRush.this.centerX, KicknRush.this.centerY - 71, Graphics.HCENTER | Graphics.TOP);
			g.drawString("use LEFT-RIGHT", KicknRush.this.centerX, KicknRush.this.centerY - 55, Graphics.HCENTER | Graphics.TOP);
			g.drawString("and UP-DOWN.", KicknRush.this.centerX, KicknRush.this.centerY - 39, Graphics.HCENTER | Graphics.TOP);
			g.drawString("To kick the ball", KicknRush.this.centerX, KicknRush.this.centerY - 23, Graphics.HCENTER | Graphics.TOP);
			g.drawString("use FIRE.", KicknRush.this.centerX, KicknRush.this.centerY - 7, Graphics.HCENTER | Graphics.TOP);
			g.drawString("In Game,press C,", KicknRush.this.centerX, KicknRush.this.centerY + 9, Graphics.HCENTER | Graphics.TOP);
			g.drawString("to Exit to Menu.", KicknRush.this.centerX, KicknRush.this.centerY + 25, Graphics.HCENTER | Graphics.TOP);
			g.setColor(14476376);
			g.drawString(">Press FIRE to Menu<", KicknRush.this.centerX, KicknRush.this.centerY + 50, Graphics.HCENTER | Graphics.TOP);
		}

		public void drawPresented(Graphics g)
		{
			// Fixed credits text; handleMenuKeys returns to the menu on FIRE.
			g.setColor(14476376);
			g.drawString(" Presented by :", KicknRush.this.centerX, KicknRush.this.centerY - 58, Graphics.HCENTER | Graphics.TOP);
			g.setColor(12830193);
			g.drawString("Northwind Games", KicknRush.this.centerX, KicknRush.this.centerY - 27, Graphics.HCENTER | Graphics.TOP);
			g.drawString("and", KicknRush.this.centerX, KicknRush.this.centerY - 13, Graphics.HCENTER | Graphics.TOP);
			g.drawString("Lakeside Studio", KicknRush.this.centerX, KicknRush.this.centerY + 2, Graphics.HCENTER | Graphics.TOP);
			g.setColor(14476376);
			g.drawString(">Press FIRE to Menu<", KicknRush.this.centerX, KicknRush.this.centerY + 32, Graphics.HCENTER | Graphics.TOP);
		}

		public void keyPressed(int keyCode)
		{
			// Called only for keys whose events are not suppressed; the game action keys are read
			// through getKeyStates instead.
			KicknRush.this.lastAction = this.getGameAction(keyCode);
			// keyCode -8 leaves the match: gameOver stops play, resetMenu sends run() to the menu
			// path, and the large stateTimer and endDelay values keep the result and FIRE-to-menu
			// steps from starting; resetMatch clears them before the next match.
			if(keyCode == -8)
			{
				KicknRush.this.gameOver = true;
				this.resetMenu();
				KicknRush.this.stateTimer = 500;
				KicknRush.this.endDelay = 200;
			}

		}

		public void start()
		{
			// Each call starts a new thread on this Runnable; show() calls it once per show, after
			// resetGame has cleared quit.
			new Thread(this).start();
		}

		public void updateClock()
		{
			// One clock second every 25 calls; seconds below zero wrap to 59 and take a minute,
			// e.g. 30:00 becomes 29:59 on the first second.
			++KicknRush.this.secondTick;
			if(KicknRush.this.secondTick == 25)
			{
				KicknRush.this.secondTick = 0;
				--KicknRush.this.seconds;
				if(KicknRush.this.seconds < 0)
				{
					KicknRush.this.seconds = 59;
					--KicknRush.this.minutes;
				}
			}

			// Both fields are padded to two digits: 7 seconds becomes "07".
			if(KicknRush.this.seconds < 10)
			{
				KicknRush.this.secondsText = new StringBuffer().append('0').append(Integer.toString(KicknRush.this.seconds)).toString();
			}
			else
			{
				KicknRush.this.secondsText = Integer.toString(KicknRush.this.seconds);
			}

			if(KicknRush.this.minutes < 10)
			{
				KicknRush.this.minutesText = new StringBuffer().append('0').append(Integer.toString(KicknRush.this.minutes)).toString();
			}
			else
			{
				KicknRush.this.minutesText = Integer.toString(KicknRush.this.minutes);
			}

			// At 0:00 gameOver is set and minutes go back to 30, but the text stays "00 : 00"
			// since updateClock is not called after game over; a save from here stores 30:00 with
			// the final scores.
			if(KicknRush.this.minutes == 0 && KicknRush.this.seconds == 0)
			{
				KicknRush.this.secondTick = 0;
				KicknRush.this.seconds = 0;
				KicknRush.this.minutes = 30;
				KicknRush.this.gameOver = true;
			}

		}

		public void loadIntroSprites()
		{
			// Intro sprites are centred on the screen, the third one 40 px lower, and start hidden
			// until the intro phases show them. The pitch is appended after them, so they draw
			// over it.
			try
			{
				KicknRush.this.xingSprite = new Sprite(Image.createImage("/xing.png"));
				KicknRush.this.promoSprite = new Sprite(Image.createImage("/promo.png"));
				KicknRush.this.presentSprite = new Sprite(Image.createImage("/present.png"));
				KicknRush.this.xingSprite.defineReferencePixel(KicknRush.this.xingSprite.getWidth() / 2, KicknRush.this.xingSprite.getHeight() / 2);
				KicknRush.this.promoSprite.defineReferencePixel(KicknRush.this.promoSprite.getWidth() / 2, KicknRush.this.promoSprite.getHeight() / 2);
				KicknRush.this.presentSprite.defineReferencePixel(KicknRush.this.presentSprite.getWidth() / 2, KicknRush.this.presentSprite.getHeight() / 2);
				KicknRush.this.xingSprite.setRefPixelPosition(KicknRush.this.centerX, KicknRush.this.centerY);
				KicknRush.this.promoSprite.setRefPixelPosition(KicknRush.this.centerX, KicknRush.this.centerY);
				KicknRush.this.presentSprite.setRefPixelPosition(KicknRush.this.centerX, KicknRush.this.centerY + 40);
				KicknRush.this.xingSprite.setVisible(false);
				KicknRush.this.promoSprite.setVisible(false);
				KicknRush.this.presentSprite.setVisible(false);
				// A new LayerManager on each load, so layers removed by a pause do not carry into
				// the next one.
				KicknRush.this.layers = new LayerManager();
				KicknRush.this.layers.append(KicknRush.this.xingSprite);
				KicknRush.this.layers.append(KicknRush.this.promoSprite);
				KicknRush.this.layers.append(KicknRush.this.presentSprite);
				this.createPitch();
				KicknRush.this.layers.append(KicknRush.this.pitch);
			}
			catch(IOException e)
			{
			}

		}

		public void loadFieldSprites(Graphics g)
		{
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));

			try
			{			/************Blue Area**************/

				// Goal zones: blueArea1 at centerX-325 lies behind blueArea2 at centerX-299, and
				// the blue keeper starts at centerX-290; on the right redArea1 at centerX+330 lies
				// behind redArea2 at centerX+302, with the red keeper at centerX+290.
				KicknRush.this.blueArea1 = new Sprite(Image.createImage("/barea1.png"));
				KicknRush.this.blueArea1.defineReferencePixel(KicknRush.this.blueArea1.getWidth() / 2, KicknRush.this.blueArea1.getHeight() / 2);
				KicknRush.this.blueArea1.setRefPixelPosition(KicknRush.this.centerX - 325, KicknRush.this.centerY - 10);
				KicknRush.this.blueArea2 = new Sprite(Image.createImage("/barea2.png"));
				KicknRush.this.blueArea2.defineReferencePixel(KicknRush.this.blueArea2.getWidth() / 2, KicknRush.this.blueArea2.getHeight() / 2);
				KicknRush.this.blueArea2.setRefPixelPosition(KicknRush.this.centerX - 299, KicknRush.this.centerY - 10);

			
			/************Red Area**************/

				KicknRush.this.redArea1 = new Sprite(Image.createImage("/rarea1.png"));
				KicknRush.this.redArea1.defineReferencePixel(KicknRush.this.redArea1.getWidth() / 2, KicknRush.this.redArea1.getHeight() / 2);
				KicknRush.this.redArea1.setRefPixelPosition(KicknRush.this.centerX + 330, KicknRush.this.centerY - 3);
				KicknRush.this.redArea2 = new Sprite(Image.createImage("/rarea2.png"));
				KicknRush.this.redArea2.defineReferencePixel(KicknRush.this.redArea2.getWidth() / 2, KicknRush.this.redArea2.getHeight() / 2);
				KicknRush.this.redArea2.setRefPixelPosition(KicknRush.this.centerX + 302, KicknRush.this.centerY - 3);
				
			/************Blue Team**********/

				KicknRush.this.blueKicker = new Sprite(Image.createImage("/bluep.png"), 32, 40);
				KicknRush.this.blueDefA = new Sprite(Image.createImage("/bluep.png"), 32, 40);
				KicknRush.this.blueDefB = new Sprite(Image.createImage("/bluep.png"), 32, 40);
				// All three blue players use the same 32 x 40 frame strip, so each reference pixel
				// is (16, 20) whichever sprite's size is read.
				KicknRush.this.blueDefA.defineReferencePixel(KicknRush.this.blueKicker.getWidth() / 2, KicknRush.this.blueKicker.getHeight() / 2);
				KicknRush.this.blueKicker.defineReferencePixel(KicknRush.this.blueDefA.getWidth() / 2, KicknRush.this.blueDefA.getHeight() / 2);
				KicknRush.this.blueDefB.defineReferencePixel(KicknRush.this.blueDefB.getWidth() / 2, KicknRush.this.blueDefB.getHeight() / 2);
				KicknRush.this.blueDefA.setRefPixelPosition(KicknRush.this.centerX - 70, KicknRush.this.centerY - 30);
				KicknRush.this.blueKicker.setRefPixelPosition(KicknRush.this.centerX - 40, KicknRush.this.centerY);
				KicknRush.this.blueDefB.setRefPixelPosition(KicknRush.this.centerX - 70, KicknRush.this.centerY + 30);
				KicknRush.this.kickerFacing = Sprite.TRANS_NONE;
				KicknRush.this.blueDefAFacing = Sprite.TRANS_NONE;
				KicknRush.this.blueDefBFacing = Sprite.TRANS_NONE;
				// Each player gets one of init's arrays, so init must have run before this load.
				KicknRush.this.blueKicker.setFrameSequence(KicknRush.this.frameSeqA);
				KicknRush.this.blueDefA.setFrameSequence(KicknRush.this.frameSeqB);
				KicknRush.this.blueDefB.setFrameSequence(KicknRush.this.frameSeqC);
				KicknRush.this.hitBox = new Sprite(Image.createImage("/phit.png"));
				KicknRush.this.hitBox.defineReferencePixel(KicknRush.this.hitBox.getWidth() / 2, KicknRush.this.hitBox.getHeight() / 2);
				KicknRush.this.hitBox.setRefPixelPosition(KicknRush.this.centerX - 40, KicknRush.this.centerY + 16);
				// The goal banner is moved into the goal view when a goal is scored and stays
				// hidden otherwise.
				KicknRush.this.goalSprite = new Sprite(Image.createImage("/goal.png"));
				KicknRush.this.goalSprite.defineReferencePixel(KicknRush.this.goalSprite.getWidth() / 2, KicknRush.this.goalSprite.getHeight() / 2);
				KicknRush.this.goalSprite.setRefPixelPosition(KicknRush.this.centerX, KicknRush.this.centerY);
				KicknRush.this.goalSprite.setVisible(false);

			/************Red Team**********/
				
				KicknRush.this.redA = new Sprite(Image.createImage("/redp.png"), 32, 40);
				KicknRush.this.redB = new Sprite(Image.createImage("/redp.png"), 32, 40);
				KicknRush.this.redC = new Sprite(Image.createImage("/redp.png"), 32, 40);
				KicknRush.this.redA.defineReferencePixel(KicknRush.this.redA.getWidth() / 2, KicknRush.this.redA.getHeight() / 2);
				KicknRush.this.redB.defineReferencePixel(KicknRush.this.redB.getWidth() / 2, KicknRush.this.redB.getHeight() / 2);
				KicknRush.this.redC.defineReferencePixel(KicknRush.this.redC.getWidth() / 2, KicknRush.this.redC.getHeight() / 2);
				KicknRush.this.redA.setRefPixelPosition(KicknRush.this.centerX + 70, KicknRush.this.centerY - 30);
				KicknRush.this.redB.setRefPixelPosition(KicknRush.this.centerX + 40, KicknRush.this.centerY);
				KicknRush.this.redC.setRefPixelPosition(KicknRush.this.centerX + 70, KicknRush.this.centerY + 30);
				KicknRush.this.redA.setTransform(Sprite.TRANS_MIRROR);
				KicknRush.this.redB.setTransform(Sprite.TRANS_MIRROR);
				KicknRush.this.redC.setTransform(Sprite.TRANS_MIRROR);
				KicknRush.this.redAFacing = Sprite.TRANS_MIRROR;
				KicknRush.this.redBFacing = Sprite.TRANS_MIRROR;
				KicknRush.this.redCFacing = Sprite.TRANS_MIRROR;
				KicknRush.this.redA.setFrameSequence(KicknRush.this.frameSeqB);
				KicknRush.this.redB.setFrameSequence(KicknRush.this.frameSeqC);
				KicknRush.this.redC.setFrameSequence(KicknRush.this.frameSeqD);
				
				// 8 x 8 ball frames with the reference pixel at (4, 4), placed on the centre spot.
				KicknRush.this.ball = new Sprite(Image.createImage("/ball.png"), 8, 8);
				KicknRush.this.ball.defineReferencePixel(KicknRush.this.ball.getWidth() / 2, KicknRush.this.ball.getHeight() / 2);
				KicknRush.this.ball.setRefPixelPosition(KicknRush.this.centerX, KicknRush.this.centerY);
				// Boards and stands sit above the pitch, with centres up to 196 px above the
				// screen centre.
				KicknRush.this.adLeft = new Sprite(Image.createImage("/adv1.png"));
				KicknRush.this.adLeft.defineReferencePixel(KicknRush.this.adLeft.getWidth() / 2, KicknRush.this.adLeft.getHeight() / 2);
				KicknRush.this.adLeft.setRefPixelPosition(KicknRush.this.centerX - 130, KicknRush.this.centerY - 158);
				KicknRush.this.adRight = new Sprite(Image.createImage("/adv2.png"));
				KicknRush.this.adRight.defineReferencePixel(KicknRush.this.adRight.getWidth() / 2, KicknRush.this.adRight.getHeight() / 2);
				KicknRush.this.adRight.setRefPixelPosition(KicknRush.this.centerX + 130, KicknRush.this.centerY - 158);
				KicknRush.this.audience = new Sprite(Image.createImage("/audi.png"));
				KicknRush.this.audience.defineReferencePixel(KicknRush.this.audience.getWidth() / 2, KicknRush.this.audience.getHeight() / 2);
				KicknRush.this.audience.setRefPixelPosition(KicknRush.this.centerX, KicknRush.this.centerY - 196);
				KicknRush.this.border1 = new Sprite(Image.createImage("/border1.png"));
				KicknRush.this.border1.defineReferencePixel(KicknRush.this.border1.getWidth() / 2, KicknRush.this.border1.getHeight() / 2);
				KicknRush.this.border1.setRefPixelPosition(KicknRush.this.centerX, KicknRush.this.centerY + 20);
				KicknRush.this.border2 = new Sprite(Image.createImage("/border2.png"));
				KicknRush.this.border2.defineReferencePixel(KicknRush.this.border2.getWidth() / 2, KicknRush.this.border2.getHeight() / 2);
				KicknRush.this.border2.setRefPixelPosition(KicknRush.this.centerX, KicknRush.this.centerY + 20);
				// Keepers use 20 x 40 frames and start 290 px either side of centre, 10 px above
				// it.
				KicknRush.this.blueKeeper = new Sprite(Image.createImage("/bkiper.png"), 20, 40);
				KicknRush.this.blueKeeper.defineReferencePixel(KicknRush.this.blueKeeper.getWidth() / 2, KicknRush.this.blueKeeper.getHeight() / 2);
				KicknRush.this.blueKeeper.setRefPixelPosition(KicknRush.this.centerX - 290, KicknRush.this.centerY - 10);
				KicknRush.this.redKeeper = new Sprite(Image.createImage("/rkiper.png"), 20, 40);
				KicknRush.this.redKeeper.defineReferencePixel(KicknRush.this.redKeeper.getWidth() / 2, KicknRush.this.redKeeper.getHeight() / 2);
				KicknRush.this.redKeeper.setRefPixelPosition(KicknRush.this.centerX + 290, KicknRush.this.centerY - 10);
				this.createGrassStrip();
			}
			catch(IOException e)
			{
			}

			// Order is topmost first: goal banner, ball, players, keepers, stands, borders, grass
			// strip. hitBox and the four goal areas go under the grass strip, so they are
			// covered on screen but still take part in collidesWith.
			KicknRush.this.layers.append(KicknRush.this.goalSprite);
			KicknRush.this.layers.append(KicknRush.this.ball);
			KicknRush.this.layers.append(KicknRush.this.blueKicker);
			KicknRush.this.layers.append(KicknRush.this.blueDefA);
			KicknRush.this.layers.append(KicknRush.this.blueDefB);
			KicknRush.this.layers.append(KicknRush.this.redA);
			KicknRush.this.layers.append(KicknRush.this.redB);
			KicknRush.this.layers.append(KicknRush.this.redC);
			KicknRush.this.layers.append(KicknRush.this.blueKeeper);
			KicknRush.this.layers.append(KicknRush.this.redKeeper);
			KicknRush.this.layers.append(KicknRush.this.adLeft);
			KicknRush.this.layers.append(KicknRush.this.adRight);
			KicknRush.this.layers.append(KicknRush.this.audience);
			KicknRush.this.layers.append(KicknRush.this.border1);
			KicknRush.this.layers.append(KicknRush.this.border2);
			KicknRush.this.layers.append(KicknRush.this.grassStrip);
			KicknRush.this.layers.append(KicknRush.this.hitBox);
			KicknRush.this.layers.append(KicknRush.this.blueArea1);
			KicknRush.this.layers.append(KicknRush.this.blueArea2);
			KicknRush.this.layers.append(KicknRush.this.redArea1);
			KicknRush.this.layers.append(KicknRush.this.redArea2);
		}

		public void createPitch()
		    throws IOException
		{
			// Every cell gets tile 1 of grass.png; col = i % 8 and row = (i - col) / 8, e.g. i 19
			// gives column 3, row 2.
			KicknRush.this.pitch = new TiledLayer(8, 8, Image.createImage("/grass.png"), 22, 22);
			int[] cells = new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};

			for(int i = 0; i < cells.length; ++i)
			{
				int col = i % 8;
				int row = (i - col) / 8;
				KicknRush.this.pitch.setCell(col, row, cells[i]);
			}

			// Placed so its 176 px square matches the centred view window.
			KicknRush.this.pitch.setPosition(KicknRush.this.centerX - 88, KicknRush.this.centerY - 88);
		}

		public void createGrassStrip()
		    throws IOException
		{
			// 44 x 15 cells, 660 in all, each set to tile 1.
			KicknRush.this.grassStrip = new TiledLayer(44, 15, Image.createImage("/grass.png"), 22, 22);

			for(int i = 0; i < 660; ++i)
			{
				int col = i % 44;
				int row = (i - col) / 44;
				KicknRush.this.grassStrip.setCell(col, row, 1);
			}

			// Left edge at centerX-473 and top at centerY-145, so the strip reaches centerX+495
			// and centerY+185 and covers both goal views, centerX-350..-174 and centerX+180..+356.
			KicknRush.this.grassStrip.setPosition(KicknRush.this.centerX - 88 - 385, KicknRush.this.centerY - 88 - 57);
		}

		public GameScreen()
		{
			// true suppresses key events for the game action keys, so arrows and FIRE are read
			// each frame through getKeyStates while keyPressed still receives other keys.
			super(true);
		}

		public void run()
		{
			while(true)
			{
				// One pass per frame: the menu path below loadPhase 1000 and the match path at
				// exactly 1000. The checks run in order, so a menu pass that sets 1000 (new game
				// or continue) lets the match path run in that same pass.
				if(!KicknRush.this.quit)
				{
					if(KicknRush.this.loadPhase < 1000)
					{
						this.drawScreen(this.getGraphics());
						this.handleMenuKeys();
					}

					if(KicknRush.this.loadPhase == 1000)
					{
						// drawGame runs before updatePlayer, so keys read in this pass take effect
						// in the next pass's possession checks and drawing.
						this.drawGame(this.getGraphics());
						this.updatePlayer();
					}

					// Sleeps frameDelay ms; an interruption only starts the next pass early.
					try
					{
						Thread.sleep(KicknRush.this.frameDelay);
						continue;
					}
					catch(Exception e)
					{
						continue;
					}
				}

				// Reached once quit is set; the thread ends, and show() starts a fresh one.
				return;
			}
		}
	}
}
