/*
 * Mutable holder of three strings, set directly or through the three-argument constructor.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class NameTriple {
  public String first;
  public String second;
  public String third;

  public NameTriple() {}

  public NameTriple(String a, String b, String c) {
    first = a;
    second = c;
    third = b;
  }
}
