/*
 * Holds the custom permission name string used by the npsagara build.
 */
package quamelio.com.quamelio;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="quamelio.com.quamelio.npsagara.permission.C2D_MESSAGE";
  }
}
