// Stand-in for IBM MQ's queue manager as the two programs see it, used by the tests and the README's
// examples: no queue manager can run here. A queue manager is a folder in the folder that the
// system property mq.stub.dir names, a queue is a folder in that, and each message is a file.
package com.ibm.mq;

import java.io.File;

public class MQQueueManager
{
    private final File folder;
    private boolean connected = true;

    // Connects to the queue manager's folder: 2058 when there is none.
    public MQQueueManager(String queueManagerName) throws MQException
    {
        folder = new File(System.getProperty("mq.stub.dir", "."), queueManagerName);
        if (!folder.isDirectory())
        {
            throw new MQException(2, 2058, this);
        }
    }

    // Opens the queue's folder: 2085 when there is none. The open options are not used.
    public MQQueue accessQueue(String queueName, int openOptions) throws MQException
    {
        File queue = new File(folder, queueName);
        if (!queue.isDirectory())
        {
            throw new MQException(2, 2085, this);
        }
        return new MQQueue(queue);
    }

    public boolean isConnected()
    {
        return connected;
    }

    public void disconnect() throws MQException
    {
        connected = false;
    }
}
