/*
 * Loads one locale's strings at construction from a UTF-8 text resource into a table that
 * getString reads. Each line is split at its first equals sign, and any failure while reading is
 * printed and keeps the lines read so far.
 */
package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * The application's strings, read from the key=value text resource
 * /lang/&lt;locale&gt;.txt.
 */
public final class Localization {

	private static final String DEFAULT_LOCALE = "en";

	private Hashtable strings = new Hashtable();

	private Localization(String locale) {
		StringBuffer line = new StringBuffer();
		try {
			InputStream in = getClass().getResourceAsStream("/lang/" + locale + ".txt");
			InputStreamReader reader = new InputStreamReader(in, "UTF-8");
			int c;
			do {
				c = reader.read();
				// End of stream also flushes the last line, so a file without a final newline
				// still gives its last entry.
				if (c == '\n' || c == -1) {
					addLine(line.toString().trim());
					line.setLength(0);
				} else {
					line.append((char) c);
				}
			} while (c != -1);
			reader.close();
		} catch (Exception e) {
			System.out.println("Localization error " + e);
		}
	}

	private void addLine(String line) {
		int equals = line.indexOf('=');
		// equals > 0 drops blank lines, lines without '=' and lines with an empty key.
		if (equals > 0) {
			strings.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
		}
	}

	/**
	 * Returns the strings of the given locale; null takes the default.
	 */
	public static Localization getInstance(String locale) {
		return new Localization(locale == null ? DEFAULT_LOCALE : locale);
	}

	public final String getString(String key) {
		// Returns null for a key the file lacks.
		return (String) strings.get(key);
	}
}
