/*
 * Builds, once at class load, a default snapshot that pairs a resolver for the default stage with
 * a map from that stage's name key to the stage itself.
 */
package app.net.support;

import config.ConfigKey;
import java.util.LinkedHashMap;
import java.util.Map;
import resolvers.ResolverFactory;
import sizing.CapacityFactory;
import stages.Stage;
import stages.StageDefaults;

public abstract class Registry {

    public static final RegistrySnapshot defaultSnapshot;

    static {
        RegistrySnapshot registrySnapshot = RegistrySnapshot.EMPTY;
        ResolverFactory resolverFactory = new ResolverFactory();
        Stage[] stages = {StageDefaults.DEFAULT};
        ListResolver listResolver = new ListResolver(stages);
        int capacity = CapacityFactory.capacityFor(1);
        // The map never starts below 16 slots; if capacityFor(1) gave 2, the map would still start
        // at 16.
        int initialCapacity = capacity < 16 ? 16 : capacity;
        Map linkedHashMap = new LinkedHashMap(initialCapacity);
        Stage stage = stages[0];
        String serviceKey = stage.name();
        linkedHashMap.put(new ConfigKey(serviceKey), stage);
        defaultSnapshot = new RegistrySnapshot(listResolver, linkedHashMap, resolverFactory);
    }
}
