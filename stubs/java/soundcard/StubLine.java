// Stand-in for a sound card, not part of FenroMex: a SourceDataLine that plays to nowhere
// at the real pace of the audio. The frame position runs with the clock while the line is
// started, never past what was written; write blocks while the buffer is full.
package soundcard;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.BooleanControl;
import javax.sound.sampled.Control;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.SourceDataLine;

public class StubLine implements SourceDataLine
{
	private final FloatControl gain = new FloatControl(FloatControl.Type.MASTER_GAIN, -80F, 6F, 0.01F, -1, 0F, "dB") {};
	private final BooleanControl mute = new BooleanControl(BooleanControl.Type.MUTE, false) {};

	private AudioFormat format;
	private int bufferSize;
	private boolean open;
	private boolean running;

	// frames written; frames played at the time "since" (nanoseconds)
	private long written;
	private long base;
	private long since;

	// counts stop, flush and close: each ends a blocked write or drain
	private int breaks;

	public synchronized void open(AudioFormat format, int bufferSize)
	{
		int frameSize = format.getFrameSize();
		if( bufferSize <= 0 )
			bufferSize = (int) format.getFrameRate() / 2 * frameSize;
		this.format = format;
		this.bufferSize = Math.max(frameSize, bufferSize - bufferSize % frameSize);
		written = base = 0;
		open = true;
	}

	public void open(AudioFormat format)
	{
		open(format, AudioSystem.NOT_SPECIFIED);
	}

	public void open()
	{
		open(new AudioFormat(44100F, 16, 2, true, false));
	}

	public synchronized void close()
	{
		stop();
		open = false;
	}

	public synchronized boolean isOpen()
	{
		return open;
	}

	public synchronized void start()
	{
		if( !running )
		{
			since = System.nanoTime();
			running = true;
		}
	}

	public synchronized void stop()
	{
		base = played();
		running = false;
		breaks++;
	}

	public synchronized void flush()
	{
		written = base = played();
		since = System.nanoTime();
		breaks++;
	}

	public synchronized void drain()
	{
		int mark = breaks;
		while( played() < written && mark == breaks )
			pause();
	}

	public synchronized int write(byte[] b, int off, int len)
	{
		int frameSize = format.getFrameSize();
		int mark = breaks;
		int done = 0;
		// Rounds len down to whole frames, unlike Java Sound, which throws
		// IllegalArgumentException when len is not a whole number of frames.
		len -= len % frameSize;
		while( done < len && mark == breaks )
		{
			int n = Math.min(available(), len - done);
			if( n > 0 )
			{
				written += n / frameSize;
				done += n;
			}
			else
				pause();
		}
		return done;
	}

	public synchronized int available()
	{
		return bufferSize - (int) (written - played()) * format.getFrameSize();
	}

	// Frames played so far; when all that was written is played, the clock waits for new data.
	private long played()
	{
		if( running )
		{
			long now = System.nanoTime();
			long pos = base + (long) ((now - since) / 1e9 * format.getFrameRate());
			if( pos < written )
				return pos;
			base = written;
			since = now;
		}
		return base;
	}

	private void pause()
	{
		try
		{
			wait(5);
		}
		catch( InterruptedException e )
		{
		}
	}

	public synchronized int getFramePosition()
	{
		return (int) played();
	}

	public synchronized long getLongFramePosition()
	{
		return played();
	}

	public synchronized long getMicrosecondPosition()
	{
		return (long) (played() * 1e6 / format.getFrameRate());
	}

	public synchronized boolean isRunning()
	{
		return running;
	}

	public synchronized boolean isActive()
	{
		return running && played() < written;
	}

	public AudioFormat getFormat()
	{
		return format;
	}

	public int getBufferSize()
	{
		return bufferSize;
	}

	public float getLevel()
	{
		return AudioSystem.NOT_SPECIFIED;
	}

	public javax.sound.sampled.Line.Info getLineInfo()
	{
		return StubMixer.LINE_INFO;
	}

	public Control[] getControls()
	{
		return new Control[] { gain, mute };
	}

	public boolean isControlSupported(Control.Type control)
	{
		return control == gain.getType() || control == mute.getType();
	}

	public Control getControl(Control.Type control)
	{
		for( Control c : getControls() )
			if( c.getType() == control )
				return c;
		throw new IllegalArgumentException("Not supported: " + control);
	}

	/**
	 * Listeners are ignored, so no OPEN, START, STOP or CLOSE events are sent, unlike Java Sound
	 * lines.
	 */
	public void addLineListener(LineListener listener)
	{
	}

	public void removeLineListener(LineListener listener)
	{
	}
}
