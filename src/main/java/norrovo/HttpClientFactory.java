/*
 * Builds commons-httpclient clients backed by a multi-threaded connection manager, with https
 * mapped to SslSocketFactory on port 443. getHttpClient lazily creates one shared client under the
 * class lock, while createHttpClient returns a separate client on each call.
 */
package norrovo;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.httpclient.protocol.Protocol;

public class HttpClientFactory {

    /**
     * Created on the first getHttpClient call and reused afterwards; no code here ever resets it.
     */
    private static HttpClient httpClient;

    /**
     * 返回共享的HttpClient实例
     */
    public static synchronized HttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new HttpClient(new HttpClientParams(), new MultiThreadedHttpConnectionManager());
            // Protocol registration is a static, process-wide table, so every call replaces the
            // https handler for all clients, not just this one.
            Protocol httpsProtocol = new Protocol("https", new SslSocketFactory(), 443);
            // Default protocol scheme
            Protocol.registerProtocol("https", httpsProtocol);
            MultiThreadedHttpConnectionManager connectionManager = (MultiThreadedHttpConnectionManager) httpClient.getHttpConnectionManager();

            // The per-host limit equals the total limit, so one host may use the whole pool of
            // 1000 connections.
            connectionManager.setMaxConnectionsPerHost(1000);
            connectionManager.setMaxTotalConnections(1000);

        }
        return httpClient;
    }

    /**
     * 返回全新的HttpClient
     */
    public static HttpClient createHttpClient() {
        // Each call gets its own connection manager, so closing one client's manager leaves other
        // clients unaffected.
        HttpClient httpClient = new HttpClient(new HttpClientParams(), new MultiThreadedHttpConnectionManager());
        Protocol httpsProtocol = new Protocol("https", new SslSocketFactory(), 443);
        // Default protocol scheme
        Protocol.registerProtocol("https", httpsProtocol);
        MultiThreadedHttpConnectionManager connectionManager = (MultiThreadedHttpConnectionManager) httpClient.getHttpConnectionManager();

        connectionManager.setMaxConnectionsPerHost(1000);
        connectionManager.setMaxTotalConnections(1000);
        return httpClient;
    }

}
