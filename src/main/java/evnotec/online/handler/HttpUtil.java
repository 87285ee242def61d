/*
 * Sends HTTP requests and builds the parameter strings that go with them. get issues a GET and
 * puts params either in a query string or in a path segment, which matches the two forms
 * paramsBuilder produces. sendMsg posts form data through HttpURLConnection and can pass a
 * Set-Cookie value back through the Session callback. sendPost writes the same kind of POST by
 * hand over a TCP socket, and upload posts multipart form data with an optional file. The
 * two-argument sendMsg reads the sessionID and sessionGetter fields, so they must be set first
 * with setSessionID and setSessionGetter, or no cookie is sent and none is reported.
 */
package evnotec.online.handler;

import com.alibaba.fastjson.JSON;

import valdaTor.Evnotec;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class HttpUtil {
    /**
     * Asks HttpsURLConnection.getDefaultHostnameVerifier() on every check instead of capturing it
     * once, so a default installed later still applies to get and sendMsg.
     */
    private final HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = new HostnameVerifier() {
        @Override
        public boolean verify(String arg0, SSLSession arg1) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(arg0, arg1);
        }
    };
    /**
     * Lower-case and capitalised header prefixes that sendPost searches for. Both are 16
     * characters long, so sendPost can skip contentHeader.length() characters whichever one
     * matched.
     */
    public static final String contentHeader = "content-length: ";
    public static final String contentHeaderB = "Content-Length: ";


    /**
     * Callback that the two-argument sendMsg passes on; null means no Set-Cookie value is
     * reported.
     */
    private Session sessionGetter;
    /**
     * Cookie string that the two-argument sendMsg sends; null means no cookie header is added.
     */
    private String sessionID;

    /**
     * Receives the name=value part of a Set-Cookie response header from sendMsg, for example
     * "JSESSIONID=abc" from "JSESSIONID=abc; Path=/".
     */
    public interface Session {
        void getSessionID(String id);
    }

    private static final String CHARSET = "utf-8";
    /**
     * Connect and read timeout in milliseconds for get, sendMsg and upload; sendPost uses its own
     * 5000 ms.
     */
    public static final int TIME_OUT = 30000;

    public HttpUtil() {
    }

    /**
     * Returns the body of a 200 response with its line breaks removed, because readLine drops them
     * and the lines are appended directly. Any failure, including any status other than 200, ends
     * in a ConnectException.
     */
    public String get(String url, String params) throws ConnectException {
        HttpURLConnection conn = null;
        InputStream is = null;
        String result = "";
        int code = 0;
        try {
            if (params.contains("=")) {
                conn = (HttpURLConnection) new URL(url + "?" + params).openConnection();
            } else {
                conn = (HttpURLConnection) new URL(url + "/" + params).openConnection();
            }
            // The cast depends on an https URL yielding an HttpsURLConnection; the factory
            // returned by originalSocketFactory is then set back on the connection.
            if (url.startsWith("https")) {
                HttpsURLConnection connHttps = (HttpsURLConnection) conn;
                SSLSocketFactory ssf = originalSocketFactory(connHttps);
                connHttps.setHostnameVerifier(DEFAULT_HOSTNAME_VERIFIER);
                connHttps.setSSLSocketFactory(ssf);
            }
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestMethod("GET");
            conn.connect();
            code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                String s;
                while ((s = br.readLine()) != null) {
                    sb.append(s);
                }
                result = sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new ConnectException("HttpUtil error url=" + url + " params=" + params);
        } finally {
            try {
                if (conn != null) {
                    conn.disconnect();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Checked after the finally block, so the connection is already closed; a 404, for
        // instance, leaves result as "" and throws with code=404.
        if (code != HttpURLConnection.HTTP_OK) {
            throw new ConnectException("HttpUtil error code=" + code + " url=" + url + " params=" + params);
        }
        return result;
    }

    /**
     * The callback does not write into the sessionID field, so a caller that wants the returned
     * cookie sent on later calls has to pass it to setSessionID.
     */
    public String sendMsg(String url, String params) {
        return sendMsg(url, params, sessionID, sessionGetter);
    }

    /**
     * Returns the response decoded as UTF-8, or null if anything throws.
     * HttpURLConnection.getInputStream throws for status codes of 400 and above, so those
     * responses also yield null.
     */
    public String sendMsg(String url, String params, String sessionID, Session getter) {
        String result = null;
        HttpURLConnection conn = null;
        ByteArrayOutputStream bos = null;
        int code = 0;
        // A null or empty body is replaced by a single space, so there is always at least one byte
        // to write.
        if (params == null || params.equals("")) {
            params = " ";
        }
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (url.startsWith("https")) {
                HttpsURLConnection connHttps = (HttpsURLConnection) conn;
                SSLSocketFactory ssf = originalSocketFactory(connHttps);
                connHttps.setHostnameVerifier(DEFAULT_HOSTNAME_VERIFIER);
                connHttps.setSSLSocketFactory(ssf);
            }
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Connection", "close");
            if (sessionID != null) {
                // The whole sessionID string is used as the cookie header value, for example
                // "JSESSIONID=abc".
                conn.setRequestProperty("cookie", sessionID);
            }
            conn.connect();
            Evnotec.i(" url=" + url + "->params=" + params);
            OutputStream outputStream = conn.getOutputStream();
            // getBytes() without a charset encodes with the platform default, while the response
            // below is decoded as UTF-8.
            outputStream.write(params.getBytes());
            outputStream.flush();
            code = conn.getResponseCode();

            InputStream inputStream = conn.getInputStream();
            byte[] buffer = new byte[1024];
            int bufferLength = 0;
            bos = new ByteArrayOutputStream();
            while ((bufferLength = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, bufferLength);
            }

            // The header is read only after the body has been fully drained, and only when a
            // callback was given.
            if (getter != null) {
                String s = conn.getHeaderField("set-cookie");
                if (s != null) {
                    // keep only the name=value part of the cookie
                    int end = s.indexOf(";");
                    getter.getSessionID(end == -1 ? s : s.substring(0, end));
                }
            }

            inputStream.close();
            conn.disconnect();
            result = new String(bos.toByteArray(), "UTF-8");
        } catch (Exception e) {
            // bos is created only after getInputStream returns, so when that call fails only the
            // code is logged.
            Evnotec.w("code=" + code);
            if (bos != null) {
                Evnotec.w(" bos=" + bos.toString());
            }
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 向指定URL发送POST方法的请求
     *
     * @param url     发送请求的URL
     * @param param   请求参数，请求参数应该是 name1=value1&name2=value2 的形式。
     * @param cookie
     * @param getter
     * @return URL 所代表远程资源的响应结果
     */
    public String sendPost(String url, String param, String cookie, Session getter) {
        // Stays null unless the status line contains "OK" and the headers carry a positive
        // Content-Length.
        String result = null;
        if (param == null || param.equals("")) {
            param = " ";
        }
        String host = null;
        String path = null;
        // Defaults to 443 for https URLs and 80 otherwise; an explicit port in the authority
        // overrides either one.
        int port = 80;
        if (url.startsWith("https")) {
            port = 443;
        }
        Socket sokt = null;

        InputStreamReader isr = null;
        BufferedReader in = null;
        BufferedWriter wr = null;
        OutputStreamWriter outputStreamWriter = null;
        OutputStream sokkOS = null;
        InputStream sokeIS = null;
        BufferedInputStream bis = null;
        try {
            int begin = url.indexOf("//");
            if (begin == -1) {
                begin = 0;
            } else {
                begin += 2;
            }
            int end = url.indexOf("/", begin);
            if (end == -1) {
                end = url.length();
            }
            // Searched from the start of the URL. The path keeps the query string, so it is put on
            // the request line.
            int Qend = url.indexOf("?");
            if (Qend == -1) {
                Qend = url.length();
            }

            // s is the authority, "example.com:8080" in the example, so host becomes "example.com"
            // and port becomes 8080.
            String s = url.substring(begin, end);
            int hostEnd = end;
            if (s.contains(":")) {
                hostEnd = url.indexOf(":", begin);
            }
            host = url.substring(begin, hostEnd);
            if (s.contains(":")) {
                // A non-numeric port throws NumberFormatException, which the IOException catch
                // does not handle, so it leaves the method after the finally block runs.
                port = Integer.parseInt(s.substring(s.indexOf(":") + 1));
            }
            // The path is everything from the first '/' after the authority, query included, for
            // example "/api?x=1"; a URL with no such '/' gives "".
            path = url.substring(end);
            Evnotec.e("请求参数\nhost=" + host + "\nport:" + port + "\npath=" + path + "\ndata=" + param + "   length=" + param.length());
            InetSocketAddress isa = new InetSocketAddress(host, port);
            sokt = new Socket();
            // Fixed 5000 ms connect and read timeouts, independent of TIME_OUT.
            sokt.connect(isa, 5000);
            sokt.setSoTimeout(5000);
            sokkOS = sokt.getOutputStream();
            outputStreamWriter = new OutputStreamWriter(sokkOS, CHARSET);
            wr = new BufferedWriter(outputStreamWriter);
            wr.write("POST " + path + " HTTP/1.1\r\n");
            wr.write("Host: " + host + "\r\n");
            if (cookie != null) {
                wr.write("Cookie: " + cookie + "\r\n");
            }
            // The length counts UTF-8 bytes, not characters: "a=é" is 3 characters but 4 bytes.
            wr.write("Content-Length: " + param.getBytes(CHARSET).length + "\r\n");
            // Asks the server to close after the response, so the connection is not reused.
            wr.write("Connection:close\r\n");
            wr.write("Content-Type: application/x-www-form-urlencoded\r\n");
            wr.write("\r\n");
            wr.write(param);
            wr.write("\r\n");

            wr.flush();

            sokeIS = sokt.getInputStream();
            bis = new BufferedInputStream(sokeIS);
            isr = new InputStreamReader(bis, CHARSET);
            in = new BufferedReader(isr);
            String line = in.readLine();
            // Example: "HTTP/1.1 200 OK" splits into three pieces, so code is 200; the code is
            // only logged. A status line without "OK" skips header and body reading and leaves
            // result null.
            if (line != null && line.contains("OK")) {
                String codes[] = line.split(" ");
                int code = 0;
                if (codes.length > 2) {
                    code = Integer.parseInt(codes[1].trim());
                }
                Evnotec.e("result code=" + code);
                int length = 0;
                Evnotec.e("HTTP-HEADER: " + line);
                // Headers end at the blank line before the body, or at the end of the stream.
                while ((line = in.readLine()) != null) {
                    if (line.length() == 0) {
                        break;
                    }
                    Evnotec.e("HTTP-HEADER: " + line);
                    int index = -1;
                    int ii = line.indexOf(contentHeader);
                    int di = line.indexOf(contentHeaderB);
                    if (ii != -1 || di != -1) {
                        if (ii != -1) {
                            index = ii;
                        } else {
                            index = di;
                        }
                        // Example: "Content-Length: 42" matches at index 0, and skipping 16
                        // characters leaves "42".
                        String len = line.substring(index + contentHeader.length());
                        length = Integer.valueOf(len.trim());
                    }
                }
                // A single read call fills up to length characters; trim then removes surrounding
                // whitespace and control characters, including unfilled '\0' slots at the end.
                if (length > 0) {
                    char[] chars = new char[length];
                    in.read(chars, 0, length);
                    String data = new String(chars);
                    result = data.trim();
                }
            }
        } catch (IOException e) {
            // Chooses the log message by matching the exception text; only IOException is caught
            // here.
            if (e.toString().contains("failed to connect to")) {
                Evnotec.e(url + "连接超时" + e.toString());
            } else if (e.toString().contains("Read timed out")) {
                Evnotec.e(url + "服务器响应超时" + e.toString());
            } else {
                Evnotec.e(url + "未知错误" + e.toString());
            }
        } finally {
            // Closing the socket also closes its streams, and each later close goes through close,
            // which only prints an IOException.
            if (sokt != null) {
                close(sokt);
            }
            if (in != null) {
                close(in);
            }
            if (wr != null) {
                close(wr);
            }
            if (bis != null) {
                close(bis);
            }
            if (sokeIS != null) {
                close(sokeIS);
            }
            if (sokkOS != null) {
                close(sokkOS);
            }
            if (outputStreamWriter != null) {
                close(outputStreamWriter);
            }
            if (isr != null) {
                close(isr);
            }
        }
        return result;
    }

    /**
     * Closes one resource and prints any IOException instead of throwing, so the rest of
     * sendPost's cleanup still runs.
     */
    private void close(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传文件到指定url。使用流形式上传。
     *
     * @param url    上传文件的url
     * @param obj    上传的文件
     * @param object 文件携带的数据
     */
    public String upload(String url, File obj, Map<String, Object> object) {
        // Holds the multipart header text first and is reused later for the response, so the
        // method returns the response body, or "" after any failure.
        StringBuffer stringBuffer = new StringBuffer();
        //定义边界
        String BOUNDARY = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        OutputStream doutputStream = null;


        try {
            // 创建URL对象
            URL restServiceURL = new URL(url);

            conn = (HttpURLConnection) restServiceURL.openConnection();
            conn.setReadTimeout(TIME_OUT);//超时时间
            conn.setConnectTimeout(TIME_OUT);//连接超时
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);

            // With a null file only the other parameters are sent.
            {
                doutputStream = conn.getOutputStream();
                DataOutputStream doutputStream2 = new DataOutputStream(doutputStream);
                // The body starts with a CRLF before the first boundary line.
                stringBuffer.append("\r\n");
                //除文件外，携带的参数
                if (object != null) {
                    // Each map entry becomes its own text/plain part; StringBuffer.append(Object)
                    // writes a null value as "null".
                    for (Map.Entry<String, Object> entry : object.entrySet()) {
                        stringBuffer.append("--").append(BOUNDARY).append("\r\n");
                        stringBuffer.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append("\r\n");
                        stringBuffer.append("Content-Type: text/plain; charset=" + CHARSET).append("\r\n");
                        stringBuffer.append("Content-Transfer-Encoding: 8bit").append("\r\n");
                        stringBuffer.append("\r\n");
                        stringBuffer.append(entry.getValue()).append("\r\n");
                    }
                }

                // The file goes in a part named "img": the accumulated header text is written
                // first, then the file bytes in 1024-byte chunks, then a CRLF before the closing
                // boundary.
                if (obj != null) {
                stringBuffer.append("--").append(BOUNDARY).append("\r\n");
                stringBuffer.append("Content-Disposition: form-data; name=\"img\"; filename=\"").append(obj.getName()).append("\"").append("\r\n");
                stringBuffer.append("Content-Type: application/octet-stream; charset=" + CHARSET).append("\r\n");
                stringBuffer.append("\r\n");
                doutputStream2.write(stringBuffer.toString().getBytes());

                // 读取文件
                InputStream input = new FileInputStream(obj);
                int bytes = 0;
                byte[] bufferOut = new byte[1024];
                long total = obj.length();

                try {
                    while ((bytes = input.read(bufferOut)) != -1) {
                        doutputStream2.write(bufferOut, 0, bytes);
                    }
                } finally {
                    input.close();
                }

                doutputStream2.write("\r\n".getBytes());
                } else doutputStream2.write(stringBuffer.toString().getBytes());
                // The closing delimiter "--" + BOUNDARY + "--" ends the multipart body.
                doutputStream2.write(("--" + BOUNDARY + "--\r\n").getBytes());
                doutputStream2.flush();

                // The code is not checked; getInputStream throws for status codes of 400 and
                // above, and the catch then returns "".
                int code = conn.getResponseCode();
                stringBuffer.setLength(0);
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line = null;
                stringBuffer.setLength(0);
                while ((line = reader.readLine()) != null) {
                    stringBuffer.append(line);
                }
            }
        } catch (Exception e) {
            // Clears any partial content so that a failure returns "".
            stringBuffer.setLength(0);
            e.printStackTrace();
        } finally {
            try {
                if (doutputStream != null) {
                    doutputStream.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return stringBuffer.toString();
    }


    /**
     * 转换.map(key=value...)形式
     *
     * @param map
     * @param splitter
     * @return
     */
    public String paramsBuilder(LinkedHashMap<String, Object> map, String splitter) {
        // adddefault runs first, and then the splitter picks the format.
        adddefault(map);
        StringBuilder stringBuilder;
        try {
            // Any splitter other than "&" selects the value/value form. A null splitter throws
            // inside the try, so the method returns "".
            if (splitter.equals("&")) {
                stringBuilder = paramsBuilder(map);
            } else {
                stringBuilder = paramsBuilder1(map);

            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return stringBuilder.toString();
    }

    /**
     * 转换为key=value&...形式
     *
     * @param map
     * @return
     * @throws Exception
     */
    private StringBuilder paramsBuilder(LinkedHashMap<String, Object> map) throws Exception {
        StringBuilder paramsBuilder = new StringBuilder();
        // Example: {id=5, name=a b} gives "id=5&name=a b". Values are not URL-encoded, and a null
        // value is appended as "null".
        for (Map.Entry<String, Object> Entry : map.entrySet()) {
            if (paramsBuilder.length() > 0) {
                paramsBuilder.append("&");
            }
            try {
                paramsBuilder.append(Entry.getKey()).append("=").append(Entry.getValue());
            } catch (Exception e) {
                e.printStackTrace();
                throw new Exception("paramsBuilder error");
            }
        }
        return paramsBuilder;
    }

    /**
     * 转换为.value/value/...的形式
     *
     * @param map
     * @return
     * @throws Exception
     */
    private StringBuilder paramsBuilder1(LinkedHashMap<String, Object> map) throws Exception {
        StringBuilder paramsBuilder = new StringBuilder();
        // Example: {id=5, name=a b} gives "5/a+b", because URLEncoder turns a space into '+'. A
        // null value throws and is rethrown as Exception, so the public paramsBuilder returns "".
        for (Map.Entry Entry : map.entrySet()) {
            if (paramsBuilder.length() > 0) {
                paramsBuilder.append("/");
            }
            try {
                paramsBuilder.append(URLEncoder.encode(Entry.getValue().toString(), "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
                throw new Exception("paramsBuilder error");
            }
        }
        return paramsBuilder;
    }

    /**
     * Has an empty body, so paramsBuilder and jsonbuilder pass the map on unchanged.
     */
    private void adddefault(LinkedHashMap<String, Object> map) {
    }

    /**
     * 转换为json格式
     *
     * @param map
     * @return
     */
    public String jsonbuilder(LinkedHashMap<String, Object> map) {
        adddefault(map);
        // Example: {id=5} gives {"id":5}.
        return JSON.toJSONString(map);
    }


    //获取sessionGetter对象
    public Session sessionGetter() {
        // Returns the callback that the two-argument sendMsg uses.
        return sessionGetter;
    }

    //设置sessionGetter对象
    public void setSessionGetter(Session setSessionGetter) {
        // Sets the callback that the two-argument sendMsg passes on.
        this.sessionGetter = setSessionGetter;
    }

    /**
     * Sets the cookie string that the two-argument sendMsg sends.
     */
    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    /**
     * 使用java默认的证书验证
     */
    private SSLSocketFactory originalSocketFactory(HttpsURLConnection connection) {

        // Returns the factory the connection held on entry. The one built below is set on the
        // connection in the meantime, but callers set the returned factory straight back.
        SSLSocketFactory oldFactory = connection.getSSLSocketFactory();

        try {
            // Initialising with null key and trust managers makes the JDK use its default ones.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            connection.setSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return oldFactory;
    }
}
