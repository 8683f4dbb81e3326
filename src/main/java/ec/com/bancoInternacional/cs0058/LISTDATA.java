/*
 * Holds one row of the list that PRLEEFUNC.invoke fills from the called program: three text fields
 * and one decimal. A new row starts with empty strings and zero, but each setter stores whatever
 * it receives, including null.
 */
package ec.com.bancoInternacional.cs0058;

import java.math.BigDecimal;

public class LISTDATA
{
    private static final long serialVersionUID = -4791952998408414333L;

    private String BINFUN = "";
    private String NOMFUN = "";
    private String CARFUN = "";
    /**
     * Starts at zero; invoke overwrites it with the BigDecimal read at this row's index.
     */
    private BigDecimal OFIFUN = BigDecimal.ZERO;

    public void setBINFUN(String value)
    {
        this.BINFUN = value;
    }

    public String getBINFUN()
    {
        return this.BINFUN;
    }

    public void setNOMFUN(String value)
    {
        this.NOMFUN = value;
    }

    public String getNOMFUN()
    {
        return this.NOMFUN;
    }

    public void setCARFUN(String value)
    {
        this.CARFUN = value;
    }

    public String getCARFUN()
    {
        return this.CARFUN;
    }

    public void setOFIFUN(BigDecimal value)
    {
        this.OFIFUN = value;
    }

    public BigDecimal getOFIFUN()
    {
        return this.OFIFUN;
    }
}
