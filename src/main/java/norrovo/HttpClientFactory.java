package norrovo;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.httpclient.protocol.Protocol;

public class HttpClientFactory {

    private static HttpClient httpClient;

    /**
     * 返回共享的HttpClient实例
     */
    public static synchronized HttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new HttpClient(new HttpClientParams(), new MultiThreadedHttpConnectionManager());
            Protocol encrypted = new Protocol("https", new SslSocketFactory(), 443);
            // Default protocol scheme
            Protocol.registerProtocol("https", encrypted);
            MultiThreadedHttpConnectionManager openSource = (MultiThreadedHttpConnectionManager) httpClient.getHttpConnectionManager();

            openSource.setMaxConnectionsPerHost(1000);
            openSource.setMaxTotalConnections(1000);

        }
        return httpClient;
    }

    /**
     * 返回全新的HttpClient
     */
    public static HttpClient createHttpClient() {
        HttpClient httpClient = new HttpClient(new HttpClientParams(), new MultiThreadedHttpConnectionManager());
        Protocol encrypted = new Protocol("https", new SslSocketFactory(), 443);
        // Default protocol scheme
        Protocol.registerProtocol("https", encrypted);
        MultiThreadedHttpConnectionManager openSource = (MultiThreadedHttpConnectionManager) httpClient.getHttpConnectionManager();

        openSource.setMaxConnectionsPerHost(1000);
        openSource.setMaxTotalConnections(1000);
        return httpClient;
    }

}
