// Stand-in for an IBM i host, not a rebuilt IBM i: it speaks only what jt400's client sends for a
// sign-on (as-signon) and a service program call (as-rmtcmd), does not check passwords, and answers
// the two procedures of CS0058 from the data file cs0058.data beside it.
package ibmi;

import com.ibm.as400.access.AS400DataType;
import com.ibm.as400.access.AS400PackedDecimal;
import com.ibm.as400.access.AS400Structure;
import com.ibm.as400.access.AS400Text;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Listens on localhost at the host servers' default ports, 8476 (as-signon) and 8475 (as-rmtcmd).
 */
public class IbmiHost
{
    private static final int CCSID = 37;
    private static final int PAGE_ROWS = 2000;
    private static final AS400Structure DATDSINP = new AS400Structure(new AS400DataType[] {
        new AS400Text(4, CCSID), new AS400PackedDecimal(5, 0), new AS400Text(50, CCSID),
        new AS400Text(10, CCSID), new AS400Text(20, CCSID) });
    private static final AS400Structure LISTOUTDAT = new AS400Structure(new AS400DataType[] {
        new AS400Text(10, CCSID), new AS400Text(40, CCSID), new AS400Text(30, CCSID),
        new AS400PackedDecimal(5, 0) });

    private final List<String[]> clients = new ArrayList<>();
    private final List<String[]> officers = new ArrayList<>();
    private final List<ServerSocket> servers = new ArrayList<>();
    private final List<Thread> acceptors = new ArrayList<>();

    public IbmiHost(Path data) throws IOException
    {
        for (String line : Files.readAllLines(data)) {
            String[] fields = line.split("\\|");
            if (fields[0].equals("C"))
                this.clients.add(fields);
            else if (fields[0].equals("O"))
                this.officers.add(fields);
        }
        for (int port : new int[] { 8476, 8475 }) {
            ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
            this.servers.add(server);
            this.acceptors.add(start(() -> accept(server)));
        }
    }

    public static void main(String[] args) throws Exception
    {
        new IbmiHost(Path.of(args.length > 0 ? args[0] : "stubs/ibmi/cs0058.data"));
        System.out.println("Stand-in IBM i listening on localhost:8476 and localhost:8475");
        Thread.currentThread().join();
    }

    /**
     * Returns once the ports are free: a listening socket is let go only when its accept returns.
     */
    public void close() throws IOException, InterruptedException
    {
        for (ServerSocket server : this.servers)
            server.close();
        for (Thread acceptor : this.acceptors)
            acceptor.join();
    }

