package mipl.aapptec;

/**
 * Holds a location name and its id. Both are set once in the constructor.
 */
public class Country {


    private String name;
    private Integer loactionId;

    public Country(String name,Integer loactionId) {
        this.name = name;
        this.loactionId = loactionId;
    }

    public String getName() {
        return name;
    }

    public Integer getID() {
        return loactionId;
    }
}
