/*
 * Wraps a MINA NIO connection to the game server. connect builds a connector with codec and
 * keep-alive filters and blocks until the attempt finishes. writeToServer sends one message and
 * registers an observer for replies. closeSession closes the session after pending writes flush.
 * Replies reach the observer through replyObservable, which the handler notifies for each received
 * message.
 */
package socket;

import android.util.Log;

import java.net.InetSocketAddress;
import java.util.Observer;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class SocketClient {


    /**
     * Replaced on every writeToServer call, so only the observer from the latest write receives
     * replies. Messages that arrive before the first write are dropped.
     */
    public ReplyObservable replyObservable;


    private IoSession mSession;

    private IoHandlerAdapter handler = new IoHandlerAdapter() {

        @Override
        public void messageReceived(IoSession session, Object message) {
            if (replyObservable != null) {
                replyObservable.messageHasChanged(message.toString());
            }
        }

        @Override
        public void sessionClosed(IoSession session) {
            // Each connect creates its own connector, so disposing the service when its session
            // closes releases that connector.
            session.getService().dispose();
        }
    };


    public void setSession(IoSession session) {

        this.mSession = session;
    }


    /**
     * Does nothing when there is no session; otherwise it registers the observer before writing,
     * so a quick reply is not missed.
     */
    public void writeToServer(Object messageFromClient, Observer observer) {

        if (mSession == null) {
            return;
        }
        Log.e("tag", "客户端准备发送消息");
        replyObservable = new ReplyObservable();

        replyObservable.addObserver(observer);

        mSession.write(messageFromClient);

    }

    public boolean isConnect() {

        return mSession != null && mSession.isConnected();
    }

    /**
     * Lets queued writes go out before closing; sessionClosed then disposes the connector.
     */
    public void closeSession() {
        if (mSession != null) {
            mSession.closeOnFlush();
        }
    }

    public void removeSession() {
        mSession = null;
    }

    /**
     * Blocks the calling thread until the connect attempt completes, which is why GooglePayManager
     * calls it from a background thread. It returns false only when an exception is thrown.
     */
    public boolean connect(String ip, int port) {
        try {
            NioSocketConnector connector = new NioSocketConnector();
            connector.getFilterChain().addLast("protocol",
                    new ProtocolCodecFilter(new MessageCodecFactory()));

            KeepAliveMessageFactory heartBeatFactory = new
                    HeartbeatMessageFactory();
            KeepAliveFilter heartbeat = new KeepAliveFilter
                    (heartBeatFactory);

            // MINA's KeepAliveFilter takes the request interval and the timeout in seconds.
            heartbeat.setRequestInterval(300);
            heartbeat.setRequestTimeout(10);

            DefaultIoFilterChainBuilder chain = connector.getFilterChain();
            chain.addLast("encoder", new ProtocolCodecFilter(new
                    MessageCodecFactory()));
            chain.addLast("decoder", new ProtocolCodecFilter(new
                    MessageCodecFactory()));
            connector.getFilterChain().addLast("heartbeat", heartbeat);
            connector.setHandler(handler);

            ConnectFuture connectFuture = connector.connect(new InetSocketAddress(ip, port));

            connectFuture.awaitUninterruptibly();
            if (!connectFuture.isConnected()) {
                connector.dispose();
            }

            mSession = connectFuture.getSession();

            Log.d("", "======连接成功" + mSession.toString());
            return true;
        } catch (Exception e) {
            if (e.getMessage().contains("Failed to get the session.")) {
            }
            return false;
        }
    }

}
