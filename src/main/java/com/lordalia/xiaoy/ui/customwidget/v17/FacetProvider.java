package com.lordalia.xiaoy.ui.customwidget.v17;

/**
 * Interface supporting providing arbitrary FacetProviders for objects
 * appearing in grids, various kinds of rows, etc.
 */
public interface FacetProvider {
    /**
     * Return an object for the corresponding facetClass; or null
     * @param facetClass Class of the facet
     * @return Facet object specific to the facetClass; or null
     */
    Object getFacet(Class<?> facetClass);
}
