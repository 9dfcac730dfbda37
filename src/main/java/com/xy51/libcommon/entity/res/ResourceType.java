package com.xy51.libcommon.entity.res;

/**
 * Kind of a downloaded resource, stored in the resourceType columns.
 */
public enum ResourceType {
    GAME(1), XIAOY(5);

    private final long id;

    ResourceType(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
