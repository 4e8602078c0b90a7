// Stand-in for IBM MQ's client, used by the tests and the README's examples, since no queue
// manager can run here: see MQQueueManager.
package com.ibm.mq;

import java.io.DataInputStream;
import java.io.IOException;

public class MQMessage
{
    // The message data, set by MQQueue.get and read from the start; reads past its end throw
    // EOFException, and integers are big-endian, the Java client's default encoding.
    DataInputStream data;

    // The number of bytes not yet read:
    public int getDataLength() throws IOException
    {
        return data.available();
    }

    public void readFully(byte[] b) throws IOException
    {
        data.readFully(b);
    }

    public void readFully(byte[] b, int off, int len) throws IOException
    {
        data.readFully(b, off, len);
    }

    public int readInt() throws IOException
    {
        return data.readInt();
    }
}
