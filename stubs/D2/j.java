/*
 * Stand-in for Play Integrity's token request: the nonce and the cloud project number.
 */
package D2;

public final class j {

    public final String nonce;
    public final Long cloudProjectNumber;

    public j(String nonce, Long cloudProjectNumber) {
        this.nonce = nonce;
        this.cloudProjectNumber = cloudProjectNumber;
    }
}
