package mipl.aapptec;

import java.util.ArrayList;

/**
 * One group of an expandable list: its name, its category id and its child rows.
 */
public class GroupInfo {

    private String name;
    private String catid;
    private ArrayList<ChildInfo> productList = new ArrayList<ChildInfo>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public ArrayList<ChildInfo> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<ChildInfo> productList) {
        this.productList = productList;
    }
}
