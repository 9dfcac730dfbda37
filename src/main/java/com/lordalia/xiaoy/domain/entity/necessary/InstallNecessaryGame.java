package com.lordalia.xiaoy.domain.entity.necessary;

/**
 * Must-play games; the same entity as com.xy51.libcommon.entity.necessary.InstallNecessaryGame.
 */
public class InstallNecessaryGame extends com.xy51.libcommon.entity.necessary.InstallNecessaryGame {
}
