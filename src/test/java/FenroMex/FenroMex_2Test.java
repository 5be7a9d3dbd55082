/*
 * Starts FenroMex_2.main the way a user would, with no argument, a sample ID or an absolute file
 * path, and captures what it prints. The expected texts begin with the length of the chosen sample
 * (3 s, 2 s or 4 s), and "End of Media" shows that playback ran to its end.
 */
package FenroMex;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Runs the program as a user starts it and reads what it prints.
 */
public class FenroMex_2Test
{
	/**
	 * Swaps System.out for an autoflushing buffer and restores it in finally, so a main that
	 * throws does not leave later tests printing into this buffer.
	 */
	private String run(String... args) throws InterruptedException
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
		{
			FenroMex_2.main(args);
		}
		finally
		{
			System.setOut(out);
		}
		return printed.toString();
	}

	/**
	 * If main never returns, for example because playback never ends, the test fails after 20 s
	 * instead of hanging.
	 */
	@Test(timeout = 20000)
	public void withoutArgumentPlaysSampleOneToItsEnd() throws InterruptedException
	{
		String out = run();
		assertTrue(out, out.contains("0:0:3 - 0:0:2") && out.contains("End of Media"));
	}

	@Test(timeout = 20000)
	public void playsById() throws InterruptedException
	{
		String out = run("2");
		assertTrue(out, out.contains("0:0:2 - 0:0:1") && out.contains("End of Media"));
	}

	@Test(timeout = 20000)
	public void playsByAbsolutePath() throws InterruptedException
	{
		String out = run(new File("samples/sample3.wav").getAbsolutePath());
		assertTrue(out, out.contains("0:0:4 - 0:0:3") && out.contains("End of Media"));
	}

	@Test(timeout = 20000)
	public void endsWhenTheMediumCannotBeOpenedOrPlayed() throws Exception
	{
		// This test has no assertion. It passes when main returns within the timeout, both for the
		// unknown ID 9 and for a .wav file that holds plain text.
		run("9");
		File noAudio = File.createTempFile("noAudio", ".wav");
		noAudio.deleteOnExit();
		Files.write(noAudio.toPath(), "no audio".getBytes());
		run(noAudio.getAbsolutePath());
	}
}
