/*
 * Connects as an MQ client to a queue manager, takes one message off a queue and prints it as a
 * message that starts with an RFH2 header. The fixed header fields are read in order and printed,
 * then every byte after the fixed part is decoded as UTF-8 text. main copies the command-line
 * arguments into static fields before the constructor runs, and the constructor does all the work.
 * The queue manager handle is kept in an instance field so the finally block can still disconnect
 * it when an error stops the normal path.
 */
import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.ibm.mq.constants.MQConstants;

import java.io.IOException;

// This class is used to read a queue manager managed queue and display some of the data:
public class readEventBrokerMessage
{
    private static String  qManager  = null;
    private static String  queue     = null;
    private static String  hostname  = null;
    /**
     * Default client port; both accepted argument counts replace it with args[1].
     */
    private static int port          = 1414;
    private static String  channel   = null;
    private MQQueueManager qMgr      = null;
    private static int ccsid         = 1208;
    private static String userid     = null;
    private static String password   = null;

    public static void main(String args[])
    {
        // Positions 0 to 4 are host, port, channel, queue manager and queue, and credentials exist
        // only in the eight-argument form at positions 6 and 7. A non-numeric port makes parseInt
        // throw NumberFormatException before any connection is made.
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

            // The constructor connects, reads and prints, so the new object itself is not kept.
            new readEventBrokerMessage();
        }
        else
        {
            System.out.println("Usage: readEventBrokerMessage <hostname> <port> <channel> <Queue Manager> <Queue> <ccsid> <userid> <password>");
            System.exit(-1);
        }
    }

    public readEventBrokerMessage()
    {
        try
        {
            // Executable class connection details:
            MQEnvironment.hostname = hostname;
            // MQEnvironment fields are static and shared by the whole process, so they must be
            // assigned before the MQQueueManager constructor below reads them to build the client
            // connection.
            MQEnvironment.port     = port;
            MQEnvironment.channel  = channel;

            // With six arguments userid stays null and no credentials are set.
            if (userid != null)
            {
                MQEnvironment.userID   = userid;
                MQEnvironment.password = password;
            }

            // Connecting to the Queue Manager:
            qMgr = new MQQueueManager(qManager);

            // Accessing the queue for exclusive input & browse, failing if quiescing:
            MQQueue queue = qMgr.accessQueue(readEventBrokerMessage.queue, MQConstants.MQOO_INPUT_EXCLUSIVE | MQConstants.MQOO_BROWSE | MQConstants.MQOO_FAIL_IF_QUIESCING);

            // Get messages from the message queue:
            MQMessage retrievedMessage = new MQMessage();
            // With default get options the call does not wait and removes the message from the
            // queue; if the queue is empty, an MQException goes to the first catch.
            queue.get(retrievedMessage, new MQGetMessageOptions());

            // Display message:
            int dataLength = retrievedMessage.getDataLength();

            // Sized for the longest fixed text field, the 8-byte Format; the 4-byte StrucID reuses
            // only the first half.
            byte[] fieldBytes = new byte[8];
            retrievedMessage.readFully(fieldBytes, 0, 4);

            String MQRFH2_StrucID = new String (fieldBytes, 0, 4, "Cp437");

            // These reads follow the fixed RFH2 layout: after the 4-byte StrucID come four 4-byte
            // integers, the 8-byte Format, then Flags and NameValueCCSID, 4 + 16 + 8 + 8 = 36
            // bytes in all.
            int MQRFH2_Version        = retrievedMessage.readInt();
            int MQRFH2_StrucLength    = retrievedMessage.readInt();
            int MQRFH2_Encoding       = retrievedMessage.readInt();
            int MQRFH2_CodedCharSetId = retrievedMessage.readInt();
            retrievedMessage.readFully(fieldBytes, 0, 8);

            String MQRFH2_Format = new String (fieldBytes, 0, 8, "Cp437");

            int MQRFH2_Flags          = retrievedMessage.readInt();
            int MQRFH2_NameValueCCSID = retrievedMessage.readInt();
            // Everything past the fixed part is read as one block, so any name/value folders
            // counted in StrucLength are printed as part of the text. For example, a dataLength of
            // 136 leaves 136 - 36 = 100 bytes.
            byte[] msgData            = new byte[dataLength - MQConstants.MQRFH_STRUC_LENGTH_FIXED_2];
            retrievedMessage.readFully(msgData, 0, dataLength - MQConstants.MQRFH_STRUC_LENGTH_FIXED_2);

            String msg = new String (msgData, 0, dataLength - MQConstants.MQRFH_STRUC_LENGTH_FIXED_2, "UTF-8");

            // Formatting the output:
            System.out.println("MQRFH2 Header");

            // MQRFH2 Values
            System.out.println("Version          = " + MQRFH2_Version);
            System.out.println("Structure Length = " + MQRFH2_StrucLength);
            System.out.println("Encoding         = " + MQRFH2_Encoding);
            System.out.println("CCSID            = " + MQRFH2_CodedCharSetId);
            System.out.println("Flags            = " + MQRFH2_Flags);
            System.out.println("NameValueCCSID   = " + MQRFH2_NameValueCCSID + "\n");
            System.out.println(msg);

            // Disconnecting from the Queue:
            queue.close();

            // Disconnecting from the Queue Manager:
            qMgr.disconnect();
        }

        catch (MQException mqexp)
        {
            // Only the codes are printed and the exception is not rethrown, so main still returns
            // normally.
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
                // After the normal path the manager is already disconnected, so this is skipped;
                // after an error it ends the connection.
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
