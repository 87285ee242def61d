package http.evnotec.online;

public class HttpConstants {


    // The setting "app.server" points the app at another server (a test's stand-in on this machine).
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
