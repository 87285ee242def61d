/*
 * Serializable search-condition tag holding a value, a province id, age and height ranges, and
 * paramFlag.
 */
package RaldaTor.evnotec.online;

import java.io.Serializable;

/**
 * @Description: 搜索条件标签bean
 */
public class SearchMatchBean implements Serializable{

    public int proviceId;
    public String value;
    /**
     * Both arrays start as {0, 0}, so index 0 and index 1 can be read before any range is set.
     */
    public int[] age=new int[2];
    public int[] height=new int[2];
    public int id; // 搜索条件的id
    public String type; // 搜索条件的类型
    public boolean paramFlag;
}
