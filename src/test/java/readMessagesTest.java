/*
 * Tests the readMessageQueue and readEventBrokerMessage programs by calling their main methods
 * in-process, with each queue message written as a file under a temporary folder that the
 * mq.stub.dir property names. setUp runs before each test, so every test starts with an empty
 * QM1/DEV.QUEUE.1 folder, and run captures what main prints by swapping System.out. A get takes
 * the file first in name order and deletes it, so successive runs in one test drain the queue. The
 * usage test instead starts each program as a child process and also checks its exit status.
 */
import static org.junit.Assert.assertEquals;

import com.ibm.mq.MQEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Runs both programs' main on the stand-in queue manager in stubs/, with messages written as files
public class readMessagesTest
{
    private static final String[] ARGS = {"localhost", "1414", "DEV.APP.SVRCONN", "QM1", "DEV.QUEUE.1", "1208"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Path queue;

    @Before
    public void setUp() throws Exception
    {
        // Must be set before any MQQueueManager is constructed, since its constructor reads this
        // property to find the queue manager folders.
        System.setProperty("mq.stub.dir", folder.getRoot().getPath());
        // The folder names must match the queue manager and queue in ARGS, or the connect fails
        // with 2058 or the open with 2085.
        queue = Files.createDirectories(folder.getRoot().toPath().resolve("QM1").resolve("DEV.QUEUE.1"));
    }

    // Runs a program's main and returns what it printed:
    private static String run(Consumer<String[]> program, String... args)
    {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes sure every println has reached the buffer before it is read.
        System.setOut(new PrintStream(printed, true));
        try
        {
            program.accept(args);
        }
        finally
        {
            // Restored in finally, so an exception from main does not leave later tests printing
            // into this buffer.
            System.setOut(out);
        }
        return printed.toString();
    }

    // A message of a 36-byte MQRFH2 header followed by the data:
    private static byte[] brokerMessage(String data)
    {
        // The header is 36 bytes: the 4-byte "RFH " tag, seven big-endian ints (28 bytes) and the
        // 8-byte format name. The length counts chars, so it holds only for single-byte data such
        // as this ASCII.
        return ByteBuffer.allocate(36 + data.length()).put("RFH ".getBytes()).putInt(2).putInt(36).putInt(273)
            .putInt(819).put("MQSTR   ".getBytes()).putInt(0).putInt(1208).put(data.getBytes()).array();
    }

    @Test
    public void readMessageQueuePrintsEachMessageInTurn() throws Exception
    {
        Files.write(queue.resolve("1"), "first".getBytes("UTF-8"));
        Files.write(queue.resolve("2"), "zweite Nachricht \u00fc".getBytes("UTF-8"));

        // File "1" sorts before "2", so the first run gets "first" and removes it.
        assertEquals("first\n", run(readMessageQueue::main, ARGS));
        // copyOf pads the two extra slots with null before they are filled.
        String[] withUser = Arrays.copyOf(ARGS, 8);
        withUser[6] = "app";
        withUser[7] = "secret";
        assertEquals("zweite Nachricht \u00fc\n", run(readMessageQueue::main, withUser));
        assertEquals("app", MQEnvironment.userID);
        assertEquals("secret", MQEnvironment.password);
        // Both messages are gone by now, so the get fails with reason 2033.
        assertEquals("A WebSphere MQ error occurred : Completion code 2 Reason code 2033\n", run(readMessageQueue::main, ARGS));
    }

    @Test
    public void readEventBrokerMessagePrintsHeaderThenData() throws Exception
    {
        Files.write(queue.resolve("1"), brokerMessage("<msg>hello broker</msg>"));

        assertEquals("MQRFH2 Header\nVersion          = 2\nStructure Length = 36\nEncoding         = 273\n"
            + "CCSID            = 819\nFlags            = 0\nNameValueCCSID   = 1208\n\n<msg>hello broker</msg>\n",
            run(readEventBrokerMessage::main, ARGS));
    }

    // The error paths: a message shorter than the header, and a wrong argument count
    @Test
    public void readEventBrokerMessageReportsShortMessage() throws Exception
    {
        // Cut to 20 bytes, the message ends partway through the header, so reading it hits end of
        // data.
        Files.write(queue.resolve("1"), Arrays.copyOf(brokerMessage(""), 20));

        assertEquals("IO Exceptionjava.io.EOFException\n", run(readEventBrokerMessage::main, ARGS));
    }

    @Test
    public void wrongArgumentCountPrintsUsage() throws Exception
    {
        for (String program : new String[] {"readMessageQueue", "readEventBrokerMessage"})
        {
            Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), program, "localhost", "1414").redirectErrorStream(true).start();

            assertEquals("Usage: " + program + " <hostname> <port> <channel> <Queue Manager> <Queue> <ccsid> <userid> <password>\n",
                new String(child.getInputStream().readAllBytes()));
            assertEquals(255, child.waitFor());
        }
    }
}
