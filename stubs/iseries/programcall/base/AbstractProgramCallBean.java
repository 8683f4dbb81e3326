// Stand-in for the program-call runtime iseries.programcall.base, which no registry serves: only
// what the cs0058 beans use.
package iseries.programcall.base;

import java.io.Serializable;

/**
 * Base of the program call beans. The connection comes from the runtime context, so a caller only
 * creates a bean, sets its input and calls invoke().
 */
public abstract class AbstractProgramCallBean implements Serializable
{
    private static final long serialVersionUID = 1L;

    protected ProgramCallConnection connection;
    protected String programPath;
    protected Exception programException;

    protected AbstractProgramCallBean(RuntimeContext context)
    {
        this.connection = context.getConnection();
    }

    /**
     * The exception of the last failed invoke, or null after a success.
     */
    public Exception getProgramException()
    {
        return this.programException;
    }
}
