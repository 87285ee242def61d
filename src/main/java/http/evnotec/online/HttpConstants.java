package http.evnotec.online;

public class HttpConstants {


    private static final String Host = "http://www.service.example/api/app";
    private static final String newHost = "http://www.service.example";
    public static final String OutsiderExperience = "http://www.service.example/tuiguang";


    public static String getHttpAddress(String address) {
        return Host + address;
    }

    public static String getNewHttpAddress(String address) {
        return newHost + address;
    }

}
