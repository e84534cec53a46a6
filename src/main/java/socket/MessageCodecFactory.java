/*
 * Gives MINA's codec filter a new MessageEncoder or MessageDecoder on each call, so sessions share
 * no codec instances.
 */
package socket;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

public class MessageCodecFactory implements ProtocolCodecFactory
{

    @Override
    public ProtocolEncoder getEncoder(IoSession session) throws Exception
    {

        return new MessageEncoder();
    }

    @Override
    public ProtocolDecoder getDecoder(IoSession session) throws Exception
    {

        return new MessageDecoder();
    }
}
