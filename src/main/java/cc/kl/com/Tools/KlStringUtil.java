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
}
