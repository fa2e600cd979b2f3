/*
 * Has no members of its own, so Engine imports only its inherited Object methods.
 */
package jes.uform.mvel.function;

public class Function {
}
