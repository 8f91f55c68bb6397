// Plain stand-in for Alibaba Cloud HttpDNS's HttpDnsService (com.alibaba.sdk.android.httpdns), a
// server-side resolver: it keeps the hosts to pre-resolve but resolves none, so callers fall back to
// the system resolver.
package com.alibaba.sdk.android.httpdns;

import java.util.ArrayList;

public class HttpDnsService {
    private final ArrayList<String> preResolveHosts = new ArrayList<>();

    public void setPreResolveHosts(ArrayList<String> hosts) {
        preResolveHosts.clear();
        preResolveHosts.addAll(hosts);
    }

    /** The resolved address of the host, or null while none is known (always here). */
    public String getIpByHostAsync(String host) {
        return null;
    }
}
