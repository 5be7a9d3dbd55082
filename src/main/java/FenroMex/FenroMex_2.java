package FenroMex;

public class FenroMex_2
{
	private static Database db = new Database();
	private static I2BPlayer p = new I2BPlayer();


	public static void main(String args[]) throws InterruptedException
	{
		// Wenn in der Komandozeile parameter mitegeben wurden will ich diese hier
		// auch nutzen
		if(args.length > 0){
			
			try{
				// A numeric argument is taken as a database ID; anything else is taken as a file
				// path.
				p.play(Integer.parseInt(args[0], 10));
			}
			catch(NumberFormatException ex){
				p.play(args[0]);
			}
			
		}
		else{
			p.play(1);
		}
		

		// The state turns 1 only later, when the player sends its StartEvent, so this polls once a
		// second; state -1 ends main.
		while(p.getState() != 1)
		{
			// Das Medium konnte nicht geöffnet oder abgespielt werden
			if(p.getState() == -1)
			{
				return;
			}
			Thread.sleep(1000);
		}
		PlayerUpdate PUpdate = new PlayerUpdate(p);
		PUpdate.start();
		
		// Playback ends when the player leaves state 1, for example at end of media.
		while (p.getState() == 1)
		{
			Thread.sleep(1000);
		}
		
		PUpdate.stop();
	}

}
