/*
 * Runs the client-name lookup with input taken from the command-line arguments, then the officer
 * list, printing for each bean its status, any exception and its non-empty output rows. Each
 * missing argument becomes empty text, or page 0.
 */
import ec.com.bancoInternacional.cs0058.LISTDATA;
import ec.com.bancoInternacional.cs0058.PDATDSINP;
import ec.com.bancoInternacional.cs0058.PINBDSOUT;
import ec.com.bancoInternacional.cs0058.PMSGDSOUT;
import ec.com.bancoInternacional.cs0058.PRAYUDANOMCLI;
import ec.com.bancoInternacional.cs0058.PRLEEFUNC;

import java.math.BigDecimal;

/**
 * A caller of both beans. Arguments, all optional: bank, page, name text, group, account.
 */
public class Cs0058Example
{
    public static void main(String[] args)
    {
        PDATDSINP input = new PDATDSINP();
        input.setICODBANCO(args.length > 0 ? args[0] : "");
        // The page argument is parsed with new BigDecimal, so text that is not a number throws
        // NumberFormatException before any call is made.
        input.setINUMPAGINA(new BigDecimal(args.length > 1 ? args[1] : "0"));
        input.setIFILBUSQUE(args.length > 2 ? args[2] : "");
        input.setIFILGRUPO(args.length > 3 ? args[3] : "");
        input.setIFILCUENTA(args.length > 4 ? args[4] : "");

        PRAYUDANOMCLI lookUp = new PRAYUDANOMCLI();
        lookUp.setDATDSINP(input);
        System.out.println("PRAYUDANOMCLI: " + lookUp.invokeReturnStatus());
        if (lookUp.getProgramException() != null)
            System.out.println(lookUp.getProgramException());
        // Unused output rows come back as empty text, as the tests show, so only rows with content
        // are printed.
        for (PINBDSOUT row : lookUp.getINBDSOUT())
            if (!row.getOINBEDSOUT().isEmpty())
                System.out.println("  " + row.getOINBEDSOUT());
        for (PMSGDSOUT message : lookUp.getMSGDSOUT())
            if (!message.getOMSGDESC().isEmpty())
                System.out.println("  message: " + message.getOMSGDESC());

        PRLEEFUNC officers = new PRLEEFUNC();
        System.out.println("PRLEEFUNC: " + officers.invokeReturnStatus());
        if (officers.getProgramException() != null)
            System.out.println(officers.getProgramException());
        for (LISTDATA row : officers.getLISTOUTDAT())
            if (!row.getBINFUN().isEmpty())
                System.out.println("  " + row.getBINFUN() + " " + row.getNOMFUN() + " " + row.getCARFUN() + " " + row.getOFIFUN());
        // The return value comes after the rows; in the tests it equals the number of filled
        // officer rows, 4.
        System.out.println("  return value: " + officers.getReturnValue());
    }
}
