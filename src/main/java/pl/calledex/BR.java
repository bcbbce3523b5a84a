/*
 * Declares a single int constant, _all, equal to zero.
 */
package pl.calledex;

public class BR {
  public static final int _all = 0;

}
