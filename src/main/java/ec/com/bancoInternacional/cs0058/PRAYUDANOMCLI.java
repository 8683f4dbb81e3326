/*
 * Calls the host program entry PRAYUDANOMCLI in a service program through a program call document.
 * invoke copies the DATDSINP fields into the document, runs the call, then rebuilds INBDSOUT (2000
 * entries) and MSGDSOUT (100 entries) from the returned values. The connection and
 * programException fields come from AbstractProgramCallBean; a connection must be set before
 * invoke, and finally releases it whenever it is non-null. The document is loaded once per
 * instance and then reused. All instances share one runtime context, read from /cs0058.config when
 * the class loads.
 */
package ec.com.bancoInternacional.cs0058;

import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.Trace;
import com.ibm.as400.data.ProgramCallDocument;

import iseries.programcall.base.AbstractProgramCallBean;
import iseries.programcall.base.Messages;
import iseries.programcall.base.RuntimeContext;

import java.math.BigDecimal;
import java.util.Arrays;

public class PRAYUDANOMCLI extends AbstractProgramCallBean
{
    private static final long serialVersionUID = 5272301717599455230L;

    private PDATDSINP DATDSINP = new PDATDSINP();
    /**
     * Preallocated so the getters return non-null entries before the first call. invoke replaces
     * the whole array after each successful call, so an array reference taken earlier keeps its
     * old entries.
     */
    private PINBDSOUT[] INBDSOUT = new PINBDSOUT[2000];
    private PMSGDSOUT[] MSGDSOUT = new PMSGDSOUT[100];
    /**
     * Static, so all instances share it; invoke also checks it to decide whether an error is
     * rethrown or only reported through the false return.
     */
    private static RuntimeContext rtContext = null;
    /**
     * Created on the first invoke and reused afterward; it is reset to null when loading fails, so
     * the next invoke tries to load it again.
     */
    private ProgramCallDocument pcmlPgm = null;

    static
    {
        rtContext = RuntimeContext.getContext("/cs0058.config");
    }

    public PRAYUDANOMCLI()
    {
        super(rtContext);

        for (int intind = 0; intind < this.INBDSOUT.length; intind++)
            this.INBDSOUT[intind] = new PINBDSOUT();

        for (int intind = 0; intind < this.MSGDSOUT.length; intind++) {
            this.MSGDSOUT[intind] = new PMSGDSOUT();
        }

        // %LIBL% makes the host resolve the service program through the job's library list.
        this.programPath = "/QSYS.LIB/%LIBL%.LIB/cs0058.SRVPGM";
    }

    public void setDATDSINP(PDATDSINP value)
    {
        this.DATDSINP = value;
    }

    public PDATDSINP getDATDSINP()
    {
        return this.DATDSINP;
    }

    public void setINBDSOUT(PINBDSOUT[] value)
    {
        this.INBDSOUT = value;
    }

    /**
     * There is no bounds check, so an index outside the current array, 0..1999 by default, throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setINBDSOUT(int ind, PINBDSOUT value)
    {
        this.INBDSOUT[ind] = value;
    }

    public PINBDSOUT[] getINBDSOUT()
    {
        return this.INBDSOUT;
    }

    public PINBDSOUT getINBDSOUT(int ind)
    {
        return this.INBDSOUT[ind];
    }

    public void setMSGDSOUT(PMSGDSOUT[] value)
    {
        this.MSGDSOUT = value;
    }

    public void setMSGDSOUT(int ind, PMSGDSOUT value)
    {
        this.MSGDSOUT[ind] = value;
    }

    public PMSGDSOUT[] getMSGDSOUT()
    {
        return this.MSGDSOUT;
    }

    public PMSGDSOUT getMSGDSOUT(int ind)
    {
        return this.MSGDSOUT[ind];
    }

    /**
     * Maps the result of invoke to "success" or "failure". When the runtime context asks for
     * exceptions on error, invoke throws instead and no string is returned.
     */
    public String invokeReturnStatus()
    {
        if (!invoke())
            return "failure";

        return "success";
    }

