/*
 * Drives one I2BPlayer per test through play, pause, stop, seeking, volume and mute on the sample
 * files, and checks timing from getMediaTime within tolerances. The tests read getState as 1 for
 * playing, 2 for paused, 0 for stopped and -1 after an unknown ID. level() reads the private JMF
 * player by reflection to check the gain that was actually applied. tearDown stops a player that
 * is still playing or paused.
 */
package FenroMex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import javax.media.Player;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Each control of I2BPlayer on a playing sample (IDs 1, 2, 3: 3 s, 2 s, 4 s).
 * JMF buffers 2 s of these samples and its stop waits while the last of a medium drains:
 * the controls are used while more than that is left to play.
 */
public class I2BPlayerTest
{
	private I2BPlayer p = new I2BPlayer();

	/**
	 * Polls every 20 ms and fails through assertTrue once 10 s have passed.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 10000;
		while( !condition.getAsBoolean() )
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/**
	 * Waits for state 1, so that any time measured afterwards counts from playback rather than
	 * from the call.
	 */
	private void playing(long id) throws InterruptedException
	{
		p.play(id);
		waitFor(() -> p.getState() == 1);
	}

	private void playing(String sample) throws InterruptedException
	{
		p.play(new File("samples/" + sample).getAbsolutePath());
		waitFor(() -> p.getState() == 1);
	}

	private double seconds()
	{
		return p.getMediaTime().getSeconds();
	}

	// the gain level of the JMF player behind p
	private float level() throws Exception
	{
		Field player = I2BPlayer.class.getDeclaredField("player");
		player.setAccessible(true);
		return ((Player) player.get(p)).getGainControl().getLevel();
	}

	@After
	public void tearDown()
	{
		// Values above 0 cover playing and paused; a stopped player (0) and the error state (-1)
		// are left alone.
		if( p.getState() > 0 )
			p.stop();
	}

	@Test
	public void pauseResumeAndStop() throws Exception
	{
		playing(3);
		assertEquals("I2BPlayer ist im Modus Play.", p.toString());
		Thread.sleep(1000);
		p.pause();
		assertEquals(2, p.getState());
		assertEquals("I2BPlayer ist im Modus Pause.", p.toString());
		double paused = seconds();
		Thread.sleep(500);
		assertEquals(paused, seconds(), 0.05);

		// Resuming sets state 1 at once, and 0.5 s later the position has moved by about 0.5 s
		// (±0.25).
		p.play(3);
		assertEquals(1, p.getState());
		Thread.sleep(500);
		assertEquals(paused + 0.5, seconds(), 0.25);

		p.stop();
		assertEquals(0, p.getState());
		assertEquals("I2BPlayer ist im Modus Stop.", p.toString());
	}

	@Test
	public void sameMediumWhilePlayingRestarts() throws Exception
	{
		playing(3);
		Thread.sleep(1500);
		p.play(3);
		// At 1.5 s into the medium, playing the same ID starts it again from near 0.
		assertTrue(seconds() < 0.3);
		assertEquals(1, p.getState());
	}

	@Test
	public void otherMediumReplacesPlayingOrPausedOne() throws Exception
	{
		playing(3);
		playing(1);
		// A duration of 3.0 s belongs to sample 1, so the 4 s sample 3 was replaced rather than
		// resumed.
		assertEquals(3.0, p.getDuration().getSeconds(), 0.01);
		playing("sample3.wav");
		playing("sample1.wav");
		assertEquals(3.0, p.getDuration().getSeconds(), 0.01);

		p.pause();
		playing(2);
		assertEquals(2.0, p.getDuration().getSeconds(), 0.01);
	}

	@Test
	public void unknownIdAfterAMediumGivesErrorStateUntilTheNextPlay() throws Exception
	{
		playing(1);
		p.play(9);
		assertEquals(-1, p.getState());
		// A later play leaves the -1 state and reaches state 1 again.
		playing(2);
	}

	@Test
	public void setPositionSeeksWhilePlayingAndPaused() throws Exception
	{
		// setPosition takes the German keys Stunden, Minuten and Sekunden, while getPosition
		// answers under the key "s".
		HashMap<String, Integer> position = new HashMap<String, Integer>();
		position.put("Stunden", 0);
		position.put("Minuten", 0);
		position.put("Sekunden", 1);
		playing(3);
		p.setPosition(position);
		Thread.sleep(300);
		// Seeking to 1 s and then waiting 300 ms gives about 1.3 s (±0.2).
		assertEquals(1.3, seconds(), 0.2);
		assertEquals(Integer.valueOf(1), p.getPosition().get("s"));

		p.pause();
		position.put("Sekunden", 2);
		p.setPosition(position);
		// A seek made while paused takes effect when playback resumes, at 2.0 s.
		p.play(3);
		assertEquals(2.0, seconds(), 0.2);
	}

	@Test
	public void setVolumeSetsLevelAndWarnsOutsideRange() throws Exception
	{
		playing(1);
		p.setVolume(40);
		// A volume of 40 becomes a gain level of 0.4, which is volume divided by 100.
		assertEquals(0.4F, level(), 0.01F);

		// setVolume(101) blocks its caller with a modal message, so it runs on its own thread. The
		// test finds the dialog, checks its text and disposes of it on the event thread. It then
		// expects the thread to end with the volume and level still at 40 and 0.4.
		Thread caller = new Thread(() -> p.setVolume(101));
		caller.start();
		JDialog[] dialog = new JDialog[1];
		waitFor(() ->
		{
			for( Window w : Window.getWindows() )
				if( w instanceof JDialog && w.isShowing() )
					dialog[0] = (JDialog) w;
			return dialog[0] != null;
		});
		JOptionPane pane = (JOptionPane) dialog[0].getContentPane().getComponent(0);
		assertTrue(pane.getMessage().toString().startsWith("Der \u00dcbergebene Wert f\u00fcr die Lautst\u00e4rke"));
		SwingUtilities.invokeAndWait(dialog[0]::dispose);
		caller.join(5000);
		assertFalse(caller.isAlive());
		assertEquals(40, p.getVolume());
		assertEquals(0.4F, level(), 0.01F);
	}

	@Test
	public void setMuteFirstSetsStoredVolumeThenSilences() throws Exception
	{
		playing(1);
		// The first setMute only applies the stored volume of 70 (level 0.7) and does not mute.
		// The second call silences the player, yet getVolume still reports 70.
		p.setMute();
		assertFalse(p.getMute());
		assertEquals(0.7F, level(), 0.01F);
		p.setMute();
		assertTrue(p.getMute());
		assertEquals(0F, level(), 0.001F);
		assertEquals(70, p.getVolume());
	}
}
