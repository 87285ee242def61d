package http.evnotec.online;

public class HttpConstants {


    // The system property "app.server", when set, replaces the default server address.
    private static final String newHost = System.getProperty("app.server", "http://www.service.example");
    private static final String Host = newHost + "/api/app";
    public static final String OutsiderExperience = "http://www.service.example/tuiguang";


    public static String getHttpAddress(String address) {
        return Host + address;
    }

    public static String getNewHttpAddress(String address) {
        return newHost + address;
    }

}
