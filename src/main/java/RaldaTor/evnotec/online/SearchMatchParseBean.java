/*
 * Wraps a list of SearchMatchBean conditions in a public data field, which is null until assigned.
 */
package RaldaTor.evnotec.online;

import java.util.ArrayList;

/**
 * @Description: 解析搜索条件bean
 */
public class SearchMatchParseBean {

    public ArrayList<SearchMatchBean> data;
}
