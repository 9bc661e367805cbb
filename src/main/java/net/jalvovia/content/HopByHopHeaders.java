/*
 * Holds the hop-by-hop header names Transfer-Encoding and Upgrade as a shared list.
 */
package net.jalvovia.content;

import collections.UsbBytes;

import java.util.List;

public abstract class HopByHopHeaders {
    public static final List hopByHopNames = UsbBytes.listOf(new String[]{"Transfer-Encoding", "Upgrade"});
}
