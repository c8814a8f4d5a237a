/*
 * Holds a city's id, name and a NameSort string as public fields.
 */
package cn.dorreza.library.model;

public class CityModel {
	public String id;
	public String city;
	public String NameSort;

}
