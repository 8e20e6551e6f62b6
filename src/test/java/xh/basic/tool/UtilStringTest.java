/*
 * Checks UtilString.getListMapByJson: an object becomes one map of string values, and nested
 * objects and arrays come back as JSON text that parses again. Bad, empty or null input gives an
 * empty list, not null.
 */
package xh.basic.tool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilStringTest {
    @Test
    public void objectArrayNestedAndBadInput() {
        ArrayList<Map<String, String>> one = UtilString.getListMapByJson("{\"code\":\"0\",\"n\":5,\"data\":{\"list\":[{\"a\":\"x\"},{\"a\":\"y\"}]}}");
        assertEquals(1, one.size());
        assertEquals("0", one.get(0).get("code"));
        // A number comes back as its text, 5 as "5".
        assertEquals("5", one.get(0).get("n"));
        // nested values come back as their JSON text, so they can be fed back in
        ArrayList<Map<String, String>> list = UtilString.getListMapByJson(UtilString.getListMapByJson(one.get(0).get("data")).get(0).get("list"));
        assertEquals(2, list.size());
        assertEquals("y", list.get(1).get("a"));

        assertTrue(UtilString.getListMapByJson("not json").isEmpty());
        assertTrue(UtilString.getListMapByJson("").isEmpty());
        assertTrue(UtilString.getListMapByJson(null).isEmpty());
    }
}
