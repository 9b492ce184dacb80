/*
 * Maps fixed integer codes to string values, filled once in the static initializer. getProperty
 * returns the string for a code, or null for any code not put into the table.
 */
package sec.bdg.contact.recommender.config;

import java.util.Hashtable;

public class Configurations {

	private static final Hashtable<Integer, String> prop;
	static {

		prop = new Hashtable<Integer, String>();
		
		prop.put(0, "30");
		prop.put(1, "1000");
		prop.put(16, "3");

		prop.put(32, "1.0");
		prop.put(33, "1.0");
		prop.put(34, "2.0");
		prop.put(35, "3.0");
		prop.put(36, "5.0");

		prop.put(48, "12");
		prop.put(49, "5");
		prop.put(50, "7");
		prop.put(51, "2");
		prop.put(52, "3");
	}

	public static String getProperty(int propCode){
		return prop.get(propCode);
	}
}
