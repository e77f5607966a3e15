/*
 * Holds the push-message permission name as a string constant.
 */
package cc.miderio.zwyp.baidu;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.selsato.wuxia.master.permission.JPUSH_MESSAGE";
  }
}
