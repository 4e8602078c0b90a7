// Stand-in for IBM MQ's client, used by the tests and the README's examples, since no queue
// manager can run here: see MQQueueManager. Only the constants that the two programs use.
package com.ibm.mq.constants;

public interface MQConstants
{
    int MQOO_INPUT_EXCLUSIVE = 4;
    int MQOO_BROWSE = 8;
    int MQOO_FAIL_IF_QUIESCING = 8192;
    int MQRFH_STRUC_LENGTH_FIXED_2 = 36;
}
