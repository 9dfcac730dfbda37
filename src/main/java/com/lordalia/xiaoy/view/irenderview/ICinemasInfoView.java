/*
 * Receives a loaded CinemasInfo to display, along with LoadDataView's loading and error calls.
 */
package com.lordalia.xiaoy.view.irenderview;

import com.xy51.libcommon.entity.cinemas.CinemasInfo;

public interface ICinemasInfoView extends LoadDataView{

    void renderInfoCinemas(CinemasInfo cinemasInfo);
}
