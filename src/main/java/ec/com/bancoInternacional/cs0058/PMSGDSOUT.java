/*
 * Holds one text entry of the 100-entry message list that PRAYUDANOMCLI.invoke reads back after a
 * successful call.
 */
package ec.com.bancoInternacional.cs0058;

public class PMSGDSOUT
{
    private static final long serialVersionUID = -715676382111727616L;

    private String OMSGDESC = "";

    public void setOMSGDESC(String value)
    {
        this.OMSGDESC = value;
    }

    public String getOMSGDESC()
    {
        return this.OMSGDESC;
    }
}
