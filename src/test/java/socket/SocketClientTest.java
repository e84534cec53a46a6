/*
 * Tests the length-prefixed codec directly through a ProtocolCodecSession, then SocketClient
 * against a local GameServer: a login request gets a reply through the observer, a closed port
 * refuses the connection, and repeated closed and failed connections must not leave open files
 * behind.
 */
package socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gameserver.GameServer;

import java.io.File;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.core.session.IoSessionConfig;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Waiting;

@RunWith(RobolectricTestRunner.class)
public class SocketClientTest {

    /**
     * Runs the encoder through the codec session and returns the one buffer it queued.
     */
    private static IoBuffer encode(ProtocolCodecSession session, String message) throws Exception {
        new MessageEncoder().encode(session, message, session.getEncoderOutput());
        return (IoBuffer) session.getEncoderOutputQueue().poll();
    }

    @Test
    public void codecFramesWholeMessagesOnly() throws Exception {
        ProtocolCodecSession session = new ProtocolCodecSession();
        // a stream transport, where messages can arrive split or together
        session.setTransportMetadata(new DefaultTransportMetadata("mina", "stream", false, true,
                SocketAddress.class, IoSessionConfig.class, Object.class));
        IoBuffer first = encode(session, "{\"msg\":\"購買成功\"}");
        IoBuffer second = encode(session, "{\"state\":1}");
        // 8 ASCII bytes, 4 CJK characters of 3 bytes each and 2 more ASCII bytes make 22, so the
        // frame is 26 bytes.
        assertEquals(4 + "{\"msg\":\"購買成功\"}".getBytes("UTF-8").length, first.remaining());
        byte[] prefix = new byte[4];
        second.duplicate().get(prefix);
        assertArrayEquals(new byte[] {0, 0, 0, 11}, prefix);

        MessageDecoder decoder = new MessageDecoder();
        IoBuffer both = IoBuffer.allocate(first.remaining() + second.remaining());
        // Two frames arriving in one buffer must yield two messages in order.
        both.put(first.duplicate()).put(second.duplicate()).flip();
        decoder.decode(session, both, session.getDecoderOutput());
        assertEquals("{\"msg\":\"購買成功\"}", session.getDecoderOutputQueue().poll());
        assertEquals("{\"state\":1}", session.getDecoderOutputQueue().poll());

        // The first 6 bytes are the prefix and 2 body bytes, so nothing is emitted until the rest
        // arrives; the array offset uses position because first need not start at 0.
        IoBuffer head = IoBuffer.allocate(6).put(first.array(), first.position(), 6).flip();
        IoBuffer rest = IoBuffer.wrap(first.array(), first.position() + 6, first.remaining() - 6);
        decoder.decode(session, head, session.getDecoderOutput());
        assertNull(session.getDecoderOutputQueue().poll());
        decoder.decode(session, rest, session.getDecoderOutput());
        assertEquals("{\"msg\":\"購買成功\"}", session.getDecoderOutputQueue().poll());
    }

    @Test
    public void clientHandsTheServersReplyToItsObserver() throws Exception {
        // Port 0 lets the server take any free port, read back with getPort.
        try (GameServer server = new GameServer(0)) {
            SocketClient client = new SocketClient();
            assertTrue(client.connect("127.0.0.1", server.getPort()));

            BlockingQueue<Object> replies = new ArrayBlockingQueue<>(1);
            // The observer's second argument is the reply; the one-slot queue hands it to the test
            // thread.
            client.writeToServer("{\"type\":\"login\",\"name\":\"player01\",\"password\":\"abc\"}", (o, arg) -> replies.add(arg));
            JSONObject reply = new JSONObject(String.valueOf(replies.poll(10, TimeUnit.SECONDS)));
            assertEquals("1", reply.getString("state"));
            client.closeSession();
        }
    }

    private static int openFiles() {
        // Counts this process's open descriptors through /proc/self/fd, which exists only on
        // Linux.
        return new File("/proc/self/fd").list().length;
    }

    @Test
    public void connectingToAClosedPortFails() throws Exception {
        int port;
        // Binding and then closing a probe socket gives a port that almost surely has no listener.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        assertFalse(new SocketClient().connect("127.0.0.1", port));
    }

    @Test
    public void eachClosedOrFailedConnectionReleasesItsConnector() throws Exception {
        int closedPort;
        try (ServerSocket probe = new ServerSocket(0)) {
            closedPort = probe.getLocalPort();
        }
        int before = openFiles();
        try (GameServer server = new GameServer(0)) {
            for (int i = 0; i < 5; i++) {
                SocketClient client = new SocketClient();
                assertTrue(client.connect("127.0.0.1", server.getPort()));
                BlockingQueue<Object> replies = new ArrayBlockingQueue<>(1);
                client.writeToServer("{\"type\":\"login\",\"name\":\"player0" + i + "\",\"password\":\"abc\"}", (o, arg) -> replies.add(arg));
                assertTrue(replies.poll(10, TimeUnit.SECONDS) != null);
                client.closeSession();
                // A failed connection each round as well, so both paths are measured.
                assertFalse(new SocketClient().connect("127.0.0.1", closedPort));
            }
        }
        // each connector holds selectors (several files) until it is disposed
        Waiting.waitFor("the connectors' files to close", () -> openFiles() <= before + 5);
    }
}
