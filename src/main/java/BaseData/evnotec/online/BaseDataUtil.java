/*
 * Fetches the app's reference option lists from server paths under /BaseLi, stores them in the
 * local database and in static fields of BaseDataTemp, and builds the fixed picker lists (sex,
 * height, house, sort, car, dates, ages) in code. getBaseData first calls delAll on
 * ContactsDatabaseHelper and then starts every loader without waiting for any of them. Each
 * network loader hands its parsed list to a matching save method. That method runs inside a GTask
 * and does the same three things: it copies each entry into a SparseArray keyed by ID, inserts it
 * with DataTools.insert, and rereads the category with DataTools.distribution. Responses can
 * arrive in any order, so a BaseDataTemp field may still be null or hold the previous run's value
 * when it is read.
 */
package BaseData.evnotec.online;

import RaldaTor.evnotec.online.DateLocation;

import android.content.Context;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import valdaTor.Evnotec;

import http.evnotec.online.GHttpLoadBaseData;
import http.evnotec.online.GHttpLoadEx;
import http.evnotec.online.HttpConstants;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import evnotec.online.handler.HttpUtil;
import evnotec.online.handler.ThreadPool;

import task.laogen.online.GTask;

/**
 * Holds no state of its own; every method reads or writes static fields on BaseDataTemp.
 */
public class BaseDataUtil {

    /**
     * Entry point for a full refresh. delAll runs before any loader starts so that the inserts
     * from the save tasks do not land next to rows from an earlier run. The network loaders return
     * before their data arrives, while the locally built lists are filled by the time this method
     * returns.
     */
    public static void getBaseData(Context context) {
        new ContactsDatabaseHelper(context).delAll();
        getCity(context);
        getAreaProv(context);
        getEDU(context);
        getIncome(context);
        getmarriage(context);
        getCnSign(context);
        getSign(context);
        // The locally built lists are created only when null and are cleared before being
        // refilled, so each call of getBaseData rebuilds their entries.
        getSex();
        getHeight();
        getHost();
        getSort();
        getCar();
        getVocation(context);
        getRace(context);
        getWorkerStore(context);
        getDate();
        getDateLoc(context);
        get年龄List();
        // The school education list is fetched on its own thread and is neither stored in the
        // database nor given a SparseArray.
        getEDU1p4();
    }

