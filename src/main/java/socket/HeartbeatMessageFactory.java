/*
 * A keep-alive message factory for MINA's heartbeat filter that treats no message as a heartbeat
 * and returns null for both the heartbeat request and the response.
 */
package socket;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

public class HeartbeatMessageFactory implements KeepAliveMessageFactory
{

    /**
     * Returning false here and in isResponse means the filter passes every message on to the
     * handler.
     */
    @Override
    public boolean isRequest(IoSession session, Object message)
    {
        return false;
    }

    @Override
    public boolean isResponse(IoSession session, Object message)
    {
        return false;
    }

    @Override
    public Object getRequest(IoSession session)
    {
        return null;
    }

    @Override
    public Object getResponse(IoSession session, Object request)
    {

        return null;
    }

}
