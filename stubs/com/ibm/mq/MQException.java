// Stand-in for IBM MQ's client, used by the tests and the README's examples, since no queue
// manager can run here: see MQQueueManager.
package com.ibm.mq;

public class MQException extends Exception
{
    public int completionCode;
    public int reasonCode;

    public MQException(int completionCode, int reasonCode, Object source)
    {
        this.completionCode = completionCode;
        this.reasonCode     = reasonCode;
    }
}
