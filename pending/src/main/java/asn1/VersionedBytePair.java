/*
 * Holds two byte arrays tagged with a version that must be zero, and converts between that pair
 * and a three-element encoded sequence. getInstance returns an existing instance unchanged,
 * returns null for null input, or otherwise parses the object through the private constructor.
 * toASN1Primitive writes the version and the two arrays back in that same order.
 */
package asn1;

import java.math.BigInteger;

import org.bouncycastle.asn1.g_2;
import org.bouncycastle.asn1.m_2;
import org.bouncycastle.asn1.n1_2;
import org.bouncycastle.asn1.r1_2;
import org.bouncycastle.asn1.t_2;
import org.bouncycastle.asn1.u_2;
import org.bouncycastle.util.a_2;

public class VersionedBytePair
    extends org.bouncycastle.asn1.o_2
{
    private final byte[] firstBytes;
    private final byte[] secondBytes;

    private VersionedBytePair(u_2 seq)
    {
        // Element 0 is the version, and anything other than zero is rejected before either byte
        // field is read, so a sequence starting with 1 throws.
        if (!m_2.k(seq.o(0)).o().equals(BigInteger.valueOf(0)))
        {
            throw new IllegalArgumentException("unknown version of sequence");
        }

        firstBytes = a_2.m(org.bouncycastle.asn1.q_2.k(seq.o(1)).n());
        secondBytes = a_2.m(org.bouncycastle.asn1.q_2.k(seq.o(2)).n());
    }

    public VersionedBytePair(byte[] firstBytes, byte[] secondBytes)
    {
        this.firstBytes = a_2.m(firstBytes);
        this.secondBytes = a_2.m(secondBytes);
    }

    public static VersionedBytePair getInstance(Object obj)
    {
        if (obj instanceof VersionedBytePair)
        {
            return (VersionedBytePair)obj;
        }
        else if (obj != null)
        {
            // Any other non-null object goes to u_2.k and is then parsed by the private
            // constructor, which throws for a non-zero version.
            return new VersionedBytePair(u_2.k(obj));
        }

        return null;
    }

    public byte[] getFirstBytes()
    {
        return a_2.m(firstBytes);
    }

    public byte[] getSecondBytes()
    {
        return a_2.m(secondBytes);
    }

    @Override
    public t_2 toASN1Primitive()
    {
        g_2 v = new g_2();
        // Version zero is written first so the layout matches what the private constructor checks,
        // followed by the two arrays in field order.
        v.a(new m_2(0L));
        v.a(new n1_2(firstBytes));
        v.a(new n1_2(secondBytes));
        return new r1_2(v);
    }
}
