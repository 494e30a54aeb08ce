// Stand-in for the city selector module's model: one province, city or district (id and name).
package campusfriends.xgh.com.selector.model;

import java.io.Serializable;

public class CitySelectModel implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
