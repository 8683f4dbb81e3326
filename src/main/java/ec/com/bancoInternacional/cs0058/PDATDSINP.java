/*
 * Carries the input values that PRAYUDANOMCLI.invoke copies into the program call document before
 * each call. Each field starts as an empty string or zero. Before sending, invoke replaces any
 * field a caller set to null with the same default and writes that default back into this object.
 */
package ec.com.bancoInternacional.cs0058;

import java.math.BigDecimal;

public class PDATDSINP
{
    private static final long serialVersionUID = -831908315719171095L;

    private String ICODBANCO = "";
    /**
     * The only numeric input; invoke sends it as a BigDecimal and substitutes zero when it is
     * null.
     */
    private BigDecimal INUMPAGINA = BigDecimal.ZERO;
    private String IFILBUSQUE = "";
    private String IFILGRUPO = "";
    private String IFILCUENTA = "";

    public void setICODBANCO(String value)
    {
        this.ICODBANCO = value;
    }

    public String getICODBANCO()
    {
        return this.ICODBANCO;
    }

    public void setINUMPAGINA(BigDecimal value)
    {
        this.INUMPAGINA = value;
    }

    public BigDecimal getINUMPAGINA()
    {
        return this.INUMPAGINA;
    }

    public void setIFILBUSQUE(String value)
    {
        this.IFILBUSQUE = value;
    }

    public String getIFILBUSQUE()
    {
        return this.IFILBUSQUE;
    }

    public void setIFILGRUPO(String value)
    {
        this.IFILGRUPO = value;
    }

    public String getIFILGRUPO()
    {
        return this.IFILGRUPO;
    }

    public void setIFILCUENTA(String value)
    {
        this.IFILCUENTA = value;
    }

    public String getIFILCUENTA()
    {
        return this.IFILCUENTA;
    }
}
