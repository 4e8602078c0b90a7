// Stand-in for IBM MQ's client, used by the tests and the README's examples, since no queue
// manager can run here: see MQQueueManager.
package com.ibm.mq;

// The default options: no wait and no browse, so a get removes the message.
public class MQGetMessageOptions
{
}
