/*
 * Opens TLS sockets for the commons-httpclient "https" protocol by handing each overload to the
 * JVM's default SSLSocketFactory, fetched anew on every call. Only the overload that takes
 * connection parameters adds logic of its own, applying the configured connect timeout.
 */
package norrovo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

/**
 * "https" 的套接字工廠：使用 JVM 默認的 SSLSocketFactory
 */
public class SslSocketFactory implements SecureProtocolSocketFactory {

    private SSLSocketFactory factory() {
        return (SSLSocketFactory) SSLSocketFactory.getDefault();
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        return factory().createSocket(host, port, localAddress, localPort);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort,
                               HttpConnectionParams params) throws IOException {
        // Milliseconds; 0 means no timeout, so the plain overload is used and connects inside
        // createSocket.
        int timeout = params.getConnectionTimeout();
        if (timeout == 0) {
            return createSocket(host, port, localAddress, localPort);
        }
        // An unconnected socket is needed so that connect can be given the timeout.
        Socket socket = factory().createSocket();
        // Binding first makes the connection leave from the requested local address and port.
        socket.bind(new InetSocketAddress(localAddress, localPort));
        socket.connect(new InetSocketAddress(host, port), timeout);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return factory().createSocket(host, port);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; with autoClose true, closing the TLS socket
        // closes the underlying one as well.
        return factory().createSocket(socket, host, port, autoClose);
    }
}
