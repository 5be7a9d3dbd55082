/*
 * Runs beside an I2BPlayer and prints its total length and current position to the console. It
 * polls the player in busy loops without sleeping until media time equals the duration.
 */
package FenroMex;

import java.util.HashMap;

public class PlayerUpdate extends Thread
{
	private I2BPlayer p = null;

	PlayerUpdate(I2BPlayer player)
	{
		this.p = player;
	}

	@Override
	public void run()
	{
		// Eventuelle Variabeln initialisieren
		double oldposition = Math.round(p.getMediaTime().getSeconds());
		HashMap<String, Integer> total = new HashMap<String, Integer>();
		String totaltime = "";

		// Warten bis die Playerdaten verfügbar sind
		while ((p.getTotalTime().get("h") < 0) || (p.getTotalTime().get("m") < 0) || (p.getTotalTime().get("s") < 0))
		{
		}

		// Bestimmung der Gesamtlaufzeit
		total = p.getTotalTime();
		// The parts are not zero-padded, so a 3725-second duration is shown as "1:2:5".
		totaltime = totaltime + total.get("h").toString() + ":";
		totaltime = totaltime + total.get("m").toString() + ":";
		totaltime = totaltime + total.get("s").toString();

		// Variable für die Laufzeit
		HashMap<String, Integer> pos = new HashMap<String, Integer>();
		// Ausgabe bis ende der Playersequenz
		while (p.getMediaTime().getSeconds() != p.getDuration().getSeconds())
		{
			// A line is printed only when the rounded second changes. For example, media times
			// 12.3 and 12.4 both round to 12, giving one line per second.
			if (oldposition != Math.round(p.getMediaTime().getSeconds())
					&& p.getMediaTime().getSeconds() <= p.getDuration().getSeconds())
			{
				oldposition = Math.round(p.getMediaTime().getSeconds());

				System.out.print(totaltime + " - ");
				pos = p.getPosition();
				System.out.print(pos.get("h").toString() + ":");
				System.out.print(pos.get("m").toString() + ":");
				System.out.println(pos.get("s").toString());
			}
		}
		// Reached once media time exactly equals the duration.
		System.out.println("Schleifenende");
	}
}
