// Stand-in for IBM MQ's client, used by the tests and the README's examples, since no queue
// manager can run here: see MQQueueManager.
package com.ibm.mq;

public class MQEnvironment
{
    // Connection details as the programs set them; the stand-in does not use them.
    public static String hostname;
    public static int port;
    public static String channel;
    public static String userID;
    public static String password;
}
