// Stand-in for the program-call runtime iseries.programcall.base, which no registry serves: only
// what the cs0058 beans use.
package iseries.programcall.base;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Settings read from a classpath resource: systemName, userId, password and throwExceptionOnError.
 * Without a systemName there is no connection.
 */
public class RuntimeContext
{
    private final Properties settings = new Properties();
    private final ProgramCallConnection connection;

    private RuntimeContext(String resource) throws IOException
    {
        try (InputStream in = RuntimeContext.class.getResourceAsStream(resource)) {
            if (in != null)
                this.settings.load(in);
        }
        String system = this.settings.getProperty("systemName", "").trim();
        this.connection = system.isEmpty() ? null
            : new ProgramCallConnection(system, this.settings.getProperty("userId"), this.settings.getProperty("password"));
    }

    public static RuntimeContext getContext(String resource)
    {
        try {
            return new RuntimeContext(resource);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public ProgramCallConnection getConnection()
    {
        return this.connection;
    }

    public boolean throwExceptionOnError()
    {
        return Boolean.parseBoolean(this.settings.getProperty("throwExceptionOnError"));
    }
}
