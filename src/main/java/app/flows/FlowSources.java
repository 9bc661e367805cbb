/*
 * Builds, per CacheConfig, a fixed list of two flows: DefaultFlow.INSTANCE first, then an
 * IndexedFlow over the config's source.
 */
package app.flows;

import cache.CacheConfig;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import app.viewmodel.IndexedFlow;

public final class FlowSources {
    public final List sources;

    public FlowSources(CacheConfig cacheConfig) {
        this.sources=q0.h_2.O(new Flow[]{DefaultFlow.INSTANCE, new IndexedFlow(cacheConfig.source, 9)});
    }
}
