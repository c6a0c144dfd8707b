/*
 * Declares object identifier constants branched from 0.4.0.127.0.7, then 1.1 and 4.1; partOne to
 * partSix append 1 to 6, so partThree is 0.4.0.127.0.7.1.1.4.1.3.
 */
package crypto.oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface EacOids {

    ASN1ObjectIdentifier rootOid = new ASN1ObjectIdentifier("0.4.0.127.0.7");

    ASN1ObjectIdentifier branchOne = rootOid.branch("1.1");

    ASN1ObjectIdentifier branchFour = branchOne.branch("4.1");

    ASN1ObjectIdentifier partOne = branchFour.branch("1");

    ASN1ObjectIdentifier partTwo = branchFour.branch("2");

    ASN1ObjectIdentifier partThree = branchFour.branch("3");

    ASN1ObjectIdentifier partFour = branchFour.branch("4");

    ASN1ObjectIdentifier partFive = branchFour.branch("5");

    ASN1ObjectIdentifier partSix = branchFour.branch("6");
}
