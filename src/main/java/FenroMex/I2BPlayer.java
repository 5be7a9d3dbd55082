package FenroMex;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import javax.media.ControllerErrorEvent;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Manager;
import javax.media.Player;
import javax.media.PrefetchCompleteEvent;
import javax.media.RealizeCompleteEvent;
import javax.media.StartEvent;
import javax.media.Time;
import javax.swing.JOptionPane;

/**
 * These class defines a Player for our FenroMex system. It bases on the java media framework and uses the java library.
 */

public class I2BPlayer implements ControllerListener
{
	/**
	 * Define the current state of the player. It can be read from outside with getState().
	 */
	private int state = 0; // Mögliche Modi: STOP = 0; Play = 1; Pause = 2; Fehler = -1; 
	
	/**
	 * Defines the current volume off the player. These variable is set to 70 percent initially.
	 * The volume can be change with the method setVolume().
	 */
	private int volume = 70;
	
	/**
	 * Differentiates whether the player should make a noise or should mute. This variable is set to true wenn the player initial.
	 * The variable can change with setMute() and getMute().
	 */
	private boolean isMute = true;

	/**
	 * This variable save the current instance of the java player. It is set to null for secure initialisation of the media.
	 */
	private Player player = null;

	/**
	 * This variable is the bridge between the our player and the java player.
	 * Via the variable, it is possible to pass the path of media or another resource to the java player.
	 */
	private URL media = null;
	
	/**
	 * This variable saves the database ID of the previous media.
	 * It is needed to check if the previous media is the same like the new one.
	 * Set to -1, because otherwise it cause trouble when it is set to 0, because we don't have a object with ID=0
	 */
	private long old_id = -1;
	
	/**
	 *  this variable saves the position where the player is pausing before. Necessary to resume at that position.
	 */
	private Time position = null;
	
	/**
	 * definition of the database instance 
	 */
	private Database db = new Database();
	
	
	