    /**
     * Stores race entries. Each copy keeps only ID and title, gets fathercode -1 to mark it as top
     * level, and is tagged TYPE_Race so that DataTools.distribution can read the category back.
     */
    public static void saveRace(final  Context context, final LinkedList<baseData> result){
        new GTask(context) {
            @Override
            public Object thisDoInBackground(Void... params) {
                // The map is created lazily and never cleared, so IDs from an earlier run stay in
                // it unless a new entry with the same ID replaces them. A duplicate ID within one
                // response keeps the last entry.
                if (BaseDataTemp.raceInf==null){
                    BaseDataTemp.raceInf=new SparseArray<baseData>();
                }

                for(int i=0;i<result.size();i++) {
                    baseData basedata = new baseData();
                    basedata.setID(result.get(i).getID());
                    basedata.setTitle(result.get(i).getTitle());
                    basedata.setFathercode(-1);
                    basedata.setType(TYPE_Race);
                    BaseDataTemp.raceInf.put((result.get(i).getID()),basedata);
                    DataTools.insert(context,basedata);
                }
                // The list comes from the database after all inserts, not from result, so its
                // order is the one DataTools.distribution returns for this type.
                BaseDataTemp.raceList = DataTools.distribution(context,TYPE_Race);

                return null;
            }
        }.parallel();
    }
    /**
     * Same pattern as saveRace, for the vocation category.
     */
    public static void saveVocation(final  Context context, final LinkedList<baseData> result){
        new GTask(context) {
            @Override
            public Object thisDoInBackground(Void... params) {
                if (BaseDataTemp.vocationInf==null){
                    BaseDataTemp.vocationInf=new SparseArray<baseData>();
                }

                for(int i=0;i<result.size();i++) {
                    baseData basedata = new baseData();
                    basedata.setID(result.get(i).getID());
                    basedata.setTitle(result.get(i).getTitle());
                    basedata.setFathercode(-1);
                    basedata.setType(TYPE_Vocation);
                    BaseDataTemp.vocationInf.put((result.get(i).getID()),basedata);
                    DataTools.insert(context,basedata);
                }
                BaseDataTemp.vocationList = DataTools.distribution(context,TYPE_Vocation);

                return null;
            }
        }.parallel();
    }
    /**
     * Stores a two-level tree: the top entries and, for each one, the children returned by
     * getCities(). Every entry on both levels must carry a cities list, which may be empty.
     */
    public static void saveCisy(final  Context context, final LinkedList<baseData> result) {
        new GTask(context) {
            @Override
            public Object thisDoInBackground(Void... params) {
                if (BaseDataTemp.cityInf==null){
                    BaseDataTemp.cityInf=new SparseArray<baseData>();
                }

                for(int i=0;i<result.size();i++) {
                    baseData basedata = new baseData();
                    basedata.setID(result.get(i).getID());
                    basedata.setTitle(result.get(i).getTitle());
                    basedata.setFathercode(-1);
                    basedata.setType(TYPE_CITY);
                    BaseDataTemp.cityInf.put((result.get(i).getID()),basedata);
                    DataTools.insert(context,basedata);
                    // Children go into the same cityInf map and share TYPE_CITY with their
                    // parents, so a child whose ID equals a parent's ID replaces that parent in
                    // cityInf.
                    for (int j=0;j<result.get(i).getCities().size();j++){
                        baseData basedata2 = new baseData();
                        basedata2.setID(result.get(i).getCities().get(j).getID());
                        basedata2.setTitle(result.get(i).getCities().get(j).getTitle());
                        // The parent link is the loop position i in result, not the parent's ID.
                        // For example, the cities under the third top entry get fathercode 2.
                        basedata2.setFathercode(i);
                        basedata2.setType(TYPE_CITY);
                        BaseDataTemp.cityInf.put((result.get(i).getCities().get(j).getID()),basedata2);
                        DataTools.insert(context,basedata2);
                    }
                }
                BaseDataTemp.cityList = DataTools.distribution(context,TYPE_CITY);

                return null;
            }

        }.parallel();
    }
    /**
     * Same pattern as saveRace, for the area/province category.
     */
    public static void saveAreaProv(final  Context context, final LinkedList<baseData> result){
        new GTask(context) {
            @Override
            public Object thisDoInBackground(Void... params) {
                if (BaseDataTemp.areaProvInf==null){
                    BaseDataTemp.areaProvInf=new SparseArray<baseData>();
                }

                for(int i=0;i<result.size();i++) {
                    baseData basedata = new baseData();
                    basedata.setID(result.get(i).getID());
                    basedata.setTitle(result.get(i).getTitle());
                    basedata.setFathercode(-1);
                    basedata.setType(TYPE_AREAPROV);
                    BaseDataTemp.areaProvInf.put((result.get(i).getID()),basedata);
                    DataTools.insert(context,basedata);
                }
                BaseDataTemp.areaProvList =DataTools.distribution(context,TYPE_AREAPROV);

                return null;
            }
        }.parallel();
    }

