package crypto.eac;

import java.io.OutputStream;

import org.bouncycastle.asn1.eac.a_2;
import org.bouncycastle.asn1.eac.c_2;
import org.bouncycastle.asn1.eac.d_2;
import org.bouncycastle.asn1.eac.e_2;
import org.bouncycastle.asn1.eac.f_2;
import org.bouncycastle.asn1.eac.k_2;
import org.bouncycastle.asn1.eac.l_2;
import org.bouncycastle.asn1.v0_2;
import org.bouncycastle.eac.EACException;

import signing.SignedDataSource;

public class CvcRequestSigner {
    private f_2 certificationAuthority;
    private l_2 holderRef;
    private d_2 validityDate;
    private e_2 effectiveDate;
    private k_2 publicKey;
    private k_2 nextPublicKey;

    /**
     * This is a single zero byte shared by every instance and passed with 41 to v0_2, so it must
     * never be written to.
     */
    private static final byte[] placeholder = new byte[1];

    public CvcRequestSigner(f_2 certificationAuthority, l_2 holderRef, e_2 effectiveDate,
                            d_2 validityDate, k_2 publicKey, k_2 nextPublicKey) {
        this.certificationAuthority = certificationAuthority;
        this.holderRef = holderRef;
        this.effectiveDate = effectiveDate;
        this.validityDate = validityDate;
        this.publicKey = publicKey;
        this.nextPublicKey = nextPublicKey;
    }

    /**
     * A new request is built on each call from the stored fields, with the effective date before
     * the validity date as in the constructor.
     */
    private c_2 buildRequest() {
        v0_2 profIdObj = new v0_2(41, placeholder);
        return new c_2(profIdObj, certificationAuthority, holderRef, effectiveDate, validityDate, publicKey, nextPublicKey);
    }

    /**
     * Writes the DER-encoded request body to the signer and wraps the body and the resulting
     * signature into a result.
     *
     * @param signer the object producing the signature of the request.
     * @return the signed request.
     * @throws EACException if encoding or signing fails.
     */
    public EacSignatureResult sign(SignedDataSource signer)
            throws EACException {
        try {
            c_2 request = buildRequest();

            OutputStream sOut = signer.getOutputStream();

            // The DER bytes go into the signer's stream, so the signature covers exactly this
            // encoding.
            sOut.write(request.a("DER"));

            // The stream is closed before getSignature so the signer has received all input.
            sOut.close();

            // The same request object that was encoded is paired with its signature.
            return new EacSignatureResult(new a_2(request, signer.getSignature()));
        } catch (Exception e) {
            // Any failure, encoding or I/O alike, is rethrown as EACException with the original
            // cause kept.
            throw new EACException("unable to process signature: " + e.getMessage(), e);
        }
    }
}
