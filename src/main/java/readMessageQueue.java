/*
 * Connects as an MQ client to a queue manager, removes one message from a queue and prints its
 * whole body as UTF-8 text. main copies the arguments into static fields, then the constructor
 * connects, gets, prints and disconnects in that order. The queue manager handle is an instance
 * field so the finally block can disconnect it when an error leaves it connected.
 */
import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.ibm.mq.constants.MQConstants;

import java.io.IOException;

// This class is used to read a WebSphere MQ queue and display the data:
public class readMessageQueue
{
    private static String  qManager  = null;
    private static String  queue     = null;
    private static String  hostname  = null;
    private static int port          = 1414;
    private static String  channel   = null;
    private MQQueueManager qMgr      = null;
    private static String userid     = null;
    private static String password   = null;

    public static void main(String args[])
    {
        // Positions 0 to 4 are host, port, channel, queue manager and queue, and credentials are
        // read only when eight arguments are given.
        if (args.length == 8 || args.length == 6)
        {
            hostname = args[0];
            port     = Integer.parseInt(args[1]);
            channel  = args[2];
            qManager = args[3];
            queue    = args[4];

            if (args.length == 8)
            {
                userid   = args[6];
                password = args[7];
            }

            // All work happens in the constructor, so the new object itself is not kept.
            new readMessageQueue();
        }
        else
        {
            System.out.println("Usage: readMessageQueue <hostname> <port> <channel> <Queue Manager> <Queue> <ccsid> <userid> <password>");
            System.exit(-1);
        }
    }

    public readMessageQueue()
    {
        try
        {
            // Executable class connection details:
            MQEnvironment.hostname = hostname;
            // The static MQEnvironment settings must be in place before the MQQueueManager
            // constructor reads them.
            MQEnvironment.port     = port;
            MQEnvironment.channel  = channel;
            // With six arguments no credentials are set.
            if (userid != null)
            {
                MQEnvironment.userID   = userid;
                MQEnvironment.password = password;
            }

            // Connecting to the Queue Manager:
            qMgr = new MQQueueManager(qManager);
            // Accessing the queue for exclusive input & browse, failing if quiescing:
            MQQueue queue = qMgr.accessQueue(readMessageQueue.queue, MQConstants.MQOO_INPUT_EXCLUSIVE | MQConstants.MQOO_BROWSE | MQConstants.MQOO_FAIL_IF_QUIESCING);

            // Get messages from the message queue:
            MQMessage retrievedMessage = new MQMessage();
            // Default options mean no wait and a destructive get; an empty queue raises
            // MQException instead of blocking.
            queue.get(retrievedMessage, new MQGetMessageOptions());
            // Display message:
            byte[] b = new byte[retrievedMessage.getDataLength()];
            // The buffer is sized to getDataLength, so readFully takes exactly the body; a
            // 120-byte message gives 120 bytes to decode, including any header bytes it carries.
            retrievedMessage.readFully(b);
            String msg = new String (b, 0, b.length, "UTF-8");
            System.out.println(msg);
            // Disconnecting from the Queue:
            queue.close();
            // Disconnecting from the Queue Manager:
            qMgr.disconnect();
        }

        catch (MQException mqexp)
        {
            // The error is only printed, not rethrown.
            System.out.println("A WebSphere MQ error occurred : Completion code " + mqexp.completionCode + " Reason code " + mqexp.reasonCode);
        }
        catch (IOException ioexp)
        {
            ioexp.printStackTrace();
            System.out.println("IO Exception" + ioexp.toString());
        }
        finally
        {
            // After an error the queue manager is still connected: disconnecting also closes the queue.
            try
            {
                // This is skipped after a normal disconnect, because isConnected is then false.
                if (qMgr != null && qMgr.isConnected())
                {
                    qMgr.disconnect();
                }
            }
            catch (MQException mqexp)
            {
                System.out.println("A WebSphere MQ error occurred : Completion code " + mqexp.completionCode + " Reason code " + mqexp.reasonCode);
            }
        }
    }
}
