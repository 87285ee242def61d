/*
 * Holds the global test switch read by Evnotec and a sample list for testing.
 */
package valdaTor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class G_contants {
    public static boolean isTest = true;

    /**
     * 用于测试数据的啊
     *
     * @return
     */
    public static List getData() {
        List list = new ArrayList();
        Map map = new HashMap();
        map.put("a", "a");
        map.put("b", "bb");
        map.put("c", "ccc");
        for (int i = 0; i < 20; i++) {
            // All 20 entries are the same map object, so a change through one shows in every
            // entry.
            list.add(map);
        }
        return list;
    }
}