    public boolean invoke()
    {
        try
        {
            // This exception is caught by the outer catch, so a missing connection gives false, or
            // a RuntimeException if the context says to throw.
            if (this.connection == null) {
                throw new Exception(Messages.getMsgText("NoConnection"));
            }
            if (this.pcmlPgm == null) {
                try {
                    this.pcmlPgm = new ProgramCallDocument();
                    // The document is found by resource name through this class's class loader.
                    this.pcmlPgm.setDocument("ec.com.bancoInternacional.cs0058.cs0058", getClass().getClassLoader());
                }
                catch (Exception e)
                {
                    this.pcmlPgm = null;
                    throw e;
                }
            }
            this.connection.setThreadSafe(false);
            this.pcmlPgm.setSystem(this.connection.getAS400());

            // Every field that is null is replaced with an empty string or zero before setValue,
            // so the document never receives null. The replacement is stored back into DATDSINP,
            // so the caller sees it afterward.
            if (getDATDSINP() == null) {
                setDATDSINP(new PDATDSINP());
            }
            if (getDATDSINP().getICODBANCO() == null) {
                getDATDSINP().setICODBANCO("");
            }
            this.pcmlPgm.setValue("PRAYUDANOMCLI.DATDSINP.ICODBANCO", getDATDSINP().getICODBANCO());

            if (getDATDSINP().getINUMPAGINA() == null) {
                getDATDSINP().setINUMPAGINA(BigDecimal.ZERO);
            }
            this.pcmlPgm.setValue("PRAYUDANOMCLI.DATDSINP.INUMPAGINA", getDATDSINP().getINUMPAGINA());

            if (getDATDSINP().getIFILBUSQUE() == null) {
                getDATDSINP().setIFILBUSQUE("");
            }
            this.pcmlPgm.setValue("PRAYUDANOMCLI.DATDSINP.IFILBUSQUE", getDATDSINP().getIFILBUSQUE());

            if (getDATDSINP().getIFILGRUPO() == null) {
                getDATDSINP().setIFILGRUPO("");
            }
            this.pcmlPgm.setValue("PRAYUDANOMCLI.DATDSINP.IFILGRUPO", getDATDSINP().getIFILGRUPO());

            if (getDATDSINP().getIFILCUENTA() == null) {
                getDATDSINP().setIFILCUENTA("");
            }
            this.pcmlPgm.setValue("PRAYUDANOMCLI.DATDSINP.IFILCUENTA", getDATDSINP().getIFILCUENTA());

            // Cleared just before the call, so an exception left by an earlier failed invoke does
            // not remain after a successful one.
            this.programException = null;

            // On a false return, the host messages are joined, one per line, into a
            // RuntimeException. The catch below stores and logs it, and finally releases the
            // connection again.
            if (!this.pcmlPgm.callProgram("PRAYUDANOMCLI")) {
                AS400Message[] myProgramMessages = this.pcmlPgm.getMessageList("PRAYUDANOMCLI");
                this.connection.releaseAS400();

                StringBuffer pgmMsgs = new StringBuffer();

                String NEW_LINE = System.getProperty("line.separator");

                pgmMsgs.append(Messages.getMsgText("InvocationFail") + NEW_LINE);

                // The null check covers a failed call that returned no message list.
                for (int msg = 0; (myProgramMessages != null) && (msg < myProgramMessages.length); msg++) {
                    pgmMsgs.append(myProgramMessages[msg].toString() + NEW_LINE);
                }
                throw new RuntimeException(pgmMsgs.toString());

            }

            // The single index selects which occurrence getValue reads; for example, intind1 = 5
            // reads entry 5 of INBDSOUT into slot 5.
            int[] intIndexArrayOut1 = new int[1];

            setINBDSOUT(new PINBDSOUT[2000]);

            for (int intind1 = 0; intind1 < 2000; intind1++) {
                getINBDSOUT()[intind1] = new PINBDSOUT();

                intIndexArrayOut1[0] = intind1;
                getINBDSOUT()[intind1].setOINBEDSOUT((String)this.pcmlPgm.getValue("PRAYUDANOMCLI.INBDSOUT.OINBEDSOUT", intIndexArrayOut1));
            }

            int[] intIndexArrayOut2 = new int[1];

            setMSGDSOUT(new PMSGDSOUT[100]);

            // Uses the same indexed read as above, for the 100 message entries.
            for (int intind2 = 0; intind2 < 100; intind2++) {
                getMSGDSOUT()[intind2] = new PMSGDSOUT();

                intIndexArrayOut2[0] = intind2;
                getMSGDSOUT()[intind2].setOMSGDESC((String)this.pcmlPgm.getValue("PRAYUDANOMCLI.MSGDSOUT.OMSGDESC", intIndexArrayOut2));
            }

            return true;
        }
        catch (Exception e)
        {
            // If throwExceptionOnError is false, the error is only recorded and traced and invoke
            // returns false; otherwise it is wrapped and rethrown after finally runs.
            this.programException = e;
            Trace.log(Trace.ERROR, e);
            if ((rtContext != null) && (rtContext.throwExceptionOnError()))
                throw new RuntimeException(e);
        }
        finally
        {
            // Runs on both success and failure; a failed release is only traced, so it never
            // replaces the call's own result or exception.
            if (this.connection != null) {
                try {
                    this.connection.releaseAS400();
                } catch (Exception e) {
                    Trace.log(Trace.ERROR, e);
                }
            }
        }
        return false;
    }

    public static RuntimeContext getRuntimeContext()
    {
        return rtContext;
    }

    @Override
    public String toString()
    {
        // Arrays.toString lists all entries, so the output includes 2100 entry objects.
        return "PRAYUDANOMCLI [DATDSINP=" + this.DATDSINP + ", INBDSOUT=" + 
          Arrays.toString(this.INBDSOUT) + ", MSGDSOUT=" + 
          Arrays.toString(this.MSGDSOUT) + ", pcmlPgm=" + 
          this.pcmlPgm + "]";
    }
}
