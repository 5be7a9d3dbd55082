// Stand-in for a sound card, not part of FenroMex: registers the one StubMixer with Java Sound.
package soundcard;

import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

public class StubMixerProvider extends MixerProvider
{
	private static final StubMixer MIXER = new StubMixer();

	public Mixer.Info[] getMixerInfo()
	{
		return new Mixer.Info[] { StubMixer.INFO };
	}

	public Mixer getMixer(Mixer.Info info)
	{
		if( info == null || info.equals(StubMixer.INFO) )
			return MIXER;
		throw new IllegalArgumentException("Not the stand-in sound card: " + info);
	}
}
