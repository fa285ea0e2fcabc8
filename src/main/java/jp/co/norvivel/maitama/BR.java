/*
 * Declares an empty class BR with no fields or methods.
 */
package jp.co.norvivel.maitama;

public class BR {
}
