package ec.com.bancoInternacional.cs0058;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ibmi.IbmiHost;

import java.math.BigDecimal;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Both beans as a caller uses them, against the stand-in IBM i in stubs/.
 */
public class Cs0058Test
{
    private IbmiHost host;

    @Before
    public void startHost() throws Exception
    {
        // IbmiHost binds the fixed ports 8476 and 8475, so a host left open by an earlier test
        // would make this constructor throw.
        this.host = new IbmiHost(Path.of("stubs/ibmi/cs0058.data"));
    }

    @After
    public void stopHost() throws Exception
    {
        // close waits for the acceptor threads to end, which frees both ports before the next test
        // binds them again.
        this.host.close();
    }

    /**
     * Sets only bank and name text; page, group and account keep whatever defaults PDATDSINP
     * starts with.
     */
    private static PRAYUDANOMCLI lookUp(String bank, String name)
    {
        PDATDSINP input = new PDATDSINP();
        input.setICODBANCO(bank);
        input.setIFILBUSQUE(name);
        PRAYUDANOMCLI bean = new PRAYUDANOMCLI();
        bean.setDATDSINP(input);
        return bean;
    }

    @Test
    public void clientLookUpReturnsTheMatchingClients()
    {
        PRAYUDANOMCLI bean = lookUp("0001", "lopez");
        assertTrue(bean.invoke());
        assertTrue(bean.getINBDSOUT(0).getOINBEDSOUT().contains("MARIA FERNANDA LOPEZ ORTIZ"));
        assertTrue(bean.getINBDSOUT(1).getOINBEDSOUT().contains("JUAN CARLOS LOPEZ VERA"));
        assertEquals("", bean.getINBDSOUT(2).getOINBEDSOUT());
        assertEquals("", bean.getMSGDSOUT(0).getOMSGDESC());
    }

    @Test
    public void officerListReturnsRowsAndCount()
    {
        PRLEEFUNC bean = new PRLEEFUNC();
        assertTrue(bean.invoke());
        assertEquals("JMORALES", bean.getLISTOUTDAT(0).getBINFUN());
        assertEquals("JORGE MORALES PAREDES", bean.getLISTOUTDAT(0).getNOMFUN());
        assertEquals("GERENTE DE AGENCIA", bean.getLISTOUTDAT(0).getCARFUN());
        // Row 3 holds the fourth officer, row 4 is blank, and the return value is the officer
        // count, capped at 100.
        assertEquals(new BigDecimal(25), bean.getLISTOUTDAT(3).getOFIFUN());
        assertEquals("", bean.getLISTOUTDAT(4).getBINFUN());
        assertEquals(4, bean.getReturnValue());
    }

    @Test
    public void clientLookUpWithNoMatchSaysSo()
    {
        PRAYUDANOMCLI bean = lookUp("0001", "nobody");
        assertTrue(bean.invoke());
        assertEquals("", bean.getINBDSOUT(0).getOINBEDSOUT());
        assertEquals("No client matches the search.", bean.getMSGDSOUT(0).getOMSGDESC());
    }

    @Test
    public void nullInputIsSentAsDefaultsAndWrittenBack()
    {
        // Page is set to null as well, so all three null fields go out as defaults and come back
        // as empty text and zero.
        PRAYUDANOMCLI bean = lookUp(null, null);
        bean.getDATDSINP().setINUMPAGINA(null);
        assertTrue(bean.invoke());
        assertEquals("", bean.getDATDSINP().getICODBANCO());
        assertEquals("", bean.getDATDSINP().getIFILBUSQUE());
        assertEquals(BigDecimal.ZERO, bean.getDATDSINP().getINUMPAGINA());
    }

    @Test
    public void noHostMakesInvokeFailWithTheReason() throws Exception
    {
        // With the listeners closed the sign-on is refused, so invoke returns false and keeps the
        // exception.
        this.host.close();
        PRLEEFUNC bean = new PRLEEFUNC();
        assertFalse(bean.invoke());
        assertTrue(bean.getProgramException().getMessage().contains("Connection refused"));
        assertEquals("failure", bean.invokeReturnStatus());
    }
}
