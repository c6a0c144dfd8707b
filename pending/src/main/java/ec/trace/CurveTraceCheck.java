/*
 * Checks a shortcut for the field trace on named curves that pass ECAlgorithms.j: trace should
 * equal the XOR of an element's bits at the positions whose single-bit element has a non-zero
 * trace. checkAllCurves gathers and resolves curve names and calls checkTrace for each one.
 * checkCharTwoCurve runs the same check on a single curve. checkTrace prints the positions it
 * finds, then tries 1000 random elements and throws on the first mismatch.
 */
package ec.trace;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.e_2;
import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.bouncycastle.math.ec.ECAlgorithms;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.util.Integers;

public class CurveTraceCheck
{
    /**
     * Shifted left by a bit index to give the single-bit value 2^bit; for example, bit 3 gives 8.
     */
    private static final BigInteger ONE = BigInteger.valueOf(1);

    /**
     * One shared generator supplies the random test values for every curve checked.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    
    // Sums x and its successive squares; the result has to be 0 or 1.
    private static int trace(ECFieldElement x)
    {
        // The loop below runs m - 1 times, so with m = 1 the result is x itself.
        int m = x.g();
        ECFieldElement S = x, SQR = x;
        for (int i = 1; i < m; ++i)
        {
            SQR = SQR.p();
            S = S.a(SQR);
        }
        BigInteger Strace = S.v();
        // Any value needing two or more bits throws IllegalStateException, which leaves only 0 or
        // 1 for a non-negative value.
        if (Strace.bitLength() > 1) { throw new IllegalStateException(); }
        return Strace.intValue();
    }

    /**
     * Drains the enumeration in order into a new list, so an empty enumeration yields an empty
     * list and the enumeration is used up.
     */
    private static ArrayList enumerationToList(Enumeration en)
    {
        ArrayList result = new ArrayList();
        while (en.hasMoreElements())
        {
            result.add(en.nextElement());
        }
        return result;
    }

    public static void checkTrace(X9ECParameters c)
    {
        ECCurve field = c.e();
        int m = field.w();
        // Collect the bits whose basis element has a non-zero trace.
        ArrayList check = new ArrayList();
        for (int bit = 0; bit < m; ++bit)
        {
            ECFieldElement x = field.o(ONE.shiftLeft(bit));
            if (trace(x) != 0)
            {
                // The random pass casts each entry back to Integer, so entries must be Integer
                // values.
                check.add(Integers.c(bit));
                System.out.print(" " + bit);
            }
        }
        System.out.println();

        // The parity of the collected bits has to match the full trace for random elements.
        for (int pass = 0; pass < 1000; ++pass)
        {
            BigInteger xbi = new BigInteger(m, RANDOM);
            ECFieldElement x = field.o(xbi);
            int actualTrace = trace(x);

            // XOR of the recorded bits: with positions {0, 2} and xbi = 5, both bits are set and
            // tr ends at 0.
            int tr = 0;
            for (int j = 0; j < check.size(); ++j)
            {
                if (xbi.testBit((Integer)check.get(j))) { tr ^= 1; }
            }
            // Agreement relies on trace adding up bit by bit, so a mismatch means the recorded
            // positions do not predict trace for this curve.
            if (actualTrace != tr)
            {
                throw new IllegalStateException("Optimized-trace sanity check failed");
            }
        }
    }

    public static void checkAllCurves(String[] args)
    {
        // The TreeSet sorts the names and drops any that appear in both sources, so each curve is
        // checked once and in name order.
        Set curveNames = new TreeSet();
        
        curveNames.addAll(enumerationToList(e_2.f()));
        curveNames.addAll(enumerationToList(CustomNamedCurves.k()));

        Iterator iter = curveNames.iterator();
        while (iter.hasNext())
        {
            String curveName = (String)iter.next();

            // CustomNamedCurves.h is tried first and e_2.c only when it returns null; a name that
            // neither resolves is skipped.
            X9ECParameters c = CustomNamedCurves.h(curveName);
            if (c == null) { c = e_2.c(curveName); }
            if (c == null) { continue; }

            if (ECAlgorithms.j(c.e()))
            {
                System.out.print(curveName + ":");
                checkTrace(c);
            }
        }
    }

    public static void checkCharTwoCurve(X9ECParameters c)
    {
        // Applies the same ECAlgorithms.j gate as checkAllCurves, but a failing curve throws
        // instead of being skipped.
        if (!ECAlgorithms.j(c.e()))
        {
            throw new IllegalArgumentException("Trace only defined over characteristic-2 fields");
        }
        checkTrace(c);
    }
}
