/*
 * Wraps one commons-httpclient client per instance and drives a single GET or POST method through
 * it, chosen by the type field that the constructors and setUrl fill in. Callers set the URL, then
 * optional headers, proxy, retry and body, then execute with getStream or getResponseAsString,
 * which store the status code. After that, response headers can be read, and closeConnect releases
 * both methods and shuts the client down. Because type decides which method object every setter
 * and executor touches, calls made before a URL is set act on nothing or fail. uploadFile stands
 * apart, sending a multipart POST through HttpURLConnection.
 */
package norrovo;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class HttpRequestHelper {
    public static final String HTTPGETMETHOD = "get";
    public static final String HTTPPOSTMETHOD = "post";
    /**
     * Private to this helper via createHttpClient, and set to null by httpClientClose, after which
     * the helper cannot issue further requests.
     */
    private HttpClient httpClient = null;
    private GetMethod getMethod;
    private PostMethod postMethod;
    private int failCount = 0;
    /**
     * Holds "get", "post" or the empty string before any URL is set; every branch below compares
     * against it to pick getMethod or postMethod.
     */
    private String type = "";
    /**
     * Written only when getStream or getResponseAsString executes a method, so it reads 0 before
     * the first request.
     */
    private int statusCode;

    /**
     * Leaves type empty, so setUrl must be called before any header, body or execute call can
     * reach a method object.
     */
    public HttpRequestHelper() {
        httpClient = HttpClientFactory.createHttpClient();
    }

    public HttpRequestHelper(String url) throws HttpException, IOException {
        httpClient = HttpClientFactory.createHttpClient();
        this.setUrl(url);
    }

    /**
     * Any method string other than "get" or "post" falls back to GET; for example "put" ends with
     * type "get" and a GetMethod.
     */
    public HttpRequestHelper(String url, String method) throws HttpException, IOException {
        httpClient = HttpClientFactory.createHttpClient();
        type = method;
        if (HTTPGETMETHOD.equals(method)) {
            getMethod = new GetMethod(url);
        } else if (HTTPPOSTMETHOD.equals(method)) {
            postMethod = new PostMethod(url);
        } else {
            type = HTTPGETMETHOD;
            getMethod = new GetMethod(url);
        }
    }

    public void setUrl(String url) {
        type = HTTPGETMETHOD;
        getMethod = new GetMethod(url);
    }

    /**
     * Switching to the other method kind creates a new object but keeps the previous one of the
     * other kind, which is why closeConnect releases both.
     */
    public void setUrl(String url, String method) {
        type = method;
        if (HTTPGETMETHOD.equals(method)) {
            getMethod = new GetMethod(url);
        } else if (HTTPPOSTMETHOD.equals(method)) {
            postMethod = new PostMethod(url);
        } else {
            type = HTTPGETMETHOD;
            getMethod = new GetMethod(url);
        }
    }

    public void openAuth(boolean ofAuth) {
        if (HTTPGETMETHOD.equals(type)) {
            getMethod.setDoAuthentication(ofAuth);
        } else if (HTTPPOSTMETHOD.equals(type)) {
            postMethod.setDoAuthentication(ofAuth);

        } else {
            getMethod.setDoAuthentication(ofAuth);
        }
    }

    /**
     * Both null arguments and a non-numeric port end in the same replacement Exception with a
     * fixed message, and the original exception is not attached as its cause.
     */
    public void setProxy(String ip, String port) throws Exception {
        try {
            if (ip == null || port == null) {
                throw new Exception();
            }
            httpClient.getHostConfiguration().setProxy(ip, Integer.parseInt(port));
        } catch (Exception e) {
            throw new Exception("\ufffd\ufffd\ufffd\u00f4\ufffd\ufffd\ufffdip\u02b1\ufffd\ufffd\ufffd\ufffd\ufffd\ucce3");
        }
    }

    public void setRadomProxy(List<String> ipsLibraryList) {
        // Math.abs of the remainder gives an index from 0 to size minus 1, because the remainder's
        // magnitude is always below size. For example, nextInt of -7 with size 3 gives -1, then
        // index 1. An empty list makes the modulo throw ArithmeticException.
        String proxyIp = ipsLibraryList.get(Math.abs((new Random()).nextInt() % ipsLibraryList.size()));
        String[] globalProxyIPArr = proxyIp.split(":");
        // An entry without a colon is skipped: it is removed from a copy, so the caller's list is
        // untouched, and another random pick is made. If the last remaining entry is also
        // malformed, no proxy is set at all.
        if (globalProxyIPArr.length > 1) {
            /** 设置全局代理 */
            httpClient.getHostConfiguration().setProxy(globalProxyIPArr[0], Integer.parseInt(globalProxyIPArr[1]));

        } else if (ipsLibraryList.size() > 1) {
            List<String> others = new ArrayList<String>(ipsLibraryList);
            others.remove(proxyIp);
            setRadomProxy(others);
        }
    }


    public void setProxyPassword(final String userName, final String password) {
        UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(userName, password);
        // AuthScope.ANY applies the credentials to any proxy host, port and realm, and they stay
        // in the client state for every later request of this helper.
        httpClient.getState().setProxyCredentials(AuthScope.ANY, credentials);
    }

    public HttpClient getClient() {
        return httpClient;
    }

    public GetMethod getMethod() {
        return getMethod;
    }

    public PostMethod getPostMethod() {
        return postMethod;
    }

    /**
     * 该方法必须在执行之前调用
     */
    public void setRequsetHeader(Map<String, String> param) {
        // Headers go only to the method matching type, and with an empty type nothing is set.
        // setRequestHeader replaces any earlier header of the same name rather than adding a
        // second one.
        if (HTTPGETMETHOD.equals(type)) {
            for (String key : param.keySet()) {
                getMethod.setRequestHeader(key, param.get(key));
            }
        } else if (HTTPPOSTMETHOD.equals(type)) {
            for (String key : param.keySet()) {
                postMethod.setRequestHeader(key, param.get(key));
            }
        }

    }

    /**
     * 该方法必须在执行请求之后调用
     */
    public long getPostDataLength() {
        return postMethod.getRequestEntity().getContentLength();

    }

    /**
     * 该方法必须在执行之前调用
     */
    public void setPostData(Map<String, String> param) {
        if (HTTPPOSTMETHOD.equals(type)) {
            // Setting the content charset makes the form pairs below be encoded as UTF-8 in the
            // request body.
            postMethod.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");

            // One name/value pair is made per map entry, in the map's iteration order, which also
            // becomes the order of the fields in the body.
            List<NameValuePair> lArrayList = new ArrayList<NameValuePair>();
            for (String key : param.keySet()) {
                lArrayList.add(new NameValuePair(key, param.get(key)));
            }
            NameValuePair[] data = lArrayList.toArray(new NameValuePair[lArrayList.size()]);
            postMethod.setRequestBody(data);
        } else {
            System.out.println("\u05bb\ufffd\ufffdpost\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u1f7b\ufffd\ufffd\ufffd\ufffd");
        }
    }

    /**
     * 该方法必须在执行之前调用
     */
    public void setPostData(String param) {
        if (HTTPPOSTMETHOD.equals(type)) {
            // Sets the string body as given, with no content type or charset set here, unlike the
            // XML and JSON variants.
            postMethod.setRequestBody(param);
        } else {
            System.out.println("\u05bb\ufffd\ufffdpost\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u1f7b\ufffd\ufffd\ufffd\ufffd");
        }
    }

    /**
     * 该方法必须在执行之前调用
     */
    public void setPostXMLData(String xml) throws UnsupportedEncodingException {
        if (HTTPPOSTMETHOD.equals(type)) {
            // The charset is carried by the entity itself, so the text/xml body is encoded as
            // utf-8 without touching the method params.
            StringRequestEntity requestEntity = new StringRequestEntity(xml, "text/xml", "utf-8");
            postMethod.setRequestEntity(requestEntity);
        } else {
            System.out.println("\u05bb\ufffd\ufffdpost\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u1f7b\ufffd\ufffd\ufffd\ufffd");
        }
    }

    /**
     * 该方法必须在执行之前调用
     */
    public void setPostJsonData(String json) throws UnsupportedEncodingException {
        if (HTTPPOSTMETHOD.equals(type)) {
            postMethod.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
            StringRequestEntity requestEntity = new StringRequestEntity(json, "application/json", "utf-8");
            postMethod.setRequestEntity(requestEntity);
        } else {
            System.out.println("\u05bb\ufffd\ufffdpost\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u1f7b\ufffd\ufffd\ufffd\ufffd");
        }
    }

    /**
     * 该方法必须在执行之前调用
     */
    public void setPostJsonData(String json, String charSet) throws UnsupportedEncodingException {
        if (HTTPPOSTMETHOD.equals(type)) {
            // The charset name is used as given; a name the platform does not support makes this
            // constructor throw UnsupportedEncodingException.
            StringRequestEntity requestEntity = new StringRequestEntity(json, "application/json", charSet);
            postMethod.setRequestEntity(requestEntity);
        } else {
            System.out.println("\u05bb\ufffd\ufffdpost\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u1f7b\ufffd\ufffd\ufffd\ufffd");
        }
    }

    /**
     * 该方法必须在执行之前调用
     */
    public void setPostByteData(byte[] data) throws UnsupportedEncodingException {
        if (HTTPPOSTMETHOD.equals(type)) {
            // The array is wrapped in a stream that is only read when the request executes, so
            // later changes to the array before execution would be sent.
            ByteArrayInputStream stream = new ByteArrayInputStream(data);
            postMethod.setRequestBody(stream);
        } else {
            System.out.println("\u05bb\ufffd\ufffdpost\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u1f7b\ufffd\ufffd\ufffd\ufffd");
        }
    }

    /**
     * 返回请求的请求码如200,404
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Timeouts, in milliseconds, are set on the client's connection manager, so they hold for
     * every method this helper executes, not only the current one.
     */
    public void setConnectTimeout(int connectionTimeOut, int soTimeOut) {
        //设置连接超时时间,指连接到服务器的超时时间；抛出的异常信息：connect timed out.
        httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(connectionTimeOut);
        //设置读取数据超时时间,指服务器响应到客户端的超时时间；抛出的异常信息：Read timed out.
        httpClient.getHttpConnectionManager().getParams().setSoTimeout(soTimeOut);
    }

    /**
     * 默认是60秒
     */
    public InputStream getStream() throws IOException {
        return getStream(60 * 1000, 60 * 1000, true);
    }

    /**
     * Executes the method and returns the body stream whatever the status code is; callers should
     * check getStatusCode and read the stream before closeConnect releases the connection.
     */
    public InputStream getStream(int connectionTimeOut, int soTimeOut, boolean ofCompatibility) throws IOException {
        setConnectTimeout(connectionTimeOut, soTimeOut);

        if (HTTPGETMETHOD.equals(type)) {

            // ofCompatibility true picks the browser-compatibility cookie spec, while false
            // ignores cookies; both modes send cookies in one combined header.
            if (ofCompatibility) {
                getMethod.getParams().setParameter(HttpMethodParams.SINGLE_COOKIE_HEADER, true);
                getMethod.getParams().setParameter(HttpMethodParams.COOKIE_POLICY, CookiePolicy.BROWSER_COMPATIBILITY); //默认宽容策略
            } else {
                getMethod.getParams().setParameter(HttpMethodParams.SINGLE_COOKIE_HEADER, true);
                getMethod.getParams().setCookiePolicy(CookiePolicy.IGNORE_COOKIES);
            }

            statusCode = httpClient.executeMethod(getMethod);
            return getMethod.getResponseBodyAsStream();
        } else if (HTTPPOSTMETHOD.equals(type)) {
            // This POST branch leaves SINGLE_COOKIE_HEADER unset, unlike the GET branch and
            // getResponseAsString.
            if (ofCompatibility) {
                postMethod.getParams().setParameter(HttpMethodParams.COOKIE_POLICY, CookiePolicy.BROWSER_COMPATIBILITY);
            } else {
                postMethod.getParams().setCookiePolicy(CookiePolicy.IGNORE_COOKIES);
            }

            statusCode = httpClient.executeMethod(postMethod);
            return postMethod.getResponseBodyAsStream();
        }
        // Reached only when type is neither "get" nor "post", such as after the no-argument
        // constructor without setUrl.
        return null;

    }

    public void setRetry() {
        setRetry(3);
    }

    /**
     * The handler retries up to times attempts, and the true flag allows retrying even after the
     * request was fully sent. Any type other than "get" goes to postMethod.
     */
    public void setRetry(int times) {
        if (HTTPGETMETHOD.equals(type)) {
            getMethod.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(times, true));
        } else {
            postMethod.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(times, true));
        }
    }

    public String getResponseAsString() throws Exception {
        return getResponseAsString(60 * 1000, 60 * 1000, true);
    }

    public String getResponseAsString(int connectionTimeOut, int soTimeOut, boolean ofCompatibility) throws Exception {
        // Delegates with redirect following turned off; that flag only ever affects GET requests.
        return getResponseAsString(connectionTimeOut, soTimeOut, ofCompatibility, false);
    }

    public String getResponseAsString(int connectionTimeOut, int soTimeOut, boolean ofCompatibility, boolean ofFollowRedirects) throws Exception {
        this.setConnectTimeout(connectionTimeOut, soTimeOut);

        if (HTTPGETMETHOD.equals(type)) {
            getMethod.setFollowRedirects(ofFollowRedirects);
            if (ofCompatibility) {
                getMethod.getParams().setParameter(HttpMethodParams.SINGLE_COOKIE_HEADER, true);
                getMethod.getParams().setParameter(HttpMethodParams.COOKIE_POLICY, CookiePolicy.BROWSER_COMPATIBILITY); //默认宽容策略
            } else {
                getMethod.getParams().setParameter(HttpMethodParams.SINGLE_COOKIE_HEADER, true);
                getMethod.getParams().setCookiePolicy(CookiePolicy.IGNORE_COOKIES);
            }

            statusCode = httpClient.executeMethod(getMethod);
            // GET accepts 200, 302 and 307. Without redirect following, a 302 or 307 body is
            // returned as is. Any other code is printed and thrown as an Exception whose message
            // is the response body; for example, a 404 throws with the error page text.
            if (statusCode != HttpStatus.SC_OK && statusCode != HttpStatus.SC_MOVED_TEMPORARILY && statusCode != HttpStatus.SC_TEMPORARY_REDIRECT) {
                System.out.println(statusCode);
                String error = getMethod.getResponseBodyAsString();
                throw new Exception(error);
            }
            return getMethod.getResponseBodyAsString();
        } else if (HTTPPOSTMETHOD.equals(type)) {
            if (ofCompatibility) {
                postMethod.getParams().setParameter(HttpMethodParams.SINGLE_COOKIE_HEADER, true);
                postMethod.getParams().setParameter(HttpMethodParams.COOKIE_POLICY, CookiePolicy.BROWSER_COMPATIBILITY);
            } else {
                postMethod.getParams().setParameter(HttpMethodParams.SINGLE_COOKIE_HEADER, true);
                postMethod.getParams().setCookiePolicy(CookiePolicy.IGNORE_COOKIES);
            }

            statusCode = httpClient.executeMethod(postMethod);

            // POST returns the body for 200 and for 400. A 302 or 307 only prints the code and
            // falls through to return null, and every other code throws with the response body as
            // the message.
            if (statusCode == HttpStatus.SC_OK) {
                return postMethod.getResponseBodyAsString();
            } else if (statusCode == HttpStatus.SC_MOVED_TEMPORARILY || statusCode == HttpStatus.SC_TEMPORARY_REDIRECT) {
                System.out.println(statusCode);
            } else if (statusCode == HttpStatus.SC_BAD_REQUEST) {
                return postMethod.getResponseBodyAsString();
            } else {
                System.out.println(statusCode);
                String error = postMethod.getResponseBodyAsString();
                throw new Exception(error);
            }
        }
        return null;

    }

    /**
     * Releases whichever method objects exist, then shuts the connection manager down, so the
     * helper cannot make requests after this.
     */
    public void closeConnect() throws HttpException, IOException {
        if (getMethod != null) {
            getMethod.releaseConnection();
        }

        if (postMethod != null) {
            postMethod.releaseConnection();
        }
        this.httpClientClose();
    }

    public void httpClientClose() {
        if (httpClient != null) {
            // The cast holds because createHttpClient always builds a
            // MultiThreadedHttpConnectionManager. Any failure here is only printed, and the field
            // is still cleared.
            try {
                ((MultiThreadedHttpConnectionManager) httpClient.getHttpConnectionManager()).shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
            httpClient = null;
        }
    }

    /**
     * Headers come from the method matching type, so they reflect the last request executed with
     * that method, and the result is null when type is unset.
     */
    public Header[] getResponseHeads() {
        if (HTTPGETMETHOD.equals(type)) {
            return getMethod.getResponseHeaders();
        } else if (HTTPPOSTMETHOD.equals(type)) {
            return postMethod.getResponseHeaders();
        }
        return null;
    }

    public Header getResponseHead(String headName) {
        if (HTTPGETMETHOD.equals(type)) {
            return getMethod.getResponseHeader(headName);
        } else if (HTTPPOSTMETHOD.equals(type)) {
            return postMethod.getResponseHeader(headName);
        }
        return null;
    }

    /**
     * Sends the files on a fresh HttpURLConnection and ignores httpClient, proxy and header
     * settings. Each map entry becomes one part whose form field name is always "file" and whose
     * filename is the map key.
     */
    public String uploadFile(String url, Map<String, File> files) throws IOException {
        String BOUNDARY = UUID.randomUUID().toString();  //边界标识   随机生成
        String PREFIX = "--", LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data";   //内容类型

        URL url1 = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
        // Only a 5-second read timeout is set; no connect timeout is set on this connection.
        conn.setReadTimeout(5 * 1000);
        conn.setDoInput(true);// 允许输入流
        conn.setDoOutput(true);// 允许输出流
        conn.setUseCaches(false);// 不允许使用缓存
        conn.setRequestMethod("POST"); // 请求方式
        conn.setRequestProperty("connection", "keep-alive");
        conn.setRequestProperty("Charsert", "UTF-8");
        conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";" + "boundary=" + BOUNDARY);

        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        // A null map sends a body made of nothing but the closing boundary.
        if (files != null) {
            for (Map.Entry<String, File> fileEntry : files.entrySet()) {
                StringBuffer sb = new StringBuffer();
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);
                //name是post中传参的键，filename是文件的名称
                sb.append("Content-Disposition: form-data; " + "name=\"file\"; filename=\"" + fileEntry.getKey() + "\"" + LINE_END);
                sb.append("Content-Type: application/octet-stream; charset=UTF-8" + LINE_END);
                sb.append(LINE_END);
                // getBytes with no argument encodes the part headers, including the filename, in
                // the platform default charset.
                out.write(sb.toString().getBytes());

                InputStream is = new FileInputStream(fileEntry.getValue());
                // File contents are copied in chunks of up to 1024 bytes, and each part ends with
                // CRLF before the next boundary.
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                is.close();
                out.write(LINE_END.getBytes());
            }
        }

        // The closing delimiter is "--", the boundary, "--", then CRLF, which marks the end of the
        // multipart body.
        byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
        out.write(end_data);
        out.flush();
        //读取返回数据
        int res = conn.getResponseCode();
        StringBuilder sb1 = new StringBuilder();
        // Only a 200 reply is read, char by char as UTF-8; any other status returns an empty
        // string.
        if (res == 200) {
            InputStreamReader in = new InputStreamReader(conn.getInputStream(), "UTF-8");
            int ch;
            while ((ch = in.read()) != -1) {
                sb1.append((char) ch);
            }
        }
        out.close();
        conn.disconnect();
        return sb1.toString();
    }

}