    /**
     * Besides the usual map, database rows and EDUList, this also derives the two picker lists
     * EDUList1 and EDUList2 from EDUList.
     */
    public static void saveEDU(final  Context context, final LinkedList<baseData> result){
        new GTask(context) {
            @Override
            public Object thisDoInBackground(Void... params) {
                if (BaseDataTemp.EDUInf==null){
                    BaseDataTemp.EDUInf=new SparseArray<baseData>();
                }

                for(int i=0;i<result.size();i++) {
                    baseData basedata = new baseData();
                    basedata.setID(result.get(i).getID());
                    basedata.setTitle(result.get(i).getTitle());
                    basedata.setFathercode(-1);
                    basedata.setType(TYPE_EDU);
                    BaseDataTemp.EDUInf.put((result.get(i).getID()),basedata);
                    DataTools.insert(context,basedata);
                }
                BaseDataTemp.EDUList =DataTools.distribution(context,TYPE_EDU);
                // EDUList2 is created only together with EDUList1. Later calls clear and refill
                // the existing lists.
                if (BaseDataTemp.EDUList1==null) {
                    BaseDataTemp.EDUList1 = new ArrayList<baseData>();
                    BaseDataTemp.EDUList2 = new ArrayList<baseData>();
                }
                BaseDataTemp.EDUList1.clear();
                BaseDataTemp.EDUList2.clear();
                // Starts at 1, so the first entry of EDUList appears in neither derived list.
                // Every title must be non-null because equals is called on it.
                for(Integer i=1;i<BaseDataTemp.EDUList.size();i++) {
                    baseData basedata = new baseData();
                    baseData basedata1 = new baseData();
                    // Worked example: for EDUList titles [A, 不限, B, 博士后], EDUList1 becomes 不限,
                    // B以上, 博士后 and EDUList2 becomes B, 博士后. Both copies keep the source ID.
                    if (BaseDataTemp.EDUList.get(i).getTitle().equals("不限") ||
                            BaseDataTemp.EDUList.get(i).getTitle().equals("博士后")) {
                        basedata1.setTitle(BaseDataTemp.EDUList.get(i).getTitle());
                        basedata.setTitle(BaseDataTemp.EDUList.get(i).getTitle());
                    } else {
                        basedata1.setTitle(BaseDataTemp.EDUList.get(i).getTitle() + "以上");
                        basedata.setTitle(BaseDataTemp.EDUList.get(i).getTitle());
                    }
                    basedata1.setID(BaseDataTemp.EDUList.get(i).getID());
                    basedata.setID(BaseDataTemp.EDUList.get(i).getID());
                    // 不限 is left out only of EDUList2. EDUList1 keeps one entry for every source
                    // entry after the first.
                    if (!BaseDataTemp.EDUList.get(i).getTitle().equals("不限")) {
                        BaseDataTemp.EDUList2.add(basedata);
                    }
                    BaseDataTemp.EDUList1.add(basedata1);
                }
                return null;
            }
        }.parallel();
    }

    /**
     * Same storing pattern as saveRace, followed by IncomeList1, which holds ID and title copies
     * of IncomeList without its first entry. A 5-entry IncomeList gives 4 entries.
     */
    public static void saveIncome(final  Context context, final LinkedList<baseData> result){
        new GTask(context) {
            @Override
            public Object thisDoInBackground(Void... params) {
                if (BaseDataTemp.IncomeInf==null){
                    BaseDataTemp.IncomeInf=new SparseArray<baseData>();
                }

                for(int i=0;i<result.size();i++) {
                    baseData basedata = new baseData();
                    basedata.setID(result.get(i).getID());
                    basedata.setTitle(result.get(i).getTitle());
                    basedata.setFathercode(-1);
                    basedata.setType(TYPE_Income);
                    BaseDataTemp.IncomeInf.put((result.get(i).getID()),basedata);
                    DataTools.insert(context,basedata);
                }
                BaseDataTemp.IncomeList = DataTools.distribution(context,TYPE_Income);
                // IncomeList1 is created once and cleared on each call, so a reference to it held
                // elsewhere sees the new contents.
                if (BaseDataTemp.IncomeList1==null) {
                    BaseDataTemp.IncomeList1 = new ArrayList<baseData>();
                }
                BaseDataTemp.IncomeList1.clear();
                for(Integer i=1;i<BaseDataTemp.IncomeList.size();i++) {
                    baseData basedata = new baseData();
                    if (BaseDataTemp.IncomeList.get(i).getTitle().equals("不限")) {
                        basedata.setTitle(BaseDataTemp.IncomeList.get(i).getTitle());
                    } else {
                        basedata.setTitle(BaseDataTemp.IncomeList.get(i).getTitle());
                    }
                    basedata.setID(BaseDataTemp.IncomeList.get(i).getID());
                    BaseDataTemp.IncomeList1.add(basedata);
                }
                return null;
            }
        }.parallel();
    }

