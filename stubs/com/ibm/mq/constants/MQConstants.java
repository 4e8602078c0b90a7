// Stand-in for IBM MQ's client, used by the tests and the README's examples, since no queue
// manager can run here: see MQQueueManager. Only the constants that the two programs use.
package com.ibm.mq.constants;

public abstract class MQConstants
{
    public static final int MQOO_INPUT_EXCLUSIVE = 4;
    public static final int MQOO_BROWSE = 8;
    public static final int MQOO_FAIL_IF_QUIESCING = 8192;
    public static final int MQRFH_STRUC_LENGTH_FIXED_2 = 36;
}
