/*
 * Stand-in written for this project, replacing the Luban library's rename interface
 * (top.zibin.luban.OnRenameListener).
 */
package top.zibin.luban;

/** Gives the file name (not a path) a compressed copy of filePath is written under. */
public interface OnRenameListener {

    String rename(String filePath);
}
