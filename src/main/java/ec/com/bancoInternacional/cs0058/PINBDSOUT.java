/*
 * Holds one text entry of the 2000-entry output list that PRAYUDANOMCLI.invoke reads back after a
 * successful call.
 */
package ec.com.bancoInternacional.cs0058;

public class PINBDSOUT
{
    private static final long serialVersionUID = -3801068474633811857L;

    private String OINBEDSOUT = "";

    public void setOINBEDSOUT(String value)
    {
        this.OINBEDSOUT = value;
    }

    public String getOINBEDSOUT()
    {
        return this.OINBEDSOUT;
    }
}
