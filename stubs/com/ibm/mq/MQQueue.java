// Stand-in for IBM MQ's client, used by the tests and the README's examples, since no queue
// manager can run here: see MQQueueManager.
package com.ibm.mq;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

public class MQQueue
{
    private final File folder;

    MQQueue(File folder)
    {
        this.folder = folder;
    }

    // Takes the message first in name order off the queue: 2033 when the queue is empty.
    public void get(MQMessage message, MQGetMessageOptions options) throws MQException
    {
        File[] messages = folder.listFiles(File::isFile);
        if (messages.length == 0)
        {
            throw new MQException(2, 2033, this);
        }
        Arrays.sort(messages);
        try
        {
            message.data = new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(messages[0].toPath())));
            Files.delete(messages[0].toPath());
        }
        catch (IOException ioexp)
        {
            throw new MQException(2, 2195, this);
        }
    }

    public void close() throws MQException
    {
    }
}
