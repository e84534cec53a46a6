/*
 * Cuts the incoming byte stream into text messages, each framed by a 4-byte length prefix, relying
 * on the cumulative base class to keep unread bytes and call again.
 */
package socket;

import java.nio.charset.StandardCharsets;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

/**
 * 等到一條完整消息（4 字節大端長度 + UTF-8 文本）才交出；一次讀到的多條逐條交出
 */
public class MessageDecoder extends CumulativeProtocolDecoder
{

    @Override
    protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception
    {
        // Returning false keeps the bytes buffered until more arrive; fewer than 4 cannot even
        // hold the length.
        if (in.remaining() < 4) {
            return false;
        }
        in.mark();
        int length = in.getInt();
        // Example: 6 bytes of a 26-byte frame give length 22 with 2 remaining, so reset rewinds to
        // the mark before the prefix and the decoder waits.
        if (in.remaining() < length) {
            in.reset();
            return false;
        }
        byte[] body = new byte[length];
        in.get(body);
        out.write(new String(body, StandardCharsets.UTF_8));
        // true makes the base class call again, so a second frame in the same read is decoded too.
        return true;
    }
}
