package com.lordalia.xiaoy.ui.customwidget.v17;

/**
 * Interface supporting providing a FacetProvider for a
 * cell object.
 */
public interface FacetProviderAdapter {
    /**
     * @param type The cell type identifier.
     */
    FacetProvider getFacetProvider(int type);
}