    private static Thread start(Runnable task)
    {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    private void accept(ServerSocket server)
    {
        try {
            while (true) {
                Socket socket = server.accept();
                start(() -> serve(socket));
            }
        } catch (IOException e) {
            // closed
        }
    }

    private void serve(Socket socket)
    {
        try (socket) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                byte[] request = new byte[in.readInt()];
                ByteBuffer.wrap(request).putInt(request.length);
                in.readFully(request, 4, request.length - 4);
                byte[] reply = answer(request);
                if (reply != null) {
                    out.write(reply);
                    out.flush();
                }
            }
        } catch (IOException e) {
            // the client has gone
        }
    }

    /**
     * The reply to one datastream, or null where the client expects none.
     */
    private byte[] answer(byte[] request) throws IOException
    {
        switch (ByteBuffer.wrap(request).getShort(18) & 0xFFFF) {
            case 0x7003: // sign-on exchange attributes: VRM 7.5, server seed, password level 2
                return reply(request, 0xF003, 63).putInt(30, 0x00070500).position(42)
                    .putInt(14).putShort((short) 0x1103).putLong(System.nanoTime())
                    .putInt(7).putShort((short) 0x1119).put((byte) 2).array();
            case 0x7004: // sign-on information: the server CCSID
                return reply(request, 0xF004, 34).position(24).putInt(10).putShort((short) 0x1114).putInt(CCSID).array();
            case 0x7001: // exchange random seeds
                return reply(request, 0xF001, 32).putLong(24, System.nanoTime()).array();
            case 0x7002: // start server
                return reply(request, 0xF002, 24).array();
            case 0x1001: // remote command exchange attributes
                return reply(request, 0x8001, 36).putInt(22, CCSID).array();
            case 0x1003:
                return callProgram(request);
            default: // end job
                return null;
        }
    }

    private static ByteBuffer reply(byte[] request, int id, int length)
    {
        return ByteBuffer.allocate(length).putInt(length).put(request, 4, 12).putShort(18, (short) id);
    }

    /**
     * Runs a call of QSYS/QZRUCLSP: parameter 1 names the procedure, 6 takes its return value and
     * the procedure's own parameters follow from 7. Input parameters come without their trailing
     * zero bytes, outputs as their length alone.
     */
    private byte[] callProgram(byte[] request) throws IOException
    {
        ByteBuffer in = ByteBuffer.wrap(request);
        int count = in.getShort(41);
        byte[][] parameters = new byte[count][];
        boolean[] output = new boolean[count];
        for (int i = 0, at = 43; i < count; i++) {
            int length = in.getInt(at);
            parameters[i] = Arrays.copyOf(Arrays.copyOfRange(request, at + 12, at + length), in.getInt(at + 6));
            output[i] = in.getShort(at + 10) == 22;
            at += length;
        }
        String procedure = new AS400Text(parameters[1].length, CCSID).toObject(parameters[1]).toString().trim();
        int returnValue;
        if (procedure.equals("PRAYUDANOMCLI"))
            returnValue = lookUpClients(parameters);
        else if (procedure.equals("PRLEEFUNC"))
            returnValue = listOfficers(parameters);
        else
            return reply(request, 0x8003, 24).putShort(20, (short) 0x0500).array();
        ByteBuffer.wrap(parameters[6]).putInt(returnValue);

        int length = 24;
        for (int i = 0; i < count; i++)
            length += output[i] ? 12 + parameters[i].length : 0;
        ByteBuffer reply = reply(request, 0x8003, length).position(24);
        for (int i = 0; i < count; i++) {
            if (output[i])
                reply.putInt(12 + parameters[i].length).putShort((short) 0x1103).putInt(parameters[i].length)
                    .putShort((short) 12).put(parameters[i]);
        }
        return reply.array();
    }

    /**
     * PRAYUDANOMCLI: the clients that match DATDSINP, a page of 2000 rows in INBDSOUT counting from
     * page 1 (0 gives the first page too). A blank filter field matches every client.
     */
    private int lookUpClients(byte[][] parameters)
    {
        Object[] input = (Object[]) DATDSINP.toObject(parameters[7]);
        String bank = input[0].toString().trim();
        int page = Math.max(((BigDecimal) input[1]).intValue(), 1);
        String name = input[2].toString().trim().toUpperCase();
        String group = input[3].toString().trim();
        String account = input[4].toString().trim();

        List<String> rows = this.clients.stream()
            .filter(c -> (bank.isEmpty() || c[1].equals(bank)) && c[3].toUpperCase().contains(name)
                && (group.isEmpty() || c[4].equals(group)) && c[2].startsWith(account))
            .skip((page - 1L) * PAGE_ROWS).limit(PAGE_ROWS)
            .map(c -> String.format("%-12s %-40s %s", c[2], c[3], c[4]))
            .collect(Collectors.toList());
        AS400Text row = new AS400Text(150, CCSID);
        for (int i = 0; i < rows.size(); i++)
            row.toBytes(rows.get(i), parameters[8], i * 150);
        if (rows.isEmpty())
            new AS400Text(100, CCSID).toBytes("No client matches the search.", parameters[9], 0);
        return 0;
    }

    /**
     * PRLEEFUNC: every officer, at most 100, in LISTOUTDAT; returns the number of rows.
     */
    private int listOfficers(byte[][] parameters)
    {
        int rows = Math.min(this.officers.size(), 100);
        for (int i = 0; i < 100; i++) {
            String[] o = i < rows ? this.officers.get(i) : new String[] { "O", "", "", "", "0" };
            LISTOUTDAT.toBytes(new Object[] { o[1], o[2], o[3], new BigDecimal(o[4]) }, parameters[7], i * 83);
        }
        return rows;
    }
}
