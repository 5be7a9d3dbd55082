package FenroMex;

import java.util.HashMap;

/**
 * 
 * 
 * Diese Klasse stellt eigentlich das Interface einer Datenbank für uns dar. 
 * Die Pfade der Musikdateien werden an dieser Stelle nur zu Test-Zwecken
 * fest eingetragen. Dies vereinfacht das Testen. 
 *
 */
public class Database {
	
/**
 * Maps database ID to file path. Each Database instance builds its own map, so entries added with
 * setDB on one instance are not seen by another.
 */
private HashMap<Long, String> liste = new HashMap<Long, String>();
// ID, Path
	
	Database()
	{
		// IDs 1 to 3 point to sample files below the current working directory; no other ID is
		// filled in here.
		liste.put((long) 1, System.getProperty("user.dir") + "/samples/sample1.wav");
		liste.put((long) 2, System.getProperty("user.dir") + "/samples/sample2.wav");
		liste.put((long) 3, System.getProperty("user.dir") + "/samples/sample3.wav");
	}
	
	
	/**
	 * Diese Funktion nimmt eine ID entgegen, welche in der Datenbank gesucht wird.
	 * 
	 * 
	 * @param id long - Eindeutige Identifikationsnummer für das gesuchte File
	 * @return String - Der Pfad der Datei oder null, wenn die ID unbekannt ist
	 */
	public String getPath(long id)
	{
		
		return liste.get(id);
	}
	
	public void setDB(long id, String path)
	{
		// An existing ID is overwritten.
		liste.put(id, path);
	}
	
	
}