    /**
     * After storing, builds two trimmed copies of marriageList from the tail end.
     */
    public static void savemarriage(final  Context context,final LinkedList<baseData> result){
        new GTask(context) {
            @Override
            public Object thisDoInBackground(Void... params) {
                if (BaseDataTemp.marriageInf==null){
                    BaseDataTemp.marriageInf=new SparseArray<baseData>();
                }

                for(int i=0;i<result.size();i++) {
                    baseData basedata = new baseData();
                    basedata.setID(result.get(i).getID());
                    basedata.setTitle(result.get(i).getTitle());
                    basedata.setFathercode(-1);
                    basedata.setType(TYPE_marriage);
                    BaseDataTemp.marriageInf.put((result.get(i).getID()),basedata);
                    DataTools.insert(context,basedata);
                }
                BaseDataTemp.marriageList = DataTools.distribution(context,TYPE_marriage);
                // Unlike the other derived lists, these two are replaced with new objects on every
                // call, so references taken earlier keep the old contents.
                BaseDataTemp.marriageNList = new ArrayList<baseData>();
                BaseDataTemp.marriageNList1 = new ArrayList<baseData>();
                BaseDataTemp.marriageNList.addAll(BaseDataTemp.marriageList);
                // marriageNList drops the last entry of marriageList and marriageNList1 drops one
                // more. Five entries give 4 and 3. marriageList needs at least two entries, or
                // remove(-1) throws IndexOutOfBoundsException inside the task.
                BaseDataTemp.marriageNList.remove(BaseDataTemp.marriageNList.size() - 1);
                BaseDataTemp.marriageNList1.addAll(BaseDataTemp.marriageNList);
                BaseDataTemp.marriageNList1.remove(BaseDataTemp.marriageNList1.size() - 1);
                return null;
            }
        }.parallel();
    }
    /**
     * Same pattern as saveRace. The results go to allStroeInf and allStroeList under
     * TYPE_WorkerStore.
     */
    public static void saveWorkerStore(final  Context context, final LinkedList<baseData> result){
        new GTask(context) {
            @Override
            public Object thisDoInBackground(Void... params) {
                if (BaseDataTemp.allStroeInf==null){
                    BaseDataTemp.allStroeInf=new SparseArray<baseData>();
                }

                for(int i=0;i<result.size();i++) {
                    baseData basedata = new baseData();
                    basedata.setID(result.get(i).getID());
                    basedata.setTitle(result.get(i).getTitle());
                    basedata.setFathercode(-1);
                    basedata.setType(TYPE_WorkerStore);
                    BaseDataTemp.allStroeInf.put((result.get(i).getID()),basedata);
                    DataTools.insert(context,basedata);
                }
                BaseDataTemp.allStroeList = DataTools.distribution(context,TYPE_WorkerStore);

                return null;
            }
        }.parallel();
    }
    /**
     * Same pattern as saveRace, for TYPE_CnSign.
     */
    public static void saveCnSign(final  Context context, final LinkedList<baseData> result){
        new GTask(context) {
            @Override
            public Object thisDoInBackground(Void... params) {
                if (BaseDataTemp.CnSignInf==null){
                    BaseDataTemp.CnSignInf=new SparseArray<baseData>();
                }

                for(int i=0;i<result.size();i++) {
                    baseData basedata = new baseData();
                    basedata.setID(result.get(i).getID());
                    basedata.setTitle(result.get(i).getTitle());
                    basedata.setFathercode(-1);
                    basedata.setType(TYPE_CnSign);
                    BaseDataTemp.CnSignInf.put((result.get(i).getID()),basedata);
                    DataTools.insert(context,basedata);
                }
                BaseDataTemp.CnSignList =DataTools.distribution(context, TYPE_CnSign);

                return null;
            }
        }.parallel();
    }
    /**
     * Same pattern as saveRace. It receives the list already reordered and retitled by getSign.
     */
    public static void saveSign(final  Context context, final LinkedList<baseData> result){
        new GTask(context) {
            @Override
            public Object thisDoInBackground(Void... params) {
                if (BaseDataTemp.SignInf==null){
                    BaseDataTemp.SignInf=new SparseArray<baseData>();
                }

                for(int i=0;i<result.size();i++) {
                    baseData basedata = new baseData();
                    basedata.setID(result.get(i).getID());
                    basedata.setTitle(result.get(i).getTitle());
                    basedata.setFathercode(-1);
                    basedata.setType(TYPE_Sign);
                    BaseDataTemp.SignInf.put((result.get(i).getID()),basedata);
                    DataTools.insert(context,basedata);
                }
                BaseDataTemp.SignList = DataTools.distribution(context,TYPE_Sign);

                return null;
            }
        }.parallel();
    }

