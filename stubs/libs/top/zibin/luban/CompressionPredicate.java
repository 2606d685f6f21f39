/* Stand-in for Luban's path filter (no registry serves Luban): true when the path is to be compressed. */
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
