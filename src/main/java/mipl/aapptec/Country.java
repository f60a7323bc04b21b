/*
 * Immutable pairing of a display name with a location id, used as a selectable row by
 * CountryAdapter.
 */
package mipl.aapptec;

public class Country {


    private String name;
    private Integer locationId;

    public Country(String name,Integer locationId) {
        this.name = name;
        this.locationId = locationId;
    }

    public String getName() {
        return name;
    }

    public Integer getID() {
        return locationId;
    }
}