	/**
	 * Plays the media found at the given file path.
	 * It set options and prepare the player.
	 * 
	 * @param fileName The absolute Path to the media
	 */
	public void play(String fileName)
	{	
		// Keep the previous URL so that a different file can be told apart from a replay of the
		// same one.
		URL previous = media;
		try {
			media = new URL(getClass().getResource("."), "file:///" + fileName);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		// Every file has the ID -1, so another file than the previous one must not be reused
		if( !media.equals(previous) )
		{
			// Any value other than -1 sends StartPlay(-1) into the branch that closes and reopens
			// the player.
			old_id = 0;
		}
		StartPlay(-1);
	}
	
	
	/**
	 * This method loads the data from the database and start the playing, for all media.
	 * Database ID is used as parameter.
	 * 
	 * @param database id 
	 */
	public void play(long id)
	{		
		media = LoadMedia(id);
		// StartPlay compares this ID with old_id, so an ID repeated in play or pause mode reuses
		// the open player.
		StartPlay(id);
	}

	/**
	 * Initialized und realize Playerinstanz.
	 * The playerController will melden, wenn die Instanz bereit ist.
	 * Dann wird man zur controllerUpdate gesprungen.
	 * 
	 * Decides, whether the media with the given ID can be reused or has to be opened anew.
	 */
	private void StartPlay(long id)
	{
		// After an error nothing is open any more, like after a stop
		if( state == -1 )
		{
			// After an error there is no usable player, so it is treated like Stop and a new
			// player is created below.
			state = 0;
		}
		// If the current id are equal to the current id, the previous media
		// could be reused.
		if( old_id == id )
		{
			// Play: same media rewinds to 0. Pause: same media resumes at the position saved by
			// pause() or setPosition().
			switch( state )
			{
			// Special case 0 presents if the player is initial
			case 0:
				PlayerInit();
				if( state != -1 )
				{
					// Only starts realizing; prefetch and start follow asynchronously in
					// controllerUpdate.
					player.realize();
				}
				break;

			case 1:
				player.setMediaTime(new Time(0));
				break;
			case 2:
				player.setMediaTime(position);
				player.start();
				state = 1;
				break;
			}
		}
		// If the IDs are different it must be correct the a previous media
		// first
		else
		{
			switch( state )
			{
			// If the state is 1, than I have to stop and close before I go
			// through
			case 1:
				// No break: case 1 runs into the close of case 2.
				stop();
				player.close();
			// if the state is 2, I only make a clean close up
			case 2:
				player.close();
				break;
			}
			PlayerInit();
			if( state != -1 )
			{
				player.realize();
			}
		}
		// Remembered so the next call can decide whether to reuse the player.
		old_id = id;
	}

	/**
	 * Initialized the playerInstance to the file path.
	 * 
	 * The playerInstance gets this object as ControllerListener, so that
	 * controllerUpdate is called on its events.
	 */
	private void PlayerInit()
	{
		try
		{
			// Any failure leaves state at -1, so callers skip realize().
			player = Manager.createPlayer(media);
			player.addControllerListener(this);
		}
		catch( Exception e )
		{
			e.printStackTrace();
			state = -1;
		}
	}
	
	/**
	 * This function loads the media cause by the ID and set the pathto the media 
	 * instance.
	 * 
	 * @param id
	 * @return URL
	 */
	private URL LoadMedia(long id)
	{
		URL url = null;
		String path = null;
		
		path = "file:///" + db.getPath(id); 
		
		// Creation of the URL
		try
		{
			 url = new URL(getClass().getResource("."), path);
		}
		catch( MalformedURLException e1 )
		{
			// On a bad URL the method returns null.
			e1.printStackTrace();
		}
		
		return url;
	}

	/**
	 * Stop the player, and set state to Stop = 0
	 */
	public void stop()
	{
		player.stop();
		player.close();
		state = 0;
	}

	/**
	 * Wenn der Player im Play-Mode ist, wird der Player pausiert.
	 */
	public void pause()
	{
		if(state == 1)
		{
			// Saved so that StartPlay case 2 can resume from here.
			position = player.getMediaTime();
			player.stop();
			state = 2;
		}
	}

	/**
	 * Get the current Position where the player is it.
	 * 
	 * @return HashMap<String, Integer> with "h" | "m" | "s" | 
	 */
	public HashMap<String, Integer> getPosition()
	{
		return Time2HashMap(player.getMediaTime());
	}

	/**
	 * Set the current position of media. The map is has to define the 3 entries
	 * "Stunden", "Minuten" and "Sekunden". The values are set to int. Otherwise
	 * an exception is thrown.
	 * 
	 * @param Position HashMap<String, Integer> mit "Stunden" | "Minuten" | "Sekunden" | 
	 */
	public void setPosition(HashMap<String, Integer> Position)
	{
		if( state > 0 )
		{
			// Example: Stunden 1, Minuten 2, Sekunden 5 give 3725 seconds. The keys differ from
			// the "h", "m", "s" keys of getPosition, and a missing key throws when it is unboxed.
			double tmp = (double) Position.get("Stunden") * 3600;
					tmp += (double) Position.get("Minuten") * 60;
					tmp += Position.get("Sekunden");
			Time pos = new Time(tmp);
			
			player.setMediaTime(pos);
			position = pos; 
		}
	}

	/**
	 * Sets the volume of the player.
	 * 
	 * @param vol int with Range 0 to 100
	 */
	public void setVolume(int vol)
	{
		if( vol >= 0 && vol <= 100 )
		{
			// Example: 70 becomes gain level 0.7. Out-of-range values leave volume and gain
			// unchanged.
			float value = vol / (float) 100;
			player.getGainControl().setLevel(value);
			volume = vol;
		}
		else
		{
			// Errormeldung
			showMsg("Der \u00dcbergebene Wert f\u00fcr die Lautst\u00e4rke liegt au\u00dferhalb des Definitionsbereiches von 0 bis 100.");
		}
	}

	/**
	 * get back the current Volume by using an int value
	 * 
	 * @return int 
	 */
	public int getVolume()
	{
		return volume;
	}

	/**
	 * set back the stored Volume by markup a muting
	 */
	public void setMute()
	{
		// isMute starts as true, so the first call applies the stored volume. Muting keeps volume,
		// so unmuting restores it.
		if( isMute )
		{
			setVolume(volume);
			isMute = false;
		}
		else
		{
			// Silence the output but keep the stored volume for unmuting
			player.getGainControl().setLevel(0.0F);
			isMute = true;
		}
	}

	/**
	 * give infos over the current state of mute
	 * 
	 * @return true if the player is muted
	 * 			false otherwise
	 */
	public boolean getMute()
	{
		return isMute;
	}

	/**
	 * After that, when the player instance
	 * has make an update, the controllerListener
	 * will jump into the controllerUpdate
	 * method. (LISTENER)
	 */
	public synchronized void controllerUpdate(ControllerEvent event)
	{
		// When the player is realize, then we can work with this.
		if( event instanceof RealizeCompleteEvent )
		{
			// Steps run in order: realize, prefetch, start, and StartEvent sets state 1.
			System.out.println("Realized");
			// Bufferize the stream, in this case the media are localize
			player.prefetch();
		}
		// If the player is done with buffering, then I start the player
		else if( event instanceof PrefetchCompleteEvent )
		{
			System.out.println("Prefetched");
			player.start();
		}
		else if( event instanceof StartEvent )
		{
			System.out.println("Started");
			state = 1;
		}
		else if( event instanceof EndOfMediaEvent )
		{
			// The player is closed here, so the next StartPlay in state 0 builds a new one.
			System.out.println("End of Media");
			player.stop();
			player.deallocate();
			player.close();
			state = 0;
		}
		else if( event instanceof ControllerErrorEvent )
		{
			System.out.println(((ControllerErrorEvent) event)
					.getMessage());
			state = -1;
		}
	}

	/**
	 * Prints an error window.
	 * 
	 * This method builds a little window
	 * that is only for avisibility of errors.
	 * 
	 * @param msg String with the the message.
	 */
	private void showMsg(String msg)
	{
		JOptionPane.showMessageDialog(null, msg, "Player Error",
				JOptionPane.WARNING_MESSAGE);
	}
	
	/**
	 * When you want to know the objects state, you can it get it here with
	 * the string format.
	 * 
	 * The different between this method and getState() is, that the getState method 
	 * return a integer value and the Sting method return a sentences.
	 * 
	 * @return String java object with the current state of the player
	 */
	@Override
	public String toString()
	{
		String msg = "I2BPlayer ist im Modus ";
		switch (state) {
		case 0:
			msg += "Stop.";
			break;
		case 1:
			msg += "Play.";
			break;
		case 2:
			msg += "Pause.";
			break;
		case -1:
			msg += "Fehler.";
			break;
		default:
			break;
		}
		return  msg;
	}
	
	/**
	 * get the total duration of the current playing media
	 * 
	 * @return Duration HashMap Form
	 */
	public HashMap<String, Integer> getTotalTime()
	{
		return Time2HashMap(player.getDuration());
	}
	
	/**
	 * @return the current media time of the player
	 */
	public Time getMediaTime()
	{
		return player.getMediaTime();
	}
	
	/**
	 * @return the duration of the current media
	 */
	public Time getDuration()
	{
		return player.getDuration();
	}
	
	/**
	 * Returns the current state of the player (Stop = 0, Play = 1, Pause = 2, Error = -1:
	 * the media could not be opened or played).
	 * 
	 * @return int
	 */
	public int getState()
	{
		return state;
	}
	
	/**
	 * Splits a time into hours, minutes and seconds.
	 * 
	 * @param time
	 * @return HashMap with "h" | "m" | "s"
	 */
	private HashMap<String, Integer> Time2HashMap(Time time)
	{
		// Example: 3725.4 seconds give h 1, then 125.4 left, m 2, then 5.4 left, s 5 (truncated).
		double totaltime = time.getSeconds();
		
		HashMap<String, Integer> result = new HashMap<String, Integer>();
		
		result.put("h", (int) (totaltime / 3600));
		totaltime = totaltime - result.get("h") * 3600.0;
		result.put("m", (int) totaltime / 60);
		totaltime = totaltime - result.get("m") * 60.0;
		result.put("s", (int) totaltime);
		
		return result;
	}

}
