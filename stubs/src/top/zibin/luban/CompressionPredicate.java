/*
 * Stand-in written for this project, replacing the Luban library's filter interface
 * (top.zibin.luban.CompressionPredicate).
 */
package top.zibin.luban;

/** Decides whether a path is compressed; a rejected path is passed through unchanged. */
public interface CompressionPredicate {

    boolean apply(String path);
}
