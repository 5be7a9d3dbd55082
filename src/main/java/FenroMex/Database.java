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
	
private HashMap<Long, String> liste = new HashMap();
// ID, Path
	
	Database()
	{
		liste.put((long) 1, "C:\\Studium\\3. Semester\\Informatik_IIb\\Projekt\\I2BPlayer\\samples\\sample1.wav");
		liste.put((long) 2, "C:\\Studium\\3. Semester\\Informatik_IIb\\Projekt\\I2BPlayer\\samples\\sample2.wav");
		liste.put((long) 3, "C:\\Studium\\3. Semester\\Informatik_IIb\\Projekt\\I2BPlayer\\samples\\sample3.wav");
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
		liste.put(id, path);
	}
	
	
}
