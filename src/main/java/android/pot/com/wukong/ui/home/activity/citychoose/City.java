/*
 * Plain serializable holder for a city or district name, its pinyin and its id; being Serializable
 * lets it, and lists of it, travel in Intent extras, which is how CityChooseActivity reads them.
 */
package android.pot.com.wukong.ui.home.activity.citychoose;

import java.io.Serializable;

/**
 * 城市或城区：名称、拼音和 id。
 */
public class City implements Serializable {
    private String name, pinyi, id;

    public City() {
    }

    public City(String name, String pinyi, String id) {
        this.name = name;
        this.pinyi = pinyi;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyi() {
        return pinyi;
    }

    public void setPinyi(String pinyi) {
        this.pinyi = pinyi;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
