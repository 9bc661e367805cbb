// Stand-in for com.amazonaws:aws-android-sdk-core, served but kept a stand-in beside
// auth/CognitoCachingCredentialsProvider, whose header says why.
package com.amazonaws.regions;

public enum Regions {
    US_EAST_1("us-east-1"), US_EAST_2("us-east-2"), US_WEST_1("us-west-1"), US_WEST_2("us-west-2"),
    EU_WEST_1("eu-west-1"), EU_CENTRAL_1("eu-central-1");

    public static final Regions DEFAULT_REGION = US_WEST_2;
    private final String name;

    Regions(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static Regions fromName(String regionName) {
        for (Regions region : values()) {
            if (region.name.equals(regionName)) return region;
        }
        throw new IllegalArgumentException("Cannot create enum from " + regionName + " value!");
    }
}
