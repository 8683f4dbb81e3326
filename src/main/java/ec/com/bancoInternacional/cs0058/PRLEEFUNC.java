/*
 * Calls the host program entry PRLEEFUNC and turns its output into 100 LISTDATA rows plus an
 * integer return value; invoke sets no input values before the call. invoke loads the program call
 * document on first use, attaches the connection's system, and runs the call. It then rebuilds
 * LISTOUTDAT from the indexed output values and stores the return value for getReturnValue. The
 * runtime context is static and read from /cs0058.config at class load, and finally releases the
 * connection whenever it is set.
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

public class PRLEEFUNC extends AbstractProgramCallBean
{
    private static final long serialVersionUID = -7101269193755533471L;

    /**
     * Preallocated with empty rows; each successful invoke replaces the array, and earlier
     * references keep the old rows.
     */
    private LISTDATA[] LISTOUTDAT = new LISTDATA[100];
    private static RuntimeContext rtContext = null;
    private ProgramCallDocument pcmlPgm = null;
    /**
     * Stays 0 until a successful invoke. A failed invoke leaves the previous value, because it is
     * assigned only after every row has been read.
     */
    private int __returnValue__;

    static
    {
        rtContext = RuntimeContext.getContext("/cs0058.config");
    }

    public PRLEEFUNC() {
        super(rtContext);

        for (int intind = 0; intind < this.LISTOUTDAT.length; intind++)
            this.LISTOUTDAT[intind] = new LISTDATA();

        this.programPath = "/QSYS.LIB/%LIBL%.LIB/cs0058.SRVPGM";
    }

    public void setLISTOUTDAT(LISTDATA[] value)
    {
        this.LISTOUTDAT = value;
    }

    public void setLISTOUTDAT(int ind, LISTDATA value)
    {
        this.LISTOUTDAT[ind] = value;
    }

    public LISTDATA[] getLISTOUTDAT()
    {
        return this.LISTOUTDAT;
    }

    public LISTDATA getLISTOUTDAT(int ind)
    {
        return this.LISTOUTDAT[ind];
    }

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
            if (this.connection == null) {
                // Caught by the outer catch below, which records it and either returns false or
                // rethrows it, depending on the runtime context.
                throw new Exception(Messages.getMsgText("NoConnection"));
            }
            // Loaded once and reused; it is reset to null on failure, so a later invoke retries.
            if (this.pcmlPgm == null) {
                try {
                    this.pcmlPgm = new ProgramCallDocument();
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
            // Cleared before the call, so only an exception from this invoke can remain afterward.
            this.programException = null;

            // On failure, the host messages become one RuntimeException, which the catch below
            // records; the connection is released here and again in finally.
            if (!this.pcmlPgm.callProgram("PRLEEFUNC")) {
                AS400Message[] myProgramMessages = this.pcmlPgm.getMessageList("PRLEEFUNC");
                this.connection.releaseAS400();

                StringBuffer pgmMsgs = new StringBuffer();

                String NEW_LINE = System.getProperty("line.separator");

                pgmMsgs.append(Messages.getMsgText("InvocationFail") + NEW_LINE);

                for (int msg = 0; (myProgramMessages != null) && (msg < myProgramMessages.length); msg++) {
                    pgmMsgs.append(myProgramMessages[msg].toString() + NEW_LINE);
                }
                throw new RuntimeException(pgmMsgs.toString());

            }

            // The single index picks the occurrence; intind1 = 3 reads all four fields of entry 3
            // into row 3.
            int[] intIndexArrayOut1 = new int[1];

            setLISTOUTDAT(new LISTDATA[100]);

            for (int intind1 = 0; intind1 < 100; intind1++) {
                getLISTOUTDAT()[intind1] = new LISTDATA();

                intIndexArrayOut1[0] = intind1;
                // Each value is cast to its field type; a value of another type throws
                // ClassCastException and ends in the catch, leaving the rows read so far in the
                // new array.
                getLISTOUTDAT()[intind1].setBINFUN((String)this.pcmlPgm.getValue("PRLEEFUNC.LISTOUTDAT.BINFUN", intIndexArrayOut1));
                getLISTOUTDAT()[intind1].setNOMFUN((String)this.pcmlPgm.getValue("PRLEEFUNC.LISTOUTDAT.NOMFUN", intIndexArrayOut1));
                getLISTOUTDAT()[intind1].setCARFUN((String)this.pcmlPgm.getValue("PRLEEFUNC.LISTOUTDAT.CARFUN", intIndexArrayOut1));
                getLISTOUTDAT()[intind1].setOFIFUN((BigDecimal)this.pcmlPgm.getValue("PRLEEFUNC.LISTOUTDAT.OFIFUN", intIndexArrayOut1));
            }

            this.__returnValue__ = this.pcmlPgm.getIntReturnValue("PRLEEFUNC");
            return true;
        }
        catch (Exception e)
        {
            // Only records and traces the error unless the context asks for exceptions, in which
            // case it is wrapped and thrown after finally.
            this.programException = e;
            Trace.log(Trace.ERROR, e);
            if ((rtContext != null) && (rtContext.throwExceptionOnError()))
                throw new RuntimeException(e);
        }
        finally
        {
            // Runs on every path; a failed release is only traced.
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

    /**
     * Reflects the host program's result only after invoke has returned true.
     */
    public int getReturnValue()
    {
        return this.__returnValue__;
    }

    public static RuntimeContext getRuntimeContext()
    {
        return rtContext;
    }

    @Override
    public String toString()
    {
        return "PRLEEFUNC [LISTOUTDAT=" + Arrays.toString(this.LISTOUTDAT) + 
          ", pcmlPgm=" + 
          this.pcmlPgm + ", __returnValue__=" + 
          this.__returnValue__ + "]";
    }
}
