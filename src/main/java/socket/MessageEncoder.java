/*
 * Writes each message's toString as one frame: a big-endian int holding the UTF-8 byte count, then
 * those bytes, the layout the decoder reads back.
 */
package socket;

import java.nio.charset.StandardCharsets;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * 每條消息：4 字節大端長度，然後是該長度的 UTF-8 文本
 */
public class MessageEncoder extends ProtocolEncoderAdapter
{

    @Override
    public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception
    {
        // The prefix counts bytes, not chars: {"state":1} is 11 bytes, giving the prefix 0, 0, 0,
        // 11.
        byte[] body = message.toString().getBytes(StandardCharsets.UTF_8);
        IoBuffer buffer = IoBuffer.allocate(4 + body.length);
        buffer.putInt(body.length);
        buffer.put(body);
        // flip sets the limit to the 4 + n bytes written and the position to 0, so the whole frame
        // is sent.
        buffer.flip();
        out.write(buffer);
    }
}
