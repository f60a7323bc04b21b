package mipl.aapptec;

/**
 * One child row of an expandable list: its name, its type code ("i", "c", "contact") and its id.
 */
public class ChildInfo {

    private String name;
    private String type;
    private Integer id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getID() {
        return id;
    }

    public void setID(Integer id) {
        this.id = id;
    }
}