    /**
     * Requests the city tree and hands it to saveCisy. The onError body is empty, so a failed
     * request changes nothing and leaves the previous BaseDataTemp city fields as they were.
     */
    public static void getCity(final Context context) {
        new GHttpLoadBaseData("/BaseLi/PCities", context) {
            @Override
            public void postExecute(LinkedList<baseData> listResult) {
                saveCisy(context,listResult);
            }
            @Override
            public void onError(String errorType) {}
        }.parallel();
    }
    /**
     * Loads the area/province list into saveAreaProv. Errors are dropped in the same way as in
     * getCity.
     */
    public static void getAreaProv(final Context context){
        new GHttpLoadBaseData("/BaseLi/AreaProv", context) {
            @Override
            public void postExecute(LinkedList<baseData> listResult) {
                saveAreaProv(context,listResult);
            }
            @Override
            public void onError(String errorType) {}
        }.parallel();
    }

    /**
     * Loads the education list into saveEDU, which also rebuilds EDUList1 and EDUList2.
     */
    public static void getEDU(final Context context){
        new GHttpLoadBaseData("/BaseLi/edu", context) {
            @Override
            public void postExecute(LinkedList<baseData> listResult) {
                saveEDU(context,listResult);
            }
            @Override
            public void onError(String errorType) {}
        }.parallel();
    }

