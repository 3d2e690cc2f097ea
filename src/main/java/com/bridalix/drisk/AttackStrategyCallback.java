/*
 * Receives a Context and an integer strategy code; IjiamiConfig installs an implementation into
 * ThreatNotifier.callback.
 */
package com.bridalix.drisk;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public interface AttackStrategyCallback
{
  public abstract void callback(Context context, int strategy);
}
