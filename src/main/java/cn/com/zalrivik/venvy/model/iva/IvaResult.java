/*
 * Holds a video's tags as a list that starts empty.
 */
package cn.com.zalrivik.venvy.model.iva;

import java.util.ArrayList;
import java.util.List;

public class IvaResult {
    private List<IvaData> ivaList = new ArrayList<IvaData>();

    public List<IvaData> getIvaList() {
        return ivaList;
    }
}