    /**
     * Uses HttpUtil on ThreadPool directly and parses the response with fastjson, not Gson. Only
     * ConnectException is caught; on that error EDUList3 keeps its earlier value.
     */
    public static void getEDU1p4(){
        ThreadPool.post(new Runnable() {
            @Override
            public void run() {
                String httpResult = null;
                try {
                    String method = "";
                    httpResult = new HttpUtil().get(HttpConstants
                            .getHttpAddress( "/BaseLi/SchEduList"), method);
                    // Replaces EDUList3 as a whole with the parsed array of baseData, which goes
                    // straight to the field without being copied or stored in the database.
                    BaseDataTemp.EDUList3 = JSON.parseArray(httpResult,baseData.class);
                    Evnotec.i("=SchEduList=" + httpResult);
                } catch (ConnectException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the income list into saveIncome. Errors are dropped.
     */
    public static void getIncome(final  Context context){
        new GHttpLoadBaseData("/BaseLi/Income", context) {
            @Override
            public void postExecute(LinkedList<baseData> listResult) {
                saveIncome(context,listResult);
            }
            @Override
            public void onError(String errorType) {}
        }.parallel();
    }
    /**
     * Loads the marriage list into savemarriage, which needs at least two entries for its trimmed
     * copies.
     */
    public static void getmarriage(final  Context context){
        new GHttpLoadBaseData("/BaseLi/marriage", context) {
            @Override
            public void postExecute(LinkedList<baseData> listResult) {
                savemarriage(context,listResult);
            }
            @Override
            public void onError(String errorType) {}
        }.parallel();
    }
    /**
     * Loads the CnSign list into saveCnSign. Errors are dropped.
     */
    public static void getCnSign(final  Context context){
        new GHttpLoadBaseData("/BaseLi/CnSign", context) {
            @Override
            public void postExecute(LinkedList<baseData> listResult) {
                saveCnSign(context,listResult);
            }
            @Override
            public void onError(String errorType) {}
        }.parallel();
    }
    /**
     * Reorders the sign list and adds a date-range suffix to each title before saving. It changes
     * the baseData objects inside listResult in place.
     */
    public static void getSign(final  Context context) {
        new GHttpLoadBaseData("/BaseLi/Sign", context) {
            @Override
            public void postExecute(LinkedList<baseData> listResult) {
                // Suffixes are matched by position after the reorder. Index 0 is empty, so the
                // first entry ends up with the bare title 不限.
                String[] dateRanges = { "", "(3月21日 ~ 4月19日出生)", "(4月20日 ~ 5月20日出生)",
                        "(5月21日 ~ 6月21日出生)", "(6月22日 ~ 7月22日出生)", "(7月23日 ~ 8月22日出生)",
                        "(8月23日 ~ 9月22日出生)", "(9月23日 ~ 10月23日出生)", "(10月24日 ~ 11月22日出生)",
                        "(11月23日 ~ 12月21日出生)", "(12月22日 ~ 1月19日出生)", "(1月20日 ~ 2月18日出生)",
                        "(2月19 ~ 3月20日出生)" };
                int size = listResult.size();
                LinkedList<baseData> newBaseDatas = new LinkedList<baseData>();
                // Reorders the list to item 0, then items 3 to the end, then items 1 and 2. With
                // 13 entries the new order is 0, 3, 4, …, 12, 1, 2. The response must hold at
                // least three entries, and no more than 13, because dateRanges has 13 suffixes and is
                // indexed by position.
                for (int i = 3; i < size; i++) {
                    newBaseDatas.add(listResult.get(i));
                }
                baseData first = listResult.get(0);
                // The title is overwritten before the suffix loop below runs, so it stays 不限
                // followed by the empty suffix.
                first.setTitle("不限");
                newBaseDatas.add(0, first);
                // Index trace for size 13: the first loop adds 10 entries, inserting the first one
                // makes 11, adding at index 11 appends item 1, and adding at index 12 appends item
                // 2, for 13 in all.
                newBaseDatas.add(size - 2, listResult.get(1));
                newBaseDatas.add(size - 1, listResult.get(2));
                // Runs over size entries, so a list longer than dateRanges throws
                // ArrayIndexOutOfBoundsException here, and saveSign is never called.
                for (int i = 0; i < size; i++) {
                    newBaseDatas.get(i).setTitle(
                            newBaseDatas.get(i).getTitle() + dateRanges[i]);
                }

                saveSign(context,newBaseDatas);
            }
            @Override
            public void onError(String errorType) {}
        }.parallel();
    }

    /**
     * Writes into BaseDataTemp.sexInf without a null check, so that map must already exist. IDs 0
     * and 1 are both the map keys and the list order.
     */
    public static void getSex(){
        if (BaseDataTemp.sexList == null) {
            BaseDataTemp.sexList = new ArrayList<>();
        }
        BaseDataTemp.sexList.clear();
        baseData info = new baseData();
        info.setTitle("男");
        info.setID(0);
        BaseDataTemp.sexInf.put(0, info);
        baseData info1 = new baseData();
        info1.setTitle("女");
        info1.setID(1);
        BaseDataTemp.sexInf.put(1, info1);
        BaseDataTemp.sexList.add(info);
        BaseDataTemp.sexList.add(info1);
    }

    /**
     * Builds 61 entries for 150 to 210 with ID equal to the value. Each entry's cities list holds
     * every value from itself up to 210, so that an upper bound can be picked that is not below
     * the lower one. For example, entry 200 has 11 sub-entries, 200 to 210.
     */
    public static void getHeight(){
        if (BaseDataTemp.heightList == null) {
            BaseDataTemp.heightList = new ArrayList<>();
        }
        BaseDataTemp.heightList.clear();
        for (int i = 150; i < 211; i++) {
            baseData baseData = new baseData();
            // Titles carry inline HTML markup (a non-breaking space and a font tag), so the text
            // has to be rendered as HTML to show correctly.
            baseData.setTitle(i+ "&nbsp;<font color='#000000'>公分</font>");
            baseData.setID(i);
            List<baseData> baseData1 = new ArrayList<>();
            for (int j=i;j<211;j++){
                baseData baseData2 = new baseData();
                baseData2.setTitle(j + "&nbsp;<font color='#000000'> 公分</font>");
                baseData2.setID(j);
                baseData1.add(baseData2);
            }
            baseData.setCities(baseData1);
            BaseDataTemp.heightList.add(baseData);
        }
    }

    /**
     * Two fixed entries, where ID 0 and ID 1 match their list positions.
     */
    public static void getCar(){
        if (BaseDataTemp.carList == null) {
            BaseDataTemp.carList = new ArrayList<>();
        }
        BaseDataTemp.carList.clear();
        baseData baseData = new baseData();
        baseData.setTitle("无车");
        baseData.setID(0);
        baseData baseData1 = new baseData();
        baseData1.setTitle("有车");
        baseData1.setID(1);
        BaseDataTemp.carList.add(baseData);
        BaseDataTemp.carList.add(baseData1);
    }

    /**
     * Same shape as getCar: ID 0 and ID 1 in list order.
     */
    public static void getHost(){
        if (BaseDataTemp.hostList == null) {
            BaseDataTemp.hostList = new ArrayList<>();
        }
        BaseDataTemp.hostList.clear();
        baseData baseData = new baseData();
        baseData.setTitle("无房");
        baseData.setID(0);
        baseData baseData1 = new baseData();
        baseData1.setTitle("有房");
        baseData1.setID(1);
        BaseDataTemp.hostList.add(baseData);
        BaseDataTemp.hostList.add(baseData1);
    }
    /**
     * The list order is ID 0, 2, 1, so position and ID differ: position 1 holds ID 2. Code reading
     * a selection has to use getID, not the index.
     */
    public static void getSort(){
        if (BaseDataTemp.sortList == null) {
            BaseDataTemp.sortList = new ArrayList<>();
        }
        BaseDataTemp.sortList.clear();
        baseData baseData = new baseData();
        baseData.setTitle("请选择");
        baseData.setID(0);
        baseData baseData2 = new baseData();
        baseData2.setTitle("最新注册在前");
        baseData2.setID(2);
        baseData baseData1 = new baseData();
        baseData1.setTitle("最近登录在前");
        baseData1.setID(1);
        BaseDataTemp.sortList.add(baseData);
        BaseDataTemp.sortList.add(baseData2);
        BaseDataTemp.sortList.add(baseData1);
    }

    /**
     * Type tags stored with each database row and passed to DataTools.distribution to read a
     * single category back.
     */
    public static final String TYPE_Race = "BaseLi_Race";
    public static final String TYPE_Vocation = "BaseLi_Vocation";
    public static final String TYPE_CITY = "BaseLi_PCities";
    public static final String TYPE_AREAPROV = "BaseLi_AreaProv";
    public static final String TYPE_EDU = "BaseLi_edu";
    public static final String TYPE_Income = "BaseLi_Income";
    public static final String TYPE_marriage = "BaseLi_marriage";
    public static final String TYPE_Sign = "BaseLi_Sign";
    public static final String TYPE_CnSign = "BaseLi_CnSign";
    public static final String TYPE_WorkerStore = "BaseLi_WorkerStore";

    public static void getVocation(final Context context){
        new GHttpLoadBaseData("/BaseLi/Vocation", context) {
            @Override
            public void postExecute(LinkedList<baseData> listResult) {
                saveVocation(context,listResult);
            }
            @Override
            public void onError(String errorType) {}
        }.parallel();
    }
    public static void getRace(final  Context context){
        new GHttpLoadBaseData("/BaseLi/Race", context) {
            @Override
            public void postExecute(LinkedList<baseData> listResult) {
               saveRace(context,listResult);
            }
            @Override
            public void onError(String errorType) {}
        }.parallel();
    }
    /**
     * Unlike the other loaders it does not override onError, so failures go to whatever
     * GHttpLoadBaseData does by default.
     */
    public static void getWorkerStore(final  Context context){
        new GHttpLoadBaseData("/BaseLi/WorkerStore", context) {
            @Override
            public void postExecute(LinkedList<baseData> listResult) {
                saveWorkerStore(context,listResult);
            }
        }.parallel();
    }
    /**
     * Only yearList is checked for null. The other five lists are created together with it, so all
     * six must stay null or non-null together.
     */
    public static void getDate(){
        if (BaseDataTemp.yearList == null) {
            BaseDataTemp.yearList = new ArrayList<>();
            BaseDataTemp.monthList = new ArrayList<>();
            BaseDataTemp.dayList = new ArrayList<>();
            BaseDataTemp.hourList = new ArrayList<>();
            BaseDataTemp.hourList181920 = new ArrayList<>();
            BaseDataTemp.minList = new ArrayList<>();
        }
        BaseDataTemp.yearList.clear();
        BaseDataTemp.monthList.clear();
        BaseDataTemp.dayList.clear();
        BaseDataTemp.hourList.clear();
        BaseDataTemp.hourList181920.clear();
        BaseDataTemp.minList.clear();
        // Years 1967 to 2100 give 134 entries. Days always run 1 to 31 whatever the month, hours 0
        // to 23, hourList181920 only 18 to 20, and minutes 0 to 59. Every ID equals its number.
        for (int i = 1967; i <  2101; i ++) {
            baseData baseData = new baseData();
            baseData.setTitle(i+ "&nbsp;<font color='#000000'> 年</font>");
            baseData.setID(i);
            BaseDataTemp.yearList.add(baseData);
        }
        for (int i = 1; i <  13; i ++) {
            baseData baseData = new baseData();
            baseData.setTitle(i + "&nbsp;<font color='#000000'> 月</font>");
            baseData.setID(i);
            BaseDataTemp.monthList.add(baseData);
        }
        for (int i = 1; i <  32; i ++) {
            baseData baseData = new baseData();
            baseData.setTitle(i + "&nbsp;<font color='#000000'> 日</font>");
            baseData.setID(i);
            BaseDataTemp.dayList.add(baseData);
        }
        for (int i = 0; i <  24; i ++) {
            baseData baseData = new baseData();
            baseData.setTitle(i + "&nbsp;<font color='#000000'> 点</font>");
            baseData.setID(i);
            BaseDataTemp.hourList.add(baseData);
        }
        for (int i = 18; i <  21; i ++) {
            baseData baseData = new baseData();
            baseData.setTitle(i + "&nbsp;<font color='#000000'> 点</font>");
            baseData.setID(i);
            BaseDataTemp.hourList181920.add(baseData);
        }
        for (int i = 0; i <  60; i ++) {
            baseData baseData = new baseData();
            baseData.setTitle(i + "&nbsp;<font color='#000000'> 分</font>");
            baseData.setID(i);
            BaseDataTemp.minList.add(baseData);
        }
    }
    /**
     * Same nested shape as getHeight, for ages 20 to 59 (40 entries). For example, entry 55 offers
     * upper values 55 to 59, which is 5 sub-entries.
     */
    public static void get年龄List(){
        if (BaseDataTemp.年龄List == null) {
            BaseDataTemp.年龄List = new ArrayList<>();
        }
        BaseDataTemp.年龄List.clear();
        for (int i = 20; i < 60; i++) {
            baseData baseData = new baseData();
            baseData.setTitle(i + "&nbsp;<font color='#000000'> 岁</font>");
            baseData.setID(i);
            List<baseData> baseData1 = new ArrayList<>();
            for (int j=i;j<60;j++){
                baseData baseData2 = new baseData();
                baseData2.setTitle(j + "&nbsp;<font color='#000000'> 岁</font>");
                baseData2.setID(j);
                baseData1.add(baseData2);
            }
            baseData.setCities(baseData1);
            BaseDataTemp.年龄List.add(baseData);
        }
    }
    /**
     * Reads the response as a raw string and parses it with Gson into DateLocation objects, not
     * into baseData. Nothing is written to the database.
     */
    public static void getDateLoc(Context context){
        new GHttpLoadEx<String>("/BaseLi/WorkerStore", context,String.class) {
            @Override
            public void postExecute(String results) {
                // A null response or this exact error text skips parsing. A JsonSyntaxException is
                // caught as well. In each of these cases the earlier dateLocationsList stays in
                // place.
                if (results!=null&&!results.equals("哎呦出错嗷")) {
                    try {
                        Gson gson = new Gson();
                        BaseDataTemp.dateLocationsList = gson.fromJson(results, new TypeToken<ArrayList<DateLocation>>() {}.getType());
                    }catch (JsonSyntaxException e){
                        e.printStackTrace();
                    }
                }
            }
        }.parallel();
    }
}
