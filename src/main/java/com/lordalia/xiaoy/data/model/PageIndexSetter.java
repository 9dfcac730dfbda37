/*
 * Writes a page index directly into the pageIndex field of the ResourcePaginatedList it was built
 * for.
 */
package com.lordalia.xiaoy.data.model;

public final class PageIndexSetter {

    private ResourcePaginatedList owner;

    PageIndexSetter(ResourcePaginatedList resourcePaginatedList) {
        owner = resourcePaginatedList;
    }

    public final void setPageIndex(int pageIndex) {
        owner.pageIndex = pageIndex;
        ResourcePaginatedList pageOwner = owner;
        pageIndex = owner.pageIndex;
    }
}
