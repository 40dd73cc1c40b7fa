// Stand-in for Luban (top.zibin.luban), not served here.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
