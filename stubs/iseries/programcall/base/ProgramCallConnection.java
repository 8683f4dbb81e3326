// Stand-in for the program-call runtime iseries.programcall.base, which no registry serves: only
// what the cs0058 beans use.
package iseries.programcall.base;

import com.ibm.as400.access.AS400;

import java.beans.PropertyVetoException;
import java.io.Serializable;

/**
 * Hands out a jt400 AS400 for the configured system and takes it back. A connection that is not
 * thread safe signs off when the AS400 is released, so no sign-on outlives the call that used it;
 * releasing twice does no harm.
 */
public class ProgramCallConnection implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String systemName;
    private final String userId;
    private final String password;
    private boolean threadSafe = true;
    private transient AS400 as400;

    public ProgramCallConnection(String systemName, String userId, String password)
    {
        this.systemName = systemName;
        this.userId = userId;
        this.password = password;
    }

    public void setThreadSafe(boolean threadSafe)
    {
        this.threadSafe = threadSafe;
    }

    public synchronized AS400 getAS400() throws PropertyVetoException
    {
        if (this.as400 == null) {
            this.as400 = new AS400(this.systemName, this.userId, this.password);
            this.as400.setGuiAvailable(false);
            // The host servers' default ports, so no port mapper is needed.
            this.as400.setServicePortsToDefault();
        }
        return this.as400;
    }

    public synchronized void releaseAS400()
    {
        if (!this.threadSafe && this.as400 != null) {
            this.as400.disconnectAllServices();
            this.as400 = null;
        }
    }
}
