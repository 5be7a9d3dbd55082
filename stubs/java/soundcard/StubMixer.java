// Stand-in for a sound card, not part of FenroMex: a Mixer that hands out StubLines for PCM.
package soundcard;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;

public class StubMixer implements Mixer
{
	static final Mixer.Info INFO = new Mixer.Info("Stand-in sound card", "FenroMex", "Plays to nowhere", "1.0") {};

	static final DataLine.Info LINE_INFO = new DataLine.Info(SourceDataLine.class, new AudioFormat[] {
			pcm(AudioFormat.Encoding.PCM_SIGNED, 16), pcm(AudioFormat.Encoding.PCM_SIGNED, 8),
			pcm(AudioFormat.Encoding.PCM_UNSIGNED, 8) }, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED);

	// little-endian PCM at any sample rate and channel count
	private static AudioFormat pcm(AudioFormat.Encoding encoding, int bits)
	{
		int any = AudioSystem.NOT_SPECIFIED;
		return new AudioFormat(encoding, any, bits, any, any, any, false);
	}

	public Mixer.Info getMixerInfo()
	{
		return INFO;
	}

	public Line.Info[] getSourceLineInfo()
	{
		return new Line.Info[] { LINE_INFO };
	}

	public Line.Info[] getSourceLineInfo(Line.Info info)
	{
		return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0];
	}

	public Line.Info[] getTargetLineInfo()
	{
		return new Line.Info[0];
	}

	public Line.Info[] getTargetLineInfo(Line.Info info)
	{
		return new Line.Info[0];
	}

	public boolean isLineSupported(Line.Info info)
	{
		return info.matches(LINE_INFO);
	}

	public Line getLine(Line.Info info)
	{
		if( !isLineSupported(info) )
			throw new IllegalArgumentException("Not supported: " + info);
		// Every call returns a new StubLine, and getSourceLines still returns none of them, unlike
		// the Mixer contract, which lists the lines that are open.
		return new StubLine();
	}

	public int getMaxLines(Line.Info info)
	{
		return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
	}

	public Line[] getSourceLines()
	{
		return new Line[0];
	}

	public Line[] getTargetLines()
	{
		return new Line[0];
	}

	public void synchronize(Line[] lines, boolean maintainSync)
	{
		throw new IllegalArgumentException("No synchronization");
	}

	public void unsynchronize(Line[] lines)
	{
	}

	public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync)
	{
		return false;
	}

	public Line.Info getLineInfo()
	{
		return new Line.Info(Mixer.class);
	}

	public void open()
	{
	}

	public void close()
	{
	}

	public boolean isOpen()
	{
		// Reports true even before open and after close, since both do nothing here; a real Mixer
		// reports false until it is opened.
		return true;
	}

	public Control[] getControls()
	{
		return new Control[0];
	}

	public boolean isControlSupported(Control.Type control)
	{
		return false;
	}

	public Control getControl(Control.Type control)
	{
		throw new IllegalArgumentException("No controls");
	}

	public void addLineListener(LineListener listener)
	{
	}

	public void removeLineListener(LineListener listener)
	{
	}
}
