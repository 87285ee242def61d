package cc.kl.com.Tools;

public class KlStringUtil {

        // 在第3位和第6位字符之后插入空格
        public static String addSpac(String nums){
            StringBuilder sb=new StringBuilder(nums);
            // Inserting at 6 first keeps index 3 unchanged. Needs at least 6 characters, so
            // "12345678" becomes "123 456 78".
            sb.insert(6," ");
            sb.insert(3," ");
            return sb.toString();
        }

        // An ID from Gson's untyped maps is a Double (1234.0, or 1.0E7 from ten million up), so it
        // is read by value; an ID given as text such as "1234.0" has its ".0" removed.
        public static String idText(Object id){
            return id instanceof Number ? String.valueOf(((Number) id).intValue()) : id.toString().replace(".0", "");
        }
}
