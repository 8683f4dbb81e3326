// Stand-in for the program-call runtime iseries.programcall.base, which no registry serves: only
// what the cs0058 beans use.
package iseries.programcall.base;

import java.util.Map;

/**
 * The runtime's message texts, by key. An unknown key is returned as it is.
 */
public class Messages
{
    private static final Map<String, String> TEXTS = Map.of(
        "NoConnection", "No connection: the runtime settings name no host system.",
        "InvocationFail", "The program call failed.");

    public static String getMsgText(String key)
    {
        return TEXTS.getOrDefault(key, key);
    }
}
