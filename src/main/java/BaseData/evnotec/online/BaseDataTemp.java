/*
 * Holds lookup data for the whole app in public static fields and has no methods of its own. The
 * SparseArray fields map an int key to a baseData entry. They are created empty when the class
 * loads, so they can be read before anything fills them. The List fields stay null until some
 * other code assigns them, so readers must check for null first.
 */
package BaseData.evnotec.online;

import RaldaTor.evnotec.online.DateLocation;

import android.util.SparseArray;

import java.util.List;

 public class BaseDataTemp {
	 /**
	  * Each SparseArray starts empty rather than null, and get on a key that is not present
	  * returns null.
	  */
	 public static SparseArray<baseData> raceInf=new SparseArray<>();  //民族
	 public static SparseArray<baseData> vocationInf=new SparseArray<>();;//职业
	 public static SparseArray<baseData> cityInf=new SparseArray<>();;//市
	 public static SparseArray<baseData> areaProvInf=new SparseArray<>();;//省
	 public static SparseArray<baseData> EDUInf=new SparseArray<>();;//文化
	 public static SparseArray<baseData> IncomeInf=new SparseArray<>();;//年薪
	 public static SparseArray<baseData> marriageInf=new SparseArray<>();;//婚姻
	 public static SparseArray<baseData> CnSignInf=new SparseArray<>();;
	 public static SparseArray<baseData> SignInf=new SparseArray<>();;
	 public static SparseArray<baseData> sexInf=new SparseArray<>();;//性别
	 public static SparseArray<baseData> allStroeInf=new SparseArray<>();;

	 /**
	  * Unlike the maps above, these lists have no initializer and are null until something assigns
	  * them.
	  */
	 public static List<baseData> raceList;
	 public static List<baseData> monthList;
	 public static List<baseData> yearList;
	 public static List<baseData> dayList;
	 public static List<baseData> areaProvList;
	 public static List<baseData> cityList;
	 public static List<baseData> IncomeList;
	 public static List<baseData> IncomeList1;
	 public static List<baseData> EDUList;
	 public static List<baseData> EDUList1;
	 public static List<baseData> EDUList2;
	 public static List<baseData> EDUList3;
	 public static List<baseData> heightList;
	 public static List<baseData> hourList;
	 public static List<baseData> minList;
	 public static List<baseData> SignList;
	 public static List<baseData> CnSignList;
	 public static List<baseData> marriageNList;
	 public static List<baseData> marriageNList1;
	 public static List<baseData> marriageList;
	 public static List<baseData> vocationList;
	 public static List<baseData> carList;
	 /**
	  * The only list whose elements are DateLocation rather than baseData.
	  */
	 public static List<DateLocation> dateLocationsList;
	 public static List<baseData> sortList;
	 public static List<baseData> sexList;
	 public static List<baseData> hourList181920;
	 public static List<baseData> hostList;
	 public static List<baseData> allStroeList;
	 public static List<baseData> 年龄List;
	}
