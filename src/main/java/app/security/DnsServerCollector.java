/*
 * Collects the device's DNS server addresses into dnsServers, trying two synchronous lookups first
 * and falling back to a connectivity callback. With a synchronous list the addresses are copied at
 * once and ready stays false. On the callback path the list fills later on the callback's thread
 * and ready turns true, so callers on that path must check ready before reading.
 */
package app.security;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class DnsServerCollector {

	public List<InetAddress> dnsServers = new ArrayList<InetAddress>();

	/** Set once the network callback has delivered the servers of a link. */
	public volatile boolean ready;

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public DnsServerCollector(Context context) {
		List<InetAddress> list = NetworkInfoUtil.getSystemDnsServers();
		if (list == null) {
			list = NetworkInfoUtil.getFallbackDnsServers();
		}
		// Both lookups returned null, so the servers can only come from link properties delivered
		// later by the system.
		if (list == null) {
			ConnectivityManager connectMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkRequest.Builder builder = new NetworkRequest.Builder();

			if (connectMgr != null) {
				try {
					NetworkRequest request = builder.build();
					connectMgr.registerNetworkCallback(request,
							new ConnectivityManager.NetworkCallback() {
								@Override
								public void onLinkPropertiesChanged(
										Network network, LinkProperties linkProps) {
									if (linkProps != null) {
										// Each later link change appends again, so the list can
										// hold repeated addresses.
										dnsServers.addAll(linkProps
												.getDnsServers());
									}
									DnsServerCollector.markReady(DnsServerCollector.this, true);
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			dnsServers.addAll(list);
		}
	}

	public static boolean markReady(DnsServerCollector collector, boolean isReady) {
		collector.ready = isReady;
		return isReady;
	}
}
