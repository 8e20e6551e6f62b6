/*
 * Serializable holder for a plate's code and name. HomeFragment stores it in a fragment's
 * arguments, then uses the code in requests and the name for the adapter.
 */
package amodule.home.data;

import java.io.Serializable;

public class PlateData implements Serializable {

    private static final long serialVersionUID = 2860731430808362499L;

    //板块的id，供接口使用
    private String code = "";
    //板块名字
    private String name = "";

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
